// Config of APPLOVIN interstitial ads: the "interstitial" section of the network's SDK config, its reflection
// paths (wv, cid, obj, dpc) and the player config of each kind of ad data ("player").
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Locale;

public class AppLovinAdSource extends AdNetworkConfigParser {
    @Nullable
    public final JSONObject config;
    @Nullable
    private final JSONObject players;

    public AppLovinAdSource(@Nullable JSONObject json) {
        this(json, "interstitial");
    }

    protected AppLovinAdSource(@Nullable JSONObject json, @NonNull String section) {
        super(json, section);
        config = json;
        JSONObject part = json != null ? json.optJSONObject(section) : null;
        players = part != null ? part.optJSONObject("player") : null;
    }

    /** The player config for ads whose data is of the type (keyed "json", "mraid", "vast"); empty when absent. */
    @NonNull
    public RefPlayerConfigBase getPlayerConfig(@NonNull AdDataType adDataType) {
        JSONObject player = players != null ? players.optJSONObject(adDataType.name().toLowerCase(Locale.ROOT)) : null;
        return player != null ? new Gson().fromJson(player.toString(), RefPlayerConfigBase.class) : new RefPlayerConfigBase();
    }
}
