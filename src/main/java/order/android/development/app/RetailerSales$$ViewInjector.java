/*
 * Copies the views of the retailer sales layout into the fields of a RetailerSales activity, and
 * clears those fields again. inject looks up each id in source through the ButterKnife finder and
 * casts the view to the field's declared type. It works in three runs of ten, nine and nine views,
 * one run for each sales list. reset sets the same fields back to null. inject must run after the
 * layout has been set on the source, and reset is its counterpart for dropping the view
 * references.
 */
package order.android.development.app;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Generic over T so that any subclass of RetailerSales can be bound. It writes the target's
 * package-visible fields directly, which is why those fields in RetailerSales cannot be private.
 */
public class RetailerSales$$ViewInjector<T extends RetailerSales> implements ButterKnife.Injector<T> {
    /**
     * Every view here is required. findRequiredView fails with the description string, such as
     * "field 'toolbar'", when the id is absent from source. A layout missing any one of these 28
     * ids therefore stops the binding at that point and leaves the later fields unset.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for every lookup. castView checks it against the field's
        // type, so a layout id bound to a different widget class fails here rather than at first
        // use.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.pname1, "field 'pname1'");
        target.pname1 = finder.castView(view, R.id.pname1, "field 'pname1'");
        view = finder.findRequiredView(source, R.id.pname, "field 'pname'");
        target.pname = finder.castView(view, R.id.pname, "field 'pname'");
        view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
        target.cost = finder.castView(view, R.id.cost, "field 'cost'");
        view = finder.findRequiredView(source, R.id.quant, "field 'quant'");
        target.quant = finder.castView(view, R.id.quant, "field 'quant'");
        view = finder.findRequiredView(source, R.id.amt, "field 'amt'");
        target.amt = finder.castView(view, R.id.amt, "field 'amt'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.my_recycler_view_one, "field 'myRecyclerViewOne'");
        target.myRecyclerViewOne = finder.castView(view, R.id.my_recycler_view_one, "field 'myRecyclerViewOne'");
        view = finder.findRequiredView(source, R.id.text_container, "field 'textContainer'");
        target.textContainer = finder.castView(view, R.id.text_container, "field 'textContainer'");
        view = finder.findRequiredView(source, R.id.result_card_one, "field 'resultCardOne'");
        target.resultCardOne = finder.castView(view, R.id.result_card_one, "field 'resultCardOne'");
        // Second run: pname2 and the views whose ids end in _m. RetailerSales fills
        // myRecyclerViewM with the "month_retailer_sales_3" rows.
        view = finder.findRequiredView(source, R.id.pname2, "field 'pname2'");
        target.pname2 = finder.castView(view, R.id.pname2, "field 'pname2'");
        view = finder.findRequiredView(source, R.id.pname_m, "field 'pnameM'");
        target.pnameM = finder.castView(view, R.id.pname_m, "field 'pnameM'");
        view = finder.findRequiredView(source, R.id.cost_m, "field 'costM'");
        target.costM = finder.castView(view, R.id.cost_m, "field 'costM'");
        view = finder.findRequiredView(source, R.id.quant_m, "field 'quantM'");
        target.quantM = finder.castView(view, R.id.quant_m, "field 'quantM'");
        view = finder.findRequiredView(source, R.id.amt_m, "field 'amtM'");
        target.amtM = finder.castView(view, R.id.amt_m, "field 'amtM'");
        view = finder.findRequiredView(source, R.id.title_bar_m, "field 'titleBarM'");
        target.titleBarM = finder.castView(view, R.id.title_bar_m, "field 'titleBarM'");
        view = finder.findRequiredView(source, R.id.my_recycler_view_m, "field 'myRecyclerViewM'");
        target.myRecyclerViewM = finder.castView(view, R.id.my_recycler_view_m, "field 'myRecyclerViewM'");
        view = finder.findRequiredView(source, R.id.text_container_m, "field 'textContainerM'");
        target.textContainerM = finder.castView(view, R.id.text_container_m, "field 'textContainerM'");
        view = finder.findRequiredView(source, R.id.result_card_m, "field 'resultCardM'");
        target.resultCardM = finder.castView(view, R.id.result_card_m, "field 'resultCardM'");
        // Third run: the ids ending in f or _f. RetailerSales fills myRecyclerViewOnef with the
        // "month_retailer_sales_current" rows.
        view = finder.findRequiredView(source, R.id.pname1f, "field 'pname1f'");
        target.pname1f = finder.castView(view, R.id.pname1f, "field 'pname1f'");
        view = finder.findRequiredView(source, R.id.pnamef, "field 'pnamef'");
        target.pnamef = finder.castView(view, R.id.pnamef, "field 'pnamef'");
        view = finder.findRequiredView(source, R.id.costf, "field 'costf'");
        target.costf = finder.castView(view, R.id.costf, "field 'costf'");
        view = finder.findRequiredView(source, R.id.quantf, "field 'quantf'");
        target.quantf = finder.castView(view, R.id.quantf, "field 'quantf'");
        view = finder.findRequiredView(source, R.id.amtf, "field 'amtf'");
        target.amtf = finder.castView(view, R.id.amtf, "field 'amtf'");
        view = finder.findRequiredView(source, R.id.title_barf, "field 'titleBarf'");
        target.titleBarf = finder.castView(view, R.id.title_barf, "field 'titleBarf'");
        view = finder.findRequiredView(source, R.id.my_recycler_view_onef, "field 'myRecyclerViewOnef'");
        target.myRecyclerViewOnef = finder.castView(view, R.id.my_recycler_view_onef, "field 'myRecyclerViewOnef'");
        view = finder.findRequiredView(source, R.id.text_containerf, "field 'textContainerf'");
        target.textContainerf = finder.castView(view, R.id.text_containerf, "field 'textContainerf'");
        view = finder.findRequiredView(source, R.id.result_card_f, "field 'resultCardF'");
        target.resultCardF = finder.castView(view, R.id.result_card_f, "field 'resultCardF'");
    }

    /**
     * Sets all 28 fields back to null, in the order inject assigned them, so the target no longer
     * holds the views. Any field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.pname1 = null;
        target.pname = null;
        target.cost = null;
        target.quant = null;
        target.amt = null;
        target.titleBar = null;
        target.myRecyclerViewOne = null;
        target.textContainer = null;
        target.resultCardOne = null;
        target.pname2 = null;
        target.pnameM = null;
        target.costM = null;
        target.quantM = null;
        target.amtM = null;
        target.titleBarM = null;
        target.myRecyclerViewM = null;
        target.textContainerM = null;
        target.resultCardM = null;
        target.pname1f = null;
        target.pnamef = null;
        target.costf = null;
        target.quantf = null;
        target.amtf = null;
        target.titleBarf = null;
        target.myRecyclerViewOnef = null;
        target.textContainerf = null;
        target.resultCardF = null;
    }
}
