package passwordcalculator

/** The view PasswordCalculatorPresenter drives: the calculator activity. */
interface PasswordCalculatorView
