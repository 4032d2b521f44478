package app.config;

import android.content.pm.PackageManager;

public final class PackageManagerHolder {

    /**
     * Holds the PackageManager passed in; the reference is final.
     */
    public final PackageManager packageManager;

    public PackageManagerHolder(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
