/*
 * Reacts to values emitted by the rating dialog's view model and acts as one of two collectors,
 * chosen by index. Index 0 treats each value as a RateState and rearranges the dialog: the star
 * icons, the message text's constraints, the subtitle, and whether the list or the divider is
 * visible. Any other index treats each value as a RateAction: dismissing the dialog, opening the
 * store page, composing a feedback email, or enabling the message text. The email branch finds a
 * readable device name in a shared-preferences cache first, then through DeviceNameResolver, and
 * finally from Build values, and it writes resolver hits back to the cache.
 */
package app.rater

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.DeviceNameResolver
import app.tags.DeviceDetails
import app.ui.binding.PreferenceScreenBinding
import app.util.AppUtils
import app.di.executors.ChatMediaUtils
import calculator.vault.hide.app.lock.photos.free.R
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.flow.FlowCollector

class RateEmailCollector(
    private val owner: AppRaterDialogFragment,
    private val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                // The index must match the flow being collected: the state flow uses index 0 and
                // the events flow uses any other index. A mismatch throws ClassCastException at
                // these casts.
                val state = value as RateState
                // The non-null assertion throws if the view binding has already been cleared, so
                // emissions must arrive only while the dialog's views exist.
                val binding: PreferenceScreenBinding = owner.binding!!
                val rated = state is RateStateRated
                val divider = binding.dividerView
                val list = binding.listView
                val subtitleText = binding.subtitleText
                val confirm = binding.confirmButton
                val contentLayout = binding.contentLayout
                val messageText = binding.messageText
                if (rated) {
                    val clickableViews = owner.clickableViews
                    val rating = (state as RateStateRated).rating
                    // Star i, counting from 0, is lit when i + 1 <= rating. For example, a rating
                    // of 3 lights stars 0 to 2 and leaves stars 3 and 4 off.
                    for ((i, star) in clickableViews.withIndex()) {
                        val iv = (star as ImageButton)
                        val resourceId =
                            if (i + 1 <= rating) R.drawable.app_rater_start_on_icon
                            else R.drawable.app_rater_star_off_icon
                        iv.setImageResource(resourceId)
                    }
                    val niceLayoutParams = messageText.layoutParams as ConstraintLayout.LayoutParams
                    niceLayoutParams.bottomToBottom = contentLayout.id
                    niceLayoutParams.endToEnd = contentLayout.id
                    niceLayoutParams.startToEnd = confirm.id
                    // In the rated state the message text is placed below the close button. The
                    // unrated branch places it below the input field instead, and requestLayout
                    // applies the changed constraints.
                    niceLayoutParams.topToBottom = binding.closeButton.id
                    messageText.requestLayout()
                    subtitleText.text = owner.getString(R.string.TRANS_RATE_DIALOG_MESSAGE)
                    list.visibility = View.VISIBLE
                    divider.visibility = View.GONE
                } else {
                    val lParams = messageText.layoutParams as ConstraintLayout.LayoutParams
                    lParams.bottomToBottom = contentLayout.id
                    lParams.endToEnd = contentLayout.id
                    lParams.startToEnd = confirm.id
                    lParams.topToBottom = binding.inputField.id
                    messageText.requestLayout()
                    subtitleText.text = owner.getString(R.string.TRANS_RATE_DIALOG_IMPROVE_MESSAGE)
                    list.visibility = View.GONE
                    divider.visibility = View.VISIBLE
                }
            }
            else -> {
                val action = value as RateAction
                when (action) {
                    // DismissRate, ShowImprove and EnableConfirmation are matched by equality,
                    // while ShowAppStore is matched by type.
                    DismissRate -> owner.dismissAllowingStateLoss()
                    is ShowAppStore -> {
                        AppUtils.openUrl(
                            owner.requireActivity(),
                            "https://play.google.com/store/apps/details?id=calculator.vault.hide.app.lock.photos.free"
                        )
                        // The dialog is dismissed right after the store page is requested.
                        // Allowing state loss lets this run even after the host's state has been
                        // saved.
                        owner.dismissAllowingStateLoss()
                    }
                    ShowImprove -> {
                        val binding: PreferenceScreenBinding = owner.binding!!
                        // The typed feedback is read as the field's Editable at this moment and is
                        // later placed into the body template.
                        val messageText = (binding.inputField as EditText).text
                        val i = Intent(Intent.ACTION_SEND)
                        // The rfc822 MIME type narrows the chooser toward apps that handle email.
                        i.type = "message/rfc822"
                        i.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf(owner.getString(R.string.support_email))
                        )
                        // The subject template receives the app name and the version reported by
                        // ChatMediaUtils.
                        i.putExtra(
                            Intent.EXTRA_SUBJECT, owner.getString(
                                R.string.TRANS_EMAIL_SUBJECT,
                                owner.getString(R.string.gradle_app_name),
                                ChatMediaUtils.getAppVersion(owner.requireContext())
                            )
                        )
                        val getDeviceModel: () -> String = { Build.MODEL }
                        val deviceModel = getDeviceModel()
                        val deviceName = Build.DEVICE
                        // Capitalises the first letter of each whitespace-separated word and
                        // leaves other characters unchanged. For example, "pixel 7 pro" becomes
                        // "Pixel 7 Pro" and "sm-g960f" becomes "Sm-g960f". A word that starts with
                        // a digit keeps waiting for a letter, so "7x" becomes "7X". An empty model
                        // is returned as it is.
                        fun getName(): String {
                            return if (TextUtils.isEmpty(deviceModel)) {
                                deviceModel
                            } else {
                                val result = StringBuilder()
                                var startOfWord = true
                                for (char in deviceModel.toCharArray()) {
                                    if (startOfWord && Character.isLetter(char)) {
                                        result.append(Character.toUpperCase(char))
                                        startOfWord = false
                                        continue
                                    }
                                    if (Character.isWhitespace(char)) {
                                        startOfWord = true
                                    }
                                    result.append(char)
                                }
                                result.toString()
                            }
                        }
                        // This value starts as the capitalised model and is replaced below when a
                        // market name is found.
                        var modelName: String = getName()

                        // Falls back to the running application when no context was set
                        val context = owner.context?.applicationContext
                            ?: try {
                                Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
                            } catch (e: Exception) {
                                // This is the second reflective lookup. If it also fails, a
                                // RuntimeException ends the whole emit and no email is sent.
                                try {
                                    Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null) as Application
                                } catch (e2: Exception) {
                                    throw RuntimeException("DeviceName must be initialized before usage.")
                                }
                            }
                        val sharedPrefs = context.getSharedPreferences("device_names", Context.MODE_PRIVATE)
                        // The cache is keyed by device and model, such as "device:model", in a
                        // private preferences file dedicated to device names.
                        val cacheKey = String.format("%s:%s", deviceName, deviceModel)
                        val jsonStr = sharedPrefs.getString(cacheKey, null)

                        // Cached entry first, then the device database, else built from Build values
                        val deviceInfo: DeviceDetails = run {
                            if (jsonStr != null) {
                                // A cached entry that lacks any of the four keys throws
                                // JSONException. The error is printed and lookup falls through to
                                // the resolver.
                                try {
                                    val jsonObj = JSONObject(jsonStr)
                                    val cached = DeviceDetails()
                                    cached.manufacturer = jsonObj.getString("manufacturer")
                                    cached.marketName = jsonObj.getString("market_name")
                                    cached.codename = jsonObj.getString("codename")
                                    cached.model = jsonObj.getString("model")
                                    return@run cached
                                } catch (jsonException: JSONException) {
                                    jsonException.printStackTrace()
                                }
                            }
                            try {
                                // The resolver is closed after use. A null result or any exception
                                // leads to the Build-based fallback below without writing to the
                                // cache.
                                DeviceNameResolver(context).use { resolver ->
                                    val result = resolver.find(deviceName, deviceModel)
                                    if (result != null) {
                                        val jsonObj = JSONObject()
                                        jsonObj.put("manufacturer", result.manufacturer)
                                        jsonObj.put("codename", result.codename)
                                        jsonObj.put("model", result.model)
                                        jsonObj.put("market_name", result.marketName)
                                        // The resolved details are stored as JSON under the same
                                        // key, so the next lookup is served from the cache. Apply
                                        // writes in the background.
                                        sharedPrefs.edit().run {
                                            putString(cacheKey, jsonObj.toString())
                                            apply()
                                        }
                                        return@run result
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // When the names match the running device's Build values, the details
                            // include Build.MANUFACTURER. Otherwise the manufacturer is left null.
                            if (deviceName == Build.DEVICE && Build.MODEL == deviceModel) {
                                DeviceDetails(Build.MANUFACTURER, deviceName, deviceName, deviceModel)
                            } else {
                                DeviceDetails(null, deviceName, null, deviceModel)
                            }
                        }

                        val marketName = deviceInfo.marketName
                        // A null market name keeps the capitalised model name, so the body
                        // template decides between the two-name and one-name forms.
                        if (marketName != null) {
                            modelName = marketName
                        }
                        fun title(): String {
                            // Differing names select the template that takes both model and name.
                            // Equal names select the one without the raw model.
                            return if (deviceModel != modelName) {
                                owner.getString(
                                    R.string.TRANS_EMAIL_CONTENT,
                                    deviceModel,
                                    modelName,
                                    Build.VERSION.RELEASE,
                                    messageText
                                )
                            } else {
                                owner.getString(
                                    R.string.email_content_no_model,
                                    modelName,
                                    Build.VERSION.RELEASE,
                                    messageText
                                )
                            }
                        }
                        i.putExtra(Intent.EXTRA_TEXT, title())
                        try {
                            owner.startActivity(
                                Intent.createChooser(
                                    i, owner.getString(R.string.TRANS_SEND_EMAIL)
                                )
                            )
                            // The dialog is dismissed only when the chooser starts. If no activity
                            // can handle the intent, a toast is shown and the dialog stays open.
                            owner.dismissAllowingStateLoss()
                        } catch (ex: android.content.ActivityNotFoundException) {
                            Toast.makeText(
                                owner.context,
                                owner.getString(R.string.TRANS_NO_EMAIL_CLIENT_INSTALLED),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    EnableConfirmation -> {
                        // The safe calls make this a no-op when the binding is gone. Enabling the
                        // view and making it clickable lets the message text receive taps.
                        owner.binding?.messageText?.run {
                            isClickable = true
                            isEnabled = true
                        }
                    }
                }
            }
        }
    }
}
