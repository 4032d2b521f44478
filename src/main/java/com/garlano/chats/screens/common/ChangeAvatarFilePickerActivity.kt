package com.garlano.chats.screens.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/** Picks a picture on the device for the avatar and returns its Uri. */
class ChangeAvatarFilePickerActivity : AppCompatActivity() {
    private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) setResult(Activity.RESULT_OK, Intent().setData(uri)) else setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) pick.launch("image/*")
    }

    companion object {
        /** 22 picks the avatar picture with this screen. */
        @JvmField
        var type = 22
    }
}
