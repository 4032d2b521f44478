/*
 * Reads the stored security question and answer off the main thread and shows them in the
 * change-question screen. If either stored value is empty, it shows the given fallback question
 * with an empty answer instead.
 */
package app.security.question

import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.movefolder.MoveFolderViewModelFactory
import app.security.SecurityQuestionData

class LoadSecurityQuestion(
    private val holder: MoveFolderViewModelFactory,
    private val fallbackQuestion: String,
) {
    suspend fun run() {
        val data: SecurityQuestionData = withContext(Dispatchers.IO) {
            AttachFilePresenter(holder).run()
        }
        val question = data.question
        val answer = data.answer

        // For example, a saved question whose answer is empty still shows fallbackQuestion with an
        // empty answer.
        if (question.isNotEmpty() && answer.isNotEmpty()) {
            (holder.view() as ChangeSecurityQuestionFragment).showQuestionAndAnswer(question, answer)
        } else {
            (holder.view() as ChangeSecurityQuestionFragment).showQuestionAndAnswer(fallbackQuestion, "")
        }
    }
}
