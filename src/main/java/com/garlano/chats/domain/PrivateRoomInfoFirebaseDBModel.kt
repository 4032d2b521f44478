/*
 * Firebase row for a private chat room; all-default parameters give the no-argument constructor
 * Firebase deserialization needs, and lastMessageText, id and numNewMessages stay mutable.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

/**
 * Unknown database keys are dropped silently when a snapshot is mapped here.
 */
@IgnoreExtraProperties
@Keep
data class PrivateRoomInfoFirebaseDBModel(
    var lastMessageText: String? = null,
    val timestamp: Long? = null,
    val name: String? = null,
    val roomAvatarImgUrl: String? = null,
    var id: String? = null,
    var numNewMessages: Long? = 0
) : Serializable
