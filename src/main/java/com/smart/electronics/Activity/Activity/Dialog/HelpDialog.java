/*
 * Opens a help popup at once when constructed. It shows a plain-text title and body text parsed as
 * HTML, and its exit button closes it.
 */
package com.smart.electronics.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.electronics.R;

public class HelpDialog {


    Dialog dialog;
    private TextView txtTitle;
    private TextView txtDitail;
    private ImageView btnExit;

    public HelpDialog(Context context, String title, String details) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);
        dialog.setCancelable(true);

        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtDitail = dialog.findViewById(R.id.txtDitail);
        btnExit = dialog.findViewById(R.id.btn_exit);

        txtTitle.setText(title);
        // The details string is parsed as HTML, so tags in it are rendered as formatting rather
        // than shown as text.
        txtDitail.setText(Html.fromHtml(details));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        // The exit button only dismisses the dialog. It reports nothing back to the caller.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
