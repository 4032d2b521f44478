// Config of PREBID ads of one format: the format's section of the SDK config, read as an AdNetworksConfig, and its player configs.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Locale;

public class PrebidBaseConfig {
    @Nullable
    public final JSONObject config;
    @NonNull
    public final AdNetworksConfig adNetworksConfig;
    @Nullable
    private final JSONObject players;

    /** A missing section gives an empty AdNetworksConfig. */
    public PrebidBaseConfig(@Nullable JSONObject json, @NonNull String key) {
        config = json;
        JSONObject section = json != null ? json.optJSONObject(key) : null;
        adNetworksConfig = section != null
                ? new Gson().fromJson(section.toString(), AdNetworksConfig.class)
                : new AdNetworksConfig();
        players = section != null ? section.optJSONObject("player") : null;
    }

    /** The player config for ads whose data is of the type (keyed "json", "mraid", "vast" under "player"); empty when absent. */
    @NonNull
    public RefPlayerConfigBase getPlayerConfig(@NonNull AdDataType adDataType) {
        JSONObject player = players != null ? players.optJSONObject(adDataType.name().toLowerCase(Locale.ROOT)) : null;
        return player != null ? new Gson().fromJson(player.toString(), RefPlayerConfigBase.class) : new RefPlayerConfigBase();
    }
}
