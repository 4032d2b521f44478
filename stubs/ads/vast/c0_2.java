// Stand-in for the Vungle (Liftoff Monetize) SDK's ad payload model, under the name the engine uses: the ad unit's
// ids, template texts, trackers and MRAID arguments.
package ads.vast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class c0_2 {
    private final AdUnit adUnit;
    private final Map<String, String> mraidArgs;

    public c0_2(AdUnit adUnit, Map<String, String> mraidArgs) {
        this.adUnit = adUnit;
        this.mraidArgs = mraidArgs;
    }

    public AdUnit adUnit() { return adUnit; }

    public Map<String, String> getMraidArgsInMap() { return mraidArgs != null ? mraidArgs : Collections.emptyMap(); }

    public static class AdUnit {
        public String id;
        public String callToActionUrl;
        public TemplateSettings templateSettings;
        public Map<String, List<String>> tpat;
    }

    public static class TemplateSettings {
        public Map<String, String> normalReplacements;
        public Map<String, CacheableReplacement> cacheableReplacements;
    }

    public static class CacheableReplacement {
        public String url;
    }
}
