/*
 * Start screen that asks for any missing runtime permissions. After a three-second delay it opens
 * the summary tabs if a user id is stored, or the login screen if not. call_permissions either
 * requests the ungranted permissions with code MULTIPLE_PERMISSIONS or goes straight to locate.
 * onRequestPermissionsResult calls locate once the answer arrives, so locate runs on either path.
 */
package order.android.development.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before locate leaves this screen.
     */
    private static int SPLASH_TIME_OUT = 3000;
    public static final int MULTIPLE_PERMISSIONS = 10;
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ImageView imageView;
    Context mContext;
    Preference preference;
    
    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations means leaving this screen shows no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        preference = new Preference(mContext);

        imageView = (ImageView) findViewById(R.id.logo2);

        call_permissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // The app goes on whatever the answer, as it does when a later right is refused.
                locate();
            }
        }
    }

    private void call_permissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            // Only permissions not yet granted are collected. A device that has already granted
            // all seven skips the dialog entirely.
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
        } else
            locate();
    }

    public void locate() {
        // The Handler is created on the main thread here, so run executes there after
        // SPLASH_TIME_OUT. The stored Preference value decides the destination only when the delay
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-empty stored user id counts as logged in. Summary_tab receives the extra
                // "set" with the value 0.
                if (preference.getString(Constants.key_user_id).length() > 0) {
                    Intent i = new Intent(mContext, Summary_tab.class);
                    i.putExtra("set", 0);
                    finish();
                    startActivity(i);
                } else {
                    Intent i = new Intent(mContext, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }
}
