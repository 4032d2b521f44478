// Stand-in for Firebase Sessions' internal SessionEvents (its event encoder) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package sessions;

import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class SessionEvents {
    public static final Encoder SESSION_EVENT_ENCODER = value -> new JsonDataEncoderBuilder().build().encode(value);

    public interface Encoder {
        String encode(Object value);
    }
}
