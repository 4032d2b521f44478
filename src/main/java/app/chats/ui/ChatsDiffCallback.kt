/*
 * Decides whether two list entries count as the same item, with the comparison fixed per instance
 * by classId: 0 for room-info entries, 1 for rooms, 2 for users, and any other value for avatar
 * images. Each branch casts both arguments to its model type, so a list that mixes types throws
 * ClassCastException.
 */
package app.chats.ui

import app.base.adapter.ItemDiffCallback

import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import com.garlano.chats.domain.PrivateRoomInfoFirebaseDBModel
import com.garlano.chats.domain.UserAvatarImg
import com.garlano.chats.domain.UserFirebaseDBModel

class ChatsDiffCallback(val classId: Int) : ItemDiffCallback(1) {

    override fun areItemsTheSame(obj: Any, otherObj: Any): Boolean {
        when (classId) {
            0 -> {
                val privateRoomInfoFirebaseDBModel = obj as PrivateRoomInfoFirebaseDBModel
                val privateRoomInfoFirebaseDBModel2 = otherObj as PrivateRoomInfoFirebaseDBModel
                // Room-info entries match only when the id and every shown field (avatar URL,
                // name, timestamp, unread count) are equal, so a new message that changes the
                // timestamp or the count makes this return false.
                return privateRoomInfoFirebaseDBModel.id == privateRoomInfoFirebaseDBModel2.id &&
                    privateRoomInfoFirebaseDBModel.roomAvatarImgUrl == privateRoomInfoFirebaseDBModel2.roomAvatarImgUrl &&
                    privateRoomInfoFirebaseDBModel.name == privateRoomInfoFirebaseDBModel2.name &&
                    privateRoomInfoFirebaseDBModel.timestamp == privateRoomInfoFirebaseDBModel2.timestamp &&
                    privateRoomInfoFirebaseDBModel.numNewMessages == privateRoomInfoFirebaseDBModel2.numNewMessages
            }
            1 -> {
                val privateRoomFirebaseDBModel = obj as PrivateRoomFirebaseDBModel
                val privateRoomFirebaseDBModel2 = otherObj as PrivateRoomFirebaseDBModel
                // Because of the ?. on info, two rooms with the same id that both lack info
                // compare equal on name, so they match as long as their selection state agrees.
                return privateRoomFirebaseDBModel.id == privateRoomFirebaseDBModel2.id
                    && privateRoomFirebaseDBModel.info?.name == privateRoomFirebaseDBModel2.info?.name
                    && privateRoomFirebaseDBModel.isSelected == privateRoomFirebaseDBModel2.isSelected
            }
            2 -> {
                val userFirebaseDBModel = obj as UserFirebaseDBModel
                val userFirebaseDBModel4 = otherObj as UserFirebaseDBModel
                return userFirebaseDBModel.id == userFirebaseDBModel4.id
            }
            else -> {
                // The casts only check the types; the result is false for every pair, even an
                // object compared with itself.
                obj as UserAvatarImg
                otherObj as UserAvatarImg
                return false
            }
        }
    }
}
