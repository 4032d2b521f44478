/*
 * Evaluates and labels a two-slot power or root node whose spec kind chooses both the formula and
 * the label layout. For the root kinds the exponent slot holds the radicand and base holds the
 * degree, so ROOT with base 3 and exponent 8 scores 8^(1/3) = 2.0. containsKey looks only at the
 * exponent.
 */
package calc.function

import app.settings3.Setting
import calc.functions.BinaryFunction
import calc.key.CalculatorKey
import kotlin.math.cbrt
import kotlin.math.pow
import kotlin.math.sqrt

/** A power or root: base^exponent, or the base-th root of the exponent for the root kinds. */
class PowerNode(val base: Setting?, val spec: BinaryFunction, var exponent: Setting?) : Setting() {

    override fun containsKey(key: CalculatorKey): Boolean = exponent?.containsKey(key) == true

    override fun isEnabled() = false

    override fun getLabel(): String {
        val b = base?.getLabel() ?: ""
        val x = exponent?.getLabel() ?: ""
        return when (spec.kind) {
            PowerKind.DOUBLE_EXPONENTIAL -> "$b²"
            PowerKind.TRIPLE_EXPONENTIAL -> "$b³"
            PowerKind.SQUARE_ROOT -> "√$x"
            PowerKind.CUBIC_ROOT -> "∛$x"
            PowerKind.ROOT -> "$b√$x"
            PowerKind.EXPONENTIAL -> "$b^$x"
            PowerKind.EE_EXPONENT -> "${b}E$x"
        }
    }

    /** A power still waiting for its exponent counts as its base. */
    override fun getScore(): Double? {
        val x = exponent?.getScore()
        val r = when (spec.kind) {
            PowerKind.SQUARE_ROOT -> sqrt(x ?: return null)
            PowerKind.CUBIC_ROOT -> cbrt(x ?: return null)
            PowerKind.ROOT -> (x ?: return null).pow(1 / (base?.getScore() ?: return null))
            // An EE with no exponent yet counts as times 10^0, so base 5 scores 5.0.
            PowerKind.EE_EXPONENT -> (base?.getScore() ?: return null) * 10.0.pow(x ?: 0.0)
            else -> (base?.getScore() ?: return null).let { if (x == null) it else it.pow(x) }
        }
        // NaN and infinities, such as the square root of a negative number, come back as null.
        return r.takeIf { it.isFinite() }
    }
}
