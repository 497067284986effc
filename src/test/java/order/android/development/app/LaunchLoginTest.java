/*
 * Tests the path from the splash screen through login to the home screens and back out through
 * logout, checking which activity each step starts and what it stores in preferences. launch
 * builds the splash screen, advances the main looper by three seconds and returns the next intent
 * the splash started. logout taps the power control and checks that the intent targets login with
 * FLAG_ACTIVITY_CLEAR_TOP. typeLogin fills in and submits the login form, so the toasts, dialogs
 * and stored keys checked afterwards show how the login screen handled that input.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchLoginTest extends AppHarness {

    Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time lets the splash delay run. A splash that has started
        // nothing by then gives null here, and the caller then fails on getComponent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Taps a home screen's logout control: it must open the login screen over the stack. */
    static Intent logout(Activity screen) {
        screen.findViewById(R.id.logo_power).performClick();
        Intent out = next(screen);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        // Masking tests only the CLEAR_TOP bit, so other flags on the intent do not affect the
        // check.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return out;
    }

    @Test
    public void launchGoesToLoginWithoutUserAndToTabsWithOneWhoseLogoutForgetsIt() throws Exception {
        // With no stored user the splash opens login. After signIn it opens Summary_tab instead.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        signIn("asha", "asha123");
        Intent tabs = launch();
        assertEquals(Summary_tab.class.getName(), tabs.getComponent().getClassName());
        // -1 is only the fallback, so this fails if the "set" extra is missing as well as if it
        // differs from 0.
        assertEquals(0, tabs.getIntExtra("set", -1));

        // Logging out from the tab screen clears the stored user id to an empty string.
        open(LoginActivity.class, logout(open(Summary_tab.class, tabs)));
        assertEquals("", preference.getString(Constants.key_user_id));
    }

    @Test
    public void launchAsksForMissingPermissionsAndGoesOnEvenWhenTheyAreRefused() {
        // Denying CAMERA makes the splash request it. The only activity started is the system
        // permission request, and nothing else starts before the result comes back.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The denial is fed back with the splash's own request code. After another three seconds
        // the splash still moves on to login.
        splash.onRequestPermissionsResult(SplashActivity.MULTIPLE_PERMISSIONS, asked, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    LoginActivity typeLogin(String user, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void loginStoresTheUserAndOpensTheMonthSummaryAndLogoutForgetsIt() {
        LoginActivity login = typeLogin("asha", "asha123");
        Intent summary = next(login);
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        // A successful login stores the user id, name, country, type and password, and adds the
        // username to the string set stored under "click".
        assertEquals("1", preference.getString(Constants.key_user_id));
        assertEquals("Asha Rao", preference.getString(Constants.key_user_name));
        assertEquals("India", preference.getString(Constants.key_country));
        assertEquals("0", preference.getString(Constants.key_type));
        assertEquals("asha123", preference.getString(Constants.key_login_pwd));
        assertTrue(preference.getset("click").contains("asha"));

        SummaryActivity screen = open(SummaryActivity.class, summary);
        // The summary title greets the user by the stored name.
        assertEquals("Hi, Asha Rao", screen.getSupportActionBar().getTitle());

        LoginActivity again = open(LoginActivity.class, logout(screen));
        assertEquals("", preference.getString(Constants.key_user_id));
        // After logout the user id is empty, but the login form still shows the last username. A
        // fresh launch goes back to login.
        assertEquals("asha", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndNoConnection() {
        // Empty fields are refused on the spot with a toast and no dialog.
        typeLogin("", "asha123");
        assertEquals("Enter user name", toast());
        typeLogin("asha", "");
        assertEquals("Enter password", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password ends in a "Login failed" toast after a wait. It stores neither a user
        // id nor a response and starts no activity.
        LoginActivity wrong = typeLogin("asha", "nope");
        waitFor(() -> toast().startsWith("Login failed"));
        assertEquals("", preference.getString(Constants.key_user_id));
        assertEquals("", preference.getString(Constants.key_resp));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // With no connection, submitting a valid login shows a dialog holding a bttnyes button
        // instead of logging in.
        offline();
        typeLogin("asha", "asha123");
        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.bttnyes) != null);
    }
}
