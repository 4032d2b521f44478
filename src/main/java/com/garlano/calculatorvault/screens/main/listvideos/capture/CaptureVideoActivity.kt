/*
 * Records a video from the camera into the folder given by "EXTRA_FOLDER_ID". The activity
 * finishes at once when it is recreated from saved state or when the device has no camera; in the
 * no-camera case it first shows a long toast. Otherwise it becomes the view of
 * `CaptureVideoController`, shows a progress dialog and runs `CaptureAndShowCoroutine` in
 * `GlobalScope` on the main dispatcher. `onDestroy` cancels that job and the controller scope's
 * children, then detaches itself from the controller.
 */
package com.garlano.calculatorvault.screens.main.listvideos.capture

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.ui.binding.ActivityCapturePhotoBinding
import calculator.vault.hide.app.lock.photos.free.R
import ui.dialog.ProgressDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelChildren
import app.capture2.CaptureAndShowCoroutine
import app.capture2.CaptureVideoController
import videocapture.CaptureVideoView

class CaptureVideoActivity : Hilt_CaptureVideoActivity(), CaptureVideoView {

    lateinit var binding: ActivityCapturePhotoBinding

    @Inject
    lateinit var presenter: CaptureVideoController

    /**
     * Holds the `GlobalScope` launch. A `GlobalScope` job is not tied to this activity, so
     * `onDestroy` has to cancel it explicitly.
     */
    private var captureJob: Job? = null

    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCapturePhotoBinding.inflate(layoutInflater)
        setContentView(binding.currentRoot())
        // The toolbar is nested: its view sits inside the binding held in `tertiary`.
        setSupportActionBar((binding.tertiary as ActivityCapturePhotoBinding).secondary as Toolbar)
        if (savedInstanceState != null) {
            // A recreated capture screen is closed instead of restored
            finish()
            return
        }
        supportActionBar?.apply {
            setTitle(R.string.TRANS_FROM_CAMERA)
            setDisplayHomeAsUpEnabled(false)
        }

        presenter.view = this
        // Defaults to 0 when the intent carries no folder extra.
        val folderId = intent.getLongExtra("EXTRA_FOLDER_ID", 0L)
        presenter.folderId = folderId
        if (!presenter.deviceCapabilities.hasCamera()) {
            Toast.makeText(
                presenter.requireView() as CaptureVideoActivity,
                R.string.TRANS_FROM_CAMERA_NOT_FOUND,
                Toast.LENGTH_LONG
            )
                .show()
            (presenter.requireView() as CaptureVideoActivity).finish()
            return
        }
        (presenter.requireView() as CaptureVideoActivity).apply {
            // Shown before the capture starts, with no tag.
            ProgressDialogFragment().show(supportFragmentManager, null)
        }
        val scope = GlobalScope
        val ex = Dispatchers.Main
        // The capture runs in GlobalScope on the main thread; its job is kept so it can be
        // cancelled when the activity is destroyed.
        captureJob = scope.launch(
            context = ex,
            block = { CaptureAndShowCoroutine(presenter, folderId).invoke() }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.scope?.coroutineContext?.cancelChildren()
        captureJob?.cancel()
        captureJob = null
        presenter.view = null
    }
}
