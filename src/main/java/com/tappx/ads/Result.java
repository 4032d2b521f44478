/*
 * Holds either a value or a RequestError and can only be built through the success and failure
 * factories. Success means no error is present, so a success whose value is null still counts as
 * success.
 */
package com.tappx.ads;

public class Result {
    public static Result success(Object value) {
        return new Result(value);
    }

    public static Result failure(RequestError error) {
        return new Result(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public final Object value;
    public final RequestError error;

    private Result(Object value) {
        this.value = value;
        this.error = null;
    }

    private Result(RequestError error) {
        this.value = null;
        this.error = error;
    }

    public interface SuccessCallback {
        void onSuccess(Object value);
    }
    public interface ErrorCallback {
        void onError(RequestError error);
    }
}
