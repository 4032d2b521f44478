package app.security.question

import androidx.navigation.fragment.findNavController
import app.movefolder.MoveFolderViewModelFactory
import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment

/** After the question is saved: back to the settings. */
class GeneratedComponentHolder(private val holder: MoveFolderViewModelFactory) {
    fun run() {
        (holder.view() as? ChangeSecurityQuestionFragment)?.findNavController()?.navigateUp()
    }
}
