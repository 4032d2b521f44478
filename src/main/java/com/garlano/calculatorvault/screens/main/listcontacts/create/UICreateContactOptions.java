package com.garlano.calculatorvault.screens.main.listcontacts.create;

import androidx.annotation.Keep;

import helpers.CoroutineLauncher;

import enums.EnumEntryList;

@Keep
public enum UICreateContactOptions {
    NEW_CONTACT,
    IMPORT_FROM_SYSTEM;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntryList $ENTRIES = CoroutineLauncher.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
