// The activity classes an ironSource full-screen ad is shown in, by the kind of ad.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ActivityNames {
    /** The ironSource SDK's controller activity, which shows its interstitials. */
    DEFAULT("com.ironsource.sdk.controller.ControllerActivity");

    @NonNull
    private final List<String> names;

    ActivityNames(String... names) {
        this.names = Collections.unmodifiableList(Arrays.asList(names));
    }

    @NonNull
    public List<String> getNames() {
        return names;
    }
}
