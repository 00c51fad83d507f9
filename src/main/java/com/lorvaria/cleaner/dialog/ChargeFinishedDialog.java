package com.lorvaria.cleaner.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lorvaria.cleaner.app.R;

/**
 * Shown when charging has finished; its confirm button tells the listener and closes the dialog.
 */
public class ChargeFinishedDialog extends Dialog {

    public ChargeFinishedDialog(Context context, OnConfirmListener listener) {
        super(context);
        setContentView(R.layout.dialog_charge_finished);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            listener.onFinishDialogConfirm();
            dismiss();
        });
    }

    public interface OnConfirmListener {
        void onFinishDialogConfirm();
    }
}
