/*
 * Defers building a value until invoke, and kind decides what is built. Kind 0 makes a
 * PreparedStatement from SQL text and a SqlDatabase's database. Kind 1 searches a character
 * sequence with a regex, starting at size. Any other kind builds size object descriptors.
 * SqlDatabase.executeQuery passes one as the create function, so a statement is built only when
 * the cache has none for the key.
 */
package app.db.driver

import java.io.Serializable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
class LazyProvider : () -> Any? {
    val size: Int
    val kind: Int
    val source: Serializable
    val context: Any?

    constructor(size: Int, source: String, context: SerialDescriptor) : this(size, 2, source, context)

    /**
     * The short constructor fixes kind at 2, so source must be a String and context a
     * SerialDescriptor.
     */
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
                val regex = source as Regex
                val sequence = context as CharSequence
                // Regex.find returns null when nothing matches from index size onward, and it
                // throws when size lies outside the sequence.
                return regex.find(sequence, size)
            }

            else -> {
                // Each name joins source and an element name. With source "Foo" and element 0
                // named "a", entry 0 is named "Foo.a". The i++ inside the name expression is what
                // advances the loop.
                val descriptors = arrayOfNulls<SerialDescriptor>(size)
                var i = 0
                while (i < size) {
                    descriptors[i] = buildSerialDescriptor(
                        "${source as String}.${(context as SerialDescriptor).getElementName(i++)}",
                        StructureKind.OBJECT
                    )
                }
                return descriptors
            }
        }
    }
}
