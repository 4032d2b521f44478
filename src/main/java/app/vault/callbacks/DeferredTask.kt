/*
 * Bundles many small deferred actions into one zero-argument function object, choosing the action
 * by the integer taskKind given at construction and casting target to the type that action
 * expects. invoke is the entry point. Most kinds return a value directly, kinds 10, 18 and 21 go
 * through runTask and return Unit, kinds 11, 13 and 25 go through createEncryptedPrefs, and kinds
 * 9 and 28 go through resolveName. A target whose type does not match its kind fails with a
 * ClassCastException at the cast. Any kind outside 0 to 28, including negative ones, treats target
 * as an array and returns its iterator.
 */
package app.vault.callbacks

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.enableSavedStateHandles
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import androidx.security.crypto.EncryptedSharedPreferences
import calculator.vault.hide.app.lock.photos.free.R
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.garlano.adsmanager.notgdpr.NotGdprConsentActivity
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment
import com.garlano.calculatorvault.screens.main.listcontacts.importcontact.ContactImportFragment
import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment
import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import com.garlano.calculatorvault.screens.main.listvideos.detail.VideoDetailFragment
import com.garlano.calculatorvault.screens.main.settings.VaultSettingsFragment
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import app.ads.consent.ConsentPreferences
import permissions.PermissionState
import security.SecurePreferencesProvider
import app.util.AppUtils
import app.photodetail.PhotoZoomViewHolder
import kotlin.jvm.internal.Lambda
import java.io.File

/**
 * Keeps no state beyond target and taskKind. The Lambda base with arity 0 and the () -> Any?
 * interface both describe the same zero-argument invoke.
 */
