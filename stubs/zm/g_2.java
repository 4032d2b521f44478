// Stand-in for kotlin.text's private MatcherMatchResult (R8 name zm.g_2): the match result over a java.util.regex.Matcher (used by zm/MatchGroups.java; no app path reaches it).
package zm;

import java.util.regex.Matcher;

public class g_2 {
    public final Matcher a;

    public g_2(Matcher a) {
        this.a = a;
    }
}
