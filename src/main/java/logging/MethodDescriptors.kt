/*
 * Builds a label such as Outer$Inner#run(String, int) for a reflected method, stripping the
 * package from the class name and using simple parameter type names.
 */
package logging

import java.lang.reflect.Method

object MethodDescriptors {

    fun describe(method: Method): String {
        val parameters = method.parameterTypes
            .joinToString(", ") { it.simpleName }

        val packageName = method.declaringClass.`package`?.name ?: ""
        val className = method.declaringClass.name.removePrefix("$packageName.")

        return "$className#${method.name}($parameters)"
    }
}
