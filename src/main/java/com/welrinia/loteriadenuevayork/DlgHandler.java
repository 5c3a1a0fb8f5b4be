package com.welrinia.loteriadenuevayork;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Closes the progress dialog it is given when a message reaches it on the main thread. */
public class DlgHandler extends Handler {
    private ProgressDialog dialog;

    public DlgHandler() {
        super(Looper.getMainLooper());
    }

    public void setDialog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
