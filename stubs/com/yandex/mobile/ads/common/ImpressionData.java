// Stand-in for the Yandex Mobile Ads SDK's ImpressionData: an impression's raw data.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
