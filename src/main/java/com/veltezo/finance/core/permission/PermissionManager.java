package com.veltezo.finance.core.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for runtime permissions and tells the callback whether all were granted. Permissions
 * already held are answered at once; otherwise the system asks the user, through a fragment
 * without view added to the activity for the answer.
 */
public class PermissionManager {

    /**
     * The answer to one request.
     */
    public interface PermissionCallback {
        /** Every permission asked for is granted. */
        void onGranted();

        /** At least one permission was refused. */
        void onDenied();
    }

    private static final String FRAGMENT_TAG = "PermissionManager";
    private static final int REQUEST_CODE = 1;

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Sends the request once attached and hands the answer to the callback, then removes itself.
     */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without a request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
