/*
 * Holds one banner placement's settings with value equality. Two instances are equal when the
 * nickname, ad unit id, custom size and Amazon slot group id all match, and two nulls count as a
 * match. hashCode and toString are built from the same fields.
 */
package ads.config

class BannerAdsConfiguration(
  val nickname: String,
  val adUnitId: String,
  val customSize: AdSize?,
  val amazonSlotGroupId: String?
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BannerAdsConfiguration) return false
    if (nickname != other.nickname) return false
    if (adUnitId != other.adUnitId) return false
    if (customSize != other.customSize) return false
    if (amazonSlotGroupId != other.amazonSlotGroupId) return false

    return true
  }

  override fun hashCode(): Int {
    var result: Int
    result = nickname.hashCode()
    // AdNetwork.ADMOB is the same for every instance, so mixing it in shifts every hash alike and
    // never makes equal objects hash differently.
    result = 31 * result + AdNetwork.ADMOB.hashCode()
    result = 31 * result + adUnitId.hashCode()
    result = 31 * result + (customSize?.hashCode() ?: 0)
    result = 31 * result + (amazonSlotGroupId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "BannerAdsConfiguration(nickname=$nickname, adSdk=${AdNetwork.ADMOB}, adUnitId=$adUnitId, customSize=$customSize, amazonSlotGroupId=$amazonSlotGroupId)"
  }
}
