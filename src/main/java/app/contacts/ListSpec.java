/*
 * Shares one VaultItemDiffCallback, built with argument 2, as a static default.
 */
package app.contacts;

import app.vault.item.VaultItemDiffCallback;

public abstract class ListSpec {
    public static final VaultItemDiffCallback defaultSpec = new VaultItemDiffCallback(2);
}
