// Stand-in for the Vungle (Liftoff Monetize) SDK's AdInternal: holds the loaded ad's payload.
package com.vungle.ads.internal;

import ads.vast.c0_2;

public class AdInternal {
    private final c0_2 advertisement;

    public AdInternal(c0_2 advertisement) { this.advertisement = advertisement; }

    public c0_2 getAdvertisement() { return advertisement; }
}
