package app.audio

import androidx.lifecycle.withResumed
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment

// Runs the action once the fragment's lifecycle is at least RESUMED.
internal suspend fun AudioDetailFragment.resumeAudioDetail() {
  // The block runs once the fragment is resumed; if the lifecycle is destroyed first it never
  // runs.
  lifecycle.withResumed {
    androidx.navigation.fragment.NavHostFragment.findNavController(this@resumeAudioDetail).popBackStack()
  }
}
