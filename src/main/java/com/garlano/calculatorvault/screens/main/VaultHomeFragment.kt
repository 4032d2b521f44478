/*
 * Hosts the vault home screen. onCreateView binds twelve required child views into a
 * VaultScreenBinding, or throws a NullPointerException naming the first missing id. onViewCreated
 * then wires the folder list, the buttons, back handling, a fragment-result listener and the MREC
 * ad. The presenter holds this fragment as its view from onViewCreated until onDestroyView. Folder
 * loading runs as jobs in presenter.scope: they are launched on view creation and on every resume,
 * and cancelled on pause. adShowing pairs showing the MREC with tearing down its loader in onStop,
 * and the extension properties at the end map the binding's generic field names onto this layout's
 * view names.
 */
package com.garlano.calculatorvault.screens.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.analytics.model.ScreenType as AnalyticsScreen
import app.ui.binding.MrecContainerBinding
import app.ui.binding.VaultScreenBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.ironsource.rs
import app.ads.config.RemoteConfigSource
import app.vault.item.VaultItemAdapter
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsTracker
import ui.FragmentCallbacks
import app.hilt.fragment.HiltFragmentBase
import app.hilt.fragment.VaultHomeBackHandler
import app.hilt.fragment.VaultHomeClickListener
import vaulthome.VaultHomeView
import app.hilt.fragment.VaultHomeViewModel
import app.hilt.fragment.VaultItemClickHandler
import views.ViewFinder as ViewLookup

class VaultHomeFragment : HiltFragmentBase(0), VaultHomeView {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated relies on this with !!.
     */
    var binding: VaultScreenBinding? = null

    @Inject lateinit var presenter: VaultHomeViewModel
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var remoteConfig: RemoteConfigSource
    @Inject lateinit var adManager: AdManager

