// The special-content patterns from the SDK config, joined into one regular expression.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONArray;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SplConfig {
    @Nullable
    private Pattern pattern;

    /**
     * Each non-empty entry is wrapped in a group and the groups are joined by |, so ["ab","c+"]
     * compiles to (ab)|(c+). A null or all-empty array clears the pattern.
     */
    public void update(@Nullable JSONArray patterns) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; patterns != null && i < patterns.length(); i++) {
            String p = patterns.optString(i, "");
            if (p.isEmpty()) continue;
            if (joined.length() > 0) joined.append('|');
            joined.append('(').append(p).append(')');
        }
        try {
            pattern = joined.length() > 0 ? Pattern.compile(joined.toString()) : null;
        } catch (PatternSyntaxException e) {
            ErrorLogger.log(e);
            pattern = null;
        }
    }

    @Nullable
    public Pattern getPattern() { return pattern; }
}
