package com.garlano.calculatorvault.screens.main.listphotos.capture

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.capture.CapturePhotoCoroutine
import app.capture.CapturePhotoView
import app.capture.CapturePhotoViewModel
import app.ui.binding.ActivityCapturePhotoBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import concurrent.AppScopes
import dispatchers.DispatcherIO
import javax.inject.Inject
import launcher.CoroutineLauncher
import ui.dialog.ProgressDialogFragment
import util.DateFormatter

class CapturePhotoActivity : Hilt_CapturePhotoActivity(), CapturePhotoView {

    @Inject
    lateinit var presenter: CapturePhotoViewModel
    private lateinit var binding: ActivityCapturePhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCapturePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = (binding.layout as ActivityCapturePhotoBinding).toolbar as Toolbar
        setSupportActionBar(toolbar)

        // A recreated activity finishes rather than resuming capture, so a second capture is never
        // started.
        if (savedInstanceState != null) {
            finish()
            return
        }

        supportActionBar?.apply {
            k1(R.string.TRANS_FROM_CAMERA)
            f1(false)
        }

        presenter.view = this

        // Permission state is read once here and handed to the capture job as plain booleans.
        val cameraGranted = DateFormatter.hasCameraPermission(this)
        val storageGranted = DateFormatter.hasStoragePermission(this, StorageContentType.IMAGES)
        // 0 when the caller passed no folder.
        val folderId = intent.getLongExtra("EXTRA_FOLDER_ID", 0L)
        presenter.subscriptions = folderId

        // Without a supported camera, only a toast is shown before finishing. No dialog or capture
        // job is started.
        if (!presenter.deviceCapabilities.isSupported()) {
            Toast.makeText(presenter.requireView() as CapturePhotoActivity, R.string.TRANS_FROM_CAMERA_NOT_FOUND, Toast.LENGTH_LONG).show()
            (presenter.requireView() as CapturePhotoActivity).finish()
        } else {
            val activity: FragmentActivity = presenter.requireView() as CapturePhotoActivity
            // The progress dialog is shown before the capture job is launched.
            ProgressDialogFragment()
                .show(activity.supportFragmentManager, null)

            val appScope = AppScopes.main
            CoroutineLauncher.launch(appScope, DispatcherIO.io, CapturePhotoCoroutine(presenter, folderId, cameraGranted, storageGranted))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null

        presenter.tracker.clear()
    }
}
