// Stand-in for AppHarbr SDK's com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason.
package com.appharbr.sdk.adapter;

public enum DirectMediationAdNotVerifyReason { AD_VALIDATED_ON_DISPLAY, AD_NETWORK_NOT_SUPPORTED, TIMEOUT }
