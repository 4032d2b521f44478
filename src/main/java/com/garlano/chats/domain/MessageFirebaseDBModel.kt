/*
 * Represents a chat message as a mutable model that the Firebase Realtime Database maps to and
 * from. Firebase builds it through the no-argument constructor and then sets its properties, while
 * the full constructor serves clone. Methods marked Exclude stay out of Firebase's property
 * mapping. toMap builds the map that gets written, and it leaves out id, isSelected and
 * contentUrlNotEncrypted.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

import java.io.Serializable

@Keep
@IgnoreExtraProperties
open class MessageFirebaseDBModel : Serializable {

    var id: String? = null

    var isSelected: Boolean = false

    var idSender: String? = null

    var text: String? = null

    var contentUrl: String? = null

    var type: String? = null

    @JvmField
    var isDeleted: Boolean? = null

    var timestamp: Long? = null

    @JvmField
    var notAppearingOn: HashMap<String, Boolean>? = null

    var contentUrlNotEncrypted: String? = null

    constructor() {
        // A stored message with no isDeleted value ends up false after deserialization, while the
        // full constructor can leave it null.
        isDeleted = false
    }

    constructor(
        idSender: String?,
        text: String?,
        contentUrl: String?,
        type: String?,
        isDeleted: Boolean?,
        timestamp: Long?,
        notAppearingOn: HashMap<String, Boolean>?,
        contentUrlNotEncrypted: String?
    ) {
        this.idSender = idSender
        this.text = text
        this.contentUrl = contentUrl
        this.type = type
        this.isDeleted = isDeleted
        this.timestamp = timestamp
        this.notAppearingOn = notAppearingOn
        this.contentUrlNotEncrypted = contentUrlNotEncrypted
    }

    /**
     * The copy shares the same notAppearingOn map, so editing that map affects both instances.
     */
    @Exclude
    open fun clone(): MessageFirebaseDBModel {
        val model = MessageFirebaseDBModel(
            idSender,
            text,
            contentUrl,
            type,
            isDeleted,
            timestamp,
            notAppearingOn,
            contentUrlNotEncrypted
        )
        model.id = this.id
        model.isSelected = this.isSelected
        return model
    }

    /**
     * Returns true only when all seven listed fields are null. isDeleted is not checked, so a
     * freshly built no-argument instance counts as a divider.
     */
    @Exclude
    fun isDivider(): Boolean {
        return listOf(
            id,
            idSender,
            text,
            contentUrl,
            type,
            timestamp,
            notAppearingOn
        ).all { it == null }
    }

    /**
     * A non-null _timestamp replaces the stored value: toMap(x) writes x under "timestamp", and
     * toMap() writes timestamp.
     */
    @Exclude
    fun toMap(_timestamp: Any? = null): Map<String, Any?> {
        return mapOf(
            "idSender" to idSender,
            "text" to text,
            "contentUrl" to contentUrl,
            "type" to type,
            "isDeleted" to isDeleted,
            "timestamp" to (_timestamp ?: timestamp),
            "notAppearingOn" to notAppearingOn
        )
    }

    override fun toString(): String {
        return "id $id idSender $idSender text $text contentUrl $contentUrl type $type isDeleted $isDeleted notAppearingOn $notAppearingOn"
    }
}
