// Stand-in for AppHarbr SDK's com.appharbr.sdk.engine.AdResult.
package com.appharbr.sdk.engine;

public class AdResult {
    private final AdStateResult adStateResult;

    public AdResult(AdStateResult adStateResult) { this.adStateResult = adStateResult; }

    public AdStateResult getAdStateResult() { return adStateResult; }
}
