/*
 * Wires a SummaryActivity to its layout when ButterKnife.inject is called on it. inject looks up
 * each view by id in source, casts it to the field's type and stores it on target. For the dist
 * button and the logo_power image it also adds click listeners that call data() and data1(). reset
 * clears the same five fields to null.
 */
package order.android.development.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SummaryActivity$$ViewInjector<T extends SummaryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field, and any bound method, for the error raised when the required
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.dist, "field 'dist' and method 'data'");
    target.dist = finder.castView(view, R.id.dist, "field 'dist'");
    // DebouncingOnClickListener ignores a click that follows too quickly on an earlier one, so a
    // double tap does not call data() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.data();
        }
      });
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.logo_power, "field 'logo_power' and method 'data1'");
    target.logo_power = finder.castView(view, R.id.logo_power, "field 'logo_power'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.data1();
        }
      });
  }

  /**
   * Undoes inject by dropping the view references; after reset(target), target.dist is null.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.dist = null;
    target.header = null;
    target.mRecyclerView = null;
    target.logo_power = null;
  }
}
