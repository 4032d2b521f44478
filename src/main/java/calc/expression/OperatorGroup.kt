/*
 * Scores a token list by splitting it at one operator, scoring each piece and folding the scores
 * left to right with that operator's calculate. A piece with several tokens is scored by a new
 * group for operator.groupOperator(). Any null score or absent group operator makes the result
 * null.
 */
package calc.expression

import app.settings3.Setting

class OperatorGroup(
    expression: ArrayList<Any>,
    val operator: Operator
) : ExpressionList(expression) {
    override fun getScore(): Double? {
        // split the tokens at this group's operator
        val s = ArrayList<ArrayList<Any>>()
        var cur = ArrayList<Any>()
        for (m in tokens) {
            val op = m as? Operator
            if (op == operator) {
                // Consecutive operators leave no empty piece: [2, +, +, 3] splits into [2] and
                // [3].
                if (cur.isNotEmpty()) {
                    s.add(cur)
                    cur = ArrayList()
                }
            } else cur.add(m)
        }
        if (cur.size > 0) s.add(cur)
        var total: Double? = null

        for (i in s) {
            if (i.isEmpty()) continue
            val r = if (i.size == 1) {
                val m = i.first() as? Setting ?: continue
                m.getScore()
            } else {
                val gp = operator.groupOperator()
                if (gp != null) OperatorGroup(i, gp).getScore()
                else null
            } ?: return null
            val t = total
            total = if (t != null) operator.calculate(t, r)?.toDouble() ?: return null else r
        }
        return total
    }
}
