/*
 * Wraps a list of user models as one serializable value to pass around.
 */
package com.garlano.chats.domain

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ListOfUsersFirebaseDBModel(val list: List<UserFirebaseDBModel>) : Serializable
