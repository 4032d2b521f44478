/*
 * A single-method callback that receives a result of type R, which may be null.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public interface ResultCallback<R> {

    void onResult(@Nullable R result);

}
