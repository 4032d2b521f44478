/*
 * Inflates the passwords-don't-match dialog, holding its root with OK and reset buttons, the same
 * shape as DialogConfirmPasswordBinding over a different layout. findViewById results are not
 * checked, so a missing ID yields a null field.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of dialog_passwords_dont_match. */
public final class DialogPasswordsDontMatchBinding implements ViewBinding {
    private final View rootView;
    public final Button buttonOk;
    public final Button buttonReset;

    /**
     * Stores whatever it is given, nulls included.
     */
    public DialogPasswordsDontMatchBinding(View rootView, Button buttonOk, Button buttonReset) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.buttonReset = buttonReset;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogPasswordsDontMatchBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_passwords_dont_match, null, false);
        // Both lookups search root and its descendants; the casts fail only on a wrong class, not
        // on null.
        return new DialogPasswordsDontMatchBinding(root, (Button) root.findViewById(R.id.button_ok), (Button) root.findViewById(R.id.button_reset));
    }
}
