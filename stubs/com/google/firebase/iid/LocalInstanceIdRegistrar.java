// Stands in for the FCM registration that Google Play services and Google's servers make (neither is here):
// firebase-messaging takes its tokens from a FirebaseInstanceIdInternal component where one is registered,
// so FirebaseMessaging.getToken answers on this machine and no Firebase Installations call goes out.
package com.google.firebase.iid;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import java.util.Collections;
import java.util.List;

public class LocalInstanceIdRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(c -> new LocalInstanceId(c.get(Context.class)))
                .build());
    }
}
