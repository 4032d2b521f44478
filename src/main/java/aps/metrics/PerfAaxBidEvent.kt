/*
 * Holds a bid performance event that adds hostname "h", and "rf" when remoteFlag is set, to the
 * JSON built by PerfEvent. Equality and hashing use only result and hostname, so events that
 * differ only in remoteFlag compare equal.
 */
package aps.metrics

import org.json.JSONObject

class PerfAaxBidEvent(private val result: ResultCode, private val hostname: String) : PerfEvent(result) {
    var remoteFlag: Boolean? = null

    override fun getResult(): ResultCode {
        return result
    }

    override fun toJson(): JSONObject {
        val json = super.toJson()
        json.put("h", hostname)
        if (remoteFlag != null) {
            json.put("rf", remoteFlag)
        }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerfAaxBidEvent) return false

        if (result != other.result) return false
        return hostname == other.hostname
    }

    override fun hashCode(): Int {
        var result1 = result.hashCode()
        // Combines both hashes with the usual multiplier of 31, matching the fields equals
        // compares.
        result1 = 31 * result1 + hostname.hashCode()
        return result1
    }

    override fun toString(): String {
        return "ApsMetricsPerfAaxBidEvent(result=$result, hostname=$hostname)"
    }
}
