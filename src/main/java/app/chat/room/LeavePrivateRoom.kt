/*
 * Asks the room API to remove the current user from the room and reports the outcome through
 * LiveData, posting loading true before the call and false after it on every path.
 */
package app.chat.room

import app.adapter.RoomResource
import app.chats.flow.ChatErrorType
import com.garlano.chats.domain.cloudfunctionsresponse.LeavePrivateRoomResponse

internal suspend fun leavePrivateRoom(
    viewModel: com.garlano.chats.screens.main.chat.room.ChatRoomViewModel,
    roomId: String
) {
    viewModel.loading.postValue(true)
    // A Failure response posts OTHER_ERROR and any other non-null response posts leftRoom; a
    // successful call with a null result posts neither.
    viewModel.roomApi.leaveRoom(viewModel.currentUser.value?.id ?: "", roomId).onSuccess { result ->
        result?.let { res ->

                if (res is LeavePrivateRoomResponse.Failure){
                    viewModel.errorEvent.postValue(
                        RoomResource(ChatErrorType.OTHER_ERROR)
                    )
                }   else {

                    viewModel.leftRoom.postValue(
                        RoomResource(true)
                    )

            }
        }
    }.onFailure {
        viewModel.errorEvent.postValue(
            RoomResource(ChatErrorType.SERVER_OR_INTERNET)
        )
    }
    viewModel.loading.postValue(false)
}
