/*
 * Hosts two tabs in a ViewPager linked to a TabLayout. Position 0 builds TwoFragment and any other
 * position builds FourFragment. The adapter records each fragment in tabs whenever the pager
 * instantiates or restores it. becameVisible uses that array to call fragmentBecameVisible on the
 * shown tab, both on page changes and once after the first layout. The power logo goes back to
 * LoginActivity, which logs out.
 */
package order.android.development.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tabs "Today" (TwoFragment) and "Daywise" (FourFragment). The intent extra "set" is the tab shown
 * first; each tab is told when it becomes visible.
 */
public class Summary_tab extends AppCompatActivity {
    Toolbar mToolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Filled in instantiateItem rather than getItem, so fragments the FragmentManager restores are
     * recorded as well.
     */
    Fragment[] tabs = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_tab);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Hi, " + new Preference(this).getString(Constants.key_user_name));
        findViewById(R.id.logo_power).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent moveactivity = new Intent(Summary_tab.this, LoginActivity.class);
                // finish drops this screen; CLEAR_TOP also clears anything above a LoginActivity
                // already in the task.
                moveactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(moveactivity);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount is 2, so any position other than 0 is the Daywise tab.
                return position == 0 ? new TwoFragment() : new FourFragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                tabs[position] = (Fragment) super.instantiateItem(container, position);
                return tabs[position];
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Today" : "Daywise";
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                becameVisible(position);
            }
        });
        // Defaults to 0, the Today tab, and a "set" of 1 opens Daywise. For 0 the item does not
        // change, so no page change is reported and the post below is what notifies the first tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("set", 0));
        // The tabs' views exist only once the pager has been laid out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                becameVisible(viewPager.getCurrentItem());
            }
        });
    }

    void becameVisible(int position) {
        // Returns early until the fragment is recorded and has its view, so a tab not yet built is
        // not notified.
        if (tabs[position] == null || tabs[position].getView() == null) {
            return;
        }
        // Any fragment that is not a TwoFragment is cast to FourFragment, which holds while
        // getItem builds only these two.
        if (tabs[position] instanceof TwoFragment) {
            ((TwoFragment) tabs[position]).fragmentBecameVisible();
        } else {
            ((FourFragment) tabs[position]).fragmentBecameVisible();
        }
    }
}
