// Stand-in for AppHarbr SDK's com.appharbr.sdk.adapter.AdQualityListener (no member is called here).
package com.appharbr.sdk.adapter;

public interface AdQualityListener {
}
