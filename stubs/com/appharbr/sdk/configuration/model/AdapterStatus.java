// Stand-in for AppHarbr SDK's com.appharbr.sdk.configuration.model.AdapterStatus.
package com.appharbr.sdk.configuration.model;

public enum AdapterStatus { COMPLETE, VERSION_MISMATCH }
