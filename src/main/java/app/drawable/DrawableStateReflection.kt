/*
 * Finds the nested GradientState and RotateState classes of GradientDrawable and RotateDrawable by
 * reflection, and opens declared fields for access. Both lookups run once, when the object is
 * first used: the property initializer checks GradientState before the init block checks
 * RotateState, and either one fails with a RuntimeException.
 */
package app.drawable

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import java.lang.reflect.Field

object DrawableStateReflection {
    @JvmField
    val gradientStateClass: Class<*> =
        GradientDrawable::class.java.declaredClasses.firstOrNull {
            it.simpleName == "GradientState"
        } ?: throw RuntimeException(
            "GradientState could not be found in current GradientDrawable implementation"
        )

    @JvmStatic
    @Throws(NoSuchFieldException::class)
    fun getAccessibleField(
        clazz: Class<*>,
        fieldName: String,
    ): Field {
        // getDeclaredField sees only fields declared directly on clazz, not inherited ones. It
        // throws NoSuchFieldException when the name is absent.
        return clazz.getDeclaredField(fieldName).also {
            it.isAccessible = true
        }
    }

    init {
        // make sure RotateDrawable's state holder class is reachable via reflection
        if (RotateDrawable::class.java.declaredClasses.none { clazz ->
                "RotateState" == clazz.simpleName
            }) {
            throw RuntimeException(
                "RotateState could not be found in current RotateDrawable implementation"
            )
        }
    }
}