    /**
     * Set in onViewCreated and cleared when the view lifecycle reaches ON_DESTROY, so it never
     * points at a dead list.
     */
    var foldersAdapter: VaultItemAdapter? = null
    /**
     * Set to true on each resume through the presenter's view reference.
     */
    var resumed: Boolean = false
    /**
     * True from the moment the MREC is shown until onStop releases its loader, so onStop touches
     * the ad manager only for an ad this fragment started.
     */
    var adShowing: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vault_home, container, false)
        // Same missingId pattern as the dialog: it is advanced before each lookup so the final
        // exception names the view that failed.
        var missingId = R.id.chat_button
        val chatButton = ViewLookup.findChild(R.id.chat_button, view) as Button?
        if (chatButton != null) {
            missingId = R.id.contacts_button
            val contactsButton = ViewLookup.findChild(R.id.contacts_button, view) as Button?
            if (contactsButton != null) {
                missingId = R.id.create_folder
                val createFolder = ViewLookup.findChild(R.id.create_folder, view) as Button?
                if (createFolder != null) {
                    missingId = R.id.empty_message
                    val emptyMessage = ViewLookup.findChild(R.id.empty_message, view) as TextView?
                    if (emptyMessage != null) {
                        missingId = R.id.error_message
                        val errorMessage = ViewLookup.findChild(R.id.error_message, view) as TextView?
                        if (errorMessage != null) {
                            missingId = R.id.items
                            val items = ViewLookup.findChild(R.id.items, view) as RecyclerView?
                            if (items != null) {
                                missingId = R.id.items_container
                                val itemsContainer = ViewLookup.findChild(R.id.items_container, view) as LinearLayout?
                                if (itemsContainer != null) {
                                    missingId = R.id.loading
                                    val loading = ViewLookup.findChild(R.id.loading, view) as ProgressBar?
                                    if (loading != null) {
                                        missingId = R.id.mrec_container
                                        val mrecView = ViewLookup.findChild(R.id.mrec_container, view)
                                        if (mrecView != null) {
                                            // The MREC container gets its own binding; the cast
                                            // throws a ClassCastException if mrec_container is not
                                            // a FrameLayout.
                                            val mrecContainer = MrecContainerBinding(mrecView as FrameLayout, 1)
                                            missingId = R.id.notes_button
                                            val notesButton = ViewLookup.findChild(R.id.notes_button, view) as Button?
                                            if (notesButton != null) {
                                                missingId = R.id.settings_button
                                                val settingsButton =
                                                    ViewLookup.findChild(R.id.settings_button, view) as Button?
                                                if (settingsButton != null) {
                                                    missingId = R.id.vault_home_menu
                                                    val vaultHomeMenu =
                                                        ViewLookup.findChild(R.id.vault_home_menu, view) as LinearLayout?
                                                    if (vaultHomeMenu != null) {
                                                        // The layout root must be a RelativeLayout, or this
                                                        // cast throws.
                                                        val root = view as RelativeLayout
                                                        binding = VaultScreenBinding(
                                                            root, chatButton, contactsButton, createFolder,
                                                            emptyMessage, errorMessage, items, itemsContainer,
                                                            loading, mrecContainer, notesButton, settingsButton,
                                                            vaultHomeMenu
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Drops the binding and the presenter's view reference so neither the fragment nor the
        // presenter keeps views past destruction, even though the fragment instance itself can
        // live on.
        binding = null
        presenter.view = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Cancels only the running child jobs, not the scope itself, so onResume and onViewCreated
        // can still launch into it later.
        presenter.scope.coroutineContext.cancelChildren()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("VaultHomeFragment", "Vault Home")
        presenter.resumeHandler.onResume()
        (presenter.requireView() as VaultHomeFragment).resumed = true
        // Runs on the io dispatcher on every resume; since onViewCreated comes before onResume, a
        // first display launches both loadFolders and refreshFolders.
        presenter.scope.launch(presenter.dispatchers.io) { presenter.refreshFolders() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe only because onCreateView either assigned binding or threw before this point.
        val b = binding!!

        // Results posted under ResetPinTutorialMessage.RESULT_KEY reach this listener only while
        // the view lifecycle is at least STARTED, and the listener is removed when the view is
        // destroyed.
        childFragmentManager.setFragmentResultListener(ResetPinTutorialMessage.RESULT_KEY, viewLifecycleOwner, rs(this, 7))

        FragmentCallbacks.register(this, VaultHomeBackHandler(this, 0))

        with(b) {
            val foldersAdapter = VaultItemAdapter(3)
            // The handler is cast to the adapter's (Int, Any) -> Unit listener type; the cast
            // fails at runtime if the handler is not such a function.
            foldersAdapter.listener = VaultItemClickHandler(this@VaultHomeFragment, 0) as (Int, Any) -> Unit

            this@VaultHomeFragment.foldersAdapter = foldersAdapter

            items.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = foldersAdapter
            }

            // Clears both adapter references when the view is destroyed, so the RecyclerView and
            // this fragment's field do not outlive the view.
            viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        this@VaultHomeFragment.foldersAdapter = null
                        items.adapter = null
                    }
                }
            })
        }

        with(b) {
            notesButton.setOnClickListener(VaultHomeClickListener(this@VaultHomeFragment, 4))
            contactsButton.setOnClickListener(VaultHomeClickListener(this@VaultHomeFragment, 3))
            chatButton.setOnClickListener(VaultHomeClickListener(this@VaultHomeFragment, 2))
            settingsButton.setOnClickListener(VaultHomeClickListener(this@VaultHomeFragment, 1))
        }

        // Assigned before loadFolders is launched, so the presenter already has a view to report
        // results to.
        presenter.view = this
        presenter.analyticsManager.logScreenOpened(AnalyticsScreen.FOLDERS)

        // No dispatcher is passed, so this runs on the scope's own context, unlike refreshFolders
        // in onResume, which runs on io.
        presenter.scope.launch { presenter.loadFolders() }

        // Bound to viewLifecycleOwner, so the dispatcher drops this callback automatically when
        // the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = VaultHomeBackHandler(this, 1) as androidx.activity.OnBackPressedCallback.() -> Unit
        )

        // The remote value only counts when it comes from the server (source 2)
        val mrecsValue = remoteConfig.getRemoteConfig().getValue("mrecs_enabled")
        // The default here is the opposite of the dialog's: any value not from source 2 gives
        // true, so ads show unless the server explicitly sends false.
        val enabled = if (mrecsValue.source == 2) mrecsValue.asBoolean() else true
        if (enabled) {
            val activity = requireActivity()
            adManager.showMrec(activity, b.mrecContainer.container)
            adShowing = true
        } else {
            // The whole container is removed from layout, so it takes no space when ads are off.
            b.mrecContainer.root.visibility = View.GONE
        }

        b.createFolder.setOnClickListener(VaultHomeClickListener(this@VaultHomeFragment, 0))
    }

    override fun onStop() {
        if (adShowing) {
            val manager = adManager
            // Locks are always taken in the same order, the manager first and then its loader.
            synchronized(manager) {
                // When ads are disabled the loader is left untouched, but adShowing is still reset
                // below.
                if (!manager.adsDisabled) {
                    val mrecLoader = manager.mrecLoader
                    if (mrecLoader != null) {
                        synchronized(mrecLoader) {
                            mrecLoader.active = false
                            mrecLoader.stopRefresh()
                            // The attempt count restarts at 0 so the next showMrec begins fresh.
                            mrecLoader.attempts = 0
                            mrecLoader.release()
                        }
                    }
                }
            }
            adShowing = false
        }
        super.onStop()
    }
}

/* VaultScreenBinding's vault-home layout (viewType 2) under the names of fragment_vault_home's views. */
val VaultScreenBinding.chatButton get() = primaryButton
/**
 * Each property is a read-only alias onto the binding's generic field, so the code above can use
 * the layout's own names.
 */
val VaultScreenBinding.contactsButton get() = backButton
val VaultScreenBinding.createFolder get() = secondaryButton
val VaultScreenBinding.emptyMessage get() = titleText
/**
 * The cast throws a ClassCastException if listView is not a RecyclerView.
 */
val VaultScreenBinding.items get() = listView as RecyclerView
val VaultScreenBinding.loading get() = progressBar
/**
 * contentView must hold an MrecContainerBinding for this cast to succeed.
 */
val VaultScreenBinding.mrecContainer get() = contentView as MrecContainerBinding
val VaultScreenBinding.notesButton get() = cancelButton
/**
 * Typed as View, so only View members such as setOnClickListener are reachable through this name.
 */
val VaultScreenBinding.settingsButton get() = confirmButton as View
