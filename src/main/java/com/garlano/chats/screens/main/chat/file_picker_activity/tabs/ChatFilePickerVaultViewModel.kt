/*
 * Exposes four cold flows listing the vault's images, videos, audios and documents. Each flow runs
 * its query when collected. loading starts true, and only the images flow sets it false.
 */
package com.garlano.chats.screens.main.chat.file_picker_activity.tabs

import androidx.lifecycle.ViewModel
import app.vault.data.VaultDataQueries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl
import vault.data.VaultItemFactory

/** The vault's images, videos, audios and documents offered to send in a chat room. */
class ChatFilePickerVaultViewModel(
    private val imagesQueries: VaultDataQueries,
    private val videosQueries: VaultDataQueries,
    private val audiosQueries: VaultDataQueries,
    private val vault: ContentVault
) : ViewModel() {
    val loading = MutableStateFlow(true)
    /**
     * loading goes false only after emit returns, once the collector has handled the list. Each
     * new collection runs the query again.
     */
    val images: Flow<List<Any>> = flow { emit(imagesQueries.queryAll()); loading.value = false }
    val videos: Flow<List<Any>> = flow { emit(videosQueries.queryAll()) }
    val audios: Flow<List<Any>> = flow { emit(audiosQueries.queryAll()) }
    val documents: Flow<List<Any>> = flow {
        // Precondition: vault must be a VaultDataSourceImpl, or the cast throws when documents is
        // collected. The flow lists files of MediaType.OTHER built by documentFactory.
        emit((vault as VaultDataSourceImpl).database.files.createFileQuery(
            app.converter.MediaType.OTHER,
            VaultItemFactory.documentFactory
        ).executeAsList() as List<Any>)
    }
}