class DeferredTask(val target: Any, val taskKind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Does side effects only. invoke reaches it only with kinds 10, 18 and 21, so the else branch
     * is the path for kind 21.
     */
    fun runTask() {
        when (taskKind) {
            // Kind 10 requires a String target.
            10 -> {
                val appKey = target as String
                // The mediation app key, read by the activity callbacks.
                app.mediation.CoroutineLauncher.appKey = appKey
            }
            18 -> {
                val fragment = target as ContactImportFragment
                val activity = fragment.requireActivity()
                // Permanently denied when no rationale is offered although the permission dialog was already shown
                val permissionState = if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0) {
                    // checkSelfPermission returns 0 for PackageManager.PERMISSION_GRANTED.
                    PermissionState.GRANTED
                } else {
                    // The rationale flag is false both before the first request and after a
                    // permanent denial, so the stored DIALOG_ preference is what tells these two
                    // cases apart.
                    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")
                    // Reads false when the preference was never written.
                    val dialogShown = AppUtils.getDefaultPreferences(activity).getBoolean("DIALOG_android.permission.READ_CONTACTS", false)
                    // For example, rationale false with the flag true gives DENIED_PERMANENTLY,
                    // while rationale false with the flag unset gives DENIED_ASK_AGAIN.
                    if (!shouldShowRationale && dialogShown) {
                        PermissionState.DENIED_PERMANENTLY
                    } else {
                        PermissionState.DENIED_ASK_AGAIN
                    }
                }
                // Only the granted state reaches the presenter. Both denied states end here
                // without a call.
                if (permissionState == PermissionState.GRANTED) {
                    fragment.presenter.onPermissionChecked(permissionState)
                }
            }
            else -> {
                (target as PhotoZoomViewHolder).resetZoom()
            }
        }
    }

    /**
     * Returns Any? because the kinds produce unrelated values, such as a File, a
     * SharedPreferences, a Long or Unit.
     */
    override fun invoke(): Any? {
        return when (taskKind) {
            0 -> {
                // The value returned by a must be a File. Its absolute path becomes the key in the
                // shared set l0_2.j below.
                val file = (target as l0_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // Only one DataStore may be active per file
                synchronized(l0_2.k) {
                    // The check and the add run under the same lock on l0_2.k, so two threads
                    // cannot both pass the check for one path. Paths compare as absolute strings,
                    // so two File objects that name the same path collide.
                    if (l0_2.j.contains(absolutePath)) {
                        throw IllegalStateException(("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString())
                    }
                    l0_2.j.add(absolutePath)
                }
                file
            }
            1 -> (target as ComponentActivity).enableSavedStateHandles()
            2 -> {
                val navController = target as NavController
                // Builds a fresh inflater from the controller's context and navigator provider. No
                // graph is inflated here.
                NavInflater(navController.context, navController.navigatorProvider)
            }
            3 -> {
                val fragment = target as NavHostFragment
                // context stays null until the fragment is attached, which is why the explicit
                // throw follows.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController = NavHostController(context)
                // Both are set before any graph is attached. NavController rejects a new
                // ViewModelStore once its back stack holds entries.
                navController.setLifecycleOwner(fragment)
                navController.setViewModelStore(fragment.viewModelStore)
                val navigatorProvider = navController.navigatorProvider
                navigatorProvider.addNavigator(DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager))
                val id = fragment.id
                // An id of 0 or -1 (View.NO_ID) falls back to the default container. For example,
                // a fragment with id 0 places its destinations in
                // R.id.nav_host_fragment_container.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorProvider.addNavigator(FragmentNavigator(fragment.requireContext(), fragment.childFragmentManager, containerId))
                // Restores the back stack from the last saved Bundle. The class loader is set
                // first so that Parcelable arguments inside the Bundle can be unmarshalled.
                val navState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (navState != null) {
                    navState.classLoader = context.classLoader
                    navController.restoreState(navState)
                }
                // The provider runs at each save, so it writes the controller's current state, or
                // Bundle.EMPTY when there is nothing to save.
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState") {
                    navController.saveState() ?: Bundle.EMPTY
                }
                // The fragment's graph id (NavHostFragment keeps it in a private field).
                var graphId = 0
                // A restored id is returned only once by consumeRestoredStateForKey. Later calls
                // for the same key give null.
                val graphState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    graphId = graphState.getInt("android-support-nav:fragment:graphId")
                }
                // Saves nothing while graphId is still 0, so a later restore falls back to the
                // arguments.
                fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId") {
                    if (graphId != 0) androidx.core.os.bundleOf("android-support-nav:fragment:graphId" to graphId) else Bundle.EMPTY
                }
                // A restored id takes precedence, so after recreation the graph id in the
                // arguments is ignored.
                if (graphId != 0) {
                    navController.setGraph(graphId)
                } else {
                    val arguments = fragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    // With neither a restored id nor an argument id, no graph is set here.
                    if (argumentGraphId != 0) {
                        navController.setGraph(argumentGraphId, startDestinationArgs)
                    }
                }
                navController
            }
            4 -> (target as m.d_2).q()
            5 -> {
                val openHelper = target as h2.g_2
                // Only a non-null c with f true becomes a path under noBackupFilesDir. Otherwise c
                // is passed to f_2 unchanged, null included.
                val helper: SQLiteOpenHelper = if (openHelper.c != null && openHelper.f) {
                    val file = File(openHelper.b.noBackupFilesDir, openHelper.c)
                    h2.f_2(openHelper.b, file.absolutePath, i.n0_2(null, 26), openHelper.d, openHelper.g)
                } else {
                    h2.f_2(openHelper.b, openHelper.c, i.n0_2(null, 26), openHelper.d, openHelper.g)
                }
                // Applied after construction so that it holds for either branch.
                helper.setWriteAheadLoggingEnabled(openHelper.i)
                helper
            }
            6 -> {
                val activity = target as ApsInterstitialActivity
                // Created anew on each call and not attached to any parent here.
                val imageView = ImageView(activity)
                imageView.setImageDrawable(AppCompatResources.getDrawable(activity, 2131231610))
                imageView
            }
            7 -> ConsentPreferences(target as Application)
            8 -> UserMessagingPlatform.getConsentInformation(target as Application)
            9 -> resolveName()
            10 -> {
                runTask()
                Unit
            }
            11 -> createEncryptedPrefs()
            12 -> FirebaseAnalytics.getInstance(target as Context)
            13 -> createEncryptedPrefs()
            14 -> (target as Context).contentResolver
            15 -> (target as Application).contentResolver
            16 -> (target as app.services.AppServices).canLoadInterstitials()
            17 -> {
                // Pops one entry off the back stack of the controller that hosts this fragment.
                // The Boolean result is dropped and Unit is returned.
                androidx.navigation.fragment.NavHostFragment.findNavController(target as AudioDetailFragment).popBackStack()
                Unit
            }
            18 -> {
                runTask()
                Unit
            }
            19 -> {
                androidx.navigation.fragment.NavHostFragment.findNavController(target as DocumentDetailFragment).popBackStack()
                Unit
            }
            // Gives 0L when noteId is absent. requireArguments throws if the fragment has no
            // arguments at all.
            20 -> (target as NoteDetailFragment).requireArguments().getLong("noteId", 0L)
            21 -> {
                runTask()
                Unit
            }
            22 -> {
                androidx.navigation.fragment.NavHostFragment.findNavController(target as PhotoDetailFragment).popBackStack()
                Unit
            }
            23 -> {
                androidx.navigation.fragment.NavHostFragment.findNavController(target as VideoDetailFragment).popBackStack()
                Unit
            }
            24 -> {
                androidx.navigation.fragment.NavHostFragment.findNavController(target as VaultSettingsFragment).popBackStack()
                Unit
            }
            25 -> createEncryptedPrefs()
            26 -> {
                val bannerView = target as com.criteo.publisher.e_2
                com.criteo.publisher.e_2.b(bannerView).createBannerController(bannerView)
            }
            27 -> {
                // A bare View built in r's context and given the placeholder id. No content is set
                // on it.
                val view = View((target as com.criteo.publisher.l_2).r.context)
                view.setId(R.id.adWebViewPlaceholder)
                view
            }
            28 -> resolveName()
            else -> (target as Array<*>).iterator()
        }
    }

    /**
     * Kinds 11 and 13 return the unencrypted default preferences. Kind 25, and any other kind that
     * reaches this method, builds the encrypted store from the SecurePreferencesProvider's
     * context.
     */
    fun createEncryptedPrefs(): SharedPreferences {
        return when (taskKind) {
            11 -> AppUtils.getDefaultPreferences(target as Context)
            13 -> AppUtils.getDefaultPreferences(target as Context)
            // Both keysets are kept in the app's preferences and wrapped by the same keystore
            // alias. Keys use AES256-SIV, which is deterministic, so the same name always
            // encrypts the same way and can be looked up. Values use AES256-GCM.
            else -> EncryptedSharedPreferences.create(
                "calculator-vault-encrypted-shared-preferences",
                "calculator-vault-encrypted-shared-preferences-alias",
                (target as SecurePreferencesProvider).context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }
    }

    /**
     * For kind 9 the resource is looked up by name at run time. getIdentifier returns 0 when
     * app_header_name is absent, and getString then throws Resources.NotFoundException. Kind 28,
     * and any other kind, reads b.a() from the target.
     */
    fun resolveName(): String {
        return when (taskKind) {
            9 -> {
                val activity = target as NotGdprConsentActivity
                activity.getString(activity.resources.getIdentifier("app_header_name", "string", activity.packageName))
            }
            else -> (target as com.criteo.publisher.i0_2).b.a()
        }
    }
}
