/*
 * Binds the activity's layout views into its fields, wires the next1 button, and clears those
 * fields again. inject looks up each view in source by resource id through the finder, casts it to
 * the field's declared type and assigns it to target. reset sets the same fields back to null. The
 * quoted field names are only descriptions the finder can use when a lookup or cast fails.
 * ActivationActivity.onCreate calls ButterKnife.inject right after setContentView, so these fields
 * are filled before anything else in the activity reads them.
 */
package order.android.development.app;

import android.view.View;

import butterknife.ButterKnife;

public class ActivationActivity$$ViewInjector<T extends ActivationActivity> implements ButterKnife.Injector<T> {

  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
   * injection fail instead of leaving a field null. Each castView call repeats the id and the
   * description so that a failed cast can be reported against the same field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mToolbar = finder.<android.support.v7.widget.Toolbar>castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.retailer = finder.<android.widget.Spinner>castView(finder.findRequiredView(source, R.id.retailer, "field 'retailer'"), R.id.retailer, "field 'retailer'");
    target.mRecyclerView = finder.<android.support.v7.widget.RecyclerView>castView(finder.findRequiredView(source, R.id.my_recycler_view_ret, "field 'mRecyclerView'"), R.id.my_recycler_view_ret, "field 'mRecyclerView'");
    target.listItem = finder.<android.support.v7.widget.RecyclerView>castView(finder.findRequiredView(source, R.id.list_item, "field 'listItem'"), R.id.list_item, "field 'listItem'");
    target.img1 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
    target.img2 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img2, "field 'img2'"), R.id.img2, "field 'img2'");
    target.img3 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img3, "field 'img3'"), R.id.img3, "field 'img3'");
    target.img4 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img4, "field 'img4'"), R.id.img4, "field 'img4'");
    target.img5 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img5, "field 'img5'"), R.id.img5, "field 'img5'");
    target.img6 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img6, "field 'img6'"), R.id.img6, "field 'img6'");
    target.img7 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img7, "field 'img7'"), R.id.img7, "field 'img7'");
    target.img8 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img8, "field 'img8'"), R.id.img8, "field 'img8'");
    target.img9 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img9, "field 'img9'"), R.id.img9, "field 'img9'");
    target.img10 = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.img10, "field 'img10'"), R.id.img10, "field 'img10'");
    target.add_photo = finder.<android.widget.ImageView>castView(finder.findRequiredView(source, R.id.add_photo, "field 'add_photo'"), R.id.add_photo, "field 'add_photo'");
    target.ed_people = finder.<android.widget.EditText>castView(finder.findRequiredView(source, R.id.ed_people, "field 'ed_people'"), R.id.ed_people, "field 'ed_people'");
    target.ed_leaf = finder.<android.widget.EditText>castView(finder.findRequiredView(source, R.id.ed_leaf, "field 'ed_leaf'"), R.id.ed_leaf, "field 'ed_leaf'");
    target.ed_spend = finder.<android.widget.EditText>castView(finder.findRequiredView(source, R.id.ed_spend, "field 'ed_spend'"), R.id.ed_spend, "field 'ed_spend'");
    target.ed_comment = finder.<android.widget.EditText>castView(finder.findRequiredView(source, R.id.ed_comment, "field 'ed_comment'"), R.id.ed_comment, "field 'ed_comment'");
    target.ed_name = finder.<android.widget.EditText>castView(finder.findRequiredView(source, R.id.ed_name, "field 'ed_name'"), R.id.ed_name, "field 'ed_name'");
    target.rateBar = finder.<android.widget.RatingBar>castView(finder.findRequiredView(source, R.id.rateBar, "field 'rateBar'"), R.id.rateBar, "field 'rateBar'");
    // The raw View is kept in view because the next1 lookup feeds two things: the field assignment
    // and the click listener. That is why its description names both the field and the next
    // method.
    view = finder.findRequiredView(source, R.id.next1, "field 'next1' and method 'next'");
    target.next1 = finder.<android.widget.Button>castView(view, R.id.next1, "field 'next1'");
    // Clicks go through the library's debouncing listener rather than a plain OnClickListener, so
    // a rapid second tap on next1 is not meant to call target.next() again while the first click
    // is handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  /**
   * reset nulls every field that inject assigned, in the same order. It does not detach the click
   * listener that inject set on the next1 view.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.retailer = null;
    target.mRecyclerView = null;
    target.listItem = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.img8 = null;
    target.img9 = null;
    target.img10 = null;
    target.add_photo = null;
    target.ed_people = null;
    target.ed_leaf = null;
    target.ed_spend = null;
    target.ed_comment = null;
    target.ed_name = null;
    target.rateBar = null;
    target.next1 = null;
  }
}
