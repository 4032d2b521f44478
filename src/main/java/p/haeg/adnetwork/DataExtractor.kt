// Reads a value by its name out of an ad network's object graph: a field called key, or a map holding key.
package p.haeg.adnetwork

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.ArrayDeque
import java.util.Collections
import java.util.IdentityHashMap

object DataExtractor {

    /**
     * Breadth-first over the fields of from, at most md levels down. A field named key gives its value;
     * a map holding key gives the map itself (callers read their entries from it). The id only names
     * the search in reports.
     */
    @JvmStatic
    fun extract(id: ReflectionId?, from: Any?, key: String?, md: Int?): PrebidResult<Any>? =
        search(from, key, md ?: 0, false).firstOrNull()

    /** Like [extract], for a search no report names. */
    @JvmStatic
    fun extract(from: Any?, key: String?, md: Int?): PrebidResult<Any>? = extract(null, from, key, md)

    /** Like [extract], every match. */
    @JvmStatic
    fun extractAll(id: ReflectionId?, from: Any?, key: String?, md: Int?): List<PrebidResult<Any>> =
        search(from, key, md ?: 0, true)

    /** [extract] off the main thread; the match (or null) comes back on the main thread. */
    @JvmStatic
    fun extract(id: ReflectionId?, from: Any?, key: String?, md: Int?, callback: ResultCallback<PrebidResult<Any>>) {
        ClassAvailability.runOffUi {
            val found = extract(id, from, key, md)
            ClassAvailability.post { callback.onResult(found) }
        }
    }

    /** [extractAll] off the main thread; the values found come back on the main thread as one set. */
    @JvmStatic
    fun extractAll(id: ReflectionId?, from: Any?, key: String?, md: Int?, callback: ResultCallback<Set<Any?>>) {
        ClassAvailability.runOffUi {
            val found = extractAll(id, from, key, md).mapTo(LinkedHashSet()) { it.value }
            ClassAvailability.post { callback.onResult(found) }
        }
    }

    /** Every value at most md levels down in from's fields that match accepts, under its field's name. */
    @JvmStatic
    fun extractByValue(id: ReflectionId?, from: Any?, md: Int?, match: (Any) -> Boolean): List<PrebidResult<Any>> =
        search(from, null, md ?: 0, true, match)

    private fun search(
        from: Any?, key: String?, maxDepth: Int, all: Boolean, match: ((Any) -> Boolean)? = null
    ): List<PrebidResult<Any>> {
        val found = ArrayList<PrebidResult<Any>>()
        if (from == null || (match == null && key.isNullOrEmpty())) return found
        val visited = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        val queue = ArrayDeque<Pair<Any, Int>>()
        queue.add(from to 0)
        visited.add(from)
        while (queue.isNotEmpty()) {
            val (current, depth) = queue.poll()!!
            val children = ArrayList<Any?>()
            when (current) {
                is Map<*, *> -> {
                    if (match == null && current.containsKey(key)) {
                        found.add(PrebidResult(key.orEmpty(), current))
                        if (!all) return found
                    }
                    children.addAll(current.values)
                }
                is Iterable<*> -> children.addAll(current)
                is Array<*> -> children.addAll(current)
                else -> if (!isPlatform(current.javaClass) && !ReflectionUtils.isContextOrActivity(current)) {
                    for (field in fieldsOf(current.javaClass)) {
                        val value = ReflectionUtils.readField(current, field)
                        if (value != null && (if (match != null) match(value) else field.name == key)) {
                            found.add(PrebidResult(key ?: field.name, value))
                            if (!all) return found
                        }
                        children.add(value)
                    }
                }
            }
            if (depth >= maxDepth) continue
            for (child in children) {
                if (child != null && visited.add(child)) queue.add(child to depth + 1)
            }
        }
        return found
    }

    /** The platform's and the language's own classes are leaves: their fields are not searched. */
    private fun isPlatform(type: Class<*>): Boolean =
        type.name.let { it.startsWith("java.") || it.startsWith("javax.") || it.startsWith("kotlin.") || it.startsWith("android.") }

    /** The instance fields of the class and its parents up to the first system class, strings included. */
    private fun fieldsOf(type: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var cls: Class<*>? = type
        while (cls != null && !isPlatform(cls)) {
            try {
                cls.declaredFields.filterTo(fields) { !Modifier.isStatic(it.modifiers) }
            } catch (ignored: LinkageError) {
            }
            cls = cls.superclass
        }
        return fields
    }
}
