// Stand-in for ExoPlayer's BinarySearchSeeker.SeekTimestampConverter (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package extractor;

public interface TimestampConverter {
    long scaleTimestamp(long timeUs);
}
