/*
 * Plays the Android device's part for the README's start command (Robolectric is the host here):
 * starts the order server's stand-in, opens the app's launcher activity against it and prints each
 * screen the app lands on (activity and visible texts). With -Dlogin.user and -Dlogin.password it
 * logs in on the login screen and prints the home screen too.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import order.android.development.app.R;
import order.android.development.app.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        OrderServer server = OrderServer.start(0, "stubs/seed.json");
        System.setProperty("order.server", "http://127.0.0.1:" + server.port() + "/");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity screen = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String user = System.getProperty("login.user");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.username)).setText(user);
            ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("login.password", ""));
            screen.findViewById(R.id.login).performClick();
            next(screen);
        }
        server.stop();
    }

    /** Waits for the activity that `from` starts, opens it, lets its loading finish and prints it. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 1000 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            intent = shadowOf(from).getNextStartedActivity();
            Thread.sleep(10);
        }
        if (intent == null) {
            System.out.println("Stayed on " + from.getClass().getSimpleName() + ":" + texts(from.getWindow().getDecorView()));
            return from;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(screen.getClass().getSimpleName() + ":" + texts(screen.getWindow().getDecorView()));
        return screen;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append("\n  ").append(text.getText());
            } else if (text.getHint() != null) {
                out.append("\n  [").append(text.getHint()).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
