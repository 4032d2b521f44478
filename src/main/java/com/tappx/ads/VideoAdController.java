/*
 * Runs a full-screen VAST video ad as a sequence of waterfall items held by PlaybackState. The
 * constructor restores the config, item index, audio, timer and reward state from the intent
 * extras or the saved bundle, then builds the video, poster, progress, overlay, social and
 * companion views and wires the timers and trackers. When the player reports prepared,
 * onVideoPrepared sets the reward threshold, close delay, audio and countdown. showNextAd moves to
 * the next item, stopping the video and showing companion, end card or store-link content. The
 * flags skipped, ended, completed and rewardSent decide when closing is allowed and make sure the
 * reward fires once.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.dispatch3.ServiceCallRunnable;
import events.ActivityTouchListener;
import ui.TouchDispatcher;
import web.WebViewCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VideoAdController extends FullscreenAdBase {

    /**
     * Upper bound for closeDelay in milliseconds, the same units getPosition returns.
     * applyCloseDelay only ever lowers closeDelay to this value or to the config's positive
     * maximum.
     */
    private static final int DEFAULT_CLOSE_DELAY = 90000;
    private static final int DEFAULT_WATERFALL_POSITION = 0;
    /**
     * These keys are read from the intent extras in the constructor and written by
     * onSaveInstanceState, so a restored controller gets back the values it saved.
     */
    private static final String KEY_CURRENT_POSITION = "current_position";
    private static final String KEY_AUDIO_STATUS = "audio_status";
    private static final String KEY_TIMER_ELAPSED = "timer_elapsed";
    private static final String KEY_WAT_INDEX = "wat_index";
    private static final String KEY_REWARD_CBK = "reward_cbk";

    /**
     * With AUDIO_UNSET, updateAudio uses the item's own audio setting; with either other value,
     * the stored choice wins.
     */
    private static final int AUDIO_ON = 1;
    private static final int AUDIO_OFF = 0;
    private static final int AUDIO_UNSET = -1;

    /**
     * Any reward fraction at or above this counts as the whole video, so a float just under 1.0
     * still maps to the full duration.
     */
    private static final float FULL_REWARD = 0.99999F;

    private final AdVideoView videoView;
    private MediaPlayer mediaPlayer;
    private ImageView posterView;
    private ProgressBarView progressBar;
    private ProgressBarController progressController;
    private PlaybackTimer.Listener timerListener = new TimerCallback(this);
    private final PlaybackTimer timer = new PlaybackTimer();
    private SocialActionsView socialActions;
    private final ProgressUpdater progressTimer;
    private final SkipUpdater skipTimer;
    private final ViewTracker viewTracker = new ViewTracker();

    private final ActivityTracker.Listener activityListener = new ActivityTrackerCallback(this);
    private final ActivityTracker activityTracker;
    private final PlaybackState playbackState;
    private final EndCardManager endCardManager;
    private final EndCardManager.Listener endCardListener = new EndCardCallback(this);
    private final StoreLinkHandler storeLinkHandler;

    /**
     * Set only by setEnded. Once true, shouldEndVideo and isCloseAllowed hold and canFinish
     * returns false.
     */
    private boolean ended;
    /**
     * True once skipVideo has stopped the video. It makes skipVideo a no-op, and afterwards skip
     * and close tracking report adIndex instead of the player position.
     */
    private boolean skipped;
    private boolean videoStarted;
    private boolean finished;
    /**
     * Guards the one-time setup in onVideoPrepared, so a later prepare callback reapplies only
     * audio and close delay.
     */
    private boolean prepared;
    /**
     * Lets rewindBriefly run at most once for the life of the controller.
     */
    private boolean rewindUsed;

    /**
     * Elapsed timer time restored from the extras. finishAd hands it to the timer once and then
     * zeroes it, so later items start from zero.
     */
    private long timerElapsed = 0;

    /**
     * The companion pair currently attached and switched by orientation. It is null after
     * clearCompanions and before any companions are set up.
     */
    private CompanionPair currentCompanions = null;
    /**
     * Companion pairs built ahead of time, keyed by waterfall item. prepareCompanion fills it,
     * showCompanionAd removes from it, and releaseCompanions detaches and clears all entries.
     */
    private final Map companionViews = new HashMap();

    /**
     * Set from outside through setAdIndex. It is passed to trackers and used in place of the
     * player position once the video is skipped.
     */
    private int adIndex;
    /**
     * Saved playback position in milliseconds; -1 means none. pauseVideo or a restored intent sets
     * it, and seekToSavedPosition consumes it.
     */
    private int currentPosition;
    private int closeDelay = DEFAULT_CLOSE_DELAY;
    private int audioStatus = AUDIO_UNSET;

    private final VastVideoConfig vastConfig;

    private boolean loaded = false;
    private boolean hasSocialActions = false;
    private boolean completed = false;
    private boolean rewardSent = false;
    /**
     * Position in milliseconds after which isCloseAllowed holds. updateCloseDelay may set it up or
     * down; updateRewardThreshold only ever raises it.
     */
    private float rewardThreshold = 0f;

    private final Map adParams;
    private final OverlayCompanion companionAd;

    private final View.OnTouchListener touchListener;
    private final View.OnClickListener clickListener;
    private final ViewabilityTracker viewabilityTracker;
    private final View companionView;
    private final View socialContainer;
    private CloseButtonView closeView;
    private CountdownView progressView;
    private RelativeLayout bottomContainer;
    private RelativeLayout topContainer;
    private AudioToggleView audioView;
    private ReplayView replayView;

    @Override
    public VideoView getVideoViewOverride() {
        return videoView;
    }

    /**
     * True once the ended flag is set, the playback position reaches closeDelay, or the waterfall
     * reports it is finished.
     */
    private boolean shouldEndVideo() {
        return ended || getPosition() >= closeDelay || playbackState.isFinished();
    }

    private void showEndCard() {
        endCardManager.show();
    }

    /**
     * When finished is set, the end-card listener is notified directly instead of going through
     * the manager's finish.
     */
    private void finishEndCard() {
        if (finished) {
            endCardListener.onFinished();
            return;
        }
        endCardManager.finish();
    }

    private void hideEndCard() {
        endCardManager.hide();
    }

    private void skipAndFinish() {
        skipAd();
        finishActivity();
    }

    private void refreshCompanions() {
        restoreCompanions();
        prepareCompanion();
    }

    /**
     * With no companion, this returns a slot whose view and companion are both null, so callers
     * can test slots the same way whether or not a companion exists. Otherwise the web view is
     * sized 10 dp larger than the companion on each axis; for example, a 300x250 companion gets a
     * 310x260 dp view converted to pixels. It is centred in the given layout, and it is registered
     * with the viewability tracker even when layout is null.
     */
    private CompanionSlot addCompanion(Context context, CompanionAd companion, RelativeLayout layout, int visibility) {
        if (companion == null) {
            return new CompanionSlot(null, null);
        }
        CompanionWebView webView = createCompanionView(context, companion);
        webView.setVisibility(visibility);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                Dimensions.dipsToPixels(companion.getWidth() + 10, context),
                Dimensions.dipsToPixels(companion.getHeight() + 10, context)
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        webView.setLayoutParams(layoutParams);
        if (layout != null) {
            layout.addView(webView);
        }

        viewabilityTracker.addView(webView, ViewPurpose.OTHER);

        return new CompanionSlot(webView, companion);
    }

    /**
     * The top and bottom containers must exist first, because every addCompanion call below
     * attaches to them. A standalone waterfall uses the config's own companions instead of the
     * current item's.
     */
    private void setupCompanions(Activity activity) {
        createLayouts((Context) activity);
        if (playbackState.isStandalone()) {
            showFallbackCompanions();
            return;
        }
        refreshCompanions();
    }

    /**
     * Idempotent. The skip event is reported with the current position before the player is
     * stopped and hidden, and the flag is set last so the position is still read from the player.
     */
    private void skipVideo() {
        if (skipped) {
            return;
        }

        onVideoSkipped(getPosition());

        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        hideVideo();

        skipped = true;
    }

    /**
     * Advances the waterfall with a null behavior, leaving the choice to PlaybackState.
     */
    private boolean playVideoAd() {
        return showNextAd((WaterfallItem.Behavior) null);
    }

    /**
     * A standalone waterfall only shows its companions for the current orientation and reports
     * false; otherwise the click moves to the next item.
     */
    private boolean handleClick() {
        if (playbackState.isStandalone()) {
            showCompanionByOrientation();
            return false;
        }
        return playVideoAd();
    }

    /**
     * Keeps the smaller of closeDelay and the config's positive maximum, or 90000 when that
     * maximum is zero or less. For example, a maximum of 5000 with closeDelay 30000 gives 5000; a
     * maximum of 0 leaves 30000 in place because 90000 is not smaller.
     */
    private void applyCloseDelay() {
        int delay = vastConfig.getMaxCloseDelay();
        delay = (delay > 0) ? delay : DEFAULT_CLOSE_DELAY;
        if (delay < closeDelay) {
            Logger.warn("Overriding max close button delay");
            closeDelay = delay;
        }
    }

    /**
     * The reward is granted only when the close conditions already hold; grantReward itself stops
     * a second grant.
     */
    private void maybeGrantReward() {
        if (isCloseAllowed()) {
            grantReward();
        }
    }

    /**
     * Detaches both views of every pre-built pair before emptying the map, so no cached companion
     * stays attached to a container.
     */
    private void releaseCompanions() {
        for (Map.Entry entry : (Set<Map.Entry>) companionViews.entrySet()) {
            CompanionPair companion = (CompanionPair) entry.getValue();

            View companionViewLandscape = companion.landscape.view;
            if (companionViewLandscape != null) ViewUtils.removeFromParent(companionViewLandscape);

            View companionViewPortrait = companion.portrait.view;
            if (companionViewPortrait != null) ViewUtils.removeFromParent(companionViewPortrait);
        }

        companionViews.clear();
    }

    /**
     * Closing is allowed when the waterfall is finished, the video was skipped, the position is
     * strictly past rewardThreshold, or playback has ended. For example, with a threshold of
     * 15000, position 15000 is not enough but 15001 is.
     */
    private boolean isCloseAllowed() {
        boolean isFinished = playbackState.isFinished();
        boolean hasClosed = skipped || getPosition() > rewardThreshold;
        return isFinished || hasClosed || ended;
    }

    /**
     * Timers stop first so progress and skip updates do not touch views after playback is over.
     * setEnded may then show the close button.
     */
    private void hideVideo() {
        stopTimers();
        setEnded();
        videoView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Detaches both views of the current pair and drops the reference; the slots themselves are
     * not kept.
     */
    private void clearCompanions() {
        CompanionPair companion = currentCompanions;
        if (companion != null) {
            View companionViewLandscape = companion.landscape.view;
            if (companionViewLandscape != null) ViewUtils.removeFromParent(companionViewLandscape);

            View companionViewPortrait = companion.portrait.view;
            if (companionViewPortrait != null) ViewUtils.removeFromParent(companionViewPortrait);

            currentCompanions = null;
        }
    }

    private void stopViewTracking() {
        viewabilityTracker.stop();
    }

    /**
     * Closing goes through the base class timer's onFinish rather than finishing the activity
     * here.
     */
    private void finishActivity() {
        getTimer().onFinish();
    }

    /**
     * Because && binds tighter than ||, this is true when there is no pair, or when neither slot
     * has both a view and a companion.
     */
    private boolean isCompanionEmpty() {
        CompanionPair companion = currentCompanions;
        return (companion == null)
                || (companion.landscape.view == null || companion.landscape.companion == null)
                && (companion.portrait.view == null || companion.portrait.companion == null);
    }

    private void setTouchListener() {
        // The root view's touches go to a TouchDispatcher created with this controller and the
        // code 3.
        TouchDispatcher v = new TouchDispatcher(this, 3);
        getView().setOnTouchListener(v);
    }

    /**
     * A standalone waterfall reveals the close button as soon as playback ends.
     */
    public void setEnded() {
        ended = true;
        if (playbackState.isStandalone()) {
            closeView.setVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        stopTimers();
        FullscreenAdBase.Listener listener = this.listener;
        if (listener != null) {
            listener.onDestroyed();
        }
        videoView.release();
        stopViewTracking();
        releaseCompanions();
    }

    @Override
    public void onPause() {
        pauseVideo();
    }

    /**
     * Viewability tracking restarts before playback resumes. If a click set completed, coming back
     * to the activity closes the ad.
     */
    @Override
    public void onResume() {
        startViewTracking();
        resumeVideo();
        if (completed) {
            finishActivity();
        }
    }

    /**
     * Reads the video view's current position in milliseconds. Close, reward and tracking
     * decisions compare against this value.
     */
    public int getPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Returns null instead of failing when there is no config.
     */
    public String getAdId() {
        VastVideoConfig config = this.vastConfig;
        return config == null ? null : config.getAdId();
    }

    private void initTrackers(Activity activity) {
        // The root view and each control are registered with viewTracker as they are created. The
        // end-card listener is attached last.
        viewTracker.register(getView());

        createSkipView(activity);
        createCloseView(activity);
        setupDisplay(activity);
        createProgressView(activity);

        viewTracker.register(viewabilityTracker);

        // callbacks
        endCardManager.setListener(endCardListener);
    }

    private void createLayouts(Context context) {
        topContainer = createLayout(context);
        bottomContainer = createLayout(context);
    }

    private void setupDisplay(Activity activity) {
        // The replay control reports through a ControlListener created with code 1; the close and
        // audio controls use 0 and 2.
        this.replayView = new ReplayView(activity);
        viewTracker.register(this.replayView);

        this.replayView.setListener(new ControlListener(this, 1));
    }

    /**
     * Builds a full-size RelativeLayout that centres its children and adds it straight to the root
     * view.
     */
    private RelativeLayout createLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        getView().addView(relativeLayout, backgroundParams);

        return relativeLayout;
    }

    private void createProgressView(Activity activity) {
        this.progressView = new CountdownView(activity);
        viewTracker.register(this.progressView);
    }

    /**
     * Reports the stop position to the VAST trackers before telling the listener.
     */
    @Override
    public void onStop() {
        super.onStop();
        vastConfig.trackStop(getContext(), getPosition());
        FullscreenAdBase.Listener listener = this.listener;
        if (listener != null) {
            listener.onStopped();
        }
    }

    /**
     * completed is taken from the config, so when shouldFinishOnClick holds, onResume closes the
     * ad after the user returns. Once skipped, adIndex is passed in place of the player position.
     */
    private void handleVideoClick(Context context) {
        if (!canOpenClick()) {
            return;
        }
        viewabilityTracker.trackEvent(TrackingEvent.AD_CLICK);
        completed = vastConfig.shouldFinishOnClick();
        FullscreenAdBase.Listener listener = this.listener;
        if (listener != null) {
            listener.onClicked();
        }
        vastConfig.handleClick(context, skipped ? adIndex : getPosition());
    }

    /**
     * Audio on and off are tracked with the current playback position.
     */
    private void trackAudioState(boolean enabled) {
        if (enabled) {
            vastConfig.trackAudioOn(getContext(), getPosition());
        } else {
            vastConfig.trackAudioOff(getContext(), getPosition());
        }
    }

    /**
     * The close button reports through a ControlListener created with code 0.
     */
    private void createCloseView(Activity activity) {
        this.closeView = new CloseButtonView(activity);
        viewTracker.register(this.closeView);
        this.closeView.setListener(new ControlListener(this, 0));
    }

    /**
     * When the companion fails to open, no click trackers or listener callbacks fire. On success,
     * completed follows the config, as it does for video clicks.
     */
    private void handleCompanionClick(Context context, CompanionAd companion) {
        if (!companion.open(context)) {
            return;
        }
        TrackingHelper.fire(companion.getClickTrackers(), null, Integer.valueOf(adIndex), null, getContext());
        FullscreenAdBase.Listener listener = this.listener;
        if (listener != null) {
            listener.onClicked();
        }
        viewabilityTracker.trackEvent(TrackingEvent.AD_CLICK);
        completed = vastConfig.shouldFinishOnClick();
    }

    /**
     * Despite the method name, this builds the audio toggle, with a ControlListener created with
     * code 2.
     */
    private void createSkipView(Activity activity) {
        this.audioView = new AudioToggleView(activity);
        viewTracker.register(this.audioView);
        this.audioView.setListener(new ControlListener(this, 2));
    }

    private void onVideoSkipped(int position) {
        Logger.debug("Video skipped", new Object[0]);
        viewabilityTracker.trackEvent(TrackingEvent.SKIPPED);
        vastConfig.trackSkip(getContext(), position);
    }

    /**
     * Returns false at once for a non-clickable item when requireClickable is set. A VAST config
     * takes precedence over companions; otherwise the companion matching the orientation is
     * opened. Once an item and its companions exist, the result is true even when the orientation
     * matches neither companion and nothing is opened.
     */
    private boolean handleAdClick(Context context, boolean requireClickable) {
        WaterfallItem currentAd = playbackState.getCurrentItem();
        PlaybackState.Companions companions = playbackState.getCurrentCompanions();
        boolean handled = false;
        if (currentAd != null && companions != null) {
            if (requireClickable && !currentAd.isClickable()) {
                return false;
            }
            int orientation = getContext().getResources().getConfiguration().orientation;
            handled = true;
            if (companions.vastConfig != null) {
                handleVideoClick(context);
            } else if (companions.landscape != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                handleCompanionClick(context, companions.landscape);
            } else if (companions.portrait != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
                handleCompanionClick(context, companions.portrait);
            }
        }
        return handled;
    }

    /**
     * Needs a video path and throws without one. The prepare, touch, completion and error
     * listeners are all attached before the path is set. When the waterfall is already finished,
     * the path is left unset, so no playback is prepared.
     */
    private AdVideoView createVideoView(Context context, int visibility) {
        if (vastConfig.getVideoPath() == null) {
            throw new IllegalStateException("VastVideoConfig does not have a video disk path");
        }
        AdVideoView view = new AdVideoView(context);
        view.setId((int) ViewIds.generate());
        view.setOnPreparedListener(new VideoPreparedListener(this, view));
        view.setOnTouchListener(touchListener);
        view.setOnCompletionListener(new VideoCompletionListener(this));
        view.setOnErrorListener(new VideoErrorListener(this));
        if (!playbackState.isFinished()) {
            view.setVideoPath(vastConfig.getVideoPath());
        }
        view.setVisibility(visibility);
        return view;
    }

    public VideoAdController(Activity activity,
                             Bundle bundle,
                             Bundle intentExtras,
                             FullscreenAdBase.Listener listener,
                             ViewabilityTrackerFactory videoViewabilityTracker,
                             FullscreenAdBase.Host videoControllerOverride,
                             final ActivityTracker activityTracker,
                             final PlaybackState playbackState,
                             final EndCardManager endCardManager,
                             final StoreLinkHandler storeLinkHandler) {

        super(activity, listener, videoControllerOverride);
        this.activityTracker = activityTracker;
        this.playbackState = playbackState;
        this.endCardManager = endCardManager;
        this.storeLinkHandler = storeLinkHandler;

        // The tracker is attached and given its listener before any state is restored.
        activityTracker.attach(activity);
        activityTracker.setListener(activityListener);

        // -1 marks "no saved position" until a restored intent supplies one.
        currentPosition = -1;

        Serializable vastConfig = null;

        // The saved bundle gives the first waterfall index; intent extras, when present, override
        // it along with reward, audio and timer state.
        int watInitial = bundle != null ? bundle.getInt(KEY_WAT_INDEX, DEFAULT_WATERFALL_POSITION) : 0;

        if (intentExtras != null) {
            vastConfig = intentExtras.getSerializable("resumed_vast_config");
            watInitial = intentExtras.getInt(KEY_WAT_INDEX, watInitial);
            rewardSent = intentExtras.getBoolean(KEY_REWARD_CBK, false);
            audioStatus = intentExtras.getInt(KEY_AUDIO_STATUS, AUDIO_UNSET);
            timerElapsed = intentExtras.getLong(KEY_TIMER_ELAPSED, 0);
        }

        // A second config source, the saved bundle, is used only when the intent extras hold no
        // usable config.
        Serializable vastConfigFromIntent = bundle != null
                ? bundle.getSerializable("vpac_Q9F7xybF9sWMipUtQ8YCrbL8uV1Mda9U")
                : null;

        // The saved position is restored only when the config itself came from the intent extras;
        // otherwise currentPosition stays -1. With no config from either source the constructor
        // throws.
        if (vastConfig instanceof VastVideoConfig) {
            this.vastConfig = (VastVideoConfig) vastConfig;
            currentPosition = intentExtras.getInt(KEY_CURRENT_POSITION, -1);
        } else if (vastConfigFromIntent instanceof VastVideoConfig) {
            this.vastConfig = (VastVideoConfig) vastConfigFromIntent;
        } else {
            throw new IllegalStateException("VastVideoConfig is invalid");
        }

        // PlaybackState must be initialised before the video view is created, because
        // createVideoView asks it whether the waterfall is finished.
        playbackState.init(this.vastConfig, watInitial);

        if (this.vastConfig.getVideoPath() == null) {
            throw new IllegalStateException("VastVideoConfig does not have a video disk path");
        }

        // Applies the config's display settings to the base class timer.
        applyVastSettings();

        adParams = this.vastConfig.getCompanionMap();
        companionAd = this.vastConfig.getOverlayCompanion();

        touchListener = new VideoTouchListener(this, activity);
        clickListener = new SocialActionsClickListener(this, activity);

        getView().setBackgroundColor(Color.BLACK);
        videoView = createVideoView(activity, View.VISIBLE);
        videoView.requestFocus();
        // The viewability tracker is created right after the video view. Every later view-building
        // call registers with it, so those calls must stay after this line.
        viewabilityTracker = videoViewabilityTracker.create(videoView, this.vastConfig.getViewabilityResources());

        // The poster and progress bar start hidden.
        createPosterView(activity, View.INVISIBLE);
        createProgressBar(activity, View.INVISIBLE);

        // The overlay companion starts hidden; trackProgress shows it at its start offset. A
        // layout listener is attached for later placement.
        View companionSingle = createWebCompanion(activity, companionAd, View.INVISIBLE);
        this.companionView = companionSingle;
        companionSingle.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayLayoutListener(this));

        // socialActions must exist before addSocialAction, which anchors its companion to that
        // view and marks it as having social actions. The 40 dp value is passed as the container
        // height used to centre the companion vertically.
        createSocialActions(activity);
        int margin = Dimensions.dipsToPixels(40.0F, activity);
        this.socialContainer = addSocialAction(activity,
                (CompanionAd) adParams.get("socialActions"),
                margin, RelativeLayout.ALIGN_TOP, this.socialActions, View.INVISIBLE, 16);

        // Both updaters post to the main looper, so their callbacks run on the UI thread that owns
        // these views.
        Handler handler = new Handler(Looper.getMainLooper());

        this.progressTimer = new ProgressUpdater(this,
                this.vastConfig,
                handler,
                AdSettings.get(getContext()).getTrackingConfig());

        this.skipTimer = new SkipUpdater(this, handler);

        // Listeners and trackers are set up before companions so that companion views created in
        // setupCompanions land in already-registered containers.
        setTouchListener();
        initTrackers(activity);

        setupCompanions(activity);

        // The timer listener is attached only after all views it may touch exist.
        timer.setListener(timerListener);
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPress();
    }

    /**
     * Keys match those the constructor reads from its extras. The timer's live elapsed time is
     * saved, not the restored timerElapsed field.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
        outState.putInt(KEY_AUDIO_STATUS, audioStatus);
        outState.putLong(KEY_TIMER_ELAPSED, timer.getElapsed());
        outState.putSerializable("resumed_vast_config", vastConfig);
        outState.putSerializable(KEY_WAT_INDEX, playbackState.getIndex());
        outState.putSerializable(KEY_REWARD_CBK, rewardSent);
    }

    /**
     * The companions are re-applied only when one of them is visible, so a rotation does not
     * reveal companions that are still hidden.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (currentCompanions != null) {
            View companionLandscape = currentCompanions.landscape.view;
            View companionPortrait = currentCompanions.portrait.view;

            if ((companionLandscape != null && companionLandscape.getVisibility() == View.VISIBLE)
                    || (companionPortrait != null && companionPortrait.getVisibility() == View.VISIBLE)) {
                showCompanionByOrientation();
            }
        }
    }

    /**
     * Pushes the current position to the progress bar; the progress updater is expected to call
     * this repeatedly.
     */
    public void updateProgress() {
        progressController.update(getPosition());
    }

    public void onRelease() {

    }

    /**
     * True only while playback has not been marked ended but the close position or the end of the
     * waterfall has been reached.
     */
    public boolean canFinish() {
        return !ended && shouldEndVideo();
    }

    /**
     * Turns a reward fraction into closeDelay and rewardThreshold in milliseconds. For example,
     * with duration 30000 and fraction 0.5, the position is 15000; a skip offset of 5000 gives
     * max(5000, 15000) = 15000, and a config maximum of 0 leaves it unchanged. A fraction of 1.0
     * takes the early branch and uses the full 30000.
     */
    private void updateCloseDelay(float closeDelayAvailable) {
        int duration = getDuration();

        if (closeDelayAvailable >= FULL_REWARD) {
            closeDelay = duration;
            rewardThreshold = duration;
            applyCloseDelay();
            return;
        }

        int position = (int) (closeDelayAvailable * duration);
        Integer vastDelay = vastConfig.getSkipOffset(duration);

        if (vastDelay != null) {
            closeDelay = Math.max(vastDelay.intValue(), position);
        } else {
            closeDelay = position;
        }

        rewardThreshold = closeDelay;

        applyCloseDelay();
    }

    /**
     * Hands the restored elapsed time to the timer once, then clears it, so only the first item
     * resumes from it. The end card is bound to the item that is now shown.
     */
    private void finishAd(WaterfallItem ad, PlaybackState.Companions companion) {
        viewTracker.update(ad, companion);
        timer.setElapsed(timerElapsed);
        timerElapsed = 0L;
        timer.start();
        endCardManager.bind(ad);
    }

    /**
     * Only an OK result for this one request code closes the ad; all other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8398 && resultCode == Activity.RESULT_OK) {
            finishActivity();
        }
    }

    /**
     * Seeks only to a positive saved position and reports the resume there. The position is
     * cleared in every case, so a later prepare never seeks again.
     */
    private void seekToSavedPosition(MediaPlayer mp) {
        if (this.currentPosition > 0) {
            mp.seekTo(this.currentPosition, MediaPlayer.SEEK_CLOSEST);
            vastConfig.trackResume(getContext(), this.currentPosition);
        }

        this.currentPosition = -1;
    }

    /**
     * Items without an activity event are skipped silently.
     */
    private void showActivityEvent(WaterfallItem ad) {
        ActivityEvent activityEvent = ad.getActivityEvent();

        if (activityEvent == null) {
            return;
        }

        activityTracker.track(activityEvent);
    }

    /**
     * The previous item is read before advancing so that a rewind can be decided afterwards. The
     * result is false when the waterfall has no item left or the behavior is not handled.
     */
    private boolean showNextAd(WaterfallItem.Behavior behavior) {
        WaterfallItem previousAd = this.playbackState.getCurrentItem();

        this.playbackState.advance(behavior);

        WaterfallItem currentAd = playbackState.getCurrentItem();
        PlaybackState.Companions companions = this.playbackState.getCurrentCompanions();

        if (currentAd == null) {
            return false;
        }

        // Any playing video is stopped before the next content is shown, and the following item's
        // companions are built ahead of time.
        skipVideo();

        prepareCompanion();

        WaterfallItem.Behavior behavior2 = currentAd.getBehavior();

        // A video item is treated as VIDEO whatever behavior it declares; that case calls
        // playVideoAd, which advances again with a null behavior.
        if (currentAd.isVideo()) {
            behavior2 = WaterfallItem.Behavior.VIDEO;
        }

        switch (behavior2) {
            case VIDEO: {
                return playVideoAd();
            }
            case ENDCARD:
            case DISPLAY: {
                // With no companions, the item is still started. When the previous item was a
                // video, its last frame is brought back once through rewindBriefly.
                if (companions == null) {
                    finishAd(currentAd, (PlaybackState.Companions) null);
                    if (previousAd != null && previousAd.isVideo()) {
                        rewindBriefly();
                    }
                    return true;
                }
                boolean hasCompanions = showCompanionAd();
                finishAd(currentAd, companions);
                return hasCompanions;
            }

            case STORE_LINK: {
                handleStoreLink();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Needs a current item and a config; otherwise nothing happens. For a video item, the
     * threshold, timer, activity event and countdown are set up on the first prepare only, while
     * audio and close delay are reapplied on every prepare. A non-video item uses fraction 1.0,
     * which is the full duration.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        WaterfallItem currentAd = this.playbackState.getCurrentItem();
        PlaybackState.Companions companions = this.playbackState.getCurrentCompanions();

        if (currentAd == null || this.vastConfig == null) {
            return;
        }

        if (currentAd.isVideo()) {
            if (!prepared) {
                this.prepared = true;
                updateRewardThreshold(this.vastConfig, currentAd, mp);
                finishAd(currentAd, companions);
                showActivityEvent(currentAd);
                applyAdTimer(currentAd, mp);
            }

            updateAudio(currentAd, mp);

            updateCloseDelay(currentAd.getRewardFraction());

        } else {
            updateCloseDelay(1.0F);
        }
    }

    /**
     * A stored status overrides the item's setting. The status is recorded only when setVolume
     * succeeds, so a failure leaves it unchanged.
     */
    private void updateAudio(WaterfallItem currentAd, MediaPlayer mp) {
        boolean audioEnabled = (audioStatus == AUDIO_UNSET)
                ? currentAd.isAudioEnabled()
                : audioStatus == AUDIO_ON;

        audioView.setAudioEnabled(audioEnabled);

        float volume = audioEnabled ? 1.0f : 0.0f;
        try {
            mp.setVolume(volume, volume);
            audioStatus = audioEnabled ? AUDIO_ON : AUDIO_OFF;
        } catch (Exception ignored) {
        }
    }

    /**
     * A VAST config takes precedence. Otherwise portrait picks the portrait companion, and any
     * other orientation picks the landscape one.
     */
    private boolean displayAd(PlaybackState.Companions companions) {
        if (companions == null) {
            return false;
        }

        VastVideoConfig vastConfig = companions.vastConfig;

        if (vastConfig != null) {
            return handleVastDisplay(vastConfig);
        }

        boolean portrait = getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;

        CompanionAd companion = portrait ? companions.portrait : companions.landscape;

        if (companion != null) {
            return handleCompanionDisplay(companion);
        }

        return false;
    }

    /**
     * Returns false without acting when there is no click-through, so the caller can fall back to
     * the item's own link.
     */
    private boolean handleVastDisplay(VastVideoConfig vastConfig) {
        if (vastConfig.hasClickThrough()) {
            vastConfig.handleClick(getContext(), adIndex);
        } else {
            return false;
        }

        return true;
    }

    /**
     * A non-clickable companion returns false and fires nothing; otherwise the click trackers fire
     * before the companion opens.
     */
    private boolean handleCompanionDisplay(CompanionAd companion) {
        if (companion.isClickable()) {
            TrackingHelper.fire(companion.getClickTrackers(),
                    null,
                    Integer.valueOf(adIndex),
                    null,
                    getContext());
            companion.open(getContext());
        } else {
            return false;
        }

        return true;
    }

    /**
     * The item's URL is tried before its store link. openUrl always reports true, so an existing
     * URL always counts as handled.
     */
    private boolean openAdLink(WaterfallItem currentAd) {
        if (currentAd == null) {
            return false;
        }

        String cta = currentAd.getUrl();
        if (cta != null) {

            return openUrl(cta);
        }

        String link = currentAd.getLink();
        if (link != null) {
            return openLink(link);
        }

        return false;
    }

    private boolean openLink(String str) {
        return storeLinkHandler.openStoreLink(getContext(), str);
    }

    /**
     * An enabled timer with positive seconds overrides closeDelay; otherwise the current
     * closeDelay is used. The countdown is started 200 ms before that delay; for example, 5
     * seconds gives 5000 and start(4800, true). The field closeDelay itself is not changed here.
     */
    private void applyAdTimer(WaterfallItem currentAd, MediaPlayer mp) {
        TimerConfig config = currentAd.getTimerConfig();

        if (config == null || !config.isEnabled()) {
            return;
        }

        int closeDelay = this.closeDelay;

        if (config.getSeconds() > 0) {
            closeDelay = config.getSeconds() * 1000;
        }

        if (closeDelay > 0) {
            this.progressView.start(closeDelay - 200, true);
        }
    }

    /**
     * The threshold only ever grows. For example, fraction 0.5 of a 30000 duration gives 15000
     * when the current threshold is lower.
     */
    private void updateRewardThreshold(VastVideoConfig vastConfig, WaterfallItem currentAd, MediaPlayer mp) {
        float duration = getDuration();
        this.rewardThreshold = Math.max(currentAd.getRewardFraction() * duration, this.rewardThreshold);
    }

    private void createProgressBar(Context context, int visibility) {
        // The bar is created with the video view's id, and the controller that drives it is kept
        // for updateProgress.
        ProgressBarView barView = new ProgressBarView(context, videoView.getId());
        this.progressBar = barView;

        progressController = new ProgressBarController(barView);

        getView().addView(progressBar);

        viewabilityTracker.addView(progressBar, ViewPurpose.AD_PROGRESS);
    }

    private void createSocialActions(Context context) {
        // This runs in the constructor before setupCompanions, so currentCompanions is still null
        // and the emptiness flag passed to the view is true.
        boolean companionEmpty = isCompanionEmpty();
        TextUtils.isEmpty(vastConfig.getCallToAction());

        socialActions = new SocialActionsView(context, videoView.getId(), companionEmpty, false);

        getView().addView(socialActions);

        viewabilityTracker.addView(socialActions, ViewPurpose.OTHER);

        socialActions.setOnClickListener(clickListener);
    }

    private void createPosterView(Activity context, int visibility) {
        // The poster fills the whole root view and starts hidden; its touches go to an
        // ActivityTouchListener created with code 2.
        posterView = new ImageView(context);
        posterView.setVisibility(visibility);
        posterView.setOnTouchListener(new ActivityTouchListener(2, this, context));

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        getView().addView(posterView, layout);
        viewabilityTracker.addView(posterView, ViewPurpose.OTHER);
    }

    /**
     * With no companion, this returns an invisible View that is never attached. Otherwise the
     * companion is aligned to the anchor's top and offset vertically to centre it within
     * containerHeight. For example, at density 1, a 40 px container and a 30 px companion give (40
     * - 30) / 2 = 5 px of top margin, with a left margin of leftMarginDp. The inner companion view
     * is returned, not its wrapping container.
     */
    private View addSocialAction(Context context, CompanionAd companion, int containerHeight, int alignRule,
                                 View anchor, int visibility, int leftMarginDp) {
        if (companion == null) {
            // hidden placeholder when there is no companion
            View noCompanionView = new View(context);
            noCompanionView.setVisibility(View.INVISIBLE);
            return noCompanionView;
        }

        hasSocialActions = true;
        socialActions.setHasSocialActions(true);

        View companionView = createCompanionView(context, companion);

        int companionWidth = Dimensions.dipsToPixels(companion.getWidth(), context);
        int companionHeight = Dimensions.dipsToPixels(companion.getHeight(), context);
        int displacement = (containerHeight - companionHeight) / 2;
        int leftMargin = Dimensions.dipsToPixels(leftMarginDp, context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(companionWidth, companionHeight);
        params.addRule(alignRule, anchor.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, anchor.getId());
        params.setMargins(leftMargin, displacement, 0, 0);

        RelativeLayout container = new RelativeLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(companionView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        getView().addView(container, params);
        viewabilityTracker.addView(container, ViewPurpose.OTHER);
        companionView.setVisibility(visibility);

        return companionView;
    }

    /**
     * With no overlay companion, an unattached empty View stands in, so later visibility calls in
     * trackProgress are harmless. A load failure is rethrown unchecked. The view is sized by
     * scaleToPixels and placed 12 dp from the top-left corner.
     */
    private View createWebCompanion(Context context, OverlayCompanion companionAd, int visibility) {
        if (companionAd == null) {
            return new View(context);
        }

        HtmlContent html = companionAd.html;
        CompanionWebView companionWebView;

        try {
            companionWebView = new CompanionWebView(context);
            html.loadInto(companionWebView);
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }

        companionWebView.callback = new WebViewCallback(28, this, companionAd, context);

        companionWebView.setWebViewClient(new OverlayWebViewClient(this, companionAd));
        companionWebView.setVisibility(visibility);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Dimensions.scaleToPixels(companionAd.width, context),
                Dimensions.scaleToPixels(companionAd.height, context));
        params.setMargins(Dimensions.dipsToPixels(12.0F, context), Dimensions.dipsToPixels(12.0F, context), 0, 0);

        getView().addView(companionWebView, params);
        viewabilityTracker.addView(companionWebView, ViewPurpose.OTHER);

        return companionWebView;
    }

    /**
     * Shows the overlay once the position reaches startOffset, and fires its trackers on every
     * call from then on. With a duration, it is hidden from startOffset + duration onward; for
     * example, start 5000 and duration 3000 keep it visible from 5000 to 7999.
     */
    public void trackProgress(int position) {
        OverlayCompanion companionAd = this.companionAd;
        if (companionAd == null) {
            return;
        }

        if (position >= companionAd.startOffset) {
            companionView.setVisibility(View.VISIBLE);
            TrackingHelper.fire(this.companionAd.trackers,
                    null,
                    Integer.valueOf(position),
                    getAdId(),
                    getContext());

            Integer duration = this.companionAd.duration;
            if (duration == null) {
                return;
            }

            if (position >= duration.intValue() + this.companionAd.startOffset) {
                companionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Companion HTML is loaded into a fresh web view; load failures are rethrown unchecked. The
     * callback and client are bound to this companion.
     */
    private CompanionWebView createCompanionView(Context context, CompanionAd companion) {
        HtmlContent html = companion.getHtml();

        CompanionWebView companionWebView;
        try {
            companionWebView = new CompanionWebView(context);
            html.loadInto(companionWebView);
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }

        companionWebView.callback = new CompanionWebCallback(this, companion, context);

        companionWebView.setWebViewClient(new CompanionWebViewClient(this, companion, context));

        return companionWebView;
    }

    /**
     * Forwards the event to the viewability tracker.
     */
    public void trackEvent(TrackingEvent event) {
        viewabilityTracker.trackEvent(event);
    }

    /**
     * Only a standalone waterfall handles back here. While closing is not allowed, it returns
     * false when no activity events are pending, or when scheduling the pending ones succeeds.
     * Only when scheduling fails does it skip and report true.
     */
    private boolean handleBackPress() {
        if (!playbackState.isStandalone()) {
            return false;
        }

        if (!isCloseAllowed()
                && (!activityTracker.hasPendingEvents()
                || activityTracker.schedule(new ServiceCallRunnable(this, 7)))) {
            return false;
        }

        skipAd();

        return true;
    }

    /**
     * Tries the store-link companions or VAST click-through first and falls back to the item's own
     * URL or link. It then advances, and when nothing follows, closes the ad.
     */
    private void handleStoreLink() {
        WaterfallItem currentAd = this.playbackState.getCurrentItem();

        if (!displayAd(this.playbackState.getStoreLinkCompanions())) {
            openAdLink(currentAd);
        }

        if (!playVideoAd()) {
            skipAd();
            finishActivity();
        }
    }

    /**
     * completed is set first so that a later pause is not tracked. The skip event is reported here
     * only when skipVideo has not already reported it; the close is always tracked, and the reward
     * is granted when closing is allowed.
     */
    private void skipAd() {
        completed = true;

        int position = skipped ? adIndex : getPosition();

        if (!skipped) {
            onVideoSkipped(position);
        }

        vastConfig.trackClose(getContext(), position);
        maybeGrantReward();
    }

    /**
     * The position is saved before pausing so that the next prepare can seek back to it. Pause
     * tracking is suppressed after a skip or completion.
     */
    private void pauseVideo() {
        stopTimers();
        currentPosition = getPosition();
        videoView.pause();
        if (!skipped && !completed) {
            vastConfig.trackPause(getContext(), currentPosition);
        }

        timer.pause();
    }

    /**
     * Timers restart on every resume, but playback restarts only when the video has not been
     * skipped.
     */
    private void resumeVideo() {
        startTimers();
        if (!skipped) {
            videoView.start();
        }
        timer.resume();
    }

    /**
     * rewardSent is restored from the intent extras, so a recreated controller does not send the
     * reward again.
     */
    private void grantReward() {
        if (rewardSent) {
            return;
        }
        rewardSent = true;
        FullscreenAdBase.Listener listener = this.listener;
        if (listener != null) {
            listener.onRewarded();
        }
    }

    /**
     * Rebuilds the current item's companion pair in the two containers. An end-card or display
     * item is started and shown at once, and a store-link item is handled right away. Any
     * non-video item also hides the video.
     */
    private void restoreCompanions() {
        WaterfallItem currentAd = playbackState.getCurrentItem();
        PlaybackState.Companions companions = playbackState.getCurrentCompanions();

        CompanionAd landscapeCompanion = companions != null ? companions.landscape : null;
        CompanionAd portraitCompanion = companions != null ? companions.portrait : null;

        clearCompanions();

        CompanionSlot landscapeSlot = addCompanion(getContext(), landscapeCompanion, topContainer, View.INVISIBLE);
        CompanionSlot portraitSlot = addCompanion(getContext(), portraitCompanion, bottomContainer, View.INVISIBLE);

        currentCompanions = new CompanionPair(landscapeSlot, portraitSlot);

        if (currentAd != null) {
            if (!currentAd.isVideo() && (currentAd.getBehavior() == WaterfallItem.Behavior.ENDCARD
                    || currentAd.getBehavior() == WaterfallItem.Behavior.DISPLAY)) {
                finishAd(currentAd, companions);

                showCompanionByOrientation();

            } else if (currentAd.getBehavior() == WaterfallItem.Behavior.STORE_LINK) {
                handleStoreLink();
            }

            if (!currentAd.isVideo()) {
                hideVideo();
            }

        }
    }

    /**
     * The top container gets the config's companion 2 and the bottom one gets companion 1.
     */
    private void showFallbackCompanions() {
        CompanionSlot topCompanion = addCompanion(getContext(), this.vastConfig.getCompanion(2), topContainer, View.INVISIBLE);
        CompanionSlot bottomCompanion = addCompanion(getContext(), this.vastConfig.getCompanion(1), bottomContainer, View.INVISIBLE);

        currentCompanions = new CompanionPair(topCompanion, bottomCompanion);
    }

    /**
     * When the current item is the last one and is a video, the config's own companions are used.
     * Otherwise the next item's pair is built ahead of time and cached for showCompanionAd.
     */
    private void prepareCompanion() {
        WaterfallItem currentAd = playbackState.getCurrentItem();
        WaterfallItem nextAd = playbackState.getNextItem();

        if (currentAd != null && currentAd.isVideo() && nextAd == null) {
            showFallbackCompanions();
            return;
        }

        if (nextAd == null) {
            return;
        }

        CompanionPair nextCompanionSet = createCompanionPair(playbackState.getNextCompanions());
        companionViews.put(nextAd, nextCompanionSet);
    }

    /**
     * Only the slot matching the orientation is made visible, and its impression is tracked on
     * every call. Each rotation that reaches here while a companion is visible therefore tracks
     * again.
     */
    private void showCompanionByOrientation() {
        final CompanionPair c = this.currentCompanions;
        if (c == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;

        CompanionSlot portrait = c.portrait;
        CompanionSlot landscape = c.landscape;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (landscape.view != null) {
                landscape.view.setVisibility(View.INVISIBLE);
            }
            if (portrait.view != null) {
                portrait.view.setVisibility(View.VISIBLE);
            }
            if (portrait.companion != null) {
                portrait.companion.trackImpression(getContext(), adIndex);
            }
        } else {
            if (landscape.view != null) {
                landscape.view.setVisibility(View.VISIBLE);
            }
            if (portrait.view != null) {
                portrait.view.setVisibility(View.INVISIBLE);
            }
            if (landscape.companion != null) {
                landscape.companion.trackImpression(getContext(), adIndex);
            }
        }
    }

    private void applyVastSettings() {
        getTimer().configure(vastConfig.getDisplaySettings());
    }

    private boolean openUrl(String url) {
        storeLinkHandler.openUrl(getContext(), url);
        return true;
    }

    private boolean canOpenClick() {
        return true;
    }

    private CompanionPair createCompanionPair(PlaybackState.Companions companions) {
        CompanionAd landscapeCompanion = companions != null ? companions.landscape : null;
        CompanionAd portraitCompanion = companions != null ? companions.portrait : null;
        CompanionSlot l = addCompanion(getContext(), landscapeCompanion, topContainer, View.INVISIBLE);
        CompanionSlot r = addCompanion(getContext(), portraitCompanion, bottomContainer, View.INVISIBLE);
        return new CompanionPair(l, r);
    }

    /**
     * A cached pair is preferred; otherwise one is built from the current companions. The pair
     * becomes current only when a slot has both a view and a companion, so the result is false
     * when neither does.
     */
    private boolean showCompanionAd() {
        WaterfallItem currentAd = playbackState.getCurrentItem();
        PlaybackState.Companions currentAdHolder = playbackState.getCurrentCompanions();

        clearCompanions();

        CompanionPair companionSet = (CompanionPair) companionViews.remove(currentAd);

        if (companionSet == null && currentAdHolder != null) {
            companionSet = createCompanionPair(currentAdHolder);
        }

        if (companionSet == null) {
            return false;
        }

        CompanionSlot cl = companionSet.landscape;
        CompanionSlot cr = companionSet.portrait;

        if ((cl.view != null && cl.companion != null)
                || (cr.view != null && cr.companion != null)
                ) {
            this.currentCompanions = companionSet;
        }

        showCompanionByOrientation();

        return this.currentCompanions != null;
    }

    /**
     * After a skip, the hidden video view is only shown again. While playing, it stops the video
     * and seeks 200 ms before the end; for example, a duration of 30000 gives 29800, leaving the
     * last frame on screen. Any exception leaves rewindUsed unset and returns false.
     */
    private boolean rewindBriefly() {
        if (rewindUsed) {
            // only go back once
            return false;
        }

        try {
            if (skipped) {
                this.videoView.setVisibility(View.VISIBLE);
                rewindUsed = true;
                return true;
            } else if (this.videoView.isPlaying()) {
                int newPosition = getDuration() - 200;

                skipVideo();

                this.videoView.seekTo(newPosition);

                this.videoView.setVisibility(View.VISIBLE);

                rewindUsed = true;
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    private void startTimers() {
        // Both updaters start with the same argument of 50; stopTimers stops both together, and
        // pause, resume and hideVideo rely on that pairing.
        progressTimer.start(50L);
        skipTimer.start(50L);
    }

    private void startViewTracking() {
        viewabilityTracker.start();
    }

    private void stopTimers() {
        progressTimer.stop();
        skipTimer.stop();
    }

    /**
     * The static accessors below let listener and helper classes read and change private state.
     * Each setter returns the value it assigned.
     */
    public static int getAdIndex(VideoAdController controller) {
        return controller.adIndex;
    }

    public static AdVideoView getVideoView(VideoAdController controller) {
        return controller.videoView;
    }

    public static ViewabilityTracker getViewabilityTracker(VideoAdController controller) {
        return controller.viewabilityTracker;
    }

    public static void hideEndCard(VideoAdController controller) {
        controller.hideEndCard();
    }

    public static void showEndCard(VideoAdController controller) {
        controller.showEndCard();
    }

    public static void finishEndCard(VideoAdController controller) {
        controller.finishEndCard();
    }

    public static void skipAndFinish(VideoAdController controller) {
        controller.skipAndFinish();
    }

    public static boolean isCompanionEmpty(VideoAdController controller) {
        return controller.isCompanionEmpty();
    }

    public static boolean hasSocialActions(VideoAdController controller) {
        return controller.hasSocialActions;
    }

    public static VastVideoConfig getVastConfig(VideoAdController controller) {
        return controller.vastConfig;
    }

    public static ProgressBarController getProgressController(VideoAdController controller) {
        return controller.progressController;
    }

    public static boolean isSkipped(VideoAdController controller) {
        return controller.skipped;
    }

    public static void hideVideo(VideoAdController controller) {
        controller.hideVideo();
    }

    public static SocialActionsView getSocialActions(VideoAdController controller) {
        return controller.socialActions;
    }

    public static void grantReward(VideoAdController controller) {
        controller.grantReward();
    }

    public static boolean isVideoStarted(VideoAdController controller) {
        return controller.videoStarted;
    }

    public static boolean handleClick(VideoAdController controller) {
        return controller.handleClick();
    }

    public static AudioToggleView getAudioView(VideoAdController controller) {
        return controller.audioView;
    }

    public static void stopTimers(VideoAdController controller) {
        controller.stopTimers();
    }

    public static boolean isCompleted(VideoAdController controller) {
        return controller.completed;
    }

    public static void pauseVideo(VideoAdController controller) {
        controller.pauseVideo();
    }

    public static void resumeVideo(VideoAdController controller) {
        controller.resumeVideo();
    }

    public static void skipAd(VideoAdController controller) {
        controller.skipAd();
    }

    public static void finishActivity(VideoAdController controller) {
        controller.finishActivity();
    }

    public static boolean rewindBriefly(VideoAdController controller) {
        return controller.rewindBriefly();
    }

    public static boolean isCloseAllowed(VideoAdController controller) {
        return controller.isCloseAllowed();
    }

    public static ActivityTracker getActivityTracker(VideoAdController controller) {
        return controller.activityTracker;
    }

    public static ViewTracker getViewTracker(VideoAdController controller) {
        return controller.viewTracker;
    }

    public static PlaybackTimer getPlaybackTimer(VideoAdController controller) {
        return controller.timer;
    }

    public static MediaPlayer getMediaPlayer(VideoAdController controller) {
        return controller.mediaPlayer;
    }

    public static boolean setSkipped(VideoAdController controller, boolean skipped) {
        controller.skipped = skipped;
        return skipped;
    }

    public static boolean setVideoStarted(VideoAdController controller, boolean videoStarted) {
        controller.videoStarted = videoStarted;
        return videoStarted;
    }

    public static ImageView getPosterView(VideoAdController controller) {
        return controller.posterView;
    }

    public static void trackAudioState(VideoAdController controller, boolean enabled) {
        controller.trackAudioState(enabled);
    }

    public static MediaPlayer setMediaPlayer(VideoAdController controller, MediaPlayer player) {
        controller.mediaPlayer = player;
        return player;
    }

    public static void onVideoPrepared(VideoAdController controller, MediaPlayer player) {
        controller.onVideoPrepared(player);
    }

    public static boolean setCompleted(VideoAdController controller, boolean completed) {
        controller.completed = completed;
        return completed;
    }

    public static int setAdIndex(VideoAdController controller, int adIndex) {
        controller.adIndex = adIndex;
        return adIndex;
    }

    public static void handleVideoClick(VideoAdController controller, Context context) {
        controller.handleVideoClick(context);
    }

    public static View getCompanionView(VideoAdController controller) {
        return controller.companionView;
    }

    public static boolean setLoaded(VideoAdController controller, boolean loaded) {
        controller.loaded = loaded;
        return loaded;
    }

    public static void seekToSavedPosition(VideoAdController controller, MediaPlayer player) {
        controller.seekToSavedPosition(player);
    }

    public static boolean handleAdClick(VideoAdController controller, Context context, boolean requireClickable) {
        return controller.handleAdClick(context, requireClickable);
    }

    public static int setAudioStatus(VideoAdController controller, int audioStatus) {
        controller.audioStatus = audioStatus;
        return audioStatus;
    }

    public static boolean showNextAd(VideoAdController controller, WaterfallItem.Behavior behavior) {
        return controller.showNextAd(behavior);
    }

    public static void updateCloseDelay(VideoAdController controller, float closeDelayAvailable) {
        controller.updateCloseDelay(closeDelayAvailable);
    }

    public static View getSocialContainer(VideoAdController video) {
        return video.socialContainer;
    }
}
