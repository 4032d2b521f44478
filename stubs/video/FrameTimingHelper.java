// Stand-in for ExoPlayer's VideoFrameReleaseHelper (its private vsync fields) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package video;

public class FrameTimingHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;
}
