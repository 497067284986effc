/*
 * Keeps one progress dialog in static fields. showLoadingDialog creates and shows a new one, which
 * the back key can cancel but a touch outside cannot, and cancelLoading cancels the most recent
 * one if it is still showing. getcall only stores a Retrofit call.
 */
package order.android.development.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import retrofit2.Call;

public class LoadingDialog1 {
    static ProgressDialog progressDialog;
    static Call<String> calll;
    static Context ctx;

    public static void showLoadingDialog(Context context, String msg) {
        // Each call replaces the stored reference, so cancelLoading can reach only the most
        // recently shown dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);

        ctx = context;

        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        progressDialog.show();
    }

    public static void cancelLoading() {

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    public static void getcall(Call<String> call) {


        calll = call;
    }


}
