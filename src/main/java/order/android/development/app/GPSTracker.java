/*
 * Checks the system LocationManager for an enabled provider and can show a dialog offering the
 * system location settings. The caller decides when to show the dialog, typically after
 * canGetLocation returns false. The class keeps only the context and the manager.
 */
package order.android.development.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Tells whether a location provider is switched on, and offers the location settings when none is.
 */
public class GPSTracker {
    Context mContext;
    LocationManager locationManager;

    public GPSTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when the GPS or the network location provider is enabled.
     */
    public boolean canGetLocation() {
        // Either provider is enough, so network location counts even while GPS is off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void showSettingsAlert() {
        // An AlertDialog needs a window to attach to, so mContext should be an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Location is off");
        builder.setMessage("Turn on location in the settings?");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings screen; on return the caller must check
                // canGetLocation again itself.
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
