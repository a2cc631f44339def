/*
 * Base activity for runtime permissions. checkPermission asks only for the permissions not yet
 * held and stores the callback and rationale. onRequestPermissionsResult then runs the callback
 * once if all were granted, or shows the rationale toast otherwise.
 */
package ezcx.seldenor.thirdlibrary.permissionlib;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Request code 0x99 lets the result handler ignore results from other permission requests.
     */
    private static final int REQUEST_PERMISSION = 0x99;

    private PermissionCallback permissionCallback;
    private int rationaleRes;

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    public void checkPermission(PermissionCallback callback, int rationaleRes, String... perms) {
        List<String> denied = new ArrayList<>();
        if (perms != null) {
            for (String p : perms) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) callback.onPermissionGranted();
            return;
        }
        // Stored only when a request is actually made; a later call before the result arrives
        // overwrites the earlier callback.
        this.permissionCallback = callback;
        this.rationaleRes = rationaleRes;
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) return;
        boolean granted = true;
        for (int r : grantResults) {
            // A single denial fails the whole request; an empty grantResults array counts as
            // granted.
            if (r != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        PermissionCallback callback = permissionCallback;
        // Cleared before use so each stored callback runs at most once.
        permissionCallback = null;
        if (granted) {
            if (callback != null) callback.onPermissionGranted();
        } else if (rationaleRes != 0) {
            Toast.makeText(this, rationaleRes, Toast.LENGTH_SHORT).show();
        }
    }
}
