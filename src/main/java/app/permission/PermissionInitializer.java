/*
 * Lifecycle contract that pairs initialize, which also receives an ActivityResultRegistry, with
 * release.
 */
package app.permission;

import android.app.Application;

public interface PermissionInitializer {

    void initialize(Application app, androidx.activity.result.ActivityResultRegistry deviceRegistrar);

    void release(Application app);
}
