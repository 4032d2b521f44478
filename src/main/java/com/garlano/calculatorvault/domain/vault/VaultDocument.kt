/*
 * Same shape as the other VaultItem data classes: six values passed straight to VaultItem and
 * overridden, with equality over all of them and no added logic.
 */
package com.garlano.calculatorvault.domain.vault

import androidx.annotation.Keep

@Keep
data class VaultDocument(
    override val id: Long,
    override val name: String,
    override val importedTimestamp: Long,
    override val vaultPath: String,
    override val originalPath: String,
    override val fromContentProvider: Boolean
) : VaultItem(id, name, importedTimestamp, vaultPath, originalPath, fromContentProvider)
