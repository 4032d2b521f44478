/*
 * Builds a fixed-width text table of the integrated ad networks and passes it to logError as one
 * message. The header embeds the stored config values, the block-all debug flag and the API key.
 * Each map entry, visited in the TreeMap's key order, then adds one row with four cells: display
 * name, getVersion, getAdVersion and adapter status. appendPadded centers each cell in its column
 * width and closes it with a pipe.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import java.util.TreeMap

object AdNetworksDebugPrinter {
    fun printIntegratedNetworks(integratedAdnetworks: TreeMap<AdSdk, AdapterVersionChecker>) {
        val sbLog = StringBuilder(" \n" +
                "                  \n" +
                "                         +--------------------------------------------------------------------+\n" +
                "                         |##########                    ADWARDEN                    ##########|\n" +
                "                         |##########             AD NETWORKS DEBUGGER               ##########|\n" +
                "                         |##########             SDK Version - 2.20.1               ##########|\n" +
                "                         |##########             Config - " + ConfigRegistry.storage.getString("config_js", "") + ", " + ConfigRegistry.storage.getTimestamp(
            "config_ts"
        ) + "         ##########|\n" +
                "                         |##########       Is Debug With Block All - " + SdkController.isDebugWithBlockAll() + "          ##########|\n" +
                "                         |########## API KEY - " + GlobalParams.apiKey + " ##########|\n" +
                "                         +--------------------------------------------------------------------+\n" +
                "     +--------------------------------------------------------------------------------------------------------+\n" +
                "     |         NETWORKS        |   Core SDK Version  |      Supported SDK Versions    |        Status         |\n" +
                "     ----------------------------------------------------------------------------------------------------------")
        for (i in integratedAdnetworks) {
            sbLog.append("\n     |")
            // Four networks get fixed combined names, and any other network uses its displayName
            // in upper case.
            val networkName = when (val sdk = i.key) {
                AdSdk.VUNGLE -> "LiftoffMonetize(Vungle)"
                AdSdk.FYBER -> "DTExchange (Fyber)"
                AdSdk.FACEBOOK -> "Meta (Facebook)"
                AdSdk.MYTARGET -> "VK Ad (MyTarget)"
                else -> {
                    i.key.displayName.uppercase()
                }
            }
            appendPadded(networkName, 25, sbLog)
            appendPadded(i.value.getVersion(), 21, sbLog)
            appendPadded(i.value.getAdVersion(), 32, sbLog)
            appendPadded(i.value.getAdapterStatus().toString(), 23, sbLog)
        }

        sbLog.append("\n     +--------------------------------------------------------------------------------------------------------+\n  ")
        sbLog.toString().logError()
    }

    private fun appendPadded(
        name: String,
        columnWidth: Int,
        sbLog: StringBuilder
    ) {
        // Centers name in columnWidth characters: with gap = columnWidth - name.length and padding
        // = gap / 2, the left side gets padding spaces and the right side gets padding spaces plus
        // one more when gap is odd. For example, width 25 and a 15-character name give 5 + 15 + 5
        // = 25, then the pipe. Widths hold only when gap is at least 2; longer names push the pipe
        // right.
        val padding = (columnWidth - name.length) / 2
        appendSpaces(sbLog, padding - 1)
        sbLog.append(name)
        appendSpaces(sbLog, padding - 2)
        sbLog.append(" ")
        if ((columnWidth - name.length) % 2 != 0) {
            sbLog.append(" ")
        }
        sbLog.append("|")
    }

    /**
     * The range 0..i is inclusive, so i + 1 spaces are added, and none for a negative i.
     */
    private fun appendSpaces(sbLog: StringBuilder, i: Int) {
        for (j in 0..i) {
            sbLog.append(" ")
        }
    }
}
