/*
 * Robolectric tests that sign in, open the distributor screen and check what it builds from the
 * signed-in user's data. They cover the spinner entries, the chosen distributor's contact and
 * stock table, the stored distributor id, the dial and next-screen intents, and the labels used
 * when the stored country is IndiaPost. Both tests sign in before opening the screen, and the
 * IndiaPost test also sets the country before opening it.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;

public class DistributorsTest extends AppHarness {

    @Test
    public void pickingADistributorShowsItsContactAndStockWithTheThreeMonthAverage() throws Exception {
        signIn("asha", "asha123");
        Distributors screen = open(Distributors.class);
        assertEquals("Distributor", screen.getSupportActionBar().getTitle());
        Spinner order = screen.findViewById(R.id.order);
        assertEquals("Select Distributor", order.getItemAtPosition(0));
        assertEquals("Sunrise Traders", order.getItemAtPosition(1));
        // Four entries in all: the "Select Distributor" prompt followed by the distributors.
        assertEquals(4, order.getCount());

        // Position 0 is the prompt, so 1 picks the first real distributor. The wait polls until
        // its phone number shows, because the details need not be on screen right after the
        // selection.
        order.setSelection(1);
        waitFor(() -> texts(screen).contains("9800000001"));
        // Joining every visible text with "|" lets one contains() check a whole table row in
        // column order: product, cost, stock, average, id.
        String shown = String.join("|", texts(screen));
        assertTrue(shown, shown.contains("12 Market Road, Pune"));
        assertTrue(shown, shown.contains("Product|Cost (INR)|Stock|Avg|Id"));
        // Solar Lamp sold 9 today, 12 last month and 8 before: 29 / 3 in whole units
        assertTrue(shown, shown.contains("Solar Lamp|249.5|120|9|11"));
        assertTrue(shown, shown.contains("Phone Charger|99.99|80|2|12"));
        // Home Kit shows "-" in the average column instead of a number.
        assertTrue(shown, shown.contains("Home Kit|1999|15|-|13"));
        // Picking a distributor stores its id under key_dist_id.
        assertEquals("1", preference.getString(Constants.key_dist_id));

        // the dialer opens without the right to place calls
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.contact).performClick();
        Intent dial = next(screen);
        // The contact control must still start an ACTION_DIAL intent for the distributor's number
        // while CALL_PHONE is denied.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getDataString());

        // next1 leads on to the retailer screen.
        screen.findViewById(R.id.next1).performClick();
        assertEquals(RetailerActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void indiaPostUsesPostOfficeLabels() throws Exception {
        signIn("asha", "asha123");
        // The country is stored before open so the screen is built with the IndiaPost title,
        // button text and spinner prompt.
        preference.putString(Constants.key_country, "IndiaPost");
        Distributors screen = open(Distributors.class);
        assertEquals("Divisional POs", screen.getSupportActionBar().getTitle());
        assertEquals("Sub/Branch PO >>", ((Button) screen.findViewById(R.id.next1)).getText().toString());
        assertEquals("Select Divisional POs", ((Spinner) screen.findViewById(R.id.order)).getItemAtPosition(0));
    }
}
