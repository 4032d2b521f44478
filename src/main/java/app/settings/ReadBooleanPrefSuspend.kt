/*
 * Reads the first-launch flag once: it takes the first value of the preferences flow and returns
 * true when that value is null.
 */
package app.settings

import kotlinx.coroutines.flow.first

class ReadBooleanPrefSuspend(private val repository: AppPreferences) {

    suspend fun read(): Boolean {
        return (SplitFlow(
            repository.dataStoreOf(repository.application).data,
            repository,
            1
        ).first() as Boolean?) ?: true
    }
}
