package app.vault.thumbnail

import android.content.Context

/** The context the chat's file downloads are enqueued with. */
class DownloadHelper(val context: Context)
