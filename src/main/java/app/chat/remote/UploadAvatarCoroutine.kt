/*
 * Uploads the owner's avatar. The image first goes through AppUtils.encryptUri, then through the
 * repository's encryptor with a key and IV read from string resources.
 */
package app.chat.remote

import android.net.Uri
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.AESKeyInfo
import com.google.firebase.storage.FirebaseStorage
import app.util.AppUtils

suspend fun uploadAvatar(
    ownerId: String,
    repository: StorageRepository,
    uri: Uri
): Result<Uri?> {
    // The path is fixed at the owner id folder plus "avatar", so each new upload replaces the last
    // one.
    val path = FirebaseStorage.getInstance().getReference(ownerId).child("avatar")
    val encrypted = AppUtils.encryptUri(repository.metadataStore, repository.context, uri)
    val aesKeyData = AESKeyInfo(
        repository.encryptor.context.getString(R.string.avatar_aes_key),
        repository.encryptor.context.getString(R.string.avatar_aes_iv)
    )
    // Falls back to the unencrypted bytes when encryption yields nothing.
    return repository.uploadBytes(path, repository.encryptor.encrypt(aesKeyData, encrypted) ?: encrypted)
}
