/*
 * Binds the toolbar, add logo and search view of a RetailerList to its fields by view id, and
 * clears them again. Each lookup is required, so a missing id fails with a message naming the
 * field; reset sets all three fields back to null.
 */
package order.android.development.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import butterknife.ButterKnife;

public class RetailerList$$ViewInjector<T extends order.android.development.app.RetailerList> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = (View) finder.findRequiredView(source, R.id.logo_add, "field 'logo_add'");
		target.logo_add = (ImageView) finder.castView(view, R.id.logo_add, "field 'logo_add'");
		view = (View) finder.findRequiredView(source, R.id.simpleSearchView, "field 'simpleSearchView'");
		target.simpleSearchView = (SearchView) finder.castView(view, R.id.simpleSearchView, "field 'simpleSearchView'");
	}

	@Override public void reset(T target) {
		target.mToolbar = null;
		target.logo_add = null;
		target.simpleSearchView = null;
	}
}
