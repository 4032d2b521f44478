/*
 * Writes the question and answer to the authenticator's shared preferences through one editor, so
 * both keys change together; apply() saves in the background and returns at once.
 */
package app.security.question

import app.movefolder.MoveFolderViewModelFactory

class SaveSecurityQuestionAction(
    private val holder: MoveFolderViewModelFactory,
    private val question: String,
    private val answer: String,
) {
    fun save() {
        val preferences = holder.authenticator.preferences
        val editor = preferences.edit()
        editor.putString("data.pref.vault.security.question", question)
        editor.putString("data.pref.vault.security.answer", answer)
        editor.apply()
    }
}
