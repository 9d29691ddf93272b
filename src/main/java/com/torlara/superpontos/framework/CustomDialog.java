/*
 * Builds non-cancelable alert dialogs that explain why a permission is needed; one hands its Ok
 * button to the caller, and the other adds a button that opens this app's system settings page.
 */
package com.torlara.superpontos.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class CustomDialog {

    /**
     * Package-private; the caller's listener runs on Ok, and setCancelable(false) means the back
     * key or an outside tap cannot dismiss the dialog.
     */
    static void showJustificationMsgPermission(Activity context, String title, String msg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("Ok", listener)
                .create()
                .show();
    }

    public static void showJustificationMsgPermissionConfig(Activity context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("Configurar", (dialog, which) -> {
                    //Open the specific App Info page:
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    // ACTION_APPLICATION_DETAILS_SETTINGS uses this package URI to choose which
                    // app's details page to open.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                    dialog.cancel();
                })
                .create()
                .show();
    }
}
