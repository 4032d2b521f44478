/*
 * Loads media from the presenter's repository, cast unchecked to a list of AudioInfo.
 */
package app.importaudio

import app.domain.model.AudioInfo

@Suppress("UNCHECKED_CAST")

internal class FetchSettingsTask(
    private val presenter: ImportAudioPresenter,
) {
    suspend fun run(): List<AudioInfo> {
        return presenter.repository.queryMedia() as List<AudioInfo>
    }
}
