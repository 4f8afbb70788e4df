/*
 * Static helpers: a connectivity check and a one-button alert dialog whose button runs a Method.
 */
package com.selbedex.constants;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    public interface Method {
        void execute();
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, or when the active one is not connected.
        return info != null && info.isConnected();
    }

    public static void createSimpleDialog1(Context context, String title, String message, String button, final Method method) {
        // The button runs method, so a null method throws when the button is tapped; the dialog is
        // shown at once.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> method.execute())
                .show();
    }
}
