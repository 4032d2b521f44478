/*
 * Serializable data class unrelated to VaultItem; filesCount is stored as given, never counted
 * here, so it matches the folder's contents only if whoever builds it computed it.
 */
package com.garlano.calculatorvault.domain.vault

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VaultFolder (
    val id: Long,
    val name: String,
    val creationDateMillis: Long,
    val filesCount: Int,
) : Serializable
