/*
 * Pairs a message model with its integer position in one serializable value.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class MessageOnClickPayload(val message: MessageFirebaseDBModel, val position: Int) : Serializable
