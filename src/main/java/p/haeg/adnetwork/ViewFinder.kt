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

    /** The first view in the activity's hierarchy whose class lies in one of the packages (the ad's player view). */
    @JvmStatic
    fun findPlayerView(activity: Activity, packageKeys: Array<String>): View? {
        if (packageKeys.isEmpty()) return null
        val queue = ArrayDeque<View>()
        activity.window?.decorView?.let { queue.add(it) }
        while (queue.isNotEmpty()) {
            val view = queue.removeFirst()
            if (packageKeys.any { view.javaClass.name.startsWith(it) }) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) queue.add(view.getChildAt(i))
        }
        return null
    }
}
