package app.security.question2

/** The view SecurityQuestionPresenter drives in its verification mode. */
interface SecurityQuestionView
