/*
 * Singleton permission check that inspects only the INTERNET permission through ContextCompat.
 * getPermissionStatus returns exactly the result of checkInternetPermission.
 */
package p.haeg.adnetwork;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public enum PermissionChecker {
    INSTANCE;

    public PermissionStatus checkInternetPermission(@NonNull final Context context) {
        final int internetPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, permission.INTERNET);
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED (-1), is reported as
        // missing.
        if (internetPermission != PackageManager.PERMISSION_GRANTED) {
            return PermissionStatus.MISSING_INTERNET_PERMISSION;
        }

        return PermissionStatus.HAVE_ALL_PERMISSIONS;
    }

    public PermissionStatus getPermissionStatus(@NonNull Context context) {
        PermissionStatus permissionStatus = checkInternetPermission(context);
        PermissionStatus missingStatus = PermissionStatus.MISSING_INTERNET_PERMISSION;
        return permissionStatus;
    }
}
