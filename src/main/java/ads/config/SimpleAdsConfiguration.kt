/*
 * Wraps only an ad unit id, so two instances are equal exactly when their ids match. The companion
 * constant is mixed into the hash and shown as the nickname in toString.
 */
package ads.config

internal class SimpleAdsConfiguration(val adUnitId: String) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SimpleAdsConfiguration) return false

    if (ADMOB != ADMOB) return false
    if (adUnitId != other.adUnitId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = ADMOB.hashCode()
    result = 31 * result + AdNetwork.ADMOB.hashCode()
    result = 31 * result + adUnitId.hashCode()
    return result
  }

  override fun toString(): String {
    return "SimpleAdsConfiguration(nickname=$ADMOB, adSdk=${AdNetwork.ADMOB}, adUnitId=$adUnitId)"
  }

  private companion object {
    const val ADMOB = "admob"
  }
}
