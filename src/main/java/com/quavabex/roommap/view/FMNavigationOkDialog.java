/*
 * Dialog whose layout is built in code in onCreate: a message and two buttons, each forwarding its
 * click to the DialogListener. Neither button dismisses the dialog itself, so the listener decides
 * what happens next.
 */
package com.quavabex.roommap.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Arrival dialog of the find-car navigation: confirm, or look for the exit.
 */
public class FMNavigationOkDialog extends Dialog {
    /**
     * Read when a button is clicked, so setDialogListener may come before or after show but must
     * come before any click.
     */
    private DialogListener dialogListener;

    public FMNavigationOkDialog(Context context) {
        super(context);
    }

    public void setDialogListener(DialogListener listener) {
        dialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in raw pixels, not dp.
        root.setPadding(40, 40, 40, 40);
        TextView message = new TextView(getContext());
        message.setText("已到达车位");
        root.addView(message);
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirmClick();
            }
        });
        root.addView(confirm);
        Button findExit = new Button(getContext());
        findExit.setText("寻找出口");
        findExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onFindExitClick();
            }
        });
        root.addView(findExit);
        setContentView(root);
    }

    public interface DialogListener {
        void onConfirmClick();

        void onFindExitClick();
    }
}
