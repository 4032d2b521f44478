package pin

/** The change-PIN dialog as SecurityQuestionPresenter (mode 1) drives it. */
interface PinChangeView
