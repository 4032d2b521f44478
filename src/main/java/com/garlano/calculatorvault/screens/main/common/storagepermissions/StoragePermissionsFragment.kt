/*
 * Screen that shows whether read and write storage access are granted and lets the user request
 * each. Hilt-style wiring is done by hand: getContext and the layout inflater return a
 * component-aware context wrapper, and onAttach builds the presenter once behind the injected
 * flag. onCreateView checks every view and builds the binding, onViewCreated reads the
 * CONTENT_TYPE argument, creates the PermissionHelper and wires the back, read and write buttons,
 * and onStart then pushes both grant states to the presenter. onDestroyView clears the presenter's
 * view, helper and binding.
 */
package com.garlano.calculatorvault.screens.main.common.storagepermissions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.setFragmentResult
import bindings.StoragePermissionBinding
import app.vault.callbacks.MultiActionLambda
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import hub.FirebaseHub
import app.di.executors.ChatMediaUtils
import app.media.StoragePermissions
import components.DialogLifecycleCallback
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import helpers.PermissionHelper
import app.permissions.storage.StoragePermissionClickListener
import app.permissions.storage.StoragePermissionState
import storage.StoragePermissionView
import app.di.FragmentInjector as StoragePermissionsInjector
import views.ViewFinder

class StoragePermissionsFragment() : Fragment(), StoragePermissionView, DialogLifecycleCallback {

    /**
     * Created in onAttach as StoragePermissionState(4); receives this fragment as its view in
     * onViewCreated.
     */
    lateinit var presenter: StoragePermissionState

    /**
     * Null before onCreateView and after onDestroyView, which is why onViewCreated reaches it
     * through ?.run.
     */
    var binding: StoragePermissionBinding? = null

    /**
     * Set in onViewCreated; onStart dereferences it with !!, so it relies on onViewCreated having
     * run first for the current view.
     */
    var permissionService: PermissionHelper? = null

    lateinit var contentType: StorageContentType

    companion object {
        @JvmField
        val requestCode: Int = 0
    }

    /**
     * androidx calls onAttach(Activity) from inside super.onAttach(Context) when the host is an
     * activity, so by the time this body runs the injected flag is usually set and no second
     * presenter is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        if (!injected) {
            injected = true

            // The cast throws ClassCastException if the component is not a
            // StoragePermissionsInjector; its result is not kept.
            generatedComponent() as StoragePermissionsInjector
            presenter = StoragePermissionState(4)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val contextWrapper = componentManager
        // The condition holds when no wrapper exists yet or the wrapper's activity is this one;
        // the message names the rejected case of attaching again with another context.
        ChatMediaUtils.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments " +
                    "should not be retained."
        )

        inject()

        if (!injected) {
            injected = true

            generatedComponent() as StoragePermissionsInjector
            presenter = StoragePermissionState(4)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val views = inflater.inflate(R.layout.fragment_storage_permissions, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.back
        // Each lookup first sets missingId; fake_back, read_container, read_header, title,
        // top_container, write_container and write_header are only checked for presence and not
        // kept in the binding.
        val back = ViewFinder.findChildView(R.id.back, views) as ImageButton?
        if (back != null) {
            missingId = R.id.fake_back
            if ((ViewFinder.findChildView(R.id.fake_back, views) as ImageButton?) != null) {
                missingId = R.id.read_container
                if ((ViewFinder.findChildView(R.id.read_container, views) as RelativeLayout?) != null) {
                    missingId = R.id.read_header
                    if ((ViewFinder.findChildView(R.id.read_header, views) as TextView?) != null) {
                        missingId = R.id.read_rationale
                        val readRationale = ViewFinder.findChildView(R.id.read_rationale, views) as TextView?
                        if (readRationale != null) {
                            missingId = R.id.read_status_icon
                            val readStatusIcon = ViewFinder.findChildView(R.id.read_status_icon, views) as ImageView?
                            if (readStatusIcon != null) {
                                missingId = R.id.request_read_permission
                                val requestReadPermission =
                                    ViewFinder.findChildView(R.id.request_read_permission, views) as Button?
                                if (requestReadPermission != null) {
                                    missingId = R.id.request_write_permission
                                    val requestWritePermission =
                                        ViewFinder.findChildView(R.id.request_write_permission, views) as Button?
                                    if (requestWritePermission != null) {
                                        missingId = R.id.title
                                        if ((ViewFinder.findChildView(R.id.title, views) as TextView?) != null) {
                                            missingId = R.id.top_container
                                            if ((ViewFinder.findChildView(R.id.top_container, views) as RelativeLayout?) != null) {
                                                missingId = R.id.write_container
                                                if ((ViewFinder.findChildView(R.id.write_container, views) as RelativeLayout?) != null) {
                                                    missingId = R.id.write_header
                                                    if ((ViewFinder.findChildView(R.id.write_header, views) as TextView?) != null) {
                                                        missingId = R.id.write_rationale
                                                        val writeRationale =
                                                            ViewFinder.findChildView(R.id.write_rationale, views) as TextView?
                                                        if (writeRationale != null) {
                                                            missingId = R.id.write_status_icon
                                                            val writeStatusIcon =
                                                                ViewFinder.findChildView(R.id.write_status_icon, views) as ImageView?
                                                            if (writeStatusIcon != null) {
                                                                // The root must be a RelativeLayout; any other root
                                                                // makes this cast throw ClassCastException.
                                                                val layout = views as RelativeLayout
                                                                binding = StoragePermissionBinding(layout, back,
                                                                    readRationale, readStatusIcon, requestReadPermission,
                                                                    requestWritePermission, writeRationale, writeStatusIcon)
                                                                return layout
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
            }
        }
        // For example, with back present but fake_back absent, missingId is fake_back when this
        // throws.
        throw NullPointerException("Missing required view with ID: " + views.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // The presenter is detached and the helper and binding dropped before super.onDestroyView;
        // onCreateView and onViewCreated rebuild them for the next view.
        presenter.view = null
        permissionService = null
        binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning in the component context wrapper gives views inflated for this fragment that
        // wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    var componentManager: FragmentContextWrapper? = null

    /**
     * Set in inject from FirebaseHub.checkAvailability; getContext returns null only while the
     * base context is null and this is false.
     */
    var hasContext = false

    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully assigned manager
     * from other threads; componentLock guards the creation.
     */
    @Volatile
    var generatedComponent: FragmentComponentManager? = null

