/* Stand-in for SecVerify's PopupDialog (not served by any registry): members the project calls only. */
package com.mob.secverify.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class PopupDialog {
    private final AlertDialog dialog;

    private PopupDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A button is shown for each non-null label; its listener runs and the dialog closes. The last
     * flag has no effect here.
     */
    public static PopupDialog create(Context context, String title, String message,
                                     String button1, final View.OnClickListener listener1,
                                     String button2, final View.OnClickListener listener2,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean unused) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (button1 != null) {
            builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener1 != null) {
                        listener1.onClick(null);
                    }
                }
            });
        }
        if (button2 != null) {
            builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener2 != null) {
                        listener2.onClick(null);
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return new PopupDialog(dialog);
    }

    public void show() {
        dialog.show();
    }
}
