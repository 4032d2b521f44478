/*
 * Holds an interstitial placement's nickname and ad unit id, with equality, hashing and a readable
 * string built from those fields.
 */
package ads.config

class InterstitialAdsConfiguration(val nickname: String, val adUnitId: String) {
  /**
   * Set to null and never reassigned, being a val, so in equals and hashCode it contributes the
   * same value for every instance.
   */
  val amazonSlotId: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InterstitialAdsConfiguration) return false

    if (nickname != other.nickname) return false
    if (adUnitId != other.adUnitId) return false
    if (amazonSlotId != other.amazonSlotId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = nickname.hashCode()
    result = 31 * result + AdNetwork.ADMOB.hashCode()
    result = 31 * result + adUnitId.hashCode()
    result = 31 * result + (amazonSlotId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "InterstitialAdsConfiguration(nickname=$nickname, adSdk=${AdNetwork.ADMOB}, adUnitId=$adUnitId, amazonSlotId=$amazonSlotId)"
  }
}
