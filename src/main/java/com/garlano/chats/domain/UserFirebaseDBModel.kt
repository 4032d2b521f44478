/*
 * Firebase user record whose nullable defaults allow no-argument construction for deserialization,
 * plus a map form for writing selected fields; groups maps keys to Boolean flags.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import java.io.Serializable
import java.util.HashMap

@Keep
data class UserFirebaseDBModel(
    val id: String? = null,
    val displayName: String? = null,
    val email: String? = null,
    val groups: HashMap<String, Boolean>? = null,
    var avatarImgUrl: String? = null,
    val createdTimestamp: Long? = null,
    val lastSentMessageTimestamp: Long? = null,
    val versionName: String? = null
) : Serializable {
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "id" to id,
            "displayName" to displayName,
            "email" to email,
            "groups" to groups,
            "avatarImgUrl" to avatarImgUrl
        )
    }
}
