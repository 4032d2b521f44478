// Stand-in for an SDK helper that shows a suffix on a Material text field (used by app/ui/MultiTextWatcher.kt type 3; no app path reaches it).
package app.textfield;

import com.google.android.material.textfield.TextInputLayout;

public class EditTextSuffixHelper {
    public TextInputLayout textInputLayout;
    public CharSequence suffix;

    public void setSuffixText(CharSequence text) {
        textInputLayout.setSuffixText(text);
    }

    public static CharSequence suffixFor(EditTextSuffixHelper helper) {
        return helper.suffix;
    }
}
