// Stand-in for ExoPlayer's private MediaCodecUtil.ScoreProvider (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package codec;

public interface CodecScorer {
    int matchesRequest(Object item);
}
