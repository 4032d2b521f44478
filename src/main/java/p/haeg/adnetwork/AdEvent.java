/*
 * Lists the lifecycle and analysis events that ad adapters post through their listener, for
 * example ON_AD_PLAYER_DATA_READY with a player view or activity.
 */
package p.haeg.adnetwork;

public enum AdEvent {

    ON_AD_LOADED,
    ON_AD_DISPLAYED,
    ON_AD_ACTIVITY_DISPLAYED,
    ON_AD_DIALOG_DISPLAYED,
    ON_USER_CONSUMED,
    ON_AD_CLICKED,
    ON_AD_CLOSED,
    ON_AD_TYPE_EXTRACTED,
    ON_AD_BLOCKED,
    ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
    ON_PARAMS_READY,
    ON_PLAYER_DURATION_READY,
    ON_AD_PLAYER_DATA_READY,
    ON_AD_FORCE_CLOSED,
    BEFORE_AD_FORCE_CLOSED,
    AFTER_AD_FORCE_CLOSED,
    ON_ALL_FEATURES_DONE;

    /**
     * Returns values(), which builds a new array on each call, so callers may change it freely.
     */
    public static final AdEvent[] allValues() {
        return AdEvent.values();
    }
}
