/*
 * Collects an authorizing account and password for a discount and passes both to a listener. The
 * confirm handler checks the trimmed account first and then the password, and stops with a toast
 * at the first empty one. As a result, the listener only ever receives two non-empty strings.
 * Confirming does not dismiss the dialog, which is left to the listener, whereas cancel closes it.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.util.UiUtils;

public class ReduceAuthorizationDialog extends Dialog {
    private TextView cancelButton;
    private TextView sureButton;
    private EditText accountInput;
    private EditText passwordInput;

    private Context context;
    private OnAuthorizationListener listener;

    public ReduceAuthorizationDialog(Context context, boolean cancelable) {
        super(context, R.style.DialogText);
        this.context = context;
        this.setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reduce_authorization);
        // The window is stretched to the full screen width, wraps its content height and is
        // centered.
        final Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        cancelButton = (TextView) findViewById(R.id.tvBtnCancel);
        sureButton = (TextView) findViewById(R.id.tvBtnSure);
        accountInput = (EditText) findViewById(R.id.etAccount);
        passwordInput = (EditText) findViewById(R.id.etPassword);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed, input made only of spaces counts as empty and shows
                // the prompt toast.
                String account = accountInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    UiUtils.showToast(context, context.getResources().getString(R.string.pleaser_input_authorization_account));
                    return;
                }
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    UiUtils.showToast(context, context.getResources().getString(R.string.pleaser_input_authorization_password));
                    return;
                }

                // With no listener set, a valid confirm does nothing visible and the dialog stays
                // open.
                if (listener != null) {
                    listener.onAuthorize(account, password);
                }
            }
        });
    }

    public void setAuthorizationListener(OnAuthorizationListener listener) {
        this.listener = listener;
    }

    public interface OnAuthorizationListener {
        void onAuthorize(String account, String password);
    }
}
