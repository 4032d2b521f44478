package app.vault.callbacks

import android.app.Application
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.a1_2
import androidx.lifecycle.o1_2
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.fragment.NavHostFragment
import app.vault.callbacks.l0_2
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
import analytics.AnalyticsManager
import app.ads.consent.ConsentPreferences
import content.ContentSource
import di.AppModule
import permissions.PermissionState
import preferences.PreferencesStore
import security.SecurePreferencesProvider
import settings.SettingsStore
import storage.StorageSource
import utils.AppUtils
import app.photodetail.PhotoZoomViewHolder
import kotlin.jvm.internal.Lambda
import java.io.File

/**
 * Runs one of many small tasks, chosen by taskKind. The target's type must match the kind, or the
 * cast in that branch throws ClassCastException. invoke() returns the branch's result, or Unit for
 * branches that only have a side effect.
 */
class DeferredTask(val target: Any, val taskKind: Int) : Lambda<Any?>(0), () -> Any? {

    fun runTask() {
        when (taskKind) {
            10 -> {
                val appKey = target as String
                em.g_2.e = appKey
            }
            18 -> {
                val fragment = target as ContactImportFragment
                val activity = fragment.requireActivity()
                // Permanently denied when no rationale is offered although the permission dialog was already shown
                val permissionState = if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0) {
                    PermissionState.GRANTED
                } else {
                    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")
                    val dialogShown = AppUtils.getDefaultPreferences(activity).getBoolean("DIALOG_android.permission.READ_CONTACTS", false)
                    // The rationale flag is also false before the first request, so the stored
                    // dialog flag is what separates "never asked" from "permanently denied".
                    if (!shouldShowRationale && dialogShown) {
                        PermissionState.DENIED_PERMANENTLY
                    } else {
                        PermissionState.DENIED_ASK_AGAIN
                    }
                }
                // Only a grant reaches the presenter; both denied states end here with no
                // callback.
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
     * Kinds 10, 18 and 21 go through runTask(); 9 and 28 go through resolveName(); 11, 13 and 25
     * go through createEncryptedPrefs(). Any kind not listed expects an Array target.
     */
    override fun invoke(): Any? {
        return when (taskKind) {
            0 -> {
                val file = (target as l0_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // Only one DataStore may be active per file
                synchronized(l0_2.k) {
                    // The check and the add share one lock, so two callers racing on the same file
                    // cannot both pass. A second store on the same absolute path throws until its
                    // entry is removed from the set.
                    if (l0_2.j.contains(absolutePath)) {
                        throw IllegalStateException(("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString())
                    }
                    l0_2.j.add(absolutePath)
                }
                file
            }
            1 -> a1_2.e(target as o1_2)
            2 -> {
                val navController = target as q1.v_2
                q1.k0_2(navController.a, navController.u_3)
            }
            3 -> {
                val fragment = target as NavHostFragment
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController: q1.v_2 = q1.j0_2(context)
                // The lifecycle observer moves from the previous owner to this fragment, so it is
                // never registered with two owners at once.
                if (fragment != navController.n) {
                    val previousOwner = navController.n
                    val lifecycleObserver = navController.r
                    previousOwner?.lifecycle?.b(lifecycleObserver)
                    navController.n = fragment
                    fragment.lifecycle.a(lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                val factory = q1.w_2.e
                if (navController.o != (b3.v_2(viewModelStore, factory, 0).c(q1.w_2::class.java) as q1.w_2)) {
                    // The ViewModel can only be swapped while the back stack is empty; otherwise
                    // this throws.
                    if (!navController.g.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    navController.o = b3.v_2(viewModelStore, factory, 0).c(q1.w_2::class.java) as q1.w_2
                }
                val navigatorProvider = navController.u_3
                navigatorProvider.a(s1.d_2(fragment.requireContext(), fragment.childFragmentManager))
                val id = fragment.id
                // An id of 0 or -1 means the fragment has no id of its own, so the fixed container
                // id is used.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                navigatorProvider.a(s1.l_2(fragment.requireContext(), fragment.childFragmentManager, containerId))
                val navState = fragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                if (navState != null) {
                    // The class loader is set before any Parcelable is read, so saved entry
                    // classes can be resolved.
                    navState.classLoader = context.classLoader
                    navController.d = navState.getBundle("android-support-nav:controller:navigatorState")
                    navController.e = navState.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = navController.m
                    // Restored entries replace what was held, never merge with it.
                    backStackStates.clear()
                    val destIds = navState.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = navState.getStringArrayList("android-support-nav:controller:backStackIds")
                    if (destIds != null && backStackIds != null) {
                        // destIds and backStackIds are parallel arrays matched by position, so
                        // they must have the same length.
                        var index = 0
                        for (destId in destIds) {
                            navController.l.put(destId, backStackIds[index])
                            index++
                        }
                    }
                    val stateIds = navState.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (stateId in stateIds) {
                            val parcelableArray = navState.getParcelableArray("android-support-nav:controller:backStackStates:$stateId")
                            if (parcelableArray != null) {
                                val length = parcelableArray.size
                                // Deque sized to the saved entries
                                val deque = fm.h_2<NavBackStackEntryState>(0)
                                // An empty saved array reuses the shared empty storage instead of
                                // allocating.
                                deque.c = if (length == 0) {
                                    fm.h_2.f
                                } else {
                                    if (length <= 0) {
                                        throw IllegalArgumentException(ee.x_2.e("Illegal Capacity: ", length))
                                    }
                                    arrayOfNulls<Any>(length)
                                }
                                val iterator = em.g_2.Q(parcelableArray)
                                while (iterator.hasNext()) {
                                    deque.addLast(iterator.next() as NavBackStackEntryState)
                                }
                                backStackStates.put(stateId, deque)
                            }
                        }
                    }
                    navController.f = navState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // Saved state under this key is read above, before the provider for the same key
                // is registered here.
                fragment.savedStateRegistry.c("android-support-nav:fragment:navControllerState", androidx.activity.f_2(navController, 3))
                val graphState = fragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    fragment.d = graphState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.c("android-support-nav:fragment:graphId", androidx.activity.f_2(fragment, 4))
                // A graph id restored from saved state wins over the one in the arguments. A value
                // of 0 means none, and then no graph is set at all.
                val graphId = fragment.d
                if (graphId != 0) {
                    navController.u((navController.B.value as q1.k0_2).b(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentGraphId != 0) {
                        navController.u((navController.B.value as q1.k0_2).b(argumentGraphId), startDestinationArgs)
                    }
                }
                navController
            }
            4 -> (target as m.d_2).q()
            5 -> {
                val openHelper = target as h2.g_2
                // The file goes under noBackupFilesDir only when a name is given and the flag is
                // set. A null name is passed on unchanged, which gives an in-memory database.
                val helper: SQLiteOpenHelper = if (openHelper.c != null && openHelper.f) {
                    val file = File(openHelper.b.noBackupFilesDir, openHelper.c)
                    h2.f_2(openHelper.b, file.absolutePath, i.n0_2(null, 26), openHelper.d, openHelper.g)
                } else {
                    h2.f_2(openHelper.b, openHelper.c, i.n0_2(null, 26), openHelper.d, openHelper.g)
                }
                // Write-ahead logging is set before the helper is handed out, so it applies from
                // the first open.
                helper.setWriteAheadLoggingEnabled(openHelper.i)
                helper
            }
            6 -> {
                val activity = target as ApsInterstitialActivity
                val imageView = ImageView(activity)
                imageView.setImageDrawable(ic.o_2.e0(activity, 2131231610))
                imageView
            }
            7 -> ConsentPreferences((target as AppModule).application)
            8 -> UserMessagingPlatform.getConsentInformation(target as Application)
            9 -> resolveName()
            10 -> {
                runTask()
                Unit
            }
            11 -> createEncryptedPrefs()
            12 -> FirebaseAnalytics.getInstance((target as AnalyticsManager).application)
            13 -> createEncryptedPrefs()
            14 -> (target as ContentSource).context.contentResolver
            15 -> (target as StorageSource).application.contentResolver
            16 -> (target as b3.v_2).D()
            17 -> {
                em.g_2.B(target as AudioDetailFragment).n()
                Unit
            }
            18 -> {
                runTask()
                Unit
            }
            19 -> {
                em.g_2.B(target as DocumentDetailFragment).n()
                Unit
            }
            // A missing noteId argument reads as 0.
            20 -> (target as NoteDetailFragment).requireArguments().getLong("noteId", 0L)
            21 -> {
                runTask()
                Unit
            }
            22 -> {
                em.g_2.B(target as PhotoDetailFragment).n()
                Unit
            }
            23 -> {
                em.g_2.B(target as VideoDetailFragment).n()
                Unit
            }
            24 -> {
                em.g_2.B(target as VaultSettingsFragment).n()
                Unit
            }
            25 -> createEncryptedPrefs()
            26 -> {
                val bannerView = target as com.criteo.publisher.e_2
                com.criteo.publisher.e_2.b(bannerView).createBannerController(bannerView)
            }
            27 -> {
                val view = View((target as com.criteo.publisher.l_2).r.context)
                view.setId(R.id.adWebViewPlaceholder)
                view
            }
            28 -> resolveName()
            else -> em.g_2.Q(target as Array<*>)
        }
    }

    /**
     * Kinds 11 and 13 return the plain default preferences. Only the remaining kind builds the
     * encrypted store.
     */
    fun createEncryptedPrefs(): SharedPreferences {
        return when (taskKind) {
            11 -> AppUtils.getDefaultPreferences((target as PreferencesStore).context)
            13 -> AppUtils.getDefaultPreferences((target as SettingsStore).context)
            else -> {
                val context = (target as SecurePreferencesProvider).context
                val keyScheme = f2.b_2.AES256_SIV
                val valueScheme = f2.c_2.AES256_GCM
                // Triggers the class's static initialisation
                sg.a_2.a
                pg.m_2.e(qg.f_2(9), true)
                pg.m_2.f(sg.c_2())
                qg.a_2.a()
                val keyBuilder = tg.a_2(0)
                keyBuilder.f = keyScheme.b
                // Both keysets are kept in the app's preferences under these names and wrapped by
                // the same keystore alias. Changing a name, the alias or the file name below
                // leaves earlier stored values unreadable.
                keyBuilder.g(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__")
                keyBuilder.f("android-keystore://calculator-vault-encrypted-shared-preferences-alias")
                val keyManager = keyBuilder.a()
                // The keyset handle is read while holding the manager's lock.
                val keyKeyset = synchronized(keyManager) {
                    keyManager.a.u()
                }
                val valueBuilder = tg.a_2(0)
                valueBuilder.f = valueScheme.b
                valueBuilder.g(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__")
                valueBuilder.f("android-keystore://calculator-vault-encrypted-shared-preferences-alias")
                val valueManager = valueBuilder.a()
                val valueKeyset = synchronized(valueManager) {
                    valueManager.a.u()
                }
                val keyCipher = keyKeyset.v(pg.c_2::class.java) as pg.c_2
                val valueCipher = valueKeyset.v(pg.a_2::class.java) as pg.a_2
                // Keys use AES256-SIV, which is deterministic, so the same name always encrypts
                // the same way and can be looked up. Values use AES256-GCM.
                f2.d_2(context.getSharedPreferences("calculator-vault-encrypted-shared-preferences", 0), valueCipher, keyCipher)
            }
        }
    }

    fun resolveName(): String {
        return when (taskKind) {
            9 -> {
                val activity = target as NotGdprConsentActivity
                // getIdentifier returns 0 when the string is not defined, and getString(0) then
                // throws Resources.NotFoundException.
                activity.getString(activity.resources.getIdentifier("app_header_name", "string", activity.packageName))
            }
            else -> (target as com.criteo.publisher.i0_2).b.a()
        }
    }
}
