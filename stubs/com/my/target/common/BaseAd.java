// Stand-in for the myTarget SDK's BaseAd: the base of its ad objects, with the source network of the loaded ad.
package com.my.target.common;

public class BaseAd {
    private String adSource;

    public String getAdSource() { return adSource; }

    public void setAdSource(String adSource) { this.adSource = adSource; }
}
