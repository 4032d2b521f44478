/*
 * Runs a deferred static call with a Map and a String key. Opcode 0 routes them to i8_2.a, and any
 * other opcode routes them to x6_2.a.
 */
package app.dispatch3;

import com.inmobi.media.i8_2;
import com.inmobi.media.x6_2;

import java.util.Map;

public final class MapRunnable implements Runnable {
    public final String key;
    public final Map map;
    public final int opcode;

    /**
     * The constructor takes the key before the map, but both callees receive the map first.
     */
    public MapRunnable(int i, String str, Map map) {
        this.opcode = i;
        this.map = map;
        this.key = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        String str = this.key;
        Map map = this.map;
        switch (i) {
            case 0:
                i8_2.a(map, str);
                return;
            default:
                x6_2.a(map, str);
                return;
        }
    }
}
