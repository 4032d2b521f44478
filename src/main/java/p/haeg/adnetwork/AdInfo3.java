// The server's answer to an impression or event (Gson model): whether the creative is blocked, and why.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import java.util.List;

public class AdInfo3 {
    public boolean blocked;
    @Nullable
    public List<String> reasons;
}
