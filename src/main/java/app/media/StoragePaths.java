package app.media;

import em.g_2;

import java.util.List;

public abstract class StoragePaths {
    /**
     * Relative paths with no leading slash; both app package directory names are listed.
     */
    public static final List appDataDirs = g_2.V(new String[]{"Android/data/com.garlano.calculatorvault", "Android/data/calculator.vault.hide.app.lock.photos.free"});
    public static final List storageRootDirs = g_2.V(new String[]{"Android/data", "Android/obb"});

}
