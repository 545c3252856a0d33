/*
 * Shows one app-wide loading spinner at a time through static show and dismiss calls, and keeps
 * the current dialog in a static field. Each show first tears down any dialog that is still
 * showing and then builds a new one, so the latest caller's message and cancel setting take
 * effect. Dismiss closes whichever dialog is held and then forgets it.
 */
package com.brarovia.tools.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.R;

/**
 * 加载动画
 */
public class LoadingUtils {
    /**
     * Holds the last dialog created by show, and with it that dialog's context, until dismiss
     * clears it.
     */
    private static LoadingDialog loadingDialog;

    private static class LoadingDialog extends Dialog {
        private TextView messageView;
        private String message;

        public LoadingDialog(Context context, String message, boolean cancelable) {
            super(context, R.style.DialogProgress);
            setCancelable(cancelable);
            setCanceledOnTouchOutside(false);
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_progress_loading);
            messageView = (TextView) findViewById(R.id.textViewContent);
            // A null or empty message hides the text view and leaves only the spinner; the
            // overloads without a message pass an empty string to get this.
            if (!TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    public static void show(Context context) {
        show(context, "", false);
    }

    public static void show(Context context, boolean cancelable) {
        show(context, "", cancelable);
    }

    public static void show(Context context, CharSequence message, boolean cancelable) {
        // If the Activity is finishing, the call returns at once and any previous dialog is left
        // as it was.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        // Failures while closing the old dialog are printed and ignored, so the new dialog is
        // still shown.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = new LoadingDialog(context, message == null ? null : message.toString(), cancelable);
        loadingDialog.show();
    }

    public static void dismiss() {
        try {
            // The reference is cleared after dismissing, and repeated calls do nothing.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = null;
    }
}
