/*
 * Tests the retailer order screen: the retailer spinner and its text colours, the per-product
 * stock rows, and saving, replacing and deleting orders along with how each moves stock in the
 * stored response. They also cover quantity and price checks, lead rows, photo orders that need a
 * location, the add-retailer and activation entries, and the retailer sales screen. stock() reads
 * a product's quantity from the JSON stored under key_resp, saved() parses the order list under
 * key_save_order2 with Gson, and save() confirms the order dialog and waits for its result toast.
 * Several tests reuse one screen across pick calls, so each step starts from the state the
 * previous save left.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import order.android.development.app.model.Images;
import order.android.development.app.model.Order;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OrderTest extends AppHarness {

    /**
     * The RecyclerView binds rows on its own schedule, so this waits until a holder exists at that
     * adapter position before reading it.
     */
    static View stockRow(RetailerActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view_ret);
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    static void quantity(RetailerActivity screen, int row, String value) {
        ((EditText) stockRow(screen, row).findViewById(R.id.lquant)).setText(value);
    }

    /**
     * Linear scan of the "stock" array with ids compared as strings. It returns null when no entry
     * matches, which makes an assertEquals on a missing id fail.
     */
    String stock(String id) throws Exception {
        JSONArray stock = new JSONObject(preference.getString(Constants.key_resp)).getJSONArray("stock");
        for (int i = 0; i < stock.length(); i++) {
            if (stock.getJSONObject(i).getString("id").equals(id)) return stock.getJSONObject(i).getString("quantity");
        }
        return null;
    }

    /**
     * Gson turns an empty stored string into null, so this is read only after at least one save.
     */
    List<Order> saved() {
        return new Gson().fromJson(preference.getString(Constants.key_save_order2), new TypeToken<List<Order>>() {
        }.getType());
    }

    static void save() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for either the save or the deletion toast, so the same confirm step works
        // whichever result the order leads to.
        waitFor(() -> "Order Saved Successfully".equals(toast()) || "Order Deleted...".equals(toast()));
    }

    @Test
    public void retailerSpinnerListsFixedEntriesThenRetailersColouredByOrders() throws Exception {
        RetailerActivity screen = retailers("asha", "asha123", "1");
        String[] entries = {"Select Retailer", "Add new Retailer", "Activation Details", "101 - Ganesh Stores",
                "102 - Mehta General", "103 - SBA_Kiran Mobile", "106 - Quiet Corner"};
        // Three fixed entries come first, then every retailer as "id - name".
        assertEquals(entries.length, screen.retailer.getCount());
        for (int i = 0; i < entries.length; i++) assertEquals(entries[i], screen.retailer.getItemAtPosition(i));
        // The colours cover only the four retailer entries, which is why each one is compared with
        // the spinner entry at i + 3.
        int[] colours = {Color.parseColor("#008b00"), Color.parseColor("#008b00"), Color.parseColor("#f01e1e"), Color.parseColor("#ffaa00")};
        for (int i = 0; i < colours.length; i++) {
            // Passing a null convertView makes the adapter build a fresh view for each entry.
            TextView entry = (TextView) screen.retailer.getAdapter().getView(i + 3, null, screen.retailer);
            assertEquals(entries[i + 3], colours[i], entry.getCurrentTextColor());
        }
    }

    @Test
    public void aStockRowShownAgainForAnotherProductEditsOnlyThatProduct() throws Exception {
        RetailerActivity screen = retailers("asha", "asha123", "1");
        // Position 3 is the first retailer, 101 - Ganesh Stores.
        pick(screen, 3);
        stockRow(screen, 0);
        RecyclerView list = screen.findViewById(R.id.my_recycler_view_ret);
        RetailerAdapter adapter = (RetailerAdapter) list.getAdapter();
        // A second holder outside the list is bound to row 0 and then rebound to row 1, as a
        // recycled row would be. Typing into it afterwards must change only index 1 of quantities
        // and inhand.
        RetailerAdapter.MyViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // The copies are taken while the holder shows row 0, so the expected lists differ from
        // them only at index 1.
        List<String> quantities = new ArrayList<>(screen.quantities), inHand = new ArrayList<>(screen.inhand);
        adapter.bindViewHolder(row, 1);
        row.lquant.setText("7");
        row.equant.setText("2");
        quantities.set(1, "7");
        inHand.set(1, "2");
        assertEquals(quantities, screen.quantities);
        assertEquals(inHand, screen.inhand);
    }

    @Test
    public void savingReplacingAndDeletingAnOrderMovesTheStock() throws Exception {
        RetailerActivity screen = retailers("asha", "asha123", "1");
        pick(screen, 3);
        String shown = String.join("|", texts(screen));
        assertTrue(shown, shown.contains("9900000101|3 Station Road"));
        assertTrue(shown, shown.contains("Solar Lamp|249.5|120"));
        quantity(screen, 0, "3");
        quantity(screen, 1, "3");
        screen.findViewById(R.id.next2).performClick();
        Dialog dialog = dialog();
        String lines = String.join("|", texts(dialog));
        assertTrue(lines, lines.contains("Save Order"));
        // The total is 3 * 249.5 + 3 * 99.99 = 748.5 + 299.97 = 1048.47.
        assertTrue(lines, lines.contains("Solar Lamp|3 * 249.5|Phone Charger|3 * 99.99|Total Amount|1048.47 (INR)"));
        save();
        // After a save the spinner returns to the prompt at position 0.
        assertEquals(0, screen.retailer.getSelectedItemPosition());
        // Stock drops by each ordered quantity: Solar Lamp 120 - 3 = 117 and Phone Charger 80 - 3
        // = 77.
        assertEquals("117", stock("11"));
        assertEquals("77", stock("12"));
        assertEquals(1, saved().size());
        assertEquals("101", saved().get(0).getRid());
        assertEquals("3", saved().get(0).getProduct_hands().get(0).getQuant());

        // Picking the same retailer again reloads its saved quantities. Changing 3 to 5 replaces
        // the order rather than adding one: stock becomes 120 - 5 = 115 and not 117 - 5 = 112,
        // Phone Charger stays at 77, and only one order is kept.
        pick(screen, 3);
        assertEquals("3", ((EditText) stockRow(screen, 0).findViewById(R.id.lquant)).getText().toString());
        quantity(screen, 0, "5");
        screen.findViewById(R.id.next2).performClick();
        save();
        assertEquals("115", stock("11"));
        assertEquals("77", stock("12"));
        assertEquals(1, saved().size());
        assertEquals("5", saved().get(0).getProduct_hands().get(0).getQuant());

        // With every quantity at 0, next2 deletes the saved order without a dialog and puts stock
        // back to 120 and 80.
        pick(screen, 3);
        quantity(screen, 0, "0");
        quantity(screen, 1, "0");
        screen.findViewById(R.id.next2).performClick();
        waitFor(() -> "Order Deleted...".equals(toast()));
        assertEquals("120", stock("11"));
        assertEquals("80", stock("12"));
        assertEquals(0, saved().size());
    }

    @Test
    public void aQuantityAboveStockOrAProductWithoutPriceIsRefused() throws Exception {
        RetailerActivity screen = retailers("asha", "asha123", "1");
        pick(screen, 3);
        // 121 is one more than Solar Lamp's stock of 120.
        quantity(screen, 0, "121");
        screen.findViewById(R.id.next2).performClick();
        assertEquals("Quantity for Product- Solar Lamp is invalid", toast());

        // In john's data Home Kit has no usable cost, so the order is refused, and neither refusal
        // stores any order.
        RetailerActivity kenya = retailers("john", "john123", "1");
        pick(kenya, 3);
        quantity(kenya, 2, "1");
        kenya.findViewById(R.id.next2).performClick();
        assertEquals("Cost of Product- Home Kit is invalid", toast());
        assertEquals("", preference.getString(Constants.key_save_order2));
    }

    @Test
    public void leadsAreCheckedAddedAndRemovedAndSavedAloneAsABlankOrder() throws Exception {
        RetailerActivity screen = retailers("asha", "asha123", "1");
        // Position 4 is 102 - Mehta General.
        pick(screen, 4);
        RecyclerView leads = screen.findViewById(R.id.list_item);
        View entry = leads.getChildAt(0);
        // Lead fields are checked in order: the name first, then, once name and mobile are filled,
        // the comment.
        entry.findViewById(R.id.add).performClick();
        assertEquals("Enter name", toast());
        ((EditText) entry.findViewById(R.id.name)).setText("Meena");
        ((EditText) entry.findViewById(R.id.mobile)).setText("9876543210");
        entry.findViewById(R.id.add).performClick();
        assertEquals("Enter comment", toast());
        ((EditText) entry.findViewById(R.id.comment)).setText("Wants two lamps");
        entry.findViewById(R.id.add).performClick();
        // Adding a lead appends a blank row, and the filled row's button becomes "Remove".
        waitFor(() -> leads.getChildCount() == 2);
        assertEquals(2, screen.leads.size());
        assertEquals("Remove", ((TextView) leads.getChildAt(0).findViewById(R.id.add)).getText().toString());
        assertEquals("Add", ((TextView) leads.getChildAt(1).findViewById(R.id.add)).getText().toString());

        // With no quantities entered the order is still saved, holding the lead and empty quantity
        // strings.
        screen.findViewById(R.id.next2).performClick();
        save();
        Order blank = saved().get(0);
        assertEquals("102", blank.getRid());
        assertEquals("Meena", blank.getLeads().get(0).getName());
        assertEquals("", blank.getProduct_hands().get(0).getQuant());

        // On retailer 101 a lead is added and then removed, leaving only the blank row in
        // screen.leads.
        pick(screen, 3);
        RecyclerView list = screen.findViewById(R.id.list_item);
        View first = list.getChildAt(0);
        ((EditText) first.findViewById(R.id.name)).setText("Raj");
        ((EditText) first.findViewById(R.id.mobile)).setText("9000000000");
        ((EditText) first.findViewById(R.id.comment)).setText("Call back");
        first.findViewById(R.id.add).performClick();
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.add).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, screen.leads.size());

        ((EditText) stockRow(screen, 1).findViewById(R.id.equant)).setText("4");
        screen.findViewById(R.id.next2).performClick();
        save();
        assertEquals(2, saved().size());
        assertEquals("4", saved().get(1).getProduct_hands().get(1).getHand());
    }

    @Test
    public void photoOrderNeedsLocationAndAPhotoAndKeepsItsPhotos() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
        // GPS is on but has no last known location yet, so saving is refused with a refresh
        // prompt.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RetailerActivity screen = retailers("john", "john123", "2");
        pick(screen, 3);
        quantity(screen, 0, "2");
        screen.findViewById(R.id.next2).performClick();
        Dialog photos = dialog();
        photos.findViewById(R.id.bttnsave).performClick();
        assertEquals("Please Refresh location", toast());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-1.2864);
        here.setLongitude(36.8172);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // locate() reads the last known GPS location and shows it in the open photo dialog.
        screen.locate();
        assertTrue(((TextView) photos.findViewById(R.id.location)).getText().toString().contains("-1.2864"));
        photos.findViewById(R.id.bttnsave).performClick();
        // Once a location is known, at least one photo is still required.
        assertEquals("Click on image to attach photo", toast());

        photos.findViewById(R.id.add_photo).performClick();
        // The file saved from shoot(screen, 600) must be under 200 KB.
        File big = shoot(screen, 600);
        assertTrue(big.length() < 200 * 1024);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.img1).getVisibility());
        photos.findViewById(R.id.add_photo).performClick();
        File small = shoot(screen, 16);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.img2).getVisibility());
        photos.findViewById(R.id.bttnsave).performClick();
        waitFor(() -> "Order Saved Successfully".equals(toast()));

        Order order = saved().get(0);
        // The order's photo field joins the file names with ";" in the order taken. key_images
        // gets one entry per file with type "Order", upload "No" and the full path.
        assertEquals(big.getName() + ";" + small.getName(), order.getPhoto());
        List<Images> images = new Gson().fromJson(preference.getString(Constants.key_images), new TypeToken<List<Images>>() {
        }.getType());
        assertEquals(2, images.size());
        assertEquals("Order", images.get(0).getType());
        assertEquals("No", images.get(0).getUpload());
        assertEquals(big.getPath(), images.get(0).getPath());

        // Reopening the same retailer's order shows both photos again and refills file_list with
        // them.
        pick(screen, 3);
        screen.findViewById(R.id.next2).performClick();
        Dialog again = dialog();
        assertEquals(View.VISIBLE, again.findViewById(R.id.img1).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.img2).getVisibility());
        assertEquals(2, screen.file_list.size());
    }

    @Test
    public void addNewRetailerAndActivationOpenEachTimeTheyArePicked() throws Exception {
        RetailerActivity screen = retailers("asha", "asha123", "1");
        // Each pick of the same entry must start the activity again, not only the first one.
        pick(screen, 1);
        assertEquals(NewRetailerActivity.class.getName(), next(screen).getComponent().getClassName());
        pick(screen, 1);
        assertEquals(NewRetailerActivity.class.getName(), next(screen).getComponent().getClassName());
        pick(screen, 2);
        assertEquals(ActivationActivity.class.getName(), next(screen).getComponent().getClassName());
        pick(screen, 2);
        assertEquals(ActivationActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void retailerSalesListsThatRetailersRowsOfEachPeriod() throws Exception {
        RetailerActivity screen = retailers("asha", "asha123", "1");
        pick(screen, 3);
        // The sales button passes the selected spinner entry as the "name" extra, which becomes
        // the sales screen's title.
        screen.findViewById(R.id.sales).performClick();
        Intent intent = next(screen);
        assertEquals("101 - Ganesh Stores", intent.getStringExtra("name"));
        RetailerSales sales = open(RetailerSales.class, intent);
        assertEquals("101 - Ganesh Stores", sales.getSupportActionBar().getTitle());
        String shown = String.join("|", texts(sales));
        // Each total is price * quantity: 249.5 * 10 = 2495.0, 249.5 * 22 = 5489.0, 99.99 * 2 =
        // 199.98 and 249.5 * 4 = 998.0. The sections appear in the order last month, last three
        // months, this month.
        assertTrue(shown, shown.contains("Last month|Product|Price|Quantity|Total|Solar Lamp|249.5|10|2495.0|Last three months"));
        assertTrue(shown, shown.contains("Last three months|Product|Price|Quantity|Total|Solar Lamp|249.5|22|5489.0|Phone Charger|99.99|2|199.98|This month"));
        assertTrue(shown, shown.endsWith("This month|Product|Price|Quantity|Total|Solar Lamp|249.5|4|998.0|Phone Charger|99.99|2|199.98"));
    }
}
