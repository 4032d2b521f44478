package app.chat.crypto

import android.content.Context

/** The image-reading settings handed to AppUtils.readBytes when a picked image is uploaded. */
class CipherConfig(val context: Context)
