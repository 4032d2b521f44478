/*
 * Builds two lookup tables, one per enum, that turn an enum constant's ordinal into a small case
 * number for switch statements. Each table is sized to its enum's value count, so every ordinal
 * has a slot. Listed constants get 1 or 2, and any other slot keeps the default 0.
 */
package app.contacts;

import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog;
import com.garlano.calculatorvault.screens.main.listcontacts.create.UICreateContactOptions;

/**
 * Ordinal lookup tables for switches over {@link DeleteConfirmationDialog.Action} and {@link UICreateContactOptions}.
 */
public abstract class ContactActionSwitchMap {
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action;
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$listcontacts$create$UICreateContactOptions;

    static {
        int[] actionMap = new int[DeleteConfirmationDialog.Action.values().length];
        // Each assignment sits in its own try block. A constant missing at run time then leaves
        // only its own slot at 0 instead of failing the whole static initializer.
        try {
            actionMap[DeleteConfirmationDialog.Action.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[DeleteConfirmationDialog.Action.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action = actionMap;
        int[] optionsMap = new int[UICreateContactOptions.values().length];
        try {
            optionsMap[UICreateContactOptions.NEW_CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            optionsMap[UICreateContactOptions.IMPORT_FROM_SYSTEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$listcontacts$create$UICreateContactOptions = optionsMap;
    }
}
