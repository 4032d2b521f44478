package p.haeg.adnetwork;

import android.media.MediaPlayer;

/**
 * One listener type serves two owners, chosen by kind. config must match the kind, or the cast
 * fails.
 */
public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final int kind;
    public final PlayerExtractor config;
    public final VolumeCallback adInstance;
    public final MediaPlayer player;

    public PlayerInfoListener(
            PlayerExtractor config,
            VolumeCallback adInstance,
            MediaPlayer player,
            int kind) {
        this.kind = kind;
        this.config = config;
        this.adInstance = adInstance;
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {

        boolean handleInfo;
        // kind selects which owner handles the info event
        switch (this.kind) {
            // Kind 0 needs config to be a MyTargetRewardedAdapter. Any other kind goes to the same
            // handler, the one MediaPlayer info owner there is (MediaInfoHandler joined to it).
            case 0:
                handleInfo = MyTargetRewardedAdapter.PlayerPreparedCallback.handleInfo((MyTargetRewardedAdapter)this.config, this.adInstance, this.player, mp, what, extra);
                break;
            default:
                handleInfo = MyTargetRewardedAdapter.PlayerPreparedCallback.handleInfo((MyTargetRewardedAdapter)this.config, this.adInstance, this.player, mp, what, extra);
                break;
        }
        // The result is MediaPlayer's "info handled" flag.
        return handleInfo;
    }
}
