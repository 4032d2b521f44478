/*
 * An immutable, serializable value holding one contact's id, name, relationship and
 * importedTimestamp.
 */
package com.garlano.calculatorvault.domain.vault.contact

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class, so its serialized field names
 * stay stable.
 */
@Keep
data class VaultContactPerson(
    val id: Long,
    val name: String,
    val relationship: String,
    val importedTimestamp: Long
) : Serializable
