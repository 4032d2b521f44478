/*
 * Reads the stored security question and answer from the authenticator's preferences.
 */
package app.security.question

import app.movefolder.MoveFolderViewModelFactory
import app.security.SecurityQuestionData

/** Reads the saved security question and answer (blank when none). */
class AttachFilePresenter(private val holder: MoveFolderViewModelFactory) {
    fun run(): SecurityQuestionData {
        val preferences = holder.authenticator.preferences
        // A missing key and a stored null both yield an empty string.
        return SecurityQuestionData(
            preferences.getString("data.pref.vault.security.question", "") ?: "",
            preferences.getString("data.pref.vault.security.answer", "") ?: ""
        )
    }
}
