/*
 * Maps each StorageContentType ordinal to a fixed case number: IMAGES 1, VIDEO 2, AUDIO 3 and
 * OTHER 4, with any other constant left at 0. Each store sits in its own try, so a missing
 * constant skips only that entry.
 */
package app.permission;

import com.garlano.calculatorvault.datasources.permissions.StorageContentType;

/** Ordinal lookup table for switches over StorageContentType. */
public abstract class StorageContentTypeSwitchMap {
    public static final int[] $SwitchMap$com$garlano$calculatorvault$datasources$permissions$StorageContentType;

    static {
        // Sized by values().length so every ordinal has a slot.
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
