/*
 * Builds an arithmetic expression from calculator keys as a flat list of Setting operands and
 * Operator values, and evaluates it. For most keys, containsKey first offers the key to the
 * trailing token's own containsKey. On refusal it fills that token's empty exponent or argument,
 * or appends new tokens, inserting Operator.MULTIPLY between touching operands. Backspace goes to
 * applyKey, which shrinks, unwraps or removes the trailing token, and getScore hands the same list
 * to an OperatorGroup split at PLUS.
 */
package calc.expression

import app.collections.elementFromEnd
import app.filter.BracketKind
import app.filter.GroupFilter
import app.settings3.Setting
import calc.function.FunctionNode
import calc.function.PowerKind
import calc.function.PowerNode
import calc.function.SignType
import calc.key.BackspaceKey
import calc.key.BracketKey
import calc.key.CalculatorKey
import calc.key.ClearKey
import calc.key.DecimalKey
import calc.key.DigitKey
import calc.key.FunctionKey
import calc.key.OperatorKey
import calc.key.PowerKey
import calc.key.TypeKey

/**
 * tokens is mutated in place by every key branch, and getScore passes this same list instance to
 * OperatorGroup.
 */
open class ExpressionList(
    val tokens: ArrayList<Any>
) : Setting() {

    constructor() : this(ArrayList())

    final override fun getLabel() =
        tokens.joinToString(" ") { m ->
            when (m) {
                is Setting -> m.getLabel()
                is Operator -> m.toString()
                else -> ""
            }
        }

    override fun getScore(): Double? =
        OperatorGroup(tokens, Operator.PLUS).getScore()

    /**
     * Returns false only for a backspace on an empty list or a key type with no branch; every
     * other press reports true even when it changed nothing.
     */
    final override fun containsKey(key: CalculatorKey): Boolean =
        when (key) {
            is TypeKey -> tokens.run {
                val value = key.type
                if (isEmpty()) add(TypeNode(value))
                else when (val e = elementFromEnd(1)) {
                    is Operator -> add(TypeNode(value))
                    else -> {
                        // A number, group or function that refuses the type gets an implicit
                        // product, so 2 then a type key gives [2, ×, type]; a trailing TypeNode
                        // matches no branch, so the key is dropped.
                        if ((e is GroupFilter || e is DecimalInput || e is FunctionNode) &&
                            !(e as Setting).containsKey(key)
                        ) {
                            add(Operator.MULTIPLY)
                            add(TypeNode(value))
                        }
                        if (e is PowerNode) {
                            if (e.exponent != null) {
                                if (!e.containsKey(key)) {
                                    add(Operator.MULTIPLY)
                                    add(TypeNode(value))
                                }
                            } else e.exponent = TypeNode(value)
                        }
                    }
                }
                true
            }
            is ClearKey -> {
                tokens.clear()
                true
            }
            is BackspaceKey -> applyKey(key)
            is DigitKey -> tokens.run {
                val d = key.digit
                if (isEmpty()) add(DecimalInput(d))
                else {
                    val e = elementFromEnd(1)
                    // closed is true for a FunctionNode whose isOpen() is false; like a TypeNode
                    // it is followed by × and a new number, so a type then 5 gives [type, ×, 5].
                    val closed = e is FunctionNode && !e.isOpen()
                    if (e is TypeNode || closed) add(Operator.MULTIPLY)
                    if (e is Operator || e is TypeNode || closed) add(DecimalInput(d))
                    if ((e is GroupFilter || e is DecimalInput || e is FunctionNode && e.isOpen()) &&
                        !(e as Setting).containsKey(key)
                    ) {
                        add(Operator.MULTIPLY)
                        add(DecimalInput(d))
                    }
                    if (e is PowerNode) {
                        if (e.exponent != null) {
                            // Once the exponent is set, double and triple exponential nodes take
                            // no more digits and always start a × product; other kinds are offered
                            // the digit first.
                            val kind = e.spec.kind
                            if (kind == PowerKind.DOUBLE_EXPONENTIAL ||
                                kind == PowerKind.TRIPLE_EXPONENTIAL ||
                                !e.containsKey(key)
                            ) {
                                add(Operator.MULTIPLY)
                                add(DecimalInput(d))
                            }
                        } else e.exponent = DecimalInput(d)
                    }
                }
                true
            }
            is DecimalKey -> tokens.run {
                if (isEmpty()) add(DecimalInput())
                else {
                    val e = elementFromEnd(1)
                    if (e is Operator || e is TypeNode) {
                        if (e is TypeNode) add(Operator.MULTIPLY)
                        add(DecimalInput())
                    }
                    // The result is ignored: a number that already has a dot refuses it and
                    // nothing else is added, so a second dot is dropped.
                    if (e is DecimalInput) e.containsKey(key)
                    if ((e is GroupFilter || e is FunctionNode) && !(e as Setting).containsKey(key)) {
                        add(Operator.MULTIPLY)
                        add(DecimalInput())
                    }
                    if (e is PowerNode) {
                        if (e.exponent != null) {
                            val kind = e.spec.kind
                            if (kind == PowerKind.DOUBLE_EXPONENTIAL ||
                                kind == PowerKind.TRIPLE_EXPONENTIAL ||
                                !e.containsKey(key)
                            ) {
                                add(Operator.MULTIPLY)
                                add(DecimalInput())
                            }
                        } else e.exponent = DecimalInput()
                    }
                }
                true
            }
            is BracketKey -> tokens.run {
                val t = key.kind
                if (isNotEmpty()) {
                    val n = this[size - 1]
                    if (n !is Operator && n !is DecimalInput && n !is TypeNode) {
                        if (n is Setting) {
                            // True unless n is a power node or open function with an empty
                            // exponent or argument; the FunctionNode cast runs only after the left
                            // side has ruled out everything but a PowerNode or an open
                            // FunctionNode.
                            if (n !is PowerNode && (n !is FunctionNode || !n.isOpen()) ||
                                (if (n is PowerNode) n.exponent else (n as FunctionNode).argument) != null
                            ) {
                                // An open bracket the token refuses becomes × and a new group; a
                                // refused close bracket is ignored.
                                if (!n.containsKey(key) && t == BracketKind.OPEN) {
                                    add(Operator.MULTIPLY)
                                    add(GroupFilter())
                                }
                            } else if (t == BracketKind.OPEN) {
                                // an empty exponent or an open function's empty argument takes the group
                                if (n is PowerNode) n.exponent = GroupFilter()
                                if (n is FunctionNode) n.argument = GroupFilter()
                            }
                        }
                    } else if (t == BracketKind.OPEN) {
                        // After a number or type node an open bracket gets an implicit product, so
                        // [3] then ( gives [3, ×, group]; after an operator the group is appended
                        // directly.
                        if (isNotEmpty() && n !is Operator) add(Operator.MULTIPLY)
                        add(GroupFilter())
                    }
                } else if (t == BracketKind.OPEN) add(GroupFilter())
                true
            }
            is OperatorKey -> tokens.run {
                val o = key.operator
                // An operator on an empty list gets a 0 operand first, giving [0, o].
                if (isEmpty()) {
                    add(DecimalInput(0))
                    add(o)
                } else when (val e = elementFromEnd(1)) {
                    is Operator -> Unit
                    is TypeNode -> add(o)
                    is Setting ->
                        if (!(e is PowerNode && e.exponent == null) && !e.containsKey(key))
                            // A repeated operator is dropped rather than replacing the previous
                            // one, and a power node waiting for its exponent ignores operators;
                            // other settings are offered the key and get o appended only on
                            // refusal.
                            add(o)
                }
                true
            }
            is FunctionKey -> tokens.run {
                with(key.spec) {
                    if (isEmpty()) {
                        add(
                            if (kind.isSigned())
                                FunctionNode(GroupFilter(), this)
                            else
                                FunctionNode(DecimalInput(0), this)
                        )
                    } else when (val e = elementFromEnd(1)) {
                        is Operator -> if (kind.isSigned()) add(FunctionNode(GroupFilter(), this))
                        is TypeNode -> {
                            // Unsigned kinds replace the TypeNode with a node built around it;
                            // signed kinds follow it with × and a fresh group.
                            if (kind.isSigned()) {
                                add(Operator.MULTIPLY)
                                add(FunctionNode(GroupFilter(), this))
                            } else {
                                removeLast()
                                add(FunctionNode(e, this))
                            }
                        }
                        is Setting -> {
                            // On refusal, a signed node fills a power node's empty exponent and
                            // any new node fills an open function's empty argument, each returning
                            // true early from run.
                            if (!e.containsKey(key)) {
                                if (e is PowerNode) {
                                    if (e.exponent == null && kind.isSigned()) {
                                        e.exponent = FunctionNode(GroupFilter(), this)
                                        return@run true
                                    }
                                } else if (e is FunctionNode) {
                                    if (e.isOpen()) {
                                        if (e.argument == null) {
                                            e.argument = FunctionNode(GroupFilter(), this)
                                            return@run true
                                        }
                                    } else if (
                                        e.spec.kind == SignType.PLUS_MINUS &&
                                        kind == SignType.PLUS_MINUS
                                    ) {
                                        // Two PLUS_MINUS presses cancel: the closed node is
                                        // replaced by its argument, if it has one.
                                        removeLast()
                                        e.argument?.let { add(it) }
                                        return@run true
                                    }
                                }
                                // Otherwise unsigned kinds replace e with a node wrapping it, and
                                // signed kinds append × and a fresh group, so 4 then a signed key
                                // gives [4, ×, node].
                                if (!kind.isSigned()) {
                                    removeLast()
                                    add(FunctionNode(e, this))
                                } else {
                                    add(Operator.MULTIPLY)
                                    add(FunctionNode(GroupFilter(), this))
                                }
                            }
                        }
                        else -> Unit
                    }
                    true
                }
            }
            is PowerKey -> tokens.run {
                key.spec.run {
                    // h is a preset 2 or 3 for ordinals 0 and 1 of PowerKind and null for the
                    // rest, so it depends on the enum's declaration order.
                    val h = when (kind.ordinal) {
                        0 -> DecimalInput(2)
                        1 -> DecimalInput(3)
                        else -> null
                    }
                    val isSqrt = kind == PowerKind.SQUARE_ROOT
                    // 2 for square root, 3 for cubic root and 0 otherwise; only the empty-list
                    // root case uses it, where ROOT gets 0.
                    val double = DecimalInput(if (isSqrt) 2 else if (kind == PowerKind.CUBIC_ROOT) 3 else 0)
                    if (isEmpty()) {
                        // On an empty list the exponential kinds build a node from 2 and h, roots
                        // from their number and an empty group, and other kinds add nothing.
                        when (kind) {
                            PowerKind.EE_EXPONENT,
                            PowerKind.TRIPLE_EXPONENTIAL,
                            PowerKind.DOUBLE_EXPONENTIAL,
                            PowerKind.EXPONENTIAL ->
                                add(PowerNode(DecimalInput(2), this, h))
                            PowerKind.CUBIC_ROOT,
                            PowerKind.SQUARE_ROOT,
                            PowerKind.ROOT ->
                                add(PowerNode(double, this, GroupFilter()))
                            else -> Unit
                        }
                    } else when (val e = elementFromEnd(1)) {
                        is Operator -> when (kind) {
                            PowerKind.CUBIC_ROOT, PowerKind.SQUARE_ROOT -> {
                                add(PowerNode(DecimalInput(if (isSqrt) 2 else 3), this, GroupFilter()))
                            } else -> Unit
                        }
                        is Setting -> {
                            // For a GroupFilter this condition calls containsKey, so a group that
                            // takes the key has already handled it and nothing more is added;
                            // numbers, refusing groups, closed functions and type nodes go to the
                            // when below.
                            if (e !is DecimalInput && (e !is GroupFilter || e.containsKey(key)) &&
                                (e !is FunctionNode || e.isOpen()) && e !is TypeNode
                            ) {
                                if (e is PowerNode && e.exponent != null || e is FunctionNode && e.isOpen()) {
                                    // On refusal, ordinals 0 and 1 wrap e with 2 for
                                    // DOUBLE_EXPONENTIAL and 3 otherwise, ordinals 2 and 3 append
                                    // × and a new node of 2 or 3 with a group, and other kinds
                                    // wrap e with an empty group.
                                    if (!e.containsKey(key)) when (kind.ordinal) {
                                        0, 1 -> {
                                            removeLast()
                                            add(
                                                PowerNode(
                                                    e, this, DecimalInput(
                                                        if (kind == PowerKind.DOUBLE_EXPONENTIAL) 2 else 3
                                                    )
                                                )
                                            )
                                        }
                                        2, 3 -> {
                                            add(Operator.MULTIPLY)
                                            add(PowerNode(
                                                DecimalInput(if (isSqrt) 2 else 3),
                                                this, GroupFilter()
                                            ))
                                        }
                                        else -> {
                                            removeLast()
                                            add(PowerNode(e, this, GroupFilter()))
                                        }
                                    }
                                } else if (e is PowerNode &&
                                    (kind == PowerKind.SQUARE_ROOT || kind == PowerKind.CUBIC_ROOT)
                                ) {
                                    e.exponent = PowerNode(
                                        DecimalInput(if (isSqrt) 2 else 3),
                                        this, GroupFilter()
                                    )
                                }
                                // Returning here stops the when below from acting on the same key
                                // a second time.
                                return@run true
                            }
                            // ROOT and the exponential kinds replace e with a node wrapping it,
                            // while square and cubic roots follow it with ×, so 5 then a square
                            // root gives [5, ×, root node].
                            when (kind) {
                                PowerKind.ROOT -> {
                                    removeLast()
                                    add(PowerNode(e, this, GroupFilter()))
                                }
                                PowerKind.CUBIC_ROOT,
                                PowerKind.SQUARE_ROOT -> {
                                    add(Operator.MULTIPLY)
                                    add(PowerNode(
                                        DecimalInput(if (isSqrt) 2 else 3),
                                        this, GroupFilter()
                                    ))
                                }
                                PowerKind.EE_EXPONENT,
                                PowerKind.TRIPLE_EXPONENTIAL,
                                PowerKind.DOUBLE_EXPONENTIAL,
                                PowerKind.EXPONENTIAL -> {
                                    removeLast()
                                    add(PowerNode(e, this, h))
                                }
                                else -> Unit
                            }
                        }
                    }
                    true
                }
            }
            else -> false
        }

    final override fun isEnabled() = tokens.isEmpty()

    /** The label with "," grouping the integer digits of each number, as the display expects. */
    fun asText(): String = getLabel().replace(Regex("(?<![.\\d])\\d{4,}")) {
        // A run such as 1234567 is reversed to 7654321, cut into 765, 432 and 1, joined with
        // commas and reversed to 1,234,567; the lookbehind leaves digits after a dot ungrouped.
        it.value.reversed().chunked(3).joinToString(",").reversed()
    }

    /**
     * Applies a backspace to the trailing token and returns false only on an empty list. Each
     * token is shrunk through its own containsKey and removed once it refuses or is emptied;
     * wrapping nodes give back their argument or base.
     */
    fun applyKey(key: CalculatorKey): Boolean {
        if (tokens.isEmpty()) return false
        val o = tokens.elementFromEnd(1)
        // Operators and type nodes have nothing to shorten, so they are removed whole.
        if (o is Operator ||
            o is TypeNode
        ) tokens.removeLast()
        if (o is GroupFilter && !o.containsKey(key))
            tokens.removeLast()
        if (o is DecimalInput) {
            // The number drops its last character; when that empties it, as with "7", the token is
            // removed.
            o.containsKey(key)
            if (o.isEnabled()) tokens.removeLast()
        }
        if (o is FunctionNode) {
            if (o.isOpen()) {
                if (!o.containsKey(key))
                    tokens.removeLast()
            } else {
                // A closed function goes in one step and its argument, if any, returns as a plain
                // token.
                tokens.removeLast()
                o.argument?.let {
                    tokens.add(it)
                }
            }
        }
        if (o is PowerNode) {
            val kind = o.spec.kind
            if (!o.containsKey(key)) {
                // A refusing power node is removed; for kinds other than square and cubic root its
                // base, if any, is put back.
                tokens.removeLast()
                if (kind != PowerKind.SQUARE_ROOT &&
                    kind != PowerKind.CUBIC_ROOT
                ) o.base?.let {
                    tokens.add(it)
                }
            } else if (kind == PowerKind.DOUBLE_EXPONENTIAL ||
                kind == PowerKind.TRIPLE_EXPONENTIAL
            ) {
                // For double and triple exponential nodes, a backspace that empties the exponent
                // also unwraps the node back to its base.
                val exp = o.exponent
                if (exp != null && exp.isEnabled()) {
                    tokens.removeLast()
                    o.base?.let { tokens.add(it) }
                }
            }
        }
        return true
    }
}
