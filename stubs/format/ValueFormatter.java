// Stands in for Criteo's MRAID argument formatter lambda (library internal): strings become JS string literals.
package format;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

public final class ValueFormatter implements Function1<Object, CharSequence> {
    public ValueFormatter(Object owner, int kind) {
    }

    @Override
    public CharSequence invoke(Object value) {
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }
}
