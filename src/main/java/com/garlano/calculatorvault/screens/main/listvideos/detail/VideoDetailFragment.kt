/*
 * Plays one vault video in ExoPlayer and offers actions on it through a row of buttons and a
 * settings button. `onCreateView` checks every required child and wraps them in
 * `VariantLayoutBinding`. `onViewCreated` wires the click listeners, creates and attaches the
 * player, and registers dialog-result listeners. It then hands the video from "EXTRA_VAULT_VIDEO"
 * to `DetailPresenter` and prepares it paused. `onDestroyView` stops presenter work, releases the
 * player and detaches the view, so each view gets its own player. All four completion callbacks
 * funnel into `close()`.
 */
package com.garlano.calculatorvault.screens.main.listvideos.detail

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.hilt.fragment.HiltFragmentBase
import app.ui.binding.VariantLayoutBinding
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.VaultVideo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import app.audio.DetailPresenter
import javax.inject.Inject
import app.base.adapter.ItemClickListener as IndexedClickListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import videodetail2.VideoDetailResumeCoroutine
import app.analytics2.AnalyticsTracker
import videodetail2.VideoDetailClickListener
import videodetail2.VideoDetailResultListener
import videodetail.VideoDetailView

class VideoDetailFragment : HiltFragmentBase(18), VideoDetailView {
    @Inject
    lateinit var presenter: DetailPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Non-null only between `onCreateView` and `onDestroyView`.
     */
    var binding: VariantLayoutBinding? = null

