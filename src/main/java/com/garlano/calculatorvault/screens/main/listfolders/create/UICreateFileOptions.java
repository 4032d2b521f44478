package com.garlano.calculatorvault.screens.main.listfolders.create;

import androidx.annotation.Keep;

import helpers.CoroutineLauncher;

import enums.EnumEntryList;

@Keep
public enum UICreateFileOptions {
    /**
     * Reordering these constants changes the order of getEntries().
     */
    CANCEL,
    CAPTURE_VIDEO,
    TAKE_PHOTO,
    IMPORT_VIDEO,
    IMPORT_PHOTO,
    IMPORT_AUDIO,
    IMPORT_DOCUMENT;

    /**
     * Built once from values(), so the entries keep declaration order.
     */
    private static final EnumEntryList $ENTRIES = CoroutineLauncher.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
