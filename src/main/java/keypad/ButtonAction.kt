package keypad

/** A key press of the calculator keypad. */
typealias ButtonAction = calc.key.CalculatorKey
