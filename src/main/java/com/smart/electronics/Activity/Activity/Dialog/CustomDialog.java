/*
 * Shows a yes/no confirmation dialog built from the dialog layout as soon as it is constructed. It
 * reports the user's choice back through the nested callback interface.
 */
package com.smart.electronics.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.smart.electronics.R;

public class CustomDialog {


    Dialog dialog;
    protected ImageView dialogYesBtn;
    protected ImageView dialogNoBtn;

    public CustomDialog(Context context, final setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        // Cancelling with back does not reach the listener, because only the two buttons call it.
        dialog.setCancelable(true);

        dialogYesBtn = dialog.findViewById(R.id.btn_yes);
        dialogNoBtn = dialog.findViewById(R.id.btn_no);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();

        dialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the callback runs, so the listener gets a dialog
                // that is already closed, with true for yes and false for no.
                dialog.dismiss();
                listener.setOkDialog(dialog,true);

            }
        });

        dialogNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                listener.setOkDialog(dialog,false);

            }
        });

    }

    public interface setYesDialog {
        void setOkDialog(Dialog d,boolean isOK);
    }
}
