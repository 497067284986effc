/*
 * Binds the toolbar, a1 and ll1 fields of a PeopleOffline target to views looked up in source,
 * then routes taps on the a3 view to target.onViewClicked through a debouncing listener. reset
 * clears the three fields but leaves the click listener on the view.
 */
package order.android.development.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PeopleOffline$$ViewInjector<T extends order.android.development.app.PeopleOffline>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = ((Toolbar)finder.castView(view, R.id.toolbar, "field 'toolbar'"));
    view = (View)finder.findRequiredView(source, R.id.a1, "field 'a1'");
    target.a1 = ((TextView)finder.castView(view, R.id.a1, "field 'a1'"));
    view = (View)finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = ((LinearLayout)finder.castView(view, R.id.ll1, "field 'll1'"));
    ((View)finder.findRequiredView(source, R.id.a3, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void reset(T target)
  {
    // Nulling the fields lets the activity drop its view references; any of these fields read
    // after reset is null.
    target.toolbar = null;
    target.a1 = null;
    target.ll1 = null;
  }
}
