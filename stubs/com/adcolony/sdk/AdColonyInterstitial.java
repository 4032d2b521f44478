// Stand-in for the AdColony SDK's AdColonyInterstitial, which the engine finds by type among an ad's fields.
package com.adcolony.sdk;

public class AdColonyInterstitial {
}
