package com.tappx.ads;

/**
 * Performs a request and returns its response.
 */
public interface RequestInterceptor {

    /**
     * Failure surfaces as a thrown ConfigManager rather than a returned response.
     */
    ServerResponse intercept(ServerRequest request) throws ConfigManager;
}
