/*
 * Maps each Action ordinal to a fixed case number, CANCEL to 1 and OK to 2, so a switch can use
 * these numbers whatever order the enum's constants have.
 */
package ads.interstitial;

import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog;

// Switch lookup table for DeleteConfirmationDialog.Action values.
public abstract class DeleteActionSwitchMap {
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action;

    static {
        int[] iArr = new int[DeleteConfirmationDialog.Action.values().length];
        // If a constant is absent at runtime, NoSuchFieldError is swallowed and that slot stays 0,
        // which matches no case.
        try {
            iArr[DeleteConfirmationDialog.Action.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[DeleteConfirmationDialog.Action.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action = iArr;
    }
}
