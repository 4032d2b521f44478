/*
 * Holds a key string and an iv string as one serializable value.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AESKeyInfo(val key: String, val iv: String) : Serializable
