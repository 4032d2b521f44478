// Stand-in for ironSource's AbstractAdapter (a network adapter): the banner load-while-show state the engine resets.
package com.ironsource.mediationsdk;

public abstract class AbstractAdapter {
    private LoadWhileShowSupportState mBannerLoadWhileShowSupportState = LoadWhileShowSupportState.NONE;
}
