/*
 * Binds views found in the source to the fields of a Distributors target, and makes the next1 view
 * call the target's data() method when clicked. inject handles eight ids in turn. For each one it
 * looks up the required view, casts it to the field's type and stores it. reset nulls the same
 * eight fields, so after a reset the target holds none of the views.
 */
package order.android.development.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Distributors$$ViewInjector<T extends Distributors> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with the quoted description when the id is absent, so a layout
        // without any one of these views stops injection.
        view = (View) finder.findRequiredView(source, R.id.order, "field 'distributor'");
        target.distributor = finder.castView(view, R.id.order, "field 'distributor'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.result_card, "field 'result_card'");
        target.result_card = finder.castView(view, R.id.result_card, "field 'result_card'");
        view = (View) finder.findRequiredView(source, R.id.ltime, "field 'ltime'");
        target.ltime = finder.castView(view, R.id.ltime, "field 'ltime'");
        view = (View) finder.findRequiredView(source, R.id.next1, "field 'next1' and method 'data'");
        target.next1 = finder.castView(view, R.id.next1, "field 'next1'");
        // DebouncingOnClickListener drops repeated taps that arrive before the earlier one is
        // handled, so data() is not run twice by a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.data();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.contact, "field 'contact'");
        target.contact = finder.castView(view, R.id.contact, "field 'contact'");
        view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = (View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void reset(T target) {
        // Each field set in inject is cleared here, so the target holds no view references after
        // the reset.
        target.distributor = null;
        target.mToolbar = null;
        target.result_card = null;
        target.ltime = null;
        target.next1 = null;
        target.contact = null;
        target.address = null;
        target.mRecyclerView = null;
    }
}
