// Stand-in for AppHarbr SDK's com.appharbr.sdk.adapter.AdapterMismatchListener (only stored here).
package com.appharbr.sdk.adapter;

public interface AdapterMismatchListener {
}
