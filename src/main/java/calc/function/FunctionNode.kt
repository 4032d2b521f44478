/*
 * Evaluates and labels a one-argument function node in the calculator's expression tree, wrapping
 * another Setting as its argument. Only signed kinds can be open, and only while their argument is
 * missing or is a GroupFilter that is still open. containsKey forwards a key to the argument only
 * in that state. getLabel places the symbol before or after the argument according to the kind,
 * and getScore computes the value.
 */
package calc.function

import app.filter.GroupFilter
import app.settings3.Setting
import calc.functions.UnaryFunction
import calc.key.CalculatorKey
import kotlin.math.*

/** A one-argument function over its argument node; signed kinds stay open while their bracket is. */
class FunctionNode(var argument: Setting?, val spec: UnaryFunction) : Setting() {

    fun isOpen(): Boolean {
        if (!spec.kind.isSigned()) return false
        val a = argument
        return a == null || a is GroupFilter && a.open
    }

    override fun containsKey(key: CalculatorKey): Boolean = isOpen() && argument?.containsKey(key) == true

    override fun isEnabled() = false

    override fun getLabel(): String {
        val kind = spec.kind
        val a = argument?.getLabel() ?: ""
        return when (kind) {
            SignType.RAND -> kind.symbol
            SignType.FACTORIAL, SignType.PERCENT -> a + kind.symbol
            else -> kind.symbol + a
        }
    }

    /** Angles in radians; null where the function is not defined (log of 0, 1/0, (-1)!). */
    override fun getScore(): Double? {
        // RAND returns before the argument is read, so it produces a score even when the argument
        // is null.
        if (spec.kind == SignType.RAND) return Math.random()
        val x = argument?.getScore() ?: return null
        val r = when (spec.kind) {
            SignType.SIN -> sin(x)
            SignType.COS -> cos(x)
            SignType.TAN -> tan(x)
            SignType.SIN_H -> sinh(x)
            SignType.COS_H -> cosh(x)
            SignType.TAN_H -> tanh(x)
            SignType.LOG_10 -> log10(x)
            SignType.LN -> ln(x)
            SignType.BASE_10_EXPONENT -> 10.0.pow(x)
            // Accepts whole numbers from 0 to 170 only. For 4 the fold gives 1·2·3·4 = 24.0; for 0
            // or 1 the range 2..x is empty, so the result stays 1.0.
            SignType.FACTORIAL ->
                if (x < 0 || x != floor(x) || x > 170) null else (2..x.toInt()).fold(1.0) { p, i -> p * i }
            SignType.FRACTION -> 1 / x
            SignType.PERCENT -> x / 100
            SignType.PLUS_MINUS -> -x
            SignType.RAND -> Math.random()
        }
        return r?.takeIf { it.isFinite() }
    }
}
