/*
 * Screen that asks its view model to create a private room. It passes each loading, roomResult and
 * errors update to a RoomCreationCallback, with kinds 0, 1 and 2.
 */
package com.garlano.chats.screens.main.privateroomcreation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.privateroom.RoomCreationCallback
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityCreatePrivateRoomBinding

/** Creates a private room on the server, then hands it to the rooms list and closes. */
class CreatePrivateRoomActivity : Hilt_CreatePrivateRoomActivity() {
    lateinit var binding: ActivityCreatePrivateRoomBinding
    val viewModel: CreatePrivateRoomViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatePrivateRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.loading.observe(this) { RoomCreationCallback(this, 0)(it) }
        viewModel.roomResult.observe(this) { RoomCreationCallback(this, 1)(it) }
        viewModel.errors.observe(this) { RoomCreationCallback(this, 2)(it) }
        // This runs only on a fresh start. After a configuration change or a state restore,
        // savedInstanceState is non-null, so the view model is not asked to create a second room.
        if (savedInstanceState == null) viewModel.createPrivateRoom()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, CreatePrivateRoomActivity::class.java)
    }
}
