/*
 * Tests contact persons kept for retailers. They cover reaching the offline contacts screen from
 * the retailer screen, adding contacts through AddPeople, listing them beside the server's
 * contacts, deleting them per retailer, the IndiaPost contact type and the no-connection prompt.
 * contacts() opens a new retailer screen with the same credentials on each call, while contacts
 * stored under key_list_people carry over between calls within one test. add() submits the form
 * and returns it, so a caller can fix a refused field and submit again.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PeopleTest extends AppHarness {

    /** The retailer screen's people icon, then "Contact Persons" for the retailer at that position. */
    PeopleOffline contacts(int position) throws Exception {
        RetailerActivity retailers = retailers("asha", "asha123", "1");
        pick(retailers, position);
        retailers.findViewById(R.id.people).performClick();
        // Item 2 of the people menu is "Contact Persons".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent intent = next(retailers);
        assertEquals(PeopleOffline.class.getName(), intent.getComponent().getClassName());
        return open(PeopleOffline.class, intent);
    }

    AddPeople add(PeopleOffline from, String name, String mobile, String designation, String info) {
        from.findViewById(R.id.btn_add).performClick();
        AddPeople screen = open(AddPeople.class, next(from));
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.designation)).setText(designation);
        ((EditText) screen.findViewById(R.id.info)).setText(info);
        screen.findViewById(R.id.add).performClick();
        return screen;
    }

    static String shown(PeopleOffline screen) {
        return String.join("|", texts(screen));
    }

    @Test
    public void contactsAreAddedPerRetailerListedWithTheServersAndDeletedOneByOne() throws Exception {
        PeopleOffline screen = contacts(3);
        assertTrue(shown(screen), shown(screen).contains("Contacts on the server|Ravi Kumar|9811111111|Owner|Calls after 10"));
        // With no contacts saved on this phone, a1 is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.a1).getVisibility());

        // An empty name is refused. The same form is then fixed and submitted again.
        AddPeople form = add(screen, "", "9222222222", "Clerk", "Mornings");
        assertEquals("Enter name", toast());
        ((EditText) form.findViewById(R.id.name)).setText("Suresh");
        form.findViewById(R.id.add).performClick();
        assertEquals("Leads Saved", toast());
        // A save starts the contacts screen again, which is opened here to add the next contact.
        PeopleOffline saved = open(PeopleOffline.class, next(form));
        add(saved, "Lata", "9333333333", "Owner", "Evenings");
        saved = open(PeopleOffline.class, next(saved));
        // Contacts saved on this phone are listed in the order added, each with a Delete control.
        assertTrue(shown(saved), shown(saved).contains("Contacts saved on this phone|Suresh|9222222222|Clerk|Mornings|Delete|Lata|"));

        PeopleOffline other = contacts(4);
        // Retailer 102's list leaves out 101's contacts. Gopal's stored entry carries r_id 102.
        assertFalse(shown(other), shown(other).contains("Suresh"));
        add(other, "Gopal", "9444444444", "Staff", "Weekends");
        assertTrue(preference.getString(Constants.key_list_people).contains("\"r_id\":\"102\""));

        // position counts this retailer's rows only: the second of retailer 101 is Lata, not Gopal
        PeopleOffline first = contacts(3);
        RecyclerView list = first.findViewById(R.id.list_item);
        waitFor(() -> list.getChildCount() == 2);
        // Deleting the second row of retailer 101's list removes Lata and keeps the contacts of
        // both retailers that remain.
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        assertEquals("Person Deleted", toast());
        String stored = preference.getString(Constants.key_list_people);
        assertTrue(stored.contains("Suresh") && stored.contains("Gopal"));
        assertFalse(stored.contains("Lata"));

        // The logo opens PeopleOnline with the server's contacts, and the offline screen keeps its
        // own list.
        first.findViewById(R.id.logo).performClick();
        PeopleOnline online = open(PeopleOnline.class, next(first));
        assertTrue(texts(online).contains("Ravi Kumar"));
        assertTrue(shown(first).contains("Suresh"));
    }

    @Test
    public void indiaPostContactsNeedAType() throws Exception {
        PeopleOffline screen = contacts(3);
        // The country changes after the contacts screen opens but before AddPeople opens, so the
        // form follows IndiaPost rules and demands a contact type.
        preference.putString(Constants.key_country, "IndiaPost");
        AddPeople form = add(screen, "Kamal", "9555555555", "Postmaster", "Head office");
        assertEquals("Select type of contact", toast());
        ((Spinner) form.findViewById(R.id.retailer)).setSelection(1);
        // Idling lets the spinner's selection reach the form before it is submitted again.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.add).performClick();
        assertEquals("Leads Saved", toast());
        assertTrue(preference.getString(Constants.key_list_people).contains("\"type\":\"Postmaster\""));
    }

    @Test
    public void withoutAConnectionContactsAskForIt() throws Exception {
        signIn("asha", "asha123");
        // r_id is set directly so PeopleOffline opens for retailer 101 without going through the
        // retailer screen.
        RetailerListAdapter.r_id = "101";
        offline();
        PeopleOffline screen = open(PeopleOffline.class);
        assertEquals("To retrive saved contact, Please connect to internet and click on refresh", toast());
        // Offline, the refresh logo shows a dialog whose bttnyes button is visible.
        screen.findViewById(R.id.logo).performClick();
        assertTrue(dialog().findViewById(R.id.bttnyes).isShown());
    }
}
