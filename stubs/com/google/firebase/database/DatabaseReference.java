// Stands in for Firebase Realtime Database's DatabaseReference (not served on Maven Central): writes go to the in-process LocalDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        String c = LocalDatabase.clean(pathString);
        return new DatabaseReference(path.isEmpty() ? c : path + "/" + c);
    }

    public DatabaseReference push() {
        return child(LocalDatabase.INSTANCE.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "");
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    /**
     * The write is in the local tree before this returns and the Task is already complete, while
     * Firebase's Task completes only after the server confirms the write.
     */
    public Task<Void> setValue(Object value) {
        LocalDatabase.INSTANCE.update(path, java.util.Collections.singletonMap("", value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        LocalDatabase.INSTANCE.update(path, update);
        return Tasks.forResult(null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "local://database/" + path;
    }
}
