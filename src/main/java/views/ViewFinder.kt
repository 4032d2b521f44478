/*
 * Static helpers for generated bindings: each finder passes its arguments, swapped, to
 * ViewBindings.findChildViewById, and each inflater comes from the parent's context.
 */
package views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

/** The view bindings' look-ups: a child view by id (androidx ViewBindings), the parent's inflater, show/hide. */
object ViewFinder {
    /**
     * The three finders behave the same; null means no child carries the id.
     */
    @JvmStatic fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
    @JvmStatic fun findChildView(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
    @JvmStatic fun findChild(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
    @JvmStatic fun layoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
    @JvmStatic fun inflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
    @JvmStatic fun layoutInflaterFrom(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
    /**
     * Both helpers accept a null view. hide uses GONE, so the view also gives up its layout space.
     */
    @JvmStatic fun show(view: View?) { view?.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View?) { view?.visibility = View.GONE }
}
