// Stand-in for a Glide 3 internal (ImageVideoWrapper) (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package ua;

import java.io.InputStream;

public class g_2 {
    public final InputStream stream;
    public final Object fileDescriptor;

    public g_2(InputStream stream, Object fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }
}
