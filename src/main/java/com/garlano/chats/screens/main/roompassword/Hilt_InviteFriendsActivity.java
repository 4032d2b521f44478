/*
 * Injection base for the invite screen, following the same pattern as the other screens' bases. It
 * adds a HiltInjector listener in the constructor, keeps a lazily created ActivityComponentManager
 * behind generatedComponent, and supplies a ChatMediaUtils-made default view model factory.
 */
package com.garlano.chats.screens.main.roompassword;

import components.DialogLifecycleCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.support.HiltInjector;

import app.di.executors.ChatMediaUtils;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base activity holding the Hilt component for InviteFriendsActivity.
 */
public abstract class Hilt_InviteFriendsActivity extends AppCompatActivity implements DialogLifecycleCallback {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_InviteFriendsActivity() {
        addOnContextAvailableListener(new HiltInjector(this, 17));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // Every call after the first returns the component of the same manager, so the activity
        // keeps a single component for its lifetime.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ChatMediaUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
