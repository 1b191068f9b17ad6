// Stand-in for Google Play services' error dialog: a plain dialog naming the error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * requestCode goes unused here; the real dialog starts its fix with it.
     */
    public static Dialog getErrorDialog(final int errorCode, final Activity activity, final int requestCode,
            final DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setOnCancelListener(cancelListener)
                .create();
    }
}
