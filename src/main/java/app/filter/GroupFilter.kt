package app.filter

import calc.expression.ExpressionList
import calc.key.BracketKey
import calc.key.CalculatorKey
import app.settings3.Setting

class GroupFilter: Setting() {

    /**
     * Starts open, so keys reach the inner list until a close key shuts the group.
     */
    var open = true
    private val queue = ExpressionList()

    // A closed group takes no key; a close key shuts the innermost open group, this one last
    override fun containsKey(key: CalculatorKey): Boolean {
        if(!open) return false
        if(key is BracketKey && key.kind==BracketType.CLOSE) {
            if((queue.tokens.lastOrNull() as? Setting)?.containsKey(key) != true) open = false
            return true
        }
        return queue.containsKey(key)
    }
    override fun getScore(): Double? {
        return queue.getScore()

    }

    override fun isEnabled(): Boolean {
        return queue.tokens.isEmpty()

    }
    /**
     * Example: an open group whose list describes as 1+2 shows "(1+2", and once closed shows
     * "(1+2)".
     */
    override fun getLabel() = "("+queue.getLabel()+ if(open) "" else ")"

}
