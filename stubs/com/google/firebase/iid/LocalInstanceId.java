// Stands in for this installation's FCM registration (Google Play services and Google's servers are not here):
// a token made once per installation and kept in the app's preferences; a new token is told to the listeners,
// as FCM tells the app's messaging service (onNewToken).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

class LocalInstanceId implements FirebaseInstanceIdInternal {
    private final SharedPreferences prefs;
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    LocalInstanceId(Context context) {
        prefs = context.getSharedPreferences("local_fcm_registration", Context.MODE_PRIVATE);
    }

    @Override
    public String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    @Override
    public synchronized String getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
            for (NewTokenListener listener : listeners) listener.onNewToken(token);
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        prefs.edit().remove("token").apply();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }
}
