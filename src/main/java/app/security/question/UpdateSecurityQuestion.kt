/*
 * Saves the new question and answer on the IO dispatcher and then runs the follow-up step on the
 * main thread; because of this order, the preferences edit is already queued when the follow-up
 * begins.
 */
package app.security.question

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.movefolder.MoveFolderViewModelFactory

class UpdateSecurityQuestion(
    private val holder: MoveFolderViewModelFactory,
    private val question: String,
    private val answer: String,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            SaveSecurityQuestionAction(holder, question, answer).save()
        }

        withContext(Dispatchers.Main) {
            GeneratedComponentHolder(holder).run()
        }
    }
}
