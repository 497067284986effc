package order.android.development.app;

import order.android.development.app.model.Leads;

public interface Communicate {
    /**
     * Callback that hands a date string, an int and a Leads record to its implementer.
     */
    public void setData(String date, int j, Leads leads_detail);
}
