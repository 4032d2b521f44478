package com.tappx.ads;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Blank callback class.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback { }
