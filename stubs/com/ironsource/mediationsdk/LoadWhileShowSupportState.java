// Stand-in for ironSource's LoadWhileShowSupportState: whether an adapter loads a banner while one shows.
package com.ironsource.mediationsdk;

public enum LoadWhileShowSupportState {
    NONE, LOAD_WHILE_SHOW_BY_NETWORK, LOAD_WHILE_SHOW_BY_INSTANCE
}
