/*
 * Inflates the create-password dialog and keeps its root and single OK button. The lookup is
 * unchecked: if button_ok is absent, buttonOk is null rather than an exception being thrown.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of dialog_create_password. */
public final class DialogCreatePasswordBinding implements ViewBinding {
    private final View rootView;
    public final Button buttonOk;

    public DialogCreatePasswordBinding(View rootView, Button buttonOk) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogCreatePasswordBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes do not become layout params.
        View root = inflater.inflate(R.layout.dialog_create_password, null, false);
        return new DialogCreatePasswordBinding(root, (Button) root.findViewById(R.id.button_ok));
    }
}
