package configparser

import com.google.gson.Gson
import consentconfig.ConsentConfig

/** Reads the CONSENT_CONFIGURATION JSON of remote config. */
object ConsentConfigParser {
    fun parse(json: String): ConsentConfig = Gson().fromJson(json, ConsentConfig::class.java)
}
