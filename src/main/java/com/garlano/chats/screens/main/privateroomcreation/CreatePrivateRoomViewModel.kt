/*
 * Holds the state of private room creation. createPrivateRoom launches createPrivateRoomCoroutine
 * in viewModelScope, so the work is cancelled when the view model is cleared. The screen observes
 * loading, errors and roomResult, the last two wrapped in RoomResource.
 */
package com.garlano.chats.screens.main.privateroomcreation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.RoomResource
import app.analytics.AnalyticsManager
import app.chat.remote.FirebaseAuthHelper
import app.chat.remote.RoomApi
import app.chats.flow.PrivateRoomError
import app.keystore.AesKeyStore
import app.privateroom.createPrivateRoomCoroutine
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import kotlinx.coroutines.launch

/** Creates a private room through the server and keeps its key; the screen shows the room's password. */
class CreatePrivateRoomViewModel(
    val roomFunctions: RoomApi,
    val userPreferences: FirebaseAuthHelper,
    val aesKeyStore: AesKeyStore,
    val roomStore: AnalyticsManager
) : ViewModel() {
    val loading = MutableLiveData(false)
    val errors = MutableLiveData<RoomResource<PrivateRoomError>>()
    val roomResult = MutableLiveData<RoomResource<PrivateRoomFirebaseDBModel>>()

    /**
     * Each call starts its own coroutine; the activity calls this only when savedInstanceState is
     * null.
     */
    fun createPrivateRoom() {
        viewModelScope.launch { createPrivateRoomCoroutine() }
    }
}
