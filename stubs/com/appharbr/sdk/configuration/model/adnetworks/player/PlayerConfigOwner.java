// Stand-in for AppHarbr SDK's com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner.
package com.appharbr.sdk.configuration.model.adnetworks.player;

public enum PlayerConfigOwner { AD, PREBID }
