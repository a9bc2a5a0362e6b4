/*
 * Shows a yes/no confirmation dialog from the send-message layout as soon as it is constructed.
 * The choice goes to the nested callback interface, with true for yes and false for no.
 */
package com.smart.electronics.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.smart.electronics.R;

public class MyDialog {


    Dialog dialog;
    protected ImageView dialogYesBtn;
    protected ImageView dialogNoBtn;

    public MyDialog(Context context, final setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_message);
        // Cancelling the dialog reports nothing, because only the button handlers call the
        // listener.
        dialog.setCancelable(true);

        dialogYesBtn = dialog.findViewById(R.id.dialog_yes_btn);
        dialogNoBtn = dialog.findViewById(R.id.dialog_no_btn);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();

        dialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is closed before the callback, so the listener may open other UI
                // without this one still showing.
                dialog.dismiss();
                listener.setOkDialog(dialog, true);
            }
        });

        dialogNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                listener.setOkDialog(dialog, false);
            }
        });

    }

    public interface setYesDialog {
        void setOkDialog(Dialog d, boolean isOK);
    }
}
