/*
 * Logs an error when pendingConfig is still set at check time, meaning player data never became
 * ready; a null pendingConfig logs nothing.
 */
package p.haeg.adnetwork;

public final class PlayerDataExtractor extends TestLogger {

    public static final PlayerDataExtractor INSTANCE = new PlayerDataExtractor();

    public static PlayerParams pendingConfig = null;

    public final void reportMissingPlayerData() {
        if (pendingConfig != null) {
            INSTANCE.logError("ON_AD_PLAYER_DATA_READY did not happened at all, so couldn't extract even object for player extraction!");
        }
    }

}
