/*
 * Binds the retailer screen's views to fields of a RetailerActivity and wires three of them to
 * click handlers. inject finds each required view by its id in source, casts it to the field's
 * type and stores it on target. For logo_add, next1 and next2 it also attaches a debouncing
 * listener that calls add, data or data2. reset sets the same fourteen fields back to null. inject
 * has to run before any activity code reads these fields.
 */
package order.android.development.app;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RetailerActivity$$ViewInjector<T extends RetailerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is first found as a plain View and then cast, so the local variable is reused for
   * every id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted text names the field
    // in that failure. Every id listed here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = finder.castView(view, R.id.list_item, "field 'listItem'");
    view = finder.findRequiredView(source, R.id.retailer, "field 'retailer'");
    target.retailer = finder.castView(view, R.id.retailer, "field 'retailer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The description names both a field and a method because this one view supplies the logo_add
    // field and also triggers add.
    view = finder.findRequiredView(source, R.id.logo_add, "field 'logo_add' and method 'add'");
    target.logo_add = finder.castView(view, R.id.logo_add, "field 'logo_add'");
    // The debouncing listener ignores clicks that arrive before the previous click has finished,
    // so a quick double tap starts add only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.result_card, "field 'result_card'");
    target.result_card = finder.castView(view, R.id.result_card, "field 'result_card'");
    view = finder.findRequiredView(source, R.id.ltime, "field 'ltime'");
    target.ltime = finder.castView(view, R.id.ltime, "field 'ltime'");
    view = finder.findRequiredView(source, R.id.next1, "field 'next1' and method 'data'");
    target.next1 = finder.castView(view, R.id.next1, "field 'next1'");
    // A tap on next1 opens the day summary through the activity's data method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.data();
      }
    });
    view = finder.findRequiredView(source, R.id.next2, "field 'next2' and method 'data2'");
    target.next2 = finder.castView(view, R.id.next2, "field 'next2'");
    // A tap on next2 runs data2, which validates the entered quantities and opens the save
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.data2();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_txt2, "field 'rel_txt2'");
    target.rel_txt2 = finder.castView(view, R.id.rel_txt2, "field 'rel_txt2'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.my_recycler_view_ret, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_recycler_view_ret, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.sales, "field 'sales'");
    target.sales = finder.castView(view, R.id.sales, "field 'sales'");
    view = finder.findRequiredView(source, R.id.people, "field 'people'");
    target.people = finder.castView(view, R.id.people, "field 'people'");
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.listItem = null;
    target.retailer = null;
    target.mToolbar = null;
    target.logo_add = null;
    target.result_card = null;
    target.ltime = null;
    target.next1 = null;
    target.next2 = null;
    target.rel_txt2 = null;
    target.contact = null;
    target.address = null;
    target.mRecyclerView = null;
    target.sales = null;
    target.people = null;
  }
}
