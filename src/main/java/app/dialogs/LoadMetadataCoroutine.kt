package app.dialogs

import androidx.lifecycle.withResumed

import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment

// Waits until the fragment is resumed before running the action.
suspend fun loadMetadata(fragment: DocumentDetailFragment) {
  // Throws if the lifecycle is destroyed before resuming, skipping the block.
  fragment.lifecycle.withResumed {
    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
  }
}
