/*
 * Reads the first launch time once: it takes the first value of the preferences flow and returns
 * 0L when that value is null.
 */
package app.settings

import kotlinx.coroutines.flow.first

class ReadLongPrefSuspend(private val repository: AppPreferences) {

    suspend fun read(): Long {
        return (SplitFlow(
            repository.dataStoreOf(repository.application).data,
            repository,
            0
        ).first() as Long?) ?: 0L
    }
}
