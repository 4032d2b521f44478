// Stand-in for an R8-renamed holder of a shared HashMap (read, unused, by AmazonApsAdapter).
package g3;

import java.util.HashMap;

public final class a_2 {
    public static final HashMap a = new HashMap();
}
