// Stand-in for AppHarbr SDK's com.appharbr.sdk.adapter.VerificationStatus.
package com.appharbr.sdk.adapter;

public enum VerificationStatus { WAIT_FOR_VERIFICATION, DO_NOT_WAIT }
