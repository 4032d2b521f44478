// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.features.samplead.SampleAdDataHandler: remembers which creatives were sampled.
package com.appharbr.sdk.engine.features.samplead;

import java.util.HashSet;
import java.util.Set;

public class SampleAdDataHandler {
    private static final SampleAdDataHandler INSTANCE = new SampleAdDataHandler();
    private final Set<String> sampled = new HashSet<>();

    public static SampleAdDataHandler getInstance() { return INSTANCE; }

    public synchronized boolean shouldSendSample(Object impression) {
        return impression != null && !sampled.contains(String.valueOf(impression.hashCode()));
    }

    public synchronized void saveOrUpdateSample(Object impression) {
        if (impression != null) sampled.add(String.valueOf(impression.hashCode()));
    }
}
