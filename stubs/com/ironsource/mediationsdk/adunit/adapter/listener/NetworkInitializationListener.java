// Stand-in for ironSource LevelPlay's NetworkInitializationListener (an ad network adapter's init callback).
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMessage);
}
