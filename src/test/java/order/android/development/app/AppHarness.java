/*
 * Base class for the app's Robolectric tests. Before each test it makes sure the order server is
 * running on a local port, resets the server to its seed, re-enables ButterKnife clicks and grants
 * the app every permission it requests. The helpers sign a user in the way the login screen does,
 * open screens and wait for them to load, pump the main looper until a condition holds, and read
 * back toasts, dialogs, started intents and visible texts. shoot and camera answer the activity's
 * camera requests with generated JPEG files.
 */
package order.android.development.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.OrderServer;

/**
 * Runs the app's screens under Robolectric against the order server's stand-in, started once on a
 * free port and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static OrderServer server;
    Application app;
    Preference preference;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the server pick a free port. The base URL is then set in the system
            // property "order.server" with that port.
            server = OrderServer.start(0, "stubs/seed.json");
            System.setProperty("order.server", "http://127.0.0.1:" + server.port() + "/");
        }
        // Restores the seed data so that orders posted by one test do not show up in the next.
        server.reset();
        ButterKnifeReset.enableClicks();
        app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the screens' permission checks pass
        // without any prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        preference = new Preference(app);
    }

    /** What the stub answers to a GET, as the app would ask it. */
    static String get(String path) throws Exception {
        // The "\\A" delimiter makes Scanner return the whole response as a single token. An empty
        // body would make next() throw NoSuchElementException.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/" + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Stores a user's login answer as the login screen does. */
    void signIn(String user, String password) throws Exception {
        // Only the password is URL-encoded. The user name goes into the query as it is.
        LoginActivity.saveLogin(preference, get("order/new/offline_login.php?name=" + user + "&password=" + URLEncoder.encode(password, "UTF-8")));
        preference.putString(Constants.key_login_id, user);
        preference.putString(Constants.key_login_pwd, password);
    }

    /** The retailer screen of a distributor, for a signed-in user. */
    RetailerActivity retailers(String user, String password, String dist) throws Exception {
        signIn(user, password);
        // The distributor id has to be stored before the screen opens, since the screen is opened
        // only after it is set.
        preference.putString(Constants.key_dist_id, dist);
        return open(RetailerActivity.class);
    }

    static void pick(RetailerActivity screen, int position) {
        // Selection is applied by the spinner on the looper, so the helper waits until the spinner
        // reports the new position.
        screen.retailer.setSelection(position);
        waitFor(() -> screen.retailer.getSelectedItemPosition() == position);
    }

    void offline() {
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Opens a screen and waits until its loading dialog, if any, is gone. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start, resume and visible. waitLoaded then
        // waits out any loading dialog the screen shows.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitLoaded();
        return activity;
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    static void waitFor(BooleanSupplier done) {
        // Makes up to 1000 rounds of idling the main looper and then sleeping 10 ms, which is
        // roughly ten seconds plus idle time. Idling runs the callbacks that background work posts
        // back, and sleeping gives that work time to finish.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static void waitLoaded() {
        // The dialog is a static field of LoadingDialog1. Null means no dialog was ever shown,
        // which counts as loaded.
        waitFor(() -> LoadingDialog1.progressDialog == null || !LoadingDialog1.progressDialog.isShowing());
    }

    /** The screen the activity starts next, waiting for it. */
    static Intent next(Activity activity) {
        // An array lets the lambda hand the intent out. getNextStartedActivity removes the intent
        // from the queue it reads, so it has to be kept on the call that finds it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static String toast() {
        // Text of the most recent toast, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        // Idles first so pending UI updates are applied. It then walks the tree depth first,
        // parent before children. Buttons and EditTexts count too, because they are TextViews.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Answers the camera the activity opened: a JPEG of side x side noise at the path it gave. */
    static File shoot(Activity activity, int side) throws IOException {
        Intent camera = camera(activity);
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeding with the side length makes every run draw the same picture. The random pixels
        // keep the JPEG from compressing to almost nothing, so a 600-pixel shot gives a much
        // larger file than a 16-pixel one.
        Random random = new Random(side);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) image.setRGB(x, y, random.nextInt());
        }
        // Writes the file to the path the activity passed in EXTRA_OUTPUT before reporting
        // RESULT_OK, in the same order a camera app would.
        ImageIO.write(image, "jpg", file);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    /** The camera intent the activity started for a result. */
    static Intent camera(Activity activity) {
        // Consumes the pending result request. The assertEquals below also takes the same intent
        // out of the started-activities queue, so a later next() does not return the camera
        // intent.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(shot.intent, shadowOf(activity).getNextStartedActivity());
        return shot.intent;
    }
}