    /**
     * Created anew in each `onViewCreated` and released in `onDestroyView`. It must not be used
     * outside that span.
     */
    lateinit var player: ExoPlayer

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_detail, container, false)
        val backButton: ImageButton?
        backButton = ViewBindings.findChildViewById(view, R.id.back)
        // Each required child is looked up the same way. A missing one throws right away with its
        // resource name in the message.
        if (backButton == null) {
            val missingId = view.resources.getResourceName(R.id.back)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val bottomActions: LinearLayout?
        bottomActions = ViewBindings.findChildViewById(view, R.id.bottom_actions)
        if (bottomActions == null) {
            val missingId = view.resources.getResourceName(R.id.bottom_actions)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val deleteButton: Button?
        deleteButton = ViewBindings.findChildViewById(view, R.id.delete)
        if (deleteButton == null) {
            val missingId = view.resources.getResourceName(R.id.delete)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val titleView: Button?
        titleView = ViewBindings.findChildViewById(view, R.id.info)
        if (titleView == null) {
            val missingId = view.resources.getResourceName(R.id.info)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tertiaryButton: Button?
        tertiaryButton = ViewBindings.findChildViewById(view, R.id.move_to_folder)
        if (tertiaryButton == null) {
            val missingId = view.resources.getResourceName(R.id.move_to_folder)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val playerView: PlayerView?
        playerView = ViewBindings.findChildViewById(view, R.id.player_view)
        if (playerView == null) {
            val missingId = view.resources.getResourceName(R.id.player_view)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val floatingButton: ImageButton?
        floatingButton = ViewBindings.findChildViewById(view, R.id.settings_button)
        if (floatingButton == null) {
            val missingId = view.resources.getResourceName(R.id.settings_button)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val secondaryButton: Button?
        secondaryButton = ViewBindings.findChildViewById(view, R.id.share)
        if (secondaryButton == null) {
            val missingId = view.resources.getResourceName(R.id.share)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val topContainer: RelativeLayout?
        topContainer = ViewBindings.findChildViewById(view, R.id.top_container)
        if (topContainer == null) {
            val missingId = view.resources.getResourceName(R.id.top_container)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root must be a `RelativeLayout`, or this cast throws `ClassCastException`.
        val binding = VariantLayoutBinding(
            view as RelativeLayout,
            backButton,
            bottomActions,
            deleteButton,
            titleView,
            tertiaryButton,
            playerView,
            floatingButton,
            secondaryButton,
            topContainer
        )
        this.binding = binding
        return binding.currentRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The five action buttons share `VideoDetailClickListener` and are told apart only by the
        // codes 0 to 4. The settings button uses the indexed listener with index 7 and also
        // receives the binding.
        binding?.apply {
            (this.actionButton as ImageButton).setOnClickListener(
                VideoDetailClickListener(this@VideoDetailFragment, 0)
            )
            (this.floatingButton as ImageButton).setOnClickListener(
                IndexedClickListener(7, this@VideoDetailFragment, this)
            )
            (this.footer as Button).setOnClickListener(
                VideoDetailClickListener(this@VideoDetailFragment, 1)
            )
            (this.titleView as Button).setOnClickListener(
                VideoDetailClickListener(this@VideoDetailFragment, 2)
            )
            (this.secondaryButton as Button).setOnClickListener(
                VideoDetailClickListener(this@VideoDetailFragment, 3)
            )
            (this.tertiaryButton as Button).setOnClickListener(
                VideoDetailClickListener(this@VideoDetailFragment, 4)
            )
        }
        // init exoplayer
        this.player = ExoPlayer.Builder(requireContext()).build()
        binding?.apply {
            (this.playerView as PlayerView).player = this@VideoDetailFragment.player
        }

        // Attach dialogs result listeners
        val fragmentManager = childFragmentManager
        // The listeners are registered on `childFragmentManager` with this fragment as lifecycle
        // owner. Only dialogs shown through the child manager deliver results here, and each key
        // maps to its own index 0 to 4 on `VideoDetailResultListener`.
        fragmentManager.setFragmentResultListener(
            "GenericMessage_Ok",
            this,
            VideoDetailResultListener(this, 0)
        )
        fragmentManager.setFragmentResultListener(
            "RestoreConfirmation_Result",
            this,
            VideoDetailResultListener(this, 1)
        )
        fragmentManager.setFragmentResultListener(
            "DeleteConfirmation_Result",
            this,
            VideoDetailResultListener(this, 2)
        )
        fragmentManager.setFragmentResultListener(
            "MoveToFolder_FolderId",
            this,
            VideoDetailResultListener(this, 3)
        )

        fragmentManager.setFragmentResultListener(
            "CheckWriteStoragePermission_Result",
            this,
            VideoDetailResultListener(this, 4)
        )

        // init mvp
        presenter.view = this
        presenter.mediaItem = requireArguments().run {
            // API 33 added the typed `getSerializable`. Older versions cast with `as?`, which
            // yields null for a missing extra or one of another type.
            val video = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable("EXTRA_VAULT_VIDEO", VaultVideo::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable("EXTRA_VAULT_VIDEO") as? VaultVideo
            }

            // A missing or wrongly typed extra throws here, before the player is given a media
            // item.
            video!!
        }

        (presenter.requireView() as VideoDetailFragment).player.apply {

            val binding: MediaItem.Builder = MediaItem.Builder().apply {
                setUri(
                    presenter.mediaItem.run {
                        // If `vaultPath` is null, null is passed to `setUri`. Otherwise the path
                        // string is parsed as a `Uri`.
                        vaultPath?.let {
                            Uri.parse(it)

                        }

                    }
                )
            }
            setMediaItem(
                binding.build()
            )
            prepare()
            // The player is prepared but does not start until `playWhenReady` is set to true.
            playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to the screen logs it again.
        analytics.logScreenView("VideoDetailFragment", "Video Detail")
    }

    override fun onDestroyView() {
        // Presenter jobs are cancelled before the player is released. `cancelChildren` leaves the
        // scope usable for the next view.
        presenter.scope.coroutineContext.cancelChildren()
        player.release()
        presenter.view = null
        binding = null
        super.onDestroyView()
    }

    /** Each outcome of a presenter action (deleted, moved, restored, back) closes the screen once it is resumed. */
    private fun close() {
        // Launched on `lifecycleScope`, so a close still pending is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { VideoDetailResumeCoroutine(this@VideoDetailFragment).invoke() }
    }

    /**
     * The four callbacks below all share the same `close()` path.
     */
    fun onItemDeleted() = close()

    fun onPositionSaved() = close()

    fun onItemRestored() = close()

    fun startPlayback() = close()
}
