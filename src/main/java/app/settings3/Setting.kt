/*
 * Abstract setting with an enabled state, a label and a nullable score; containsKey defaults to
 * false.
 */
package app.settings3

import calc.key.CalculatorKey

abstract class Setting {
    abstract fun isEnabled(): Boolean
    abstract fun getLabel(): String
    open fun containsKey(key: CalculatorKey): Boolean {
        return false
    }

    abstract fun getScore(): Double?
}
