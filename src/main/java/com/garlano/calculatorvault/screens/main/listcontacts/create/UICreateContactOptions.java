/*
 * Two choices for creating a contact: a new contact or an import from the system. getEntries
 * returns one list built from values() when the class loads, in declaration order.
 */
package com.garlano.calculatorvault.screens.main.listcontacts.create;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

@Keep
public enum UICreateContactOptions {
    NEW_CONTACT,
    IMPORT_FROM_SYSTEM;

    /**
     * Built once and shared, so repeated calls do not copy the values array.
     */
    private static final EnumEntries<UICreateContactOptions> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UICreateContactOptions> getEntries() {
        return $ENTRIES;
    }
}
