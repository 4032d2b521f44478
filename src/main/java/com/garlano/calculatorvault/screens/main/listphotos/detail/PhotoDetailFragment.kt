/*
 * Shows a vault photo in a pager, with actions for back, settings, info, moving to a folder,
 * rotating and sharing. onCreateView checks that the layout has every required view and then binds
 * it. onViewCreated registers this fragment as the presenter's view and attaches click listeners
 * that tell the actions apart by index. It reads the photo and folder id from the arguments and
 * starts a load job on the IO scheduler, then maps five fragment-result keys to listener indexes 0
 * to 4. An event subscriber is registered only between onStart and onStop. onDestroyView
 * unregisters the page callback and cancels the presenter's running jobs before it clears the
 * references.
 */
package com.garlano.calculatorvault.screens.main.listphotos.detail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.photodetail.PhotoPageChangeCallback
import app.photodetail.resumeWait
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.AnalyticsTracker
import app.base.adapter.ItemClickListener
import app.hilt.fragment.HiltFragmentBase
import app.imagezoom.TransformListener
import app.photodetail.FragmentHost
import app.photodetail.LoadPhotoListJob
import app.photodetail.PhotoDetailClickListener
import app.photodetail.PhotoDetailEventSubscriber
import app.photodetail.PhotoDetailPresenter
import app.photodetail.PhotoDetailResultListener
import calculator.vault.hide.app.lock.photos.free.databinding.FragmentPhotoDetailBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.VaultImage
import javax.inject.Inject
import usage.UsageTracker

class PhotoDetailFragment : HiltFragmentBase(15), FragmentHost {

    @Inject
    lateinit var presenter: PhotoDetailPresenter
    @Inject
    lateinit var analytics: AnalyticsTracker
    @JvmField @Inject var tracker: UsageTracker? = null
    var transformListener: TransformListener? = null
    var binding: FragmentPhotoDetailBinding? = null
    /**
     * Kept as a field so the same instance can be unregistered from the pager in onDestroyView.
     */
    val pageChangeCallback = PhotoPageChangeCallback(this)
    private val eventSubscriber = PhotoDetailEventSubscriber(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflater.inflate(R.layout.fragment_photo_detail, container, false)
        // Throws with the resource name when an id is missing from the inflated layout.
        fun <T : View> findRequired(id: Int): T =
            binding.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + binding.resources.getResourceName(id))
        val relativeRoot = binding as RelativeLayout
        // Each lookup checks that the layout has this id before the binding is built; the values
        // themselves are not read later.
        val back = findRequired<ImageButton>(R.id.back)
        val bottomActions = findRequired<LinearLayout>(R.id.bottom_actions)
        val info = findRequired<Button>(R.id.info)
        val moveToFolder = findRequired<Button>(R.id.move_to_folder)
        val viewPager = findRequired<ViewPager2>(R.id.photo_detail_view_pager)
        val rotate = findRequired<Button>(R.id.rotate)
        val rotateDisabled = findRequired<Button>(R.id.rotate_disabled)
        val settingsButton = findRequired<ImageButton>(R.id.settings_button)
        val share = findRequired<Button>(R.id.share)
        val topContainer = findRequired<RelativeLayout>(R.id.top_container)
        this.binding = FragmentPhotoDetailBinding.bind(relativeRoot)
        return this.binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view = this
        binding?.apply {
            backButton.setOnClickListener(PhotoDetailClickListener(this@PhotoDetailFragment, 0))
            settingsButton.setOnClickListener(ItemClickListener(5, this@PhotoDetailFragment, this))
            info.setOnClickListener(PhotoDetailClickListener(this@PhotoDetailFragment, 3))
            moveToFolder.setOnClickListener(PhotoDetailClickListener(this@PhotoDetailFragment, 2))
            rotate.setOnClickListener(PhotoDetailClickListener(this@PhotoDetailFragment, 1))
            share.setOnClickListener(PhotoDetailClickListener(this@PhotoDetailFragment, 4))
        }
        // API 33 and up use the typed getSerializable, and older versions cast the untyped result;
        // the !! throws if the argument is missing or is not a VaultImage.
        val photo = requireArguments().let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("com.garlano.PHOTO", VaultImage::class.java)
            } else {
                (it.getSerializable("com.garlano.PHOTO") as? VaultImage)
            }!!
        } as VaultImage
        // A missing folder id reads as 0.
        val folderId = requireArguments().getLong("com.garlano.EXTRA_FOLDER_ID", 0)
        // The photo list loads off the main thread on the presenter's own scope, which
        // onDestroyView cancels.
        presenter.scope.launch(presenter.schedulerProvider.io) { LoadPhotoListJob(presenter, folderId, photo).run() }

        // The listeners use this fragment as lifecycle owner, so they stay registered across view
        // recreation until the fragment is destroyed.
        childFragmentManager.setFragmentResultListener("GenericMessage_Ok", this, PhotoDetailResultListener(this, 0))
        childFragmentManager.setFragmentResultListener("DeleteConfirmation_Result", this, PhotoDetailResultListener(this, 1))
        childFragmentManager.setFragmentResultListener("RestoreConfirmation_Result", this, PhotoDetailResultListener(this, 2))
        childFragmentManager.setFragmentResultListener("MoveToFolder_FolderId", this, PhotoDetailResultListener(this, 3))
        childFragmentManager.setFragmentResultListener("CheckWriteStoragePermission_Result", this, PhotoDetailResultListener(this, 4))
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("Photo Detail Fragment", "Photo Detail")
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach this screen only while it is
        // started.
        EventBus.getDefault().register(eventSubscriber)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(eventSubscriber)
        super.onStop()
    }

    override fun onDestroyView() {
        binding?.also {
            // Run only when the binding still exists, so a view that was never created is skipped.
            it.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        // Cancels only the running children, so the same scope can launch a new load if the view
        // is created again.
        presenter.scope.coroutineContext.cancelChildren()
        presenter.view = null
        binding = null
        super.onDestroyView()
    }
}
