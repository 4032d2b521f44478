/*
 * Keeps key-value settings in one private SharedPreferences file and reads and writes files under
 * a folder in the app's files directory. The preferences, the single shared editor and the folder
 * path are static and set by the constructor. getInstance(Context) reaches that constructor once
 * through StorageFactory, so it must run before getInstance(), getFileManager() or any read or
 * write. Objects and maps are stored as Gson JSON strings and parsed back into JsonWrapper or
 * HashMap, and doubles are stored as floats.
 */
package p.haeg.adnetwork;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;



public class SharedStorage {

    public static SharedStorage instance;
    public static SharedPreferences preferences;
    /**
     * One editor is reused by every writer, so each apply or commit also writes any edits still
     * pending on it.
     */
    public static SharedPreferences.Editor editor;
    public static String filesDirPath;
    public static FileManager storageHelper;

    /**
     * Singleton method, MUST be sure that you already called "SharedStorage.getInstance(Context context)"
     *
     * @return instance of SharedStorage
     */
    @NonNull
    public static SharedStorage getInstance() {
        return instance;
    }

    @NonNull
    public static FileManager getFileManager() {
        // Set only by getInstance(Context); before that call this returns null.
        return storageHelper;
    }

    /**
     * Create instance of "SharedStorage" to be used by singleton
     *
     * @param context current context
     */
    public static SharedStorage getInstance(@NonNull Context context) {
        // Only the first call builds the instance and the file manager; later calls ignore their
        // context and return the same object.
        if (instance == null) {
            instance = new StorageFactory(context).create3();
            storageHelper = FileManager.create(context);
        }
        return instance;
    }

    public void putBoolean(@NonNull String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background; putStringSync is
        // the blocking variant.
        editor.putBoolean(key, value).apply();
    }

    public void putLong(@NonNull String key, long value) {
        editor.putLong(key, value).apply();
    }

    public <T> void putObject(@NonNull String key, T object, @NonNull Type type) {
        try {
            if (object == null) {
                // A null string under a key removes it from SharedPreferences, so storing null
                // clears the key.
                editor.putString(key, null).apply();
                return;
            }

            // Serialized with the given type so generic contents keep their declared types; only
            // JsonIOException is caught, and other failures reach the caller.
            putString(key, new GsonBuilder().create().toJson(object, type));
        } catch (JsonIOException qe) {
            ErrorLogger.log(qe);
        }
    }

    public <K, V> void putMap(String key, Map<K, V> map, Class<K> keyType, Class<V> valueType) {
        Type type = TypeToken.getParameterized(Map.class, keyType, valueType).getType();
        // A map that is not a HashMap is copied into one, matching the HashMap type that getMap
        // parses into.
        map = map instanceof HashMap ? map : new HashMap<K, V>(map);
        putObject(key, map, type);
    }

    public void putDouble(@NonNull String key, @Nullable Double value) {
        // Null becomes 0 and the value is narrowed to float, so 0.1 comes back from getFloat as
        // 0.1f, about 0.100000001.
        value = value == null ? 0 : value;
        editor.putFloat(key, value.floatValue()).apply();
    }

    public void putString(@NonNull String key, String value) {
        editor.putString(key, value).apply();
    }

    public void putStringSync(@NonNull String key, String value) {
        // commit() blocks until the write reaches disk; its success result is dropped.
        editor.putString(key, value).commit();
    }

    public <I> void putWrapper(@NonNull String key, @NonNull JsonWrapper<I> value) {
        try {
            Type wrapperType = new TypeToken<JsonWrapper<I>>() {
            }.getType();
            putObject(key, value, wrapperType);
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
        }
    }

