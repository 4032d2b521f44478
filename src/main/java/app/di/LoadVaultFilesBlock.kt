package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.chat.crypto.AudioMessageSender
import com.garlano.chats.workers.FileDownloadWorker

/** FileDownloadWorker's assisted factory (ProviderFactory id 9): the worker with its singleton dependency. */
class LoadVaultFilesBlock(private val factory: ProviderFactory) {
    fun create(context: Context, params: WorkerParameters): ListenableWorker =
        FileDownloadWorker(context, params, factory.component.messagesEncryptorProvider.get() as AudioMessageSender)
}
