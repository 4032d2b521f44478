/*
 * Seven choices offered when creating an item, with CANCEL first. getEntries returns a list built
 * once from values(), so positions follow declaration order and match ordinal(), for example
 * IMPORT_AUDIO at index 5.
 */
package com.garlano.calculatorvault.screens.main.listfolders.create;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

@Keep
public enum UICreateFileOptions {
    CANCEL,
    CAPTURE_VIDEO,
    TAKE_PHOTO,
    IMPORT_VIDEO,
    IMPORT_PHOTO,
    IMPORT_AUDIO,
    IMPORT_DOCUMENT;

    private static final EnumEntries<UICreateFileOptions> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UICreateFileOptions> getEntries() {
        return $ENTRIES;
    }
}
