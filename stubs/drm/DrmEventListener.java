// Stand-in for ExoPlayer's DRM session event listener (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package drm;

public interface DrmEventListener {
    void onDrmSessionError(Exception error);
}
