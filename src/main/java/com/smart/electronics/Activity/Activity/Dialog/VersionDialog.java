/*
 * Shows a dialog with the given version text as soon as it is constructed. It has no buttons, so
 * the user closes it by cancelling.
 */
package com.smart.electronics.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.smart.electronics.R;

public class VersionDialog {


    Dialog dialog;
    private TextView txtVersion;

    public VersionDialog(Context context, String version) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.version_dialog);
        // The dialog can be cancelled, and with no button handlers that is its only way to close.
        dialog.setCancelable(true);

        txtVersion = dialog.findViewById(R.id.txtVersion);
        txtVersion.setText(version);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
