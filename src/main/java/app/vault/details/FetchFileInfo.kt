/*
 * Picks the metadata parser call that matches the vault item's kind and returns its FileMetadata;
 * only documents also pass their name.
 */
package app.vault.details

import app.media.metadata.FileMetadata
import com.garlano.calculatorvault.domain.vault.VaultItem
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo

internal suspend fun FileDetailsRenderer.fetchFileInfo(file: VaultItem): FileMetadata {
    // This when has no else branch, so as an expression it compiles only if VaultItem's subtypes
    // are exactly these four.
    return when (file) {
        is VaultAudio -> metadataParser.readAudioMetadata(file.vaultPath)
        is VaultVideo -> metadataParser.readVideoMetadata(file.vaultPath)
        is VaultImage -> metadataParser.readImageMetadata(file.vaultPath)
        is VaultDocument -> metadataParser.readFileMetadata(file.vaultPath, file.name)
    }
}
