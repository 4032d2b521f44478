// Stand-in for Google Mobile Ads' LoadAdError.
package com.google.android.gms.ads;

/**
 * Drops the cause argument, unlike the SDK.
 */
public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }
}
