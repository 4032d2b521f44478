/*
 * Pairs a message model with an integer type code in one serializable value.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class MessageChildEventListenerOp(val message: MessageFirebaseDBModel, val type: Int) :
    Serializable
