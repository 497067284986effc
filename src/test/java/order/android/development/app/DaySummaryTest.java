/*
 * Covers the day summary screen, which collects the day's saved work and sends it. dayWithWork
 * saves a photo order through the retailer screen and plants an activation draft and a contact in
 * the preferences. It then opens the summary through the intent the retailer screen starts. One
 * test sends successfully and checks both the cleared preferences and what the server now reports.
 * The other sends while the server is down and then while the device is offline.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import order.android.development.app.model.Activation;
import order.android.development.app.model.People;

import server.OrderServer;

import org.junit.Test;

public class DaySummaryTest extends AppHarness {

    /** John's photo order for Uhuru Electronics, an activation draft and a contact, as the screens save them. */
    DaySummary dayWithWork() throws Exception {
        // GPS is on and a last known location exists, but its coordinates are never set. The
        // order's save only needs a location to be present.
        LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        RetailerActivity screen = retailers("john", "john123", "2");
        pick(screen, 3);
        // Quantity 2 on the first stock row of the retailer picked at position 3. The photo dialog
        // then takes a 16-pixel shot and saves the order.
        OrderTest.quantity(screen, 0, "2");
        screen.findViewById(R.id.next2).performClick();
        dialog().findViewById(R.id.add_photo).performClick();
        shoot(screen, 16);
        dialog().findViewById(R.id.bttnsave).performClick();

        Activation activation = new Activation();
        activation.setName("Market day");
        activation.setR_id("104");
        activation.setProducts(new ArrayList<>());
        preference.putString(Constants.key_activation, new Gson().toJson(activation));
        People contact = new People();
        contact.setR_id("104");
        contact.setName("Peter Mwangi");
        contact.setMob("0722222222");
        contact.setDesignation("Cashier");
        contact.setInfo("Evenings");
        preference.putString(Constants.key_list_people, new Gson().toJson(Arrays.asList(contact)));

        // Idling first lets ButterKnife's click re-enable task run, so the next1 click is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.next1).performClick();
        Intent day = next(screen);
        assertEquals(DaySummary.class.getName(), day.getComponent().getClassName());
        return open(DaySummary.class, day);
    }

    @Test
    public void daySummaryShowsTheSavedOrdersAndSendsTheDaysWork() throws Exception {
        DaySummary day = dayWithWork();
        String shown = String.join("|", texts(day));
        // The row shows price 1450 and quantity 2, and the amount and total come to 2 × 1450 =
        // 2900.0.
        assertTrue(shown, shown.contains("104 - Uhuru Electronics|Solar Lamp|1450|2|2900.0|Total : 2900.0 (KES)"));

        day.findViewById(R.id.send).performClick();
        // The toast, the dialog closing and the image flags turning "Yes" can each arrive on
        // different looper turns, so each one is waited for separately.
        waitFor(() -> "Day's work sent".equals(toast()));
        waitLoaded();
        waitFor(() -> preference.getString(Constants.key_images).contains("\"Yes\""));
        // After a successful send, the saved orders, the activation draft and the contact list are
        // all cleared to empty strings.
        assertEquals("", preference.getString(Constants.key_save_order2));
        assertEquals("", preference.getString(Constants.key_activation));
        assertEquals("", preference.getString(Constants.key_list_people));
        // The stored login response is updated so that it lists this distributor under "dist_day".
        assertTrue(preference.getString(Constants.key_resp).contains("\"dist_day\":[{\"d_id\":\"2\",\"d_name\":\"Lakeview Supplies\"}]"));
        assertTrue(texts(day).contains("No orders saved"));

        // Queries the server directly to confirm the sent data reached each table: the month
        // summary, the day's orders, the updated stock quantity and the retailer's contacts.
        assertTrue(get("order/month_summary.php?user=2&country=Kenya").contains("{\"r_name\":\"Lakeview Supplies\",\"p_name\":\"Solar Lamp\",\"quantity\":\"2\",\"Kenya\":\"1450\"}"));
        assertTrue(get("order/day_order.php?user=2&country=Kenya&dist_id=2").contains("Uhuru Electronics"));
        assertTrue(get("order/new/offline_login.php?name=john&password=john123").contains("{\"id\":\"21\",\"name\":\"Solar Lamp\",\"d_id\":\"2\",\"quantity\":\"58\""));
        assertTrue(get("order/new/people.php?r_id=104").contains("Peter Mwangi"));
    }

    @Test
    public void aFailedSendKeepsTheDaysWorkAndNoConnectionIsTold() throws Exception {
        DaySummary day = dayWithWork();
        String orders = preference.getString(Constants.key_save_order2);
        int port = server.port();
        // Stopping the server makes the send fail. The finally block restarts it on the same port
        // because that port is already fixed in the "order.server" URL.
        server.stop();
        try {
            day.findViewById(R.id.send).performClick();
            waitFor(() -> "Something went wrong. Please try Again!!!".equals(toast()));
        } finally {
            server = OrderServer.start(port, "stubs/seed.json");
        }
        // A failed send must leave the saved orders, the draft, the contact and the "No" upload
        // flags exactly as they were.
        assertEquals(orders, preference.getString(Constants.key_save_order2));
        assertTrue(preference.getString(Constants.key_activation).contains("Market day"));
        assertTrue(preference.getString(Constants.key_list_people).contains("Peter Mwangi"));
        assertTrue(preference.getString(Constants.key_images).contains("\"No\""));

        // With no active network, the send shows a dialog with a yes button instead of trying to
        // reach the server.
        offline();
        day.findViewById(R.id.send).performClick();
        assertTrue(dialog().findViewById(R.id.bttnyes).isShown());
    }
}
