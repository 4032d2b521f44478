package com.garlano.chats.screens.landing;

import registry.AppRegistry;

import android.os.Bundle;

import calculator.vault.hide.app.lock.photos.free.R;

import app.lambda.DefaultResultSupplier;

import com.garlano.chats.screens.main.ChatsMainActivity;
import com.garlano.chats.screens.signIn.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import helpers.CoroutineLauncher;
import helpers.LazyValue;

/**
 * Routing screen that sends the user to chats or to sign-in, then closes itself.
 */
public final class ChatLandingActivity extends Hilt_ChatLandingActivity {
    public static final AppRegistry Companion = new AppRegistry(22, 0);
    /**
     * The auth instance is only resolved on the first getValue call.
     */
    public final LazyValue auth$delegate = CoroutineLauncher.lazy(DefaultResultSupplier.INSTANCE);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat_landing);
        // A signed-in user goes straight to the chats, anyone else to sign-in
        if (((FirebaseAuth) this.auth$delegate.getValue()).currentUser != null) {
            startActivity(ChatsMainActivity.Companion.createIntent(this));
        } else {
            startActivity(SignInActivity.Companion.createIntent(this));
        }
        // Finishing after the redirect keeps this screen out of the back stack, so Back does not
        // return to it.
        finish();
    }
}
