/*
 * Wraps one VaultFolder as an existing-folder entry in VaultListItem lists.
 */
package app.vault.item

import com.garlano.calculatorvault.domain.vault.VaultFolder

data class ExistingFolder(val folder: VaultFolder) : VaultListItem()
