// Stand-in for an SDK's delegating Gson adapter (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class DelegatingAdapter extends TypeAdapter<Object> {
    public DelegatingAdapter(TypeAdapter<?> delegate) {
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        out.nullValue();
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        in.skipValue();
        return null;
    }
}
