/*
 * Progress dialog whose bar is looked up in onCreate, so setMax and setProgress may only be called
 * after the dialog has been shown at least once; before that, the bar field is null.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.brarovia.tools.R;

/**
 * 同步进度
 */

public class SyncProgressDialog extends Dialog {
    private ProgressBar progressBar;

    public SyncProgressDialog(Context context, boolean cancleable) {
        super(context, R.style.DialogProgress);
        setCancelable(cancleable);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sync_progress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

}
