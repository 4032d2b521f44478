package app.filepicker

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Creation extras of the hosting activity, for view models scoped to it.
fun Fragment.creationExtras(): CreationExtras =
	requireActivity().defaultViewModelCreationExtras
