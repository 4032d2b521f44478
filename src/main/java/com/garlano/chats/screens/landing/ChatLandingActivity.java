/*
 * Routing screen with no lasting role. It sets its layout, asks FirebaseAuth for the current user,
 * starts either the chats screen or sign-in, and then finishes itself. The landing screen is
 * therefore not left behind the screen it opens.
 */
package com.garlano.chats.screens.landing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import calculator.vault.hide.app.lock.photos.free.R;

import com.garlano.chats.screens.main.ChatsMainActivity;
import com.garlano.chats.screens.signIn.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChatLandingActivity extends Hilt_ChatLandingActivity {
    /**
     * Builds an explicit intent for this activity from the caller's context.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ChatLandingActivity.class);
    }

    /**
     * The FirebaseAuth instance is looked up on the first getValue call, which happens in
     * onCreate, and is reused after that.
     */
    public final Lazy<FirebaseAuth> auth$delegate = LazyKt.lazy(FirebaseAuth::getInstance);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat_landing);
        // A signed-in user goes straight to the chats, anyone else to sign-in
        if (this.auth$delegate.getValue().getCurrentUser() != null) {
            startActivity(ChatsMainActivity.Companion.createIntent(this));
        } else {
            startActivity(SignInActivity.Companion.createIntent(this));
        }
        // Finishing after startActivity removes this screen, so pressing back from the next screen
        // does not return here.
        finish();
    }
}
