/*
 * Binds the new-retailer screen's widget fields to views looked up by id in the given source and
 * sends the Add button's clicks to the activity's data method. inject fills eighteen fields, and
 * reset sets those same eighteen fields back to null. Each field is looked up and then cast to the
 * field's type.
 */
package order.android.development.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewRetailerActivity$$ViewInjector<T extends NewRetailerActivity> implements ButterKnife.Injector<T> {
    /**
     * Looks up each view in a fixed order. A view that cannot be found makes findRequiredView
     * throw, and the quoted description names the field in that error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The Add lookup needs the local afterwards, because
        // the click listener is attached to that same view.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.mobno, "field 'mobno'");
        target.mobno = finder.castView(view, R.id.mobno, "field 'mobno'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        // The description names both the field and the method, because this one view backs the Add
        // field and the data click handler.
        view = finder.findRequiredView(source, R.id.Add, "field 'Add' and method 'data'");
        target.Add = finder.castView(view, R.id.Add, "field 'Add'");
        // DebouncingOnClickListener drops a click that arrives right after another one. A quick
        // double tap on Add therefore starts data only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.data();
                    }
                });
        view = finder.findRequiredView(source, R.id.sba_details, "field 'sba_details'");
        target.sba_details = finder.castView(view, R.id.sba_details, "field 'sba_details'");
        view = finder.findRequiredView(source, R.id.accno, "field 'accno'");
        target.accno = finder.castView(view, R.id.accno, "field 'accno'");
        view = finder.findRequiredView(source, R.id.accname, "field 'accname'");
        target.accname = finder.castView(view, R.id.accname, "field 'accname'");
        view = finder.findRequiredView(source, R.id.aadhar, "field 'aadhar'");
        target.aadhar = finder.castView(view, R.id.aadhar, "field 'aadhar'");
        view = finder.findRequiredView(source, R.id.ifsc, "field 'ifsc'");
        target.ifsc = finder.castView(view, R.id.ifsc, "field 'ifsc'");
        view = finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2'");
        target.radioButton2 = finder.castView(view, R.id.radioButton2, "field 'radioButton2'");
        view = finder.findRequiredView(source, R.id.radioButton1, "field 'radioButton1'");
        target.radioButton1 = finder.castView(view, R.id.radioButton1, "field 'radioButton1'");
        view = finder.findRequiredView(source, R.id.us, "field 'us'");
        target.us = finder.castView(view, R.id.us, "field 'us'");
        view = finder.findRequiredView(source, R.id.city, "field 'city'");
        target.city = finder.castView(view, R.id.city, "field 'city'");
        view = finder.findRequiredView(source, R.id.district, "field 'district'");
        target.district = finder.castView(view, R.id.district, "field 'district'");
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = finder.castView(view, R.id.state, "field 'state'");
        view = finder.findRequiredView(source, R.id.pincode, "field 'pincode'");
        target.pincode = finder.castView(view, R.id.pincode, "field 'pincode'");
        view = finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = finder.castView(view, R.id.email, "field 'email'");
    }

    /**
     * Nulls the same fields that inject set, so the activity stops holding references to the views
     * it was bound to.
     */
    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.username = null;
        target.mobno = null;
        target.address = null;
        target.Add = null;
        target.sba_details = null;
        target.accno = null;
        target.accname = null;
        target.aadhar = null;
        target.ifsc = null;
        target.radioButton2 = null;
        target.radioButton1 = null;
        target.us = null;
        target.city = null;
        target.district = null;
        target.state = null;
        target.pincode = null;
        target.email = null;
    }
}
