/*
 * Starts a photo capture into the folder given by the intent, behind a progress dialog. onCreate
 * sets up the toolbar and registers this activity as the presenter's view. It then reads the
 * camera and storage permission state and launches the capture on GlobalScope with the IO
 * dispatcher. A device without support gets a toast and the activity closes. onDestroy clears the
 * view and cancels both the capture job and the children of the tracker's context.
 */
package com.garlano.calculatorvault.screens.main.listphotos.capture

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.capture.capturePhotoCoroutine
import app.capture.CapturePhotoView
import app.capture.CapturePhotoViewModel
import app.ui.binding.ActivityCapturePhotoBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import app.permissions.hasCameraPermission
import app.permissions.hasStoragePermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import javax.inject.Inject
import ui.dialog.ProgressDialogFragment

class CapturePhotoActivity : Hilt_CapturePhotoActivity(), CapturePhotoView {

    @Inject
    lateinit var presenter: CapturePhotoViewModel
    private lateinit var binding: ActivityCapturePhotoBinding
    private var captureJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCapturePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = (binding.tertiary as ActivityCapturePhotoBinding).secondary as Toolbar
        setSupportActionBar(toolbar)

        // A recreated activity closes instead of starting a second capture; this runs before the
        // presenter's view is set.
        if (savedInstanceState != null) {
            finish()
            return
        }

        supportActionBar?.apply {
            setTitle(R.string.TRANS_FROM_CAMERA)
            setDisplayHomeAsUpEnabled(false)
        }

        presenter.view = this

        // Permission state is read here on the main thread and passed into the coroutine as plain
        // booleans.
        val cameraGranted = hasCameraPermission(this)
        val storageGranted = hasStoragePermission(this, StorageContentType.IMAGES)
        // A missing extra gives folder id 0.
        val folderId = intent.getLongExtra("EXTRA_FOLDER_ID", 0L)
        presenter.folderId = folderId

        if (!presenter.deviceCapabilities.isSupported()) {
            Toast.makeText(presenter.requireView() as CapturePhotoActivity, R.string.TRANS_FROM_CAMERA_NOT_FOUND, Toast.LENGTH_LONG).show()
            (presenter.requireView() as CapturePhotoActivity).finish()
        } else {
            val activity: FragmentActivity = presenter.requireView() as CapturePhotoActivity
            ProgressDialogFragment()
                .show(activity.supportFragmentManager, null)

            // The job is kept so onDestroy can cancel it, because GlobalScope is not tied to this
            // activity.
            captureJob = GlobalScope.launch(Dispatchers.IO) { presenter.capturePhotoCoroutine(folderId, cameraGranted, storageGranted) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
        captureJob?.cancel()

        // A null tracker or context skips this step, and only the children are cancelled, not the
        // context itself.
        presenter.tracker?.coroutineContext?.cancelChildren()
    }
}
