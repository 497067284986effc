package order.android.development.app;

import order.android.development.app.model.Leads;

public interface Communicate {
    /**
     * Callback that hands an action ("add" or "remove"), a list position and a Leads record to its
     * implementer.
     */
    public void setData(String action, int position, Leads leads_detail);
}
