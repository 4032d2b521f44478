// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener.
package com.appharbr.sdk.engine.listeners;

import com.appharbr.sdk.engine.InitializationFailureReason;

public interface OnAppHarbrInitializationCompleteListener {
    void onSuccess();

    void onFailure(InitializationFailureReason reason);
}
