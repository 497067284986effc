/*
 * Binds three views of an AddPeople screen to its fields and clears them again. inject finds each
 * id in the source through the finder, casts it to the field's type and stores it on the target.
 * reset sets the same three fields back to null so the views are no longer held.
 */
package order.android.development.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

public class AddPeople$$ViewInjector<T extends AddPeople> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.retailer, "field 'contactType'");
    target.contactType = (Spinner) finder.castView(view, R.id.retailer, "field 'contactType'");
    view = (View) finder.findRequiredView(source, R.id.rel2, "field 'rel2'");
    target.rel2 = (RelativeLayout) finder.castView(view, R.id.rel2, "field 'rel2'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.contactType = null;
    target.rel2 = null;
  }
}
