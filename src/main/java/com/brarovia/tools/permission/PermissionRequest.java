package com.brarovia.tools.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.brarovia.tools.permission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Permissions already granted are not asked again; the others go to
 * the system dialog through a fragment without view added to the activity, which receives the
 * answer and removes itself.
 */
public class PermissionRequest {

    private static final String FRAGMENT_TAG = "permission_request";

    private final FragmentActivity activity;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Checks the permissions and asks for the missing ones. The callback hears onGranted when all
     * are granted, otherwise onNeverAskAgain when any was refused for good, else onDenied.
     */
    public void request(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requested = missing.toArray(new String[missing.size()]);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss();
    }

    /**
     * Asks the system once when created and hands the answer to the callback. Kept across
     * configuration changes so the answer still finds its callback.
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;

        String[] requested;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            // A fragment restored by the system after the process died has nothing to ask.
            if (requested != null) {
                requestPermissions(requested, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            List<String> neverAskAgain = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                // After a refusal the system offers the rationale only while it may still ask.
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    neverAskAgain.add(permissions[i]);
                }
            }
            // An empty result means the request was interrupted; it counts as refused.
            if (permissions.length == 0) {
                for (String permission : requested) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty() && neverAskAgain.isEmpty()) {
                callback.onGranted();
            } else if (!neverAskAgain.isEmpty()) {
                callback.onNeverAskAgain(neverAskAgain);
            } else {
                callback.onDenied(denied);
            }
        }
    }
}
