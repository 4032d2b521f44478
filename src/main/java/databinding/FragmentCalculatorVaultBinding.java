/*
 * Java holder for the calculator screen's views: the digit, operator, clear, back and
 * forgot-password keys, the result text and several background views. The public constructor takes
 * every view already found except calculatorText, which it looks up itself from the root. All
 * fields are final and are set once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of fragment_calculator_vault (built by PasswordCalculatorActivity). */
public final class FragmentCalculatorVaultBinding implements ViewBinding {
    /**
     * Private, and reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageButton backKey;
    public final Button clearKey;
    public final Button decimalSeparatorKey;
    public final Button divideKey;
    public final Button eightKey;
    public final Button equalKey;
    public final Button fiveKey;
    public final ImageButton forgotPassword;
    public final Button fourKey;
    /**
     * Held separately from rootView. Nothing here ties the two together, so they can be different
     * views.
     */
    public final ConstraintLayout mainLayout;
    public final Button minusKey;
    public final Button multiplyKey;
    public final Button nineKey;
    /**
     * numberBgContainer, skinnyBar and topBgContainer are typed as plain View, so only View
     * methods are available on them without a cast.
     */
    public final View numberBgContainer;
    public final Button oneKey;
    public final Button percentageKey;
    public final Button plusKey;
    public final Button plusMinusKey;
    public final TextView resultText;
    public final Button sevenKey;
    public final Button sixKey;
    public final View skinnyBar;
    public final Button threeKey;
    public final View topBgContainer;
    public final Button twoKey;
    public final Button zeroKey;
    /** The expression line above the result. */
    public final TextView calculatorText;

    /**
     * Parameters are positional, and most are Button, so swapping two keys compiles silently but
     * wires the wrong key. The order here must match every caller's argument list.
     */
    public FragmentCalculatorVaultBinding(ConstraintLayout rootView, ImageButton backKey, Button clearKey, Button decimalSeparatorKey, Button divideKey, Button eightKey, Button equalKey, Button fiveKey, ImageButton forgotPassword, Button fourKey, ConstraintLayout mainLayout, Button minusKey, Button multiplyKey, Button nineKey, View numberBgContainer, Button oneKey, Button percentageKey, Button plusKey, Button plusMinusKey, TextView resultText, Button sevenKey, Button sixKey, View skinnyBar, Button threeKey, View topBgContainer, Button twoKey, Button zeroKey) {
        this.rootView = rootView;
        this.backKey = backKey;
        this.clearKey = clearKey;
        this.decimalSeparatorKey = decimalSeparatorKey;
        this.divideKey = divideKey;
        this.eightKey = eightKey;
        this.equalKey = equalKey;
        this.fiveKey = fiveKey;
        this.forgotPassword = forgotPassword;
        this.fourKey = fourKey;
        this.mainLayout = mainLayout;
        this.minusKey = minusKey;
        this.multiplyKey = multiplyKey;
        this.nineKey = nineKey;
        this.numberBgContainer = numberBgContainer;
        this.oneKey = oneKey;
        this.percentageKey = percentageKey;
        this.plusKey = plusKey;
        this.plusMinusKey = plusMinusKey;
        this.resultText = resultText;
        this.sevenKey = sevenKey;
        this.sixKey = sixKey;
        this.skinnyBar = skinnyBar;
        this.threeKey = threeKey;
        this.topBgContainer = topBgContainer;
        this.twoKey = twoKey;
        this.zeroKey = zeroKey;
        // This is the one view looked up here, by searching under rootView; a null rootView throws
        // here. findViewById gives null when no calculator_text exists, and nothing checks it, so
        // code that reads calculatorText must allow for null.
        this.calculatorText = rootView.findViewById(R.id.calculator_text);
    }

    /**
     * The covariant return gives callers the ConstraintLayout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
