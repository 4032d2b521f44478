// Stand-in for the Meta Audience Network SDK's Ad (any loaded ad): its placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
