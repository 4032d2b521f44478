/*
 * Holds one shared vault-item diff callback, built once at class load.
 */
package app.folder.ui;

import app.vault.item.VaultItemDiffCallback;

public abstract class ListFolderFilesConfig {
    public static final VaultItemDiffCallback config = new VaultItemDiffCallback(6);
}
