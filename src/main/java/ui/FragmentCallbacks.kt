package ui

import androidx.fragment.app.Fragment
import java.io.Serializable

/** Delivers the create-folder dialog's result ("listfolders.create", "arg.folder") to a callback while the view exists. */
object FragmentCallbacks {
    fun register(fragment: Fragment, callback: (Serializable) -> Any?) {
        fragment.childFragmentManager.setFragmentResultListener("listfolders.create", fragment.viewLifecycleOwner) { _, bundle ->
            @Suppress("DEPRECATION")
            bundle.getSerializable("arg.folder")?.let { callback(it) }
        }
    }
}
