package com.garlano.calculatorvault.domain.vault

import java.io.Serializable

/** A file kept in the vault: the base of VaultImage, VaultVideo, VaultAudio and VaultDocument. */
sealed class VaultItem(
    open val id: Long,
    open val name: String,
    open val importedTimestamp: Long,
    open val vaultPath: String,
    open val originalPath: String,
    open val fromContentProvider: Boolean
) : Serializable
