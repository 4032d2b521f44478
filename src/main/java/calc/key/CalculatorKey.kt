/*
 * Defines the key events the expression model receives, one subclass per kind of key. Keys that
 * carry a value hold it: a digit, operator, bracket kind, constant or function spec. The decimal
 * point, backspace and clear keys are singleton objects, compared by identity.
 */
package calc.key

import app.filter.BracketKind
import calc.expression.Operator
import calc.expression.ValueType
import calc.functions.BinaryFunction
import calc.functions.UnaryFunction

/** A calculator key as the expression model takes it (ExpressionList.containsKey). */
abstract class CalculatorKey

class DigitKey(val digit: Int) : CalculatorKey() {
    fun symbol() = digit.toString()
}

object DecimalKey : CalculatorKey()

object BackspaceKey : CalculatorKey()

object ClearKey : CalculatorKey()

class OperatorKey(val operator: Operator) : CalculatorKey()

class BracketKey(val kind: BracketKind) : CalculatorKey()

class TypeKey(val type: ValueType) : CalculatorKey()

class FunctionKey(val spec: UnaryFunction) : CalculatorKey()

class PowerKey(val spec: BinaryFunction) : CalculatorKey()
