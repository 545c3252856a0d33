/*
 * Handles the settings button of the dialog shown after a permission is denied. It builds a
 * package: URI from the fragment's activity package name and opens that app's system details page.
 */
package com.brarovia.tools.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brarovia.tools.dialog.OnConfirmListener;

class OpenSettingsAfterDenied implements OnConfirmListener {
    private final PermissionResultHandler handler;

    OpenSettingsAfterDenied(PermissionResultHandler listener) {
        this.handler = listener;
    }

    @Override
    public void onConfirm() {
        Uri packageURI = Uri.parse("package:" + handler.runnable.fragment.getActivity().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        handler.runnable.fragment.startActivity(intent);
    }
}
