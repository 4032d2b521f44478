package app.db.driver

import java.io.Serializable

/**
 * kind selects what invoke builds. 0 builds a PreparedStatement on the SqlDatabase's database; 1
 * builds the match found from offset size; anything else builds an array of size descriptors.
 */
class LazyProvider : () -> Any? {
    val size: Int
    val kind: Int
    val source: Serializable
    val context: Any?

    constructor(size: Int, source: String, context: nn.a0_2) : this(size, 2, source, context)

    constructor(size: Int, kind: Int, source: Serializable, context: Any?) {
        this.size = size
        this.kind = kind
        this.source = source
        this.context = context
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> return PreparedStatement(
                sql = source as String,
                database = (context as SqlDatabase).getDatabase()
            )

            1 -> {
                val regex = source as zm.i_2
                val sequence = context as CharSequence
                val matcher = regex.b.matcher(sequence)
                // find(size) resets the matcher and searches from index size. It returns null when
                // nothing matches and throws if size is outside the sequence.
                return if (!matcher.find(size)) null else zm.g_2(
                    matcher,
                    sequence
                )
            }

            else -> {
                val descriptors = arrayOfNulls<ln.g_2>(size)
                var i = 0
                // Descriptor i is named source + "." + e[i], so source "A" with e[0] = "x" gives
                // "A.x". e needs at least size entries.
                while (i < size) {
                    descriptors[i] = bn.g0_2.m(
                        "${source as String}.${(context as nn.a0_2).e[i++]}",
                        ln.n_2.d,
                        arrayOf<ln.g_2>(),
                        ln.k_2.d
                    )
                }
                return descriptors
            }
        }
    }
}
