/*
 * Wraps a list of message models as one serializable value to pass around.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ForwardMessagesWrapper(val messages: List<MessageFirebaseDBModel>) : Serializable
