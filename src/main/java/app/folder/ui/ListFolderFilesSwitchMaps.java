/*
 * Static tables that turn an enum constant's ordinal into a small case number, so code switching
 * over folder view modes, delete and restore dialog results, and write-permission results can
 * branch on an int. All tables are filled once, in the static initializer, when the class loads.
 * Entries left unset stay 0.
 */
package app.folder.ui;

import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog;
import com.garlano.calculatorvault.screens.main.common.RestoreConfirmationDialog;
import com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly.CheckWriteStoragePermissionDialog;
import com.garlano.calculatorvault.screens.main.listfolders.create.UICreateFileOptions;


import launcher.FolderViewMode;

// Ordinal lookup tables for the enum switches of the list folder files screen.
public abstract class ListFolderFilesSwitchMaps {
    /**
     * Indexed by ordinal, where 1 and 2 are case numbers. A 0 entry matches no numbered case.
     */
    public static final int[] $SwitchMap$launcher$FolderViewMode;
    public static final int[] $SwitchMap$folders$FolderType;
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action;
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$RestoreConfirmationDialog$Action;
    public static final int[] $SwitchMap$com$garlano$calculatorvault$screens$main$common$storagepermissions$writeonly$CheckWriteStoragePermissionDialog$PermissionResult;

    static {
        int[] viewModes = new int[FolderViewMode.values().length];
        // Each assignment sits in its own try block. If a constant no longer exists at run time,
        // NoSuchFieldError is caught and that entry is skipped, while the rest of the table is
        // still filled instead of class loading failing.
        try {
            // The first two view-mode slots are set by fixed index: slot 0 to case 1 and slot 1 to
            // case 2.
            viewModes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FolderViewMode listMode = FolderViewMode.LIST;
            viewModes[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] createOptions = new int[UICreateFileOptions.values().length];
        try {
            createOptions[UICreateFileOptions.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            createOptions[UICreateFileOptions.CAPTURE_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            createOptions[UICreateFileOptions.TAKE_PHOTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            createOptions[UICreateFileOptions.IMPORT_VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            createOptions[UICreateFileOptions.IMPORT_PHOTO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            createOptions[UICreateFileOptions.IMPORT_AUDIO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            createOptions[UICreateFileOptions.IMPORT_DOCUMENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$launcher$FolderViewMode = viewModes;
        // Sized by the view-mode count, with only slot 0 set, to case 1.
        int[] folderTypes = new int[FolderViewMode.values().length];
        try {
            folderTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$folders$FolderType = folderTypes;
        int[] deleteActions = new int[DeleteConfirmationDialog.Action.values().length];
        try {
            deleteActions[DeleteConfirmationDialog.Action.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            deleteActions[DeleteConfirmationDialog.Action.OK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$DeleteConfirmationDialog$Action = deleteActions;
        // Case numbers belong to their own table alone. Here OK is 1 and CANCEL is 2, the reverse
        // of the delete table, so a case number means nothing outside its table.
        int[] restoreActions = new int[RestoreConfirmationDialog.Action.values().length];
        try {
            restoreActions[RestoreConfirmationDialog.Action.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            restoreActions[RestoreConfirmationDialog.Action.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$RestoreConfirmationDialog$Action = restoreActions;
        // GRANTED maps to 1 and CANCELLED to 2. Any other permission result keeps 0 and so matches
        // neither numbered case.
        int[] permissionResults = new int[CheckWriteStoragePermissionDialog.PermissionResult.values().length];
        try {
            permissionResults[CheckWriteStoragePermissionDialog.PermissionResult.GRANTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            permissionResults[CheckWriteStoragePermissionDialog.PermissionResult.CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garlano$calculatorvault$screens$main$common$storagepermissions$writeonly$CheckWriteStoragePermissionDialog$PermissionResult = permissionResults;
    }

}
