/*
 * Ordinal table for DeleteConfirmationDialog.Action that gives CANCEL case 1 and OK case 2; any
 * other constant keeps 0.
 */
package app.screens;

import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog;

/** Ordinal lookup table for switches over DeleteConfirmationDialog.Action. */
public abstract class DeleteActionSwitchMap {
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action;

    static {
        int[] table = new int[DeleteConfirmationDialog.Action.values().length];
        // Each assignment is guarded separately, so a NoSuchFieldError for one constant does not
        // stop the other.
        try {
            table[DeleteConfirmationDialog.Action.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[DeleteConfirmationDialog.Action.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action = table;
    }
}
