/*
 * Fixed outcome of a load: either a value together with its cache entry, or a ConfigManager error.
 * isSuccess depends only on whether an error is present, so a success whose value is null still
 * counts as success. consumed is the only mutable field and starts as false.
 */
package com.tappx.ads;

public class LoadResult {
    public static LoadResult success(Object value, ResponseCache.Entry callback) {
        return new LoadResult(value, callback);
    }

    public static LoadResult failure(ConfigManager error) {
        return new LoadResult(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public final Object value;
    public final ConfigManager error;
    public final ResponseCache.Entry callback;
    public boolean consumed = false;

    private LoadResult(Object value, ResponseCache.Entry loadCallback) {
        this.value = value;
        this.callback = loadCallback;
        this.error = null;
    }

    private LoadResult(ConfigManager error) {
        this.value = null;
        this.callback = null;
        this.error = error;
    }

    public interface ErrorCallback {
        void onError(ConfigManager error);
    }
}
