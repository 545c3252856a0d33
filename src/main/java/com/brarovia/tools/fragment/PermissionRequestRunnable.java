/*
 * Carries a fragment, permission names and a script callback to the UI thread. run creates a
 * PermissionRequest for the fragment's activity and hands it a PermissionResultHandler wrapping
 * this runnable, which later reads fragment and callback.
 */
package com.brarovia.tools.fragment;

import com.brarovia.tools.permission.PermissionRequest;

class PermissionRequestRunnable implements Runnable {
    final WebViewFragment fragment;
    final String callback;
    private final String[] permissions;

    PermissionRequestRunnable(WebViewFragment fragment, String[] permissions, String callback) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void run() {
        PermissionRequest request = new PermissionRequest(fragment.getActivity());
        request.request(permissions, new PermissionResultHandler(this));
    }
}
