package app.dialogs;


import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog;
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog;
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog;

/**
 * Builds four ordinal-to-case tables for switch statements over dialog results: each slot holds 1
 * or 2 for a known constant, and 0 means no case applies.
 */
public abstract class DialogActionMappings {
    public static final int[] $SwitchMap$app$common$OperationResult;
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action;
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$RestoreConfirmationDialog$Action;
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$storagepermissions$writeonly$CheckWriteStoragePermissionDialog$PermissionResult;

    static {
        // Sized by the number of DisplayMode constants, but only slot 0 is filled, with case 1.
        int[] resultMap = new int[app.vault.dialogs.DisplayMode.values().length];
        // Each access sits in its own try, so a constant missing at runtime raises
        // NoSuchFieldError only for that entry, which is skipped and left at 0.
        try {
            app.vault.dialogs.DisplayMode result = app.vault.dialogs.DisplayMode.OK;
            resultMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$common$OperationResult = resultMap;
        int[] deleteActionMap = new int[DeleteConfirmationDialog.Action.values().length];
        // Slots are indexed by ordinal; for example, with OK at ordinal 0 and CANCEL at 1,
        // deleteActionMap reads [1, 2], and any further constant stays 0.
        try {
            deleteActionMap[DeleteConfirmationDialog.Action.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            deleteActionMap[DeleteConfirmationDialog.Action.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action = deleteActionMap;
        // Restore actions follow the same numbering: OK is case 1 and CANCEL is case 2.
        int[] restoreActionMap = new int[RestoreConfirmationDialog.Action.values().length];
        try {
            restoreActionMap[RestoreConfirmationDialog.Action.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            restoreActionMap[RestoreConfirmationDialog.Action.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$RestoreConfirmationDialog$Action = restoreActionMap;
        // GRANTED maps to case 1 and CANCELLED to case 2; any other permission result keeps 0.
        int[] permissionResultMap = new int[CheckWriteStoragePermissionDialog.PermissionResult.values().length];
        try {
            permissionResultMap[CheckWriteStoragePermissionDialog.PermissionResult.GRANTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            permissionResultMap[CheckWriteStoragePermissionDialog.PermissionResult.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$storagepermissions$writeonly$CheckWriteStoragePermissionDialog$PermissionResult = permissionResultMap;
    }
}
