/*
 * Drives the activation screen end to end. Each test reaches the screen through the retailer
 * screen, either fills in a draft or plants one in the preferences, then checks what is saved and
 * what is restored. The helpers come from AppHarness, so the server seed and the signed-in user's
 * data decide which retailers and stock rows appear. The lead list, photo capture and retailer
 * colouring are each covered by their own test.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import order.android.development.app.model.Activation;
import order.android.development.app.model.Product;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

public class ActivationTest extends AppHarness {

    /**
     * Signs in, opens the retailer screen for distributor "1" and picks position 2. It then waits
     * for the activity that screen starts and asserts it is ActivationActivity before opening it
     * with that same intent.
     */
    ActivationActivity activation() throws Exception {
        RetailerActivity retailers = retailers("asha", "asha123", "1");
        pick(retailers, 2);
        Intent intent = next(retailers);
        assertEquals(ActivationActivity.class.getName(), intent.getComponent().getClassName());
        return open(ActivationActivity.class, intent);
    }

    static void set(ActivationActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper before clicking so that any pending task runs first, including the one
     * ButterKnife posts to re-enable clicks after the previous click.
     */
    static void next(ActivationActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.next1).performClick();
    }

    @Test
    public void activationNeedsANameAndALocationThenSavesTheDraftAndRestoresIt() throws Exception {
        // GPS is on but has no last known location yet. The first save with a name therefore
        // starts waiting for a fix behind the loading dialog.
        LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivationActivity screen = activation();
        // A save with no activation name is refused before any location is asked for.
        next(screen);
        assertEquals("Please enter activation name", toast());

        set(screen, R.id.ed_name, "Market day");
        next(screen);
        assertTrue(LoadingDialog1.progressDialog.isShowing());
        // The location is set only after the save began waiting. After five seconds the screen
        // still asks to try again, and only the later save, with a fix already known, goes
        // through.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Please try again...", toast());

        // Position 2 of this spinner is the seed retailer whose id is later saved as "102".
        screen.retailer.setSelection(2);
        RecyclerView stock = screen.findViewById(R.id.my_recycler_view_ret);
        // The stock rows are bound only after the retailer selection is handled, so the test waits
        // for row 0 to exist before typing its quantity.
        waitFor(() -> stock.findViewHolderForAdapterPosition(0) != null);
        ((EditText) stock.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lquant)).setText("4");
        set(screen, R.id.ed_people, "30");
        set(screen, R.id.ed_leaf, "100");
        set(screen, R.id.ed_spend, "500");
        set(screen, R.id.ed_comment, "Good crowd");
        // The first row of the lead list is the blank entry. Clicking its add button stores the
        // lead typed into it.
        View lead = ((RecyclerView) screen.findViewById(R.id.list_item)).getChildAt(0);
        ((EditText) lead.findViewById(R.id.name)).setText("Anil");
        ((EditText) lead.findViewById(R.id.mobile)).setText("9111111111");
        ((EditText) lead.findViewById(R.id.comment)).setText("Needs a kit");
        lead.findViewById(R.id.add).performClick();
        ((RatingBar) screen.findViewById(R.id.rateBar)).setRating(3.5f);
        // Two photos are taken, one 16 pixels wide and one 600 pixels wide. After the second, the
        // second image slot is shown.
        screen.findViewById(R.id.add_photo).performClick();
        File first = shoot(screen, 16);
        screen.findViewById(R.id.add_photo).performClick();
        File second = shoot(screen, 600);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img2).getVisibility());
        // With a name, a known location and the fields filled in, this save succeeds and closes
        // the screen.
        next(screen);
        assertEquals("Activation details saved", toast());
        assertTrue(screen.isFinishing());

        Activation saved = new Gson().fromJson(preference.getString(Constants.key_activation), Activation.class);
        assertEquals("Market day", saved.getName());
        assertEquals("102", saved.getR_id());
        assertEquals("4", saved.getProducts().get(0).getQuant());
        // The photo field joins the file names in the order they were taken, with ";" between
        // them.
        assertEquals(first.getName() + ";" + second.getName(), saved.getPhoto());
        assertEquals("3.5", saved.getRating());
        assertEquals(1, saved.getLeads().size());
        String images = preference.getString(Constants.key_images);
        // Each photo also gets an entry in the images list, marked for upload with type
        // "Activation" and upload "No".
        assertTrue(images, images.contains("\"name\":\"" + second.getName() + "\",\"path\":\"" + second.getPath() + "\",\"type\":\"Activation\",\"upload\":\"No\""));

        // Opening the screen without extras restores the draft from the preferences: retailer
        // position, texts, quantities, rating and photos.
        ActivationActivity again = open(ActivationActivity.class);
        assertEquals(2, again.retailer.getSelectedItemPosition());
        assertEquals("Market day", ((EditText) again.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("Good crowd", ((EditText) again.findViewById(R.id.ed_comment)).getText().toString());
        assertEquals("4", again.quantities.get(0));
        // The restored list holds the one saved lead plus one more entry, so its size is 2.
        assertEquals(2, again.leads.size());
        assertEquals(3.5f, ((RatingBar) again.findViewById(R.id.rateBar)).getRating(), 0.01);
        // Two photos were saved, so the first two image slots are visible and the third stays
        // hidden.
        assertEquals(View.VISIBLE, again.findViewById(R.id.img1).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.img2).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img3).getVisibility());
        assertEquals(2, again.file_list.size());
    }

    /**
     * A draft whose retailer id "999" is not in the list falls back to position 0. A draft with
     * one product against three stock rows puts "4" in the first row and leaves the other two rows
     * blank. With no leads saved, the list holds a single entry.
     */
    @Test
    public void aDraftRestoresPastARetailerGoneSinceAndStockAddedSince() throws Exception {
        signIn("asha", "asha123");
        preference.putString(Constants.key_dist_id, "1");
        Product lamp = new Product();
        lamp.setId("11");
        lamp.setQuant("4");
        Activation draft = new Activation();
        draft.setName("Market day");
        draft.setR_id("999");
        draft.setProducts(new ArrayList<>(Arrays.asList(lamp)));
        draft.setRating("3.0");
        draft.setPhoto("");
        preference.putString(Constants.key_activation, new Gson().toJson(draft));
        ActivationActivity screen = open(ActivationActivity.class);
        assertEquals(0, screen.retailer.getSelectedItemPosition());
        assertEquals(Arrays.asList("4", "", ""), screen.quantities);
        assertEquals(1, screen.leads.size());
        assertEquals("Market day", ((EditText) screen.findViewById(R.id.ed_name)).getText().toString());
    }

    @Test
    public void eachLeadRowShowsAndAddsItsOwnLead() throws Exception {
        // Checks that the lead adapter binds each row to its own position. It also checks that
        // adding from a later row appends rather than overwrites.
        ActivationActivity screen = activation();
        RecyclerView list = screen.findViewById(R.id.list_item);
        View entry = list.getChildAt(0);
        ((EditText) entry.findViewById(R.id.name)).setText("Anil");
        ((EditText) entry.findViewById(R.id.mobile)).setText("9111111111");
        ((EditText) entry.findViewById(R.id.comment)).setText("Needs a kit");
        entry.findViewById(R.id.add).performClick();
        RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
        // Two holders are created by hand and bound in reverse order, position 1 first. A holder
        // that showed whatever was bound last would then fail the checks on the first one.
        RecyclerAdapter.ViewHolder first = adapter.createViewHolder(list, 0), second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(second, 1);
        adapter.bindViewHolder(first, 0);
        assertEquals("Anil", ((EditText) first.itemView.findViewById(R.id.name)).getText().toString());
        // A row that already holds a lead labels its button "Remove" instead of "Add".
        assertEquals("Remove", ((Button) first.itemView.findViewById(R.id.add)).getText().toString());
        ((EditText) second.itemView.findViewById(R.id.name)).setText("Bina");
        ((EditText) second.itemView.findViewById(R.id.mobile)).setText("9222222222");
        ((EditText) second.itemView.findViewById(R.id.comment)).setText("Call back");
        // Filling and adding from the row at position 1 makes it lead 1, and the list grows to
        // three entries.
        second.itemView.findViewById(R.id.add).performClick();
        assertEquals("Bina", screen.leads.get(1).getName());
        assertEquals(3, screen.leads.size());
    }

    @Test
    public void aLargePhotoThatDoesNotDecodeIsKeptWhole() throws Exception {
        // With invalid image data disallowed, Robolectric's BitmapFactory fails on bytes that are
        // not an image. The screen's decode step therefore gets nothing back.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ActivationActivity screen = activation();
        screen.findViewById(R.id.add_photo).performClick();
        Intent camera = camera(screen);
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // 250 KiB of filler bytes, which is not a JPEG. The test asserts that the file keeps its
        // exact length and is still added to file_list.
        byte[] data = new byte[250 * 1024];
        Arrays.fill(data, (byte) 7);
        Files.write(photo.toPath(), data);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(data.length, photo.length());
        assertEquals(Arrays.asList(photo), screen.file_list);
    }

    @Test
    public void activationRetailersAreColouredPastItsOneFixedEntry() throws Exception {
        // Position 0 of the retailer spinner is the fixed "Select Retailer" entry. Retailer rows
        // start at position 1, so colours[i] is checked against position i + 1.
        ActivationActivity screen = activation();
        assertEquals("Select Retailer", screen.retailer.getItemAtPosition(0));
        int[] colours = {Color.parseColor("#008b00"), Color.parseColor("#008b00"), Color.parseColor("#f01e1e"), Color.parseColor("#ffaa00")};
        for (int i = 0; i < colours.length; i++) {
            TextView entry = (TextView) screen.retailer.getAdapter().getView(i + 1, null, screen.retailer);
            assertEquals(entry.getText().toString(), colours[i], entry.getCurrentTextColor());
        }
    }
}
