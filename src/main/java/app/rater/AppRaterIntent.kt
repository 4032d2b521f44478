package app.rater

import androidx.fragment.app.FragmentActivity
import app.di.FragmentInjector

/** Shows the rater dialog over the vault (AppRater.shouldShow). */
class AppRaterIntent(val activity: FragmentActivity) {
    fun execute() = AppRaterDialogFragment().show(activity.supportFragmentManager, null)
}

/** The rater dialog has no injected fields: the fragment component has nothing to set. */
internal fun FragmentInjector.injectAppRaterDialogFragment(fragment: AppRaterDialogFragment) = Unit
