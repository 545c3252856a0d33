/*
 * Receives the outcome of a permission request started by PermissionRequestRunnable, reading that
 * runnable's fragment and callback URL. A grant loads the callback in the fragment's WebView.
 * Denial and never-ask each show a two-button dialog: the left button only closes it, and the
 * right opens the app's settings page through a listener holding this handler.
 */
package com.brarovia.tools.fragment;

import com.brarovia.tools.R;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.permission.callback.PermissionCallback;

import java.util.List;

class PermissionResultHandler implements PermissionCallback {

    final PermissionRequestRunnable runnable;

    PermissionResultHandler(PermissionRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGranted() {
        // loadUrlOnUiThread posts the load to the UI thread and skips a null or empty callback, so
        // a page that passed no callback gets nothing back.
        runnable.fragment.loadUrlOnUiThread(runnable.callback);
    }

    @Override
    public void onNeverAskAgain(List<String> permissionNameList) {
        final TextDialog dialog = new TextDialog(runnable.fragment.getActivity());
        dialog.setContent(R.string.notifyMsg);
        dialog.setLeftText(R.string.cancel);
        dialog.setLeftListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.setRightText(R.string.setting);
        // The listener keeps this handler so it can reach the fragment, and through it the
        // activity, when the button is pressed.
        dialog.setRightListener(new OpenSettingsAfterNeverAsk(this));
        dialog.show();
    }

    @Override
    public void onDenied(List<String> permissionNameList) {
        final TextDialog dialog = new TextDialog(runnable.fragment.getActivity());
        dialog.setContent(R.string.notifyMsg);
        dialog.setLeftText(R.string.cancel);
        dialog.setLeftListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.setRightText(R.string.setting);
        dialog.setRightListener(new OpenSettingsAfterDenied(this));
        dialog.show();
    }
}
