package app.security.question

/** The security question screen as its presenter drives it. */
interface ChangeSecurityQuestionView {
    fun showQuestionAndAnswer(question: String, answer: String)

    fun updateCounter(current: Int, max: Int)
}
