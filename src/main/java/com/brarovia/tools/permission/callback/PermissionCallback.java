package com.brarovia.tools.permission.callback;

import java.util.List;

/**
 * Result of a {@link com.brarovia.tools.permission.PermissionRequest}. Exactly one method is called
 * per request, on the main thread.
 */
public interface PermissionCallback {

    /** All requested permissions are granted. */
    void onGranted();

    /**
     * Some permissions were refused, and the system may still ask for them again.
     *
     * @param permissions the refused permissions
     */
    void onDenied(List<String> permissions);

    /**
     * Some permissions were refused with "don't ask again", so only the app's settings page can
     * grant them now.
     *
     * @param permissions the permissions refused for good
     */
    void onNeverAskAgain(List<String> permissions);
}
