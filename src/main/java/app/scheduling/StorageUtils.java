/*
 * Reports whether the given Context uses Android device-protected storage.
 */
package app.scheduling;

import android.content.Context;

public abstract class StorageUtils {

    public static boolean isDeviceProtected(Context context) {
        return context.isDeviceProtectedStorage();
    }
}
