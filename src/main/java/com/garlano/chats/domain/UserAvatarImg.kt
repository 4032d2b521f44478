/*
 * Pairs an integer avatar id with a mutable selection flag.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserAvatarImg(
    val id: Int,
    var isSelected: Boolean = false
) : Serializable
