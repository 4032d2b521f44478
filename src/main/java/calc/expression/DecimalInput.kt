/*
 * Holds one number as typed text: digit keys append their symbol, a decimal key adds at most one
 * dot, and backspace drops the last character. containsKey returns whether the key was taken,
 * getScore parses the text, and isEnabled reports an emptied entry.
 */
package calc.expression

import app.settings3.Setting
import calc.key.BackspaceKey
import calc.key.CalculatorKey
import calc.key.DecimalKey
import calc.key.DigitKey

class DecimalInput() : Setting() {
    constructor(d: Int) : this() {
        text = d.toString()
    }

    /**
     * The no-arg constructor keeps "0." so a number begun with a dot shows a leading zero; the Int
     * constructor's body runs after this initializer and overwrites it.
     */
    var text = "0."

    override fun getLabel(): String {
        val ns = text.split(".")
        return ns[0] + if (ns.size == 2) ".${ns[1]}" else ""
    }

    override fun getScore(): Double? =
        if (text.isNotBlank()) {
            try {
                text.toDouble()
            } catch (e: Exception) {
                // a comma after the last dot is taken as the decimal separator
                text.run {
                    if (lastIndexOf(",") > lastIndexOf("."))
                        replace(".", "").replace(" ", "").replace(",", ".")
                    else replace(",", "").replace(" ", "")
                }.toDouble()
            }
        } else 0.0

    override fun isEnabled() = text.isEmpty()

    override fun containsKey(key: CalculatorKey): Boolean =
        if (key is DecimalKey) when {
            text.indexOf(".") != -1 -> false
            else -> true.also {
                text = text + '.'
            }
        } else if (key is DigitKey) true.also {
            text += key.symbol()
        } else if (key is BackspaceKey && text.isNotEmpty())
            true.also { text = text.dropLast(1) }
        else false
}
