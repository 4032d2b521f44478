/*
 * Gives the calculator key types the keypad's action names as type aliases, so each name and its
 * key type are the same type. EqualsAction is a single object extending ButtonAction.
 */
package keypad.actions

import calc.key.BackspaceKey
import calc.key.BracketKey
import calc.key.ClearKey
import calc.key.DecimalKey
import calc.key.DigitKey
import calc.key.FunctionKey
import calc.key.OperatorKey
import calc.key.PowerKey
import calc.key.TypeKey
import keypad.ButtonAction

/** The keypad's actions are the expression model's keys; = alone is the keypad's own. */
typealias DigitAction = DigitKey
typealias DecimalAction = DecimalKey
typealias BackspaceAction = BackspaceKey
typealias ClearAction = ClearKey
typealias OperatorAction = OperatorKey
typealias BracketAction = BracketKey
/**
 * Constants are the TypeKey keys.
 */
typealias ConstantAction = TypeKey
typealias FunctionAction = FunctionKey
/**
 * The two-operand function is the power key.
 */
typealias BinaryFunctionAction = PowerKey

/**
 * Being an object, it has one instance, so it can be matched by identity.
 */
object EqualsAction : ButtonAction()
