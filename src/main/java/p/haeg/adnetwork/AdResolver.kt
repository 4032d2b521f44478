// Tells, from an ad's extracted data, the factory of the controller that verifies it; null when the ad is not
// this resolver's.
package p.haeg.adnetwork

interface AdResolver {
    fun resolveAd(dataProvider: AdDataProvider2<*>?): AdapterFactory?
}
