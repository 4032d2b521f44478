/*
 * Models a private room's info, password, members, active-member count and per-user last-seen
 * timestamps as a data class that Firebase can map. Every parameter has a default, which gives the
 * no-argument constructor that deserialization needs.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

import java.io.Serializable

@Keep
@IgnoreExtraProperties
data class PrivateRoomFirebaseDBModel(
    var id: String? = null,
    val info: PrivateRoomInfoFirebaseDBModel? = null,
    val password: String? = null,
    val members: HashMap<String,Boolean>? = null,
    val numActiveMembers: Long? = null,
    val usersLastSeenTimestamp: HashMap<String,Long>? = null,
    var isSelected: Boolean = false
) : Serializable {
    /**
     * Builds the map that gets written, leaving out id and isSelected. The nested info model goes
     * in as the object itself.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "info" to info,
            "password" to password,
            "members" to members,
            "numActiveMembers" to numActiveMembers,
            "usersLastSeenTimestamp" to usersLastSeenTimestamp
        )
    }
}
