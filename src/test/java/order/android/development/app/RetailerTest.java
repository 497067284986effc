/*
 * Tests the retailer list and how retailers are added, updated and deleted, both plain and SBA,
 * plus the IndiaPost form. list() reaches RetailerList through the retailer screen's add logo, and
 * card() taps a card and picks an item from its menu. retailer() finds a retailer by id in the
 * "ret" array of the response stored under key_resp, which is where each change is checked. New
 * retailers in these tests get id 107, after the existing 101 to 106.
 */
package order.android.development.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SearchView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RetailerTest extends AppHarness {

    RetailerList list(String user, String password) throws Exception {
        RetailerActivity retailers = retailers(user, password, "1");
        retailers.findViewById(R.id.logo_add).performClick();
        Intent intent = next(retailers);
        assertEquals(RetailerList.class.getName(), intent.getComponent().getClassName());
        return open(RetailerList.class, intent);
    }

    static int cards(RetailerList screen) {
        // Counts the adapter's items rather than attached views, so it shows how many cards the
        // filter keeps, including ones off screen.
        return ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
    }

    /** Opens the card's menu and picks an item: 0 update, 1 delete, 2 contact persons, 3 cancel. */
    static void card(RetailerList screen, int position, int item) {
        RecyclerView cards = screen.findViewById(R.id.my_recycler_view);
        // Scrolling first makes the list bind a holder for a card that may be off screen.
        cards.scrollToPosition(position);
        waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null);
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.result_card).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    JSONObject retailer(String id) throws Exception {
        JSONArray ret = new JSONObject(preference.getString(Constants.key_resp)).getJSONArray("ret");
        for (int i = 0; i < ret.length(); i++) {
            if (ret.getJSONObject(i).getString("id").equals(id)) return ret.getJSONObject(i);
        }
        // Null means no retailer has that id.
        return null;
    }

    static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void retailerListShowsCardsAndFiltersByNameOrId() throws Exception {
        RetailerList screen = list("asha", "asha123");
        String shown = String.join("|", texts(screen));
        assertTrue(shown, shown.contains("101 - Ganesh Stores|9900000101|3 Station Road|102 - Mehta General"));
        assertEquals(4, cards(screen));
        SearchView search = screen.findViewById(R.id.simpleSearchView);
        // Matching ignores case for names and also matches ids. "10" matches every id from 101 to
        // 106, so all four cards stay, and an empty query restores them all.
        search.setQuery("GANESH", false);
        assertEquals(1, cards(screen));
        search.setQuery("103", false);
        assertEquals(1, cards(screen));
        assertTrue(texts(screen).contains("103 - SBA_Kiran Mobile"));
        search.setQuery("10", false);
        assertEquals(4, cards(screen));
        search.setQuery("", false);
        assertEquals(4, cards(screen));

        // Item 3 only dismisses the menu, and its items are then read back from that same latest
        // dialog.
        card(screen, 0, 3);
        assertArrayEquals(new CharSequence[]{"Update Retailer", "Delete Retailer", "Contact Persons", "Cancel"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        screen.findViewById(R.id.logo_add).performClick();
        assertEquals(NewRetailerActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void addingAPlainRetailerChecksItsFieldsAndListsIt() throws Exception {
        // This password contains "&" and a space, and login still succeeds with it.
        signIn("ravi", "ravi&co 1");
        preference.putString(Constants.key_dist_id, "1");
        NewRetailerActivity screen = open(NewRetailerActivity.class);
        assertEquals("New Retailer", screen.getSupportActionBar().getTitle());
        // The city field offers 14 suggestions.
        assertEquals(14, ((AutoCompleteTextView) screen.findViewById(R.id.city)).getAdapter().getCount());
        // The fields are checked in order: the user name first, then, once name, mobile, address
        // and the plain option are set, the city.
        screen.findViewById(R.id.Add).performClick();
        assertEquals("Enter User name", toast());
        set(screen, R.id.username, "Sita Traders");
        set(screen, R.id.mobno, "9900000107");
        set(screen, R.id.address, "9 Mill Road");
        screen.findViewById(R.id.radioButton2).performClick();
        // Idling lets the radio button's click take effect before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.Add).performClick();
        assertEquals("Enter city", toast());
        set(screen, R.id.city, "Pune");
        set(screen, R.id.district, "PUNE");
        set(screen, R.id.state, "MAHARASHTRA");
        set(screen, R.id.pincode, "411005");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.Add).performClick();
        Intent back = next(screen);
        assertEquals(RetailerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("New Retailer Added..", toast());
        // The new retailer gets id 107 and appears at spinner position 7, after the three fixed
        // entries and four existing retailers.
        assertEquals("Sita Traders", retailer("107").getString("name"));
        assertEquals("411005", retailer("107").getString("pincode"));
        RetailerActivity retailers = open(RetailerActivity.class, back);
        assertEquals("107 - Sita Traders", retailers.retailer.getItemAtPosition(7));
    }

    @Test
    public void indiaPostAddsSubBranchPostOfficesWithoutSba() throws Exception {
        signIn("asha", "asha123");
        preference.putString(Constants.key_country, "IndiaPost");
        NewRetailerActivity screen = open(NewRetailerActivity.class);
        assertEquals("New Sub/Branch PO", screen.getSupportActionBar().getTitle());
        // IndiaPost hides the SBA option and relabels the plain one.
        assertEquals(View.GONE, screen.findViewById(R.id.radioButton1).getVisibility());
        assertEquals("Sub/Branch PO", screen.radioButton2.getText().toString());
    }

    @Test
    public void anSbaRetailerIsAddedWithItsPhotoAndUpdatedKeepingIt() throws Exception {
        signIn("john", "john123");
        preference.putString(Constants.key_dist_id, "1");
        NewRetailerActivity screen = open(NewRetailerActivity.class);
        set(screen, R.id.username, "Neema Mobile");
        set(screen, R.id.mobno, "0733333333");
        set(screen, R.id.address, "Kenyatta Avenue 1");
        // Choosing SBA shows the bank fields, and an SBA retailer cannot be added without a photo.
        screen.findViewById(R.id.radioButton1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sba_details).getVisibility());
        set(screen, R.id.accno, "5566778899");
        set(screen, R.id.accname, "Equity Bank");
        screen.findViewById(R.id.Add).performClick();
        assertEquals("Click on image to attach photo", toast());
        screen.findViewById(R.id.img1).performClick();
        Intent camera = camera(screen);
        // The camera result carries a 40x30 bitmap in its "data" extra.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.Add).performClick();
        Intent back = next(screen);
        assertEquals(RetailerActivity.class.getName(), back.getComponent().getClassName());
        JSONObject added = retailer("107");
        // An SBA retailer is stored with an "SBA_" name prefix and sba "1". The part of its photo
        // path after "Retailer/" names a file the server serves under order/new/sba/.
        assertEquals("SBA_Neema Mobile", added.getString("name"));
        assertEquals("1", added.getString("sba"));
        assertEquals("Equity Bank", added.getString("bankname"));
        String photo = added.getString("photo").split("Retailer/")[1];
        assertTrue(get("order/new/sba/" + photo).length() > 0);

        // Update from the retailer screen's people icon: an SBA retailer shows its bank fields and photo
        RetailerActivity retailers = open(RetailerActivity.class, back);
        // Position 7 is the new retailer, and item 0 of the people menu is the update screen.
        pick(retailers, 7);
        retailers.findViewById(R.id.people).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent update = next(retailers);
        assertEquals(UpdateRetailerActivity.class.getName(), update.getComponent().getClassName());
        UpdateRetailerActivity edit = open(UpdateRetailerActivity.class, update);
        // The update form shows the name without the "SBA_" prefix.
        assertEquals("Neema Mobile", ((EditText) edit.findViewById(R.id.username)).getText().toString());
        assertEquals("5566778899", ((EditText) edit.findViewById(R.id.accno)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton1)).isChecked());
        ImageView image = edit.findViewById(R.id.img1);
        // The photo arrives after the screen opens, so this polls up to 100 times with 50 ms of
        // looper time and a 10 ms sleep each.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        set(edit, R.id.accname, "KCB");
        edit.findViewById(R.id.Add).performClick();
        waitFor(() -> "Retailer Updated..".equals(toast()));
        assertEquals(RetailerActivity.class.getName(), next(edit).getComponent().getClassName());
        assertEquals("KCB", retailer("107").getString("bankname"));
        // Changing only the bank name keeps the stored photo path.
        assertEquals(added.getString("photo"), retailer("107").getString("photo"));
    }

    @Test
    public void updatingAPlainRetailerFromItsCardStoresTheChange() throws Exception {
        RetailerList screen = list("ravi", "ravi&co 1");
        // Card 1 is 102 Mehta General, and item 0 opens its update screen.
        card(screen, 1, 0);
        UpdateRetailerActivity edit = open(UpdateRetailerActivity.class, next(screen));
        assertEquals("Update Retailer", edit.getSupportActionBar().getTitle());
        assertEquals("Mehta General", ((EditText) edit.findViewById(R.id.username)).getText().toString());
        assertEquals("Pune", ((EditText) edit.findViewById(R.id.city)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton2)).isChecked());
        set(edit, R.id.address, "Shop 5 & 6, Camp Lane");
        edit.findViewById(R.id.Add).performClick();
        assertEquals(RetailerActivity.class.getName(), next(edit).getComponent().getClassName());
        // A plain update shows "New Retailer Updated..", while the SBA update above shows
        // "Retailer Updated..".
        assertEquals("New Retailer Updated..", toast());
        assertEquals("Shop 5 & 6, Camp Lane", retailer("102").getString("address"));
        assertEquals("9900000102", retailer("102").getString("mobno"));
    }

    @Test
    public void deletingARetailerAsksFirstAndRemovesIt() throws Exception {
        RetailerList screen = list("ravi", "ravi&co 1");
        // Card 3 is 106 Quiet Corner, and the negative button cancels, leaving four cards.
        card(screen, 3, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete Retailer: Quiet Corner", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(4, cards(screen));

        card(screen, 3, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the retailer, removes it from the stored response and restarts
        // RetailerList.
        assertEquals(RetailerList.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("Retailer deleted successfully", toast());
        assertEquals(null, retailer("106"));

        RetailerActivity retailers = open(RetailerActivity.class);
        // With 106 gone, position 5 is 103. Item 1 of the people menu deletes it after a
        // confirmation, and the server's offline login data then lacks Kiran as well.
        pick(retailers, 5);
        retailers.findViewById(R.id.people).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RetailerActivity.class.getName(), next(retailers).getComponent().getClassName());
        assertEquals(null, retailer("103"));
        assertFalse(get("order/new/offline_login.php?name=asha&password=asha123").contains("Kiran"));
    }

    @Test
    public void anSbaUpdateNeedsAPhotoOnThisPhoneAndReportsTheServersRefusal() throws Exception {
        RetailerList screen = list("john", "john123");
        // Card 2 is the SBA retailer 103. Add is refused until a photo is taken on this phone.
        card(screen, 2, 0);
        UpdateRetailerActivity edit = open(UpdateRetailerActivity.class, next(screen));
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton1)).isChecked());
        edit.findViewById(R.id.Add).performClick();
        assertEquals("Click on image to attach photo", toast());

        edit.findViewById(R.id.img1).performClick();
        shadowOf(edit).receiveResult(camera(edit), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        get("order/delete_retailer.php?id=103");
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.Add).performClick();
        waitFor(() -> "Error... Please try Again!!!".equals(toast()));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
