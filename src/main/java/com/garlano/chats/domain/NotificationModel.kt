/*
 * Holds a notification's id, title and content strings as one serializable value.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class NotificationModel(val id:String, val title: String, val content: String) : Serializable
