/*
 * Shows the app update dialog and records in the settings that it was shown.
 */
package com.evtevia.shopassistant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.evtevia.shopassistant.R;

public class PromptManager {

    /**
     * Tells that a new version is there; its confirm button opens fileUrl. Only a dialog that is
     * not forced can be closed with "later". Sets update_hint, so no more checks run in this
     * process.
     */
    public static void showUpdateDialog(Activity activity, String fileUrl, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_confirm, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl))));
        // A forced dialog cannot be dismissed with back or by touching outside, and it gets no
        // negative button, so confirm is its only exit.
        if (!force) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.show();
        // The flag is written right after show, whatever the user then picks, so it marks the
        // prompt as shown rather than accepted.
        SpManager.putBoolean("update_hint", true);
    }
}
