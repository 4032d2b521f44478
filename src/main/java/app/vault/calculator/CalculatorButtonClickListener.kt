/*
 * Routes click events from many unrelated screens through one listener, choosing behaviour by the
 * integer type given at construction and casting the untyped target to the class that case
 * expects. Type 0 drives the password calculator: it maps the pressed key's view id to a keypad
 * action, gives optional haptic and sound feedback, and refreshes the presenter's result or input.
 * On the equals key it also treats the evaluated text as a four-digit PIN to set, confirm, reset
 * or check. Most other types invoke a stored callback, dismiss a dialog, close a screen, pop
 * navigation, show a drop-down, start room creation or hand the click to an ad library handler. A
 * non-null target whose class does not match its type fails with ClassCastException at the first
 * cast.
 */
package app.vault.calculator

import android.media.MediaPlayer
import android.os.Bundle
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.audio2.PlayerCompletionListener
import app.audios.AudiosFragment
import app.contacts.ui.ContactViewHolder
import app.filter.BracketType
import app.iconpicker.ChangeAppIconDialog
import app.password.dialogs.ConfirmPasswordDialog
import app.password.dialogs.PasswordsDontMatchDialog
import app.preferences.increment
import app.ui.binding.PreferenceScreenBinding
import calc.expression.Operator
import calc.expression.ValueType
import calc.functions.BinaryFunction
import calc.functions.BinaryFunctionType
import calc.functions.FunctionType
import calc.functions.UnaryFunction
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.calculator.PasswordCalculatorActivity
import com.garlano.calculatorvault.screens.main.settings.securityquestion.ChangeSecurityQuestionFragment
import com.garlano.chats.screens.main.chat.file_picker_activity.ChatFilePickerActivity
import com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomActivity
import com.garlano.chats.screens.main.privateroomcreation.CreatePrivateRoomViewModel
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.criteo.publisher.CriteoInterstitialActivity
import com.inmobi.media.g8_2
import com.inmobi.media.q2_2
import com.inmobi.media.u9_2
import documents.list.DocumentsListFragment
import keypad.ButtonAction
import keypad.actions.BackspaceAction
import keypad.actions.BinaryFunctionAction
import keypad.actions.BracketAction
import keypad.actions.ClearAction
import keypad.actions.ConstantAction
import keypad.actions.DecimalAction
import keypad.actions.DigitAction
import keypad.actions.EqualsAction
import keypad.actions.FunctionAction
import keypad.actions.OperatorAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pin.ChangePinDialog
import room.members.RoomMembersDialog

/**
 * Holds the click target untyped, and type picks both the cast applied to target and the branch of
 * onClick that runs, so the two values must be constructed as a matching pair.
 */
class CalculatorButtonClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * Dispatches on type alone; the clicked view is used for its id in type 0 and is forwarded
     * unchanged to the handlers in type 12 and from 15 onward.
     */
    override fun onClick(view: View) {
        when (type) {
            // Keys whose id is not listed below produce a null action, and the whole let block is
            // then skipped, so such clicks give no feedback and change nothing.
            0 -> {
                val activity = target as PasswordCalculatorActivity
                val action: ButtonAction? = when (view.id) {
                    R.id.divide_key -> OperatorAction(Operator.DIVIDE)
                    R.id.multiply_key -> OperatorAction(Operator.MULTIPLY)
                    R.id.minus_key -> OperatorAction(Operator.MINUS)
                    R.id.plus_key -> OperatorAction(Operator.PLUS)
                    R.id.open_bracket_key -> BracketAction(BracketType.OPEN)
                    R.id.closed_bracket_key -> BracketAction(BracketType.CLOSE)
                    R.id.equal_key -> EqualsAction
                    R.id.clear_key -> ClearAction
                    R.id.back_key -> BackspaceAction
                    R.id.decimal_separator_key -> DecimalAction
                    R.id.zero_key -> DigitAction(0)
                    R.id.one_key -> DigitAction(1)
                    R.id.two_key -> DigitAction(2)
                    R.id.three_key -> DigitAction(3)
                    R.id.four_key -> DigitAction(4)
                    R.id.five_key -> DigitAction(5)
                    R.id.six_key -> DigitAction(6)
                    R.id.seven_key -> DigitAction(7)
                    R.id.eight_key -> DigitAction(8)
                    R.id.nine_key -> DigitAction(9)
                    R.id.e_key -> ConstantAction(ValueType.EULER)
                    R.id.pi_key -> ConstantAction(ValueType.PI)
                    // Keys named for two functions, such as sin_asin or log10_log2, are mapped
                    // here to the first-named function only.
                    R.id.sin_asin_key -> FunctionAction(UnaryFunction(FunctionType.SIN))
                    R.id.cos_acos_key -> FunctionAction(UnaryFunction(FunctionType.COS))
                    R.id.tan_atan_key -> FunctionAction(UnaryFunction(FunctionType.TAN))
                    R.id.sinh_asinh_key -> FunctionAction(UnaryFunction(FunctionType.SIN_H))
                    R.id.cosh_acosh_key -> FunctionAction(UnaryFunction(FunctionType.COS_H))
                    R.id.tanh_atanh_key -> FunctionAction(UnaryFunction(FunctionType.TAN_H))
                    R.id.square_root_key -> BinaryFunctionAction(BinaryFunction(BinaryFunctionType.SQUARE_ROOT))
                    R.id.power_of_3_key -> BinaryFunctionAction(BinaryFunction(BinaryFunctionType.TRIPLE_EXPONENTIAL))
                    R.id.cubic_root_key -> BinaryFunctionAction(BinaryFunction(BinaryFunctionType.CUBIC_ROOT))
                    R.id.power_of_y_key -> BinaryFunctionAction(BinaryFunction(BinaryFunctionType.EXPONENTIAL))
                    R.id.y_root_key -> BinaryFunctionAction(BinaryFunction(BinaryFunctionType.ROOT))
                    R.id.log10_log2_key -> FunctionAction(UnaryFunction(FunctionType.LOG_10))
                    R.id.ln_e_key -> FunctionAction(UnaryFunction(FunctionType.LN))
                    R.id.base10_base2_key -> FunctionAction(UnaryFunction(FunctionType.BASE_10_EXPONENT))
                    R.id.ee_key -> BinaryFunctionAction(BinaryFunction(BinaryFunctionType.EE_EXPONENT))
                    R.id.double_exponential_key -> BinaryFunctionAction(BinaryFunction(BinaryFunctionType.DOUBLE_EXPONENTIAL))
                    R.id.factorial_key -> FunctionAction(UnaryFunction(FunctionType.FACTORIAL))
                    R.id.fraction_key -> FunctionAction(UnaryFunction(FunctionType.FRACTION))
                    R.id.percentage_key -> FunctionAction(UnaryFunction(FunctionType.PERCENT))
                    R.id.plus_minus_key -> FunctionAction(UnaryFunction(FunctionType.PLUS_MINUS))
                    R.id.rand_key -> FunctionAction(UnaryFunction(FunctionType.RAND))
                    else -> {
                        null
                    }
                }

                action?.let { calculatorAction ->
                    val presenter = activity.presenter
                    // This flag decides three things below: whether the sound may play, whether
                    // the result or the input is redrawn, and whether the entered text is checked
                    // as a PIN.
                    val isEqualAction = calculatorAction is EqualsAction
                    val keypadSettings = presenter.preferences
                    // The key sound is only played for the equal key
                    val isSoundEnabled = if (isEqualAction) {
                        // Sound also needs the stored button-sound preference, and a key that was
                        // never written reads as false.
                        keypadSettings.store.preferences.getBoolean(keypadSettings.store.buttonSoundKey, false)
                    } else {
                        false
                    }
                    val presenterView = presenter.view
                    // Haptics apply to every recognised key when the stored flag is true, and
                    // FLAG_IGNORE_GLOBAL_SETTING asks the view to vibrate even when system-wide
                    // haptic feedback is turned off.
                    val isHapticEnabled =
                        keypadSettings.store.preferences.getBoolean(keypadSettings.store.hapticFeedbackKey, false)
                    // The presenter's view must be the calculator activity, or this cast throws
                    // before any feedback is given.
                    val calculatorActivity = presenterView as PasswordCalculatorActivity
                    if (isHapticEnabled) {
                        calculatorActivity.mediaPlayerHolder
                        calculatorActivity.binding.root.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                    }
                    if (isSoundEnabled) {
                        val holder = calculatorActivity.mediaPlayerHolder
                        // prepared acts as a gate: it is cleared once a sound is started, so
                        // further equals presses stay silent until prepared becomes true again.
                        if (holder.prepared) {
                            // MediaPlayer.create returns null when it cannot prepare the default
                            // notification sound; the null is still stored in the holder, the safe
                            // calls skip the listener and start, and prepared is cleared anyway.
                            val player = MediaPlayer.create(
                                holder.application,
                                Settings.System.DEFAULT_NOTIFICATION_URI
                            )
                            holder.mediaPlayer = player
                            player?.setOnCompletionListener(PlayerCompletionListener(holder, 0))
                            holder.mediaPlayer?.start()
                            holder.prepared = false
                        }
                    }

                    // update model
                    val history = presenter.cache
                    // The PIN check below reads the cache text only after showResult has run for
                    // this press.
                    if (isEqualAction)
                        presenter.showResult()
                    else {
                        history.containsKey(calculatorAction)
                        presenter.showInput()
                    }

                    // Process password
                    if (isEqualAction) {
                        // Commas are stripped first, so a grouped display such as "1,234" becomes
                        // "1234", which parses as an integer and has four characters, so it counts
                        // as a PIN.
                        history.asText().replace(",", "").apply {
                            val isPassword = this.toIntOrNull() != null && this.length == 4
                            // "0000" counts both as a valid PIN and as the reset code; which
                            // meaning applies depends on isSettingPin.
                            val isPasswordReset = this == "0000"
                            val isSettingPin = presenter.isSettingPin
                            val appInfoRepository = presenter.authenticator
                            // Setting a PIN takes two equals presses: the first stores the value
                            // in pinToConfirm and asks for confirmation, and the second must match
                            // it exactly before the PIN is saved and the vault opens.
                            if (isSettingPin) {
                                if (!isPassword) {
                                    Toast.makeText(
                                        presenter.view as PasswordCalculatorActivity,
                                        R.string.TRANS_PASSWORD_ERROR_NOT_PASSWORD,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                    // Discards the entered tokens and redraws both result and
                                    // input so the next attempt starts from fresh input.
                                    history.tokens.clear()
                                    presenter.showResult()
                                    presenter.showInput()

                                } else if (presenter.pinToConfirm.isBlank())
                                // still haven't confirmed password
                                {
                                    // A blank pinToConfirm is what marks that no first entry
                                    // exists yet, so storing the text here moves setup to the
                                    // confirmation step.
                                    presenter.pinToConfirm = this
                                    ConfirmPasswordDialog().show(
                                        (presenter.view as PasswordCalculatorActivity).supportFragmentManager,
                                        null
                                    )
                                    history.tokens.clear()
                                    presenter.showResult()
                                    presenter.showInput()
                                } else if (presenter.pinToConfirm != this) {
                                    // On a mismatch, pinToConfirm and the tokens are kept, so the
                                    // next equals press is compared with the same first entry
                                    // again.
                                    PasswordsDontMatchDialog().show(
                                        (presenter.view as PasswordCalculatorActivity).supportFragmentManager,
                                        null
                                    )
                                } else {
                                    // Password correct and matches
                                    appInfoRepository.preferences.edit()
                                        .putString("data.pref.vault.pin", this)
                                        .apply()
                                    // The PIN is written with apply(), which saves asynchronously,
                                    // and unlock is called without waiting for the write.
                                    presenter.unlock()
                                }
                            } else {
                                // password exists, check if it's the "reset password" code
                                if (isPasswordReset)
                                    // Outside PIN setup, "0000" opens the password dialog instead
                                    // of being compared with the stored PIN.
                                    presenter.showPasswordDialog()
                                else {
                                    val configProvider = presenter.config
                                    // A PIN that was never stored reads as null and never equals
                                    // the entered text, so every equals press then takes the
                                    // operation-counting branch.
                                    if (isPassword && this == appInfoRepository.preferences.getString(
                                            "data.pref.vault.pin",
                                            null
                                        )
                                    ) {
                                        // Unlock vault success scenario
                                        val variable = "app.usagecounter.calculator.total_pin_success"
                                        val usageCounterRepository = configProvider.prefsProvider
                                        // The counter is incremented and then read back, so the
                                        // logged value is the updated count; the first successful
                                        // unlock logs 1.
                                        usageCounterRepository.prefs.increment(variable)
                                        val newValue = usageCounterRepository.prefs.getLong(variable, 0L)
                                        val _analytics = configProvider
                                        _analytics.firebase.logEvent(
                                            "NUM_PASSWORD",
                                            Bundle().apply { putLong("value", newValue) }
                                        )
                                        // Milestone events fire only when the count lands exactly
                                        // on 1, 10, 50, 100 or 250; the tenth successful unlock,
                                        // for example, also logs NUM_PASSWORD_10.
                                        if (newValue == 1L || newValue == 10L || newValue == 50L ||
                                            newValue == 100L || newValue == 250L
                                        ) {
                                            _analytics.firebase.logEvent("NUM_PASSWORD_$newValue", null)
                                        }
                                        presenter.unlock()
                                    } else {
                                        // Any equals press that does not match the stored PIN,
                                        // including a wrong four-digit guess, is counted and
                                        // logged as a calculator operation, with the same
                                        // milestones under OPERATION_ names.
                                        val variable = "app.usagecounter.calculator.total_calculator_operations"
                                        val usageCounterRepository = configProvider.prefsProvider
                                        usageCounterRepository.prefs.increment(variable)
                                        val newValue = usageCounterRepository.prefs.getLong(variable, 0L)
                                        val _analytics = configProvider
                                        _analytics.firebase.logEvent(
                                            "NUM_OPERATIONS",
                                            Bundle().apply { putLong("value", newValue) }
                                        )
                                        if (newValue == 1L || newValue == 10L || newValue == 50L ||
                                            newValue == 100L || newValue == 250L
                                        ) {
                                            _analytics.firebase.logEvent("OPERATION_$newValue", null)
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            1 -> {
                val audiosFragment = target as AudiosFragment
                audiosFragment.presenter.view
                TODO("Not implemented")
            }
            2 -> {
                // A null target is accepted here and makes the click do nothing.
                val callback = target as (() -> Unit)?
                callback?.invoke()

            }
            3 -> {
                val holder = target as ContactViewHolder
                val adapterPosition = holder.bindingAdapterPosition
                // NO_POSITION means the holder is not bound to an adapter item at the moment, for
                // example while it is being removed, so a stale contact is not reported.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The listener is optional, and with none set the click is ignored.
                    holder.listener?.invoke(holder.contact)
                }
            }
            4 -> {
                val documentsFragment = target as DocumentsListFragment
                documentsFragment.presenter.view
                TODO("not implemented")
            }
            5 -> {
                // The dialog dismissed is the one the presenter holds as its view, cast to the
                // same dialog type as target.
                val dialog = target as ChangeAppIconDialog
                (dialog.presenter.view as ChangeAppIconDialog).dismiss()
            }
            6 -> {
                val dialog = target as ChangePinDialog
                (dialog.presenter.view as ChangePinDialog).dismiss()
            }
            7 -> {
                // listView must be an AutoCompleteTextView at runtime, or the cast throws; the
                // click opens its suggestion list without any typed text.
                val binding = target as PreferenceScreenBinding
                (binding.listView as AutoCompleteTextView).showDropDown()
            }
            8 -> {
                val fragment = target as ChangeSecurityQuestionFragment
                // Pops the current destination of the navigation graph that hosts the presenter's
                // fragment, returning to the previous screen.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment.presenter.view as ChangeSecurityQuestionFragment).popBackStack()
            }
            9 -> {
                val pickerActivity = target as ChatFilePickerActivity
                pickerActivity.finish()
            }
            10 -> {
                val dialog = target as RoomMembersDialog
                (dialog.presenter.view as RoomMembersDialog).dismiss()
            }
            11 -> {
                val roomActivity = target as CreatePrivateRoomActivity
                val viewModel: CreatePrivateRoomViewModel = roomActivity.viewModel
                // Room creation runs inside the view model's scope, so it is cancelled when the
                // view model is cleared.
                viewModel.createPrivateRoom()
            }
            // From here on the target goes to ad library handlers, together with the clicked view
            // except in types 13 and 14; every type not matched above, including negative values,
            // reaches the last handler and fails at its cast if target is not of that class.
            12 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
            }
            13 -> {
                val criteoView = target as com.criteo.publisher.l_2
                criteoView.k(sb.d_2(criteoView, 0))
            }
            14 -> (target as CriteoInterstitialActivity).a(true)
            15 -> g8_2.a(target as g8_2, view)
            16 -> q2_2.a(target as q2_2, view)
            else -> u9_2.a(target as u9_2, view)
        }
    }
}
