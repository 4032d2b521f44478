// Stand-in for the myTarget SDK's IAdLoadingError: why an ad did not load.
package com.my.target.common.models;

public interface IAdLoadingError {
    int getCode();

    String getMessage();
}