    val componentLock = Any()

    var injected = false

    override fun generatedComponent(): Any {
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    /**
     * Does nothing once componentManager is set, so the wrapper and hasContext are computed on the
     * first call only.
     */
    fun inject() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            hasContext = FirebaseHub.checkAvailability(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the default factory rather than replacing it, passing this fragment along.
        return ChatMediaUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !hasContext) {
            return null
        }
        // Returns the wrapper, not the base context, so callers of getContext get the
        // component-aware one.
        inject()
        return componentManager
    }

    override fun onStart() {
        // Runs on every start, so the icons follow grants that changed while the fragment was
        // stopped. Read access is checked per contentType, write access by the helper.
        super.onStart()
        val helper = permissionService!!
        val type = contentType
        val application = helper.application as Application
        val readGranted = StoragePermissions.isGranted(application, type)
        val writeGranted = helper.hasWritePermission()
        presenter.updatePermissionViews(readGranted, writeGranted)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        this.contentType = requireArguments().run {
            // API 33 and up use the typed getSerializable; older versions use the deprecated form
            // with an as? cast. A missing or wrong-typed CONTENT_TYPE makes the !! throw, and
            // requireArguments throws if there are no arguments at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("CONTENT_TYPE", StorageContentType::class.java)
            } else {
                @Suppress("DEPRECATION") getSerializable("CONTENT_TYPE") as? StorageContentType
            }
        }!!
        // Built here, and onStart, which follows onViewCreated, reads it with !!.
        permissionService = PermissionHelper(this, MultiActionLambda(this, 16))
        binding?.run {
            // Listener codes 0, 1 and 2 go to back, request read and request write.
            back.setOnClickListener(StoragePermissionClickListener(this@StoragePermissionsFragment, 0))
            requestReadPermission.setOnClickListener(StoragePermissionClickListener(this@StoragePermissionsFragment, 1))
            requestWritePermission.setOnClickListener(StoragePermissionClickListener(this@StoragePermissionsFragment, 2))
        }
        // The presenter gets its view only after the binding and listeners are ready.
        presenter.view = this
    }
}
