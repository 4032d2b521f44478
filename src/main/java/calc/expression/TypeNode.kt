/*
 * Leaf token labelled by its ValueType and scored as its value.
 */
package calc.expression

import app.settings3.Setting

class TypeNode(val type: ValueType) : Setting() {

    override fun getLabel(): String = type.toString()

    override fun getScore(): Double = type.value

    override fun isEnabled() = true
}
