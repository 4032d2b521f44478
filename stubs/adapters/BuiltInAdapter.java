// Stand-in for an SDK's built-in Gson adapters (Boolean, URI, URL) (called from app/chats/registry/ComponentDispatcher.kt; no app path reaches it).
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class BuiltInAdapter extends TypeAdapter<Object> {
    public BuiltInAdapter(int kind) {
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