    @Nullable
    public String getString(@NonNull String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /** A stored time in ms, 0 when none is stored. */
    public long getTimestamp(@NonNull String key) {
        return getLong(key, 0L);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void remove(@NonNull String key) {
        editor.remove(key).apply();
    }

    public void removeAll(String... keys) {
        // No keys means no apply; otherwise all removals go out in one apply.
        if (keys.length < 1) return;
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    @NonNull
    public <T> JsonWrapper<T> getObject(String key, Class<T> type) {
        JsonWrapper<T> object = new JsonWrapper<T>();

        try {
            try {
                Gson gson = new GsonBuilder().create();

                String data = preferences.getString(key, null);
                // A missing key returns the empty JsonWrapper rather than null.
                if (data == null) return object;

                Type messageType =
                        TypeToken.getParameterized(JsonWrapper.class, type).getType();
                object = gson.fromJson(data, messageType);

            } catch (JsonSyntaxException | JsonIOException exception) {
                // Retry the parse once with a fresh Gson instance
                Gson gson = new GsonBuilder().create();

                String data = preferences.getString(key, null);
                if (data == null) return object;

                Type messageType =
                        TypeToken.getParameterized(JsonWrapper.class, type).getType();
                object = gson.fromJson(data, messageType);
            }
        } catch (RuntimeException runtimeException) {
            // Also reached when the retry throws; object is then still the empty wrapper created
            // at the start, since neither failed parse assigned it.
            ErrorLogger.log(runtimeException);
            ErrorReporter.report(ErrorType.DEBUG, ClassAvailability.getStackTrace(runtimeException));
        }

        return object;
    }


    /**
     * Reads the data back as a HashMap. On a syntax error it retries once with
     * new com.google.gson.GsonBuilder().create(). A syntax error during that retry is logged and an
     * empty map is returned.
     */
    public <K, V> Map<K, V> getMap(String key, Class<K> keyType, Class<V> valueType) {
        Map<K, V> map = new HashMap<K, V>();
        try {
            Gson gson = new GsonBuilder().create();

            String data = preferences.getString(key, null);
            if (data == null) return map;

            Type type = TypeToken.getParameterized(HashMap.class, keyType, valueType).getType();
            // Only JsonSyntaxException gets the retry; a JsonIOException or any other runtime
            // error propagates to the caller.
            map = gson.fromJson(data, type);

        } catch (JsonSyntaxException exception) {
            Gson gson = new com.google.gson.GsonBuilder().create();

            String data = preferences.getString(key, null);
            if (data == null) return map;

            Type type = TypeToken.getParameterized(HashMap.class, keyType, valueType).getType();
            try {
                map = gson.fromJson(data, type);
            } catch (JsonSyntaxException retryException) {
                ErrorLogger.log(retryException);
            }
        }


        return map;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void checkAndStoreTimestamp(String baseUrl, String appId, String flagKey, String timeKey) {
        // The flag and the time are written only when the save reports success; a failed save
        // leaves both keys as they were.
        boolean result = FileReader.saveToFile(filesDirPath, appId, baseUrl);
        if (result) {
            putBoolean(flagKey, true);
            putLong(timeKey, System.currentTimeMillis());
        }
    }

    @NonNull
    public String readFile(@NonNull String filePath, @NonNull String storeKey) {
        String response = "";

        try {
            response = FileReader.readFromFile(filesDirPath, filePath);
        } catch (Exception e) {
            // A read failure returns "". Every failure is logged, but it is reported as corrupted
            // only when the boolean under storeKey is true, such as the flag
            // checkAndStoreTimestamp sets after a successful save.
            if (getBoolean(storeKey, false)) {
                ErrorReporter.report(ErrorType.FILE_CORRUPTED, "Couldn't read local file: '" + filesDirPath + "/" + filePath + "'\n" + e.getMessage());
            }
            ErrorLogger.log(e);
        }

        return response;
    }

    @SuppressLint("CommitPrefEdits")
    public SharedStorage(@NonNull Context context) {
        // Assigns the static fields, so building another SharedStorage would repoint every
        // instance at the new context's storage.
        preferences = context.getSharedPreferences("com_geoedge_storage", Context.MODE_PRIVATE);
        editor = preferences.edit();
        filesDirPath = context.getFilesDir() + "/GEFiles";
    }


    public static class StorageFactory {

        public final WeakReference<Context> contextRef;

        public StorageFactory(@NonNull Context context) {
            // Only the application context is kept, and only weakly.
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            contextRef = new WeakReference<>(context.getApplicationContext());
        }

        public SharedStorage create3() {
            return new SharedStorage(contextRef.get());
        }

    }

}
