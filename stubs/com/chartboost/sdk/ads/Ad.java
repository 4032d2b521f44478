// Stand-in for the Chartboost SDK's Ad interface (the common type of its ads, used as a type only).
package com.chartboost.sdk.ads;

public interface Ad {
}
