/*
 * Holds a second ordinal-to-case table for StorageContentType, with the same contents as
 * StorageContentTypeSwitchMap: IMAGES 1, VIDEO 2, AUDIO 3, OTHER 4, and 0 for any constant not
 * listed.
 */
package app.permission;

import com.garlano.calculatorvault.datasources.permissions.StorageContentType;

/** Ordinal lookup table for switches over StorageContentType. */
public abstract class StorageContentTypeSwitchTable {
    public static final int[] $SwitchMap$com$garlano$calculatorvault$datasources$permissions$StorageContentType;

    static {
        // The table has one int per enum constant. Catching NoSuchFieldError per entry means an
        // absent constant leaves its slot at 0 while the others are still filled.
        int[] table = new int[StorageContentType.values().length];
        try {
            table[StorageContentType.IMAGES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[StorageContentType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[StorageContentType.AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[StorageContentType.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$datasources$permissions$StorageContentType = table;
    }
}
