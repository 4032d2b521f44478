/*
 * Inserts a new vault note stamped with the current time, bumps a preference usage counter, logs
 * an ADD_NOTE analytics event, lets the interstitial use case show if ready, and then runs the
 * done action on the main thread. The database write and notification run on whatever dispatcher
 * calls addNote; only the final action is switched to Main.
 */
package ads.interstitial

import android.content.SharedPreferences
import app.preferences.increment
import app.vault.VaultFolderListenersQuery
import vault.data.VaultDataSourceImpl
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddNoteSuspend(
    private val viewModel: InterstitialViewModel,
    private val title: String,
    private val content: String,
) {
    suspend fun addNote() {
        val queries = (viewModel.dataSource as VaultDataSourceImpl).database.notes
        val currentTimeMillis = System.currentTimeMillis()
        // The id column is omitted, so the database supplies it; values are bound by 1-based
        // position in the same order as the VALUES list.
        queries.driver.execute(-1165631592, "INSERT INTO vaultNotes(timestamp, title, content)\nVALUES (?, ?, ?)") {
            bindLong(1, currentTimeMillis)
            bindString(2, title)
            bindString(3, content)
        }
        // Reuses the insert's identifier so listeners on the notes queries are told the table
        // changed.
        queries.notifyQueries(-1165631592, VaultFolderListenersQuery(queries, 0))

        val analyticsManager = viewModel.analyticsManager
        val preferences: SharedPreferences = analyticsManager.prefsProvider.get()
        preferences.increment("app.usagecounter.vault.added_notes")
        val analytics: FirebaseAnalytics = analyticsManager.firebaseProvider.get()
        analytics.logEvent("ADD_NOTE", null)

        viewModel.showInterstitialUseCase.showIfReady()

        withContext(Dispatchers.Main) {
            AddNoteDoneAction(viewModel)()
        }
    }
}
