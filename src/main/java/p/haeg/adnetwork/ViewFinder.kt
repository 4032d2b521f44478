// Finds a view by its class name in an activity's or a view group's hierarchy.
package p.haeg.adnetwork

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object ViewFinder {
    @JvmStatic
    fun findInActivity(activity: Activity, className: String): View? =
        findInViewGroup(activity.window?.decorView as? ViewGroup, className)

    @JvmStatic
    fun findInViewGroup(viewGroup: ViewGroup?, className: String): View? {
        if (viewGroup == null) return null
        if (viewGroup.javaClass.name == className) return viewGroup
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child.javaClass.name == className) return child
            if (child is ViewGroup) findInViewGroup(child, className)?.let { return it }
        }
        return null
    }
}
