/*
 * Tests of the sales summary screens. Each test signs in as a seeded user and opens either the
 * month summary (SummaryActivity) or the tabbed Summary_tab. It then checks the strings returned
 * by texts, or the card lists that updatedata builds. Text checks join those strings with "|", so
 * a card's product, price, quantity, amount and total must appear in exactly that sequence. Some
 * tests overwrite a screen's parallel lists (ret, name, mrp, quantity, count) and call updatedata
 * directly, to drive its arithmetic with chosen numbers.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import order.android.development.app.model.Daywise;
import order.android.development.app.model.MetroTIme;
import order.android.development.app.model.MetroTimeCard;

import org.json.JSONObject;
import org.junit.Test;

public class SalesTest extends AppHarness {

    @Test
    public void monthSummaryShowsACardPerDistributorAndTheMonthTotal() throws Exception {
        signIn("asha", "asha123");
        SummaryActivity screen = open(SummaryActivity.class);
        List<String> texts = texts(screen);
        String shown = String.join("|", texts);
        // Sunrise Traders sold 249.5 × 9 = 2245.5 and 99.99 × 2 = 199.98, for 2445.48. The month
        // card combines both distributors under one Solar Lamp row: 249.5 × 13 = 3243.5, plus
        // 199.98, gives 3443.48.
        assertTrue(shown, shown.contains("Distributor : Sunrise Traders|Solar Lamp|249.5|9|2245.5|Phone Charger|99.99|2|199.98|Total : 2445.48 (INR)"));
        assertTrue(shown, shown.contains("Distributor : Lakeview Supplies|Solar Lamp|250|4|1000.0|Total : 1000.0 (INR)"));
        assertTrue(shown, shown.contains("Total Sales of the Month|Solar Lamp|249.5|13|3243.5|Phone Charger|99.99|2|199.98|Total : 3443.48 (INR)"));

        // next(screen) returns the Intent the click started, so the test checks only its target
        // class.
        screen.findViewById(R.id.dist).performClick();
        assertEquals(Distributors.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void monthSummaryWithoutSalesSaysSo() throws Exception {
        // This user is expected to have no order lines in the current month, so the empty-month
        // message appears instead of cards.
        signIn("john", "john123");
        SummaryActivity screen = open(SummaryActivity.class);
        assertTrue(texts(screen).contains("Sales not initiated in this month"));
        assertEquals(0, screen.metroTimeCardArrayList.size());
    }

    /**
     * The "set" extra picks the tab shown first; the daywise test shows that set 1 leaves the
     * pager on item 1.
     */
    Summary_tab tabs(int set) {
        return open(Summary_tab.class, new Intent(app, Summary_tab.class).putExtra("set", set));
    }

    @Test
    public void todayTabListsTodaysDistributorsAndTheirRetailersCards() throws Exception {
        signIn("asha", "asha123");
        Summary_tab screen = tabs(0);
        Spinner distributor = screen.findViewById(R.id.distributor);
        // There are three entries: the prompt at position 0, then the two distributors with orders
        // today.
        assertEquals(3, distributor.getCount());
        assertEquals("Select Distributor", distributor.getItemAtPosition(0));
        assertEquals("Sunrise Traders", distributor.getItemAtPosition(1));
        assertEquals("Lakeview Supplies", distributor.getItemAtPosition(2));

        // Choosing a distributor fills the cards after a delay, so the test waits for the day's
        // total to appear before reading.
        distributor.setSelection(1);
        waitFor(() -> texts(screen).contains("Today's total Sale"));
        String shown = String.join("|", texts(screen));
        // Ganesh Stores sold 249.5 × 4 = 998.0 and 99.99 × 2 = 199.98, a total of 1197.98. Mehta
        // General sold 249.5 × 5 = 1247.5.
        assertTrue(shown, shown.contains("1. Retailer : Ganesh Stores|Solar Lamp|249.5|4|998.0|Phone Charger|99.99|2|199.98|Total : 1197.98 (INR)"));
        assertTrue(shown, shown.contains("2. Retailer : Mehta General|Solar Lamp|249.5|5|1247.5|Total : 1247.5 (INR)"));

        // Going back to the prompt must remove every retailer card, not just the total.
        distributor.setSelection(0);
        waitFor(() -> !texts(screen).contains("Today's total Sale"));
        assertFalse(String.join("|", texts(screen)).contains("Retailer :"));
    }

    @Test
    public void todayTabWithoutSalesSaysSo() throws Exception {
        signIn("john", "john123");
        assertTrue(texts(tabs(0)).contains("Sales not initiated today"));
    }

    @Test
    public void daywiseTabHasARowPerDayWithOutletsAndRevenue() throws Exception {
        signIn("asha", "asha123");
        // The date is in the same slash format that the day rows use, so it can be matched against
        // Daywise.getDate.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The test adds one line to the stored login response before the screen opens. Its 0.01 ×
        // 1 turns the seeded day's 3445.48 into the expected 3445.49. It names a retailer that
        // already has lines today.
        JSONObject resp = new JSONObject(preference.getString(Constants.key_resp));
        resp.getJSONArray("month").put(new JSONObject().put("date", today).put("r_name", "Mehta General").put("India", "0.01").put("quantity", "1"));
        preference.putString(Constants.key_resp, resp.toString());
        Summary_tab screen = tabs(1);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView days = screen.findViewById(R.id.my_recycler_view3);
        waitFor(() -> days.getAdapter().getItemCount() > 0);
        List<Daywise> list = ((FourFragment) screen.tabs[1]).daylist;
        // There is one row per day of the current month; days without lines show "0" outlets and
        // "0.0" revenue.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), list.size());
        for (Daywise day : list) {
            if (day.getDate().equals(today)) {
                assertEquals("3", day.getOutlet());
                assertEquals("3445.49", day.getRevenue());
            } else {
                assertEquals("0", day.getOutlet());
                assertEquals("0.0", day.getRevenue());
            }
        }
        assertTrue(texts(screen).contains(list.get(0).getDate()));
    }

    /**
     * Returns the four columns of the i-th product row of a card, in display order.
     */
    static List<String> row(MetroTimeCard card, int i) {
        MetroTIme m = card.getMetroTime().get(i);
        return Arrays.asList(m.getProduct(), m.getPrice(), m.getQuantity(), m.getAmount());
    }

    @Test
    public void amountsAndTotalsRoundToTwoDecimals() throws Exception {
        signIn("asha", "asha123");
        SummaryActivity month = open(SummaryActivity.class);
        // Entries take the form "number-value". count gives how many entries belong to each
        // retailer in ret. Here that is one each: card 0 is A, card 1 is B, and card 2 combines
        // both.
        month.metroTimeCardArrayList.clear();
        month.ret = new ArrayList<>(Arrays.asList("A", "B"));
        month.name = new ArrayList<>(Arrays.asList("1-Lamp", "2-Lamp"));
        month.mrp = new ArrayList<>(Arrays.asList("1-0.1", "2-0.1"));
        month.quantity = new ArrayList<>(Arrays.asList("1-3", "2-7"));
        month.count = new ArrayList<>(Arrays.asList(1, 1));
        month.updatedata();
        // In doubles 0.1 × 3 is 0.30000000000000004, so the amount "0.3" shows that rounding to
        // two decimals happened.
        assertEquals(Arrays.asList("Lamp", "0.1", "3", "0.3"), row(month.metroTimeCardArrayList.get(0), 0));
        assertEquals("Total : 0.3 (INR)", month.metroTimeCardArrayList.get(0).getTotal());
        // The combined card sums the quantities 3 + 7 = 10 and shows 0.1 × 10 as "1.0".
        assertEquals(Arrays.asList("Lamp", "0.1", "10", "1.0"), row(month.metroTimeCardArrayList.get(2), 0));

        Summary_tab today = tabs(0);
        TwoFragment two = (TwoFragment) today.tabs[0];
        two.ret = new ArrayList<>(Arrays.asList("R"));
        two.name = new ArrayList<>(Arrays.asList("1-Lamp", "1-Torch"));
        two.mrp = new ArrayList<>(Arrays.asList("1-0.125", "1-0.1"));
        two.quantity = new ArrayList<>(Arrays.asList("1-3", "1-3"));
        // A single retailer owns both entries. The list is not cleared first, so the test reads
        // the last card appended.
        two.count = new ArrayList<>(Arrays.asList(2));
        two.updatedata();
        MetroTimeCard card = two.metroTimeCardArrayList.get(two.metroTimeCardArrayList.size() - 1);
        // 0.125 × 3 = 0.375 is exact in binary, so "0.38" shows that the half rounds up.
        assertEquals("0.38", card.getMetroTime().get(0).getAmount());
        assertEquals("0.3", card.getMetroTime().get(1).getAmount());
        // Adding the rounded amounts gives 0.38 + 0.3 = 0.68.
        assertEquals("Total : 0.68 (INR)", card.getTotal());
    }

    @Test
    public void productNamesWithHyphensStayWholeAndApartInTheCombinedCards() throws Exception {
        signIn("asha", "asha123");
        SummaryActivity month = open(SummaryActivity.class);
        month.metroTimeCardArrayList.clear();
        month.ret = new ArrayList<>(Arrays.asList("A", "B"));
        // Only the hyphen after the number splits an entry, so "Wi-Fi Lamp" must survive whole.
        // The two different names must stay as separate rows in the combined card: row 1 of card 2
        // is 20 × 2 = 40.0.
        month.name = new ArrayList<>(Arrays.asList("1-Wi-Fi Lamp", "2-Wi-Max Lamp"));
        month.mrp = new ArrayList<>(Arrays.asList("1-10", "2-20"));
        month.quantity = new ArrayList<>(Arrays.asList("1-1", "2-2"));
        month.count = new ArrayList<>(Arrays.asList(1, 1));
        month.updatedata();
        assertEquals(Arrays.asList("Wi-Fi Lamp", "10", "1", "10.0"), row(month.metroTimeCardArrayList.get(0), 0));
        assertEquals(Arrays.asList("Wi-Max Lamp", "20", "2", "40.0"), row(month.metroTimeCardArrayList.get(2), 1));

        TwoFragment two = (TwoFragment) tabs(0).tabs[0];
        two.metroTimeCardArrayList.clear();
        // The tab gets the very same list objects as the month screen, so both updatedata methods
        // must give the same rows.
        two.ret = month.ret;
        two.name = month.name;
        two.mrp = month.mrp;
        two.quantity = month.quantity;
        two.count = month.count;
        two.updatedata();
        assertEquals(Arrays.asList("Wi-Fi Lamp", "10", "1", "10.0"), row(two.metroTimeCardArrayList.get(0), 0));
        assertEquals(Arrays.asList("Wi-Max Lamp", "20", "2", "40.0"), row(two.metroTimeCardArrayList.get(2), 1));
    }

    @Test
    public void currencySymbolFollowsTheCountryAndDefaultsToUsd() {
        assertEquals("INR", Constants.symbol("India"));
        // "IndiaPost" still gives INR, so a country name need not equal a known name exactly.
        assertEquals("INR", Constants.symbol("IndiaPost"));
        assertEquals("KES", Constants.symbol("Kenya"));
        assertEquals("PHP", Constants.symbol("Philippines"));
        assertEquals("USD", Constants.symbol("Narnia"));
        // "kenya" falls back to USD like an unknown country, so the match is case-sensitive.
        assertEquals("USD", Constants.symbol("kenya"));
    }
}
