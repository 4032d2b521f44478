// Stand-in for a Glide 3 internal (ResourceDecoder) (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package oa;

import java.io.IOException;

public interface e_2<T, Z> {
    String getId();

    qa.p_2<Z> i(int width, int height, T source) throws IOException;
}
