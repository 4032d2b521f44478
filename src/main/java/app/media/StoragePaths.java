/*
 * Two fixed lists of storage paths relative to a storage root: this app's own data directories,
 * and the shared Android/data and Android/obb roots.
 */
package app.media;


import java.util.List;

public abstract class StoragePaths {
    public static final List appDataDirs = kotlin.collections.CollectionsKt.listOf(new String[]{"Android/data/com.garlano.calculatorvault", "Android/data/calculator.vault.hide.app.lock.photos.free"});
    public static final List storageRootDirs = kotlin.collections.CollectionsKt.listOf(new String[]{"Android/data", "Android/obb"});

}
