/*
 * Gives several names to a few actions: show and visible set VISIBLE, while hide, gone and
 * collapse set GONE, which frees layout space, unlike invisible.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Small view helpers of the vault screens: visibility, the parent's inflater, a short message. */
fun View.show() { visibility = View.VISIBLE }
fun View.visible() { visibility = View.VISIBLE }
fun View.hide() { visibility = View.GONE }
fun View.gone() { visibility = View.GONE }
fun View.collapse() { visibility = View.GONE }
fun View.invisible() { visibility = View.INVISIBLE }

fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(context)
/**
 * Like the function above, builds the inflater from the group's context, so inflated views take
 * its theme.
 */
val ViewGroup.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

/**
 * requireContext throws when the fragment is not attached.
 */
fun Fragment.showMessage(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(message: String) = showMessage(message)
