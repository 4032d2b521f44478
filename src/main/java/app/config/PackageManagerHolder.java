/*
 * Keeps a PackageManager for callers and exposes the launcher icon choices; getAllIcons returns
 * the shared static AppIcons list and does not query the package manager.
 */
package app.config;

import android.content.pm.PackageManager;

import java.util.List;

import launcher.AppLauncherIcon;

public final class PackageManagerHolder {

    public final PackageManager packageManager;

    public PackageManagerHolder(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    /** The launcher icons the app offers (its activity-aliases). */
    public List<AppLauncherIcon> getAllIcons() {
        return AppIcons.icons;
    }
}
