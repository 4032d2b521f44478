package app.filter

import common.AppUtils
import calc.expression.ExpressionList
import keys.CloseKey
import keys.OpenKey
import app.settings3.Setting

class GroupFilter: Setting() {

    /**
     * Starts open, so keys reach the inner list until a close key shuts the group.
     */
    private var open = true
    private val queue = ExpressionList()

    // Open and close keys toggle the group; any other key reaches the inner list only while the group is open
    override fun containsKey(key: AppUtils): Boolean {
        when(key) {
            is OpenKey -> {
                if(!open) {
                    open = true
                    return true
                }
            }
            is CloseKey -> {
                if(key.type==BracketType.CLOSE) {
                    if(open) {
                        open = false
                        return true
                    }
                }else{
                    if(!open) return false
                }
            }
            else -> if(!open) return false
        }
        // Keys not consumed by an open or close toggle end up here, and the inner list's result is
        // returned.
        return queue.applyKey(key)
    }
    override fun getScore(): Double? {
        return queue.evaluate()

    }

    override val isEnabled: Boolean get() {
        return queue.tokens.isEmpty()

    }
    /**
     * Example: an open group whose list describes as 1+2 shows "(1+2", and once closed shows
     * "(1+2)".
     */
    override val label get() = "("+queue.describe()+ if(open) "" else ")"

}
