/*
 * Base activity that adds an injector as a context-available listener in its constructor and
 * lazily creates a single ActivityComponentManager. Its default ViewModel factory comes from
 * ChatMediaUtils, which is given this activity and the superclass factory.
 */
package com.garlano.calculatorvault.screens.main.listvideos.capture;

import components.DialogLifecycleCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.support.HiltInjector;

import app.di.executors.ChatMediaUtils;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_CaptureVideoActivity extends AppCompatActivity implements DialogLifecycleCallback {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_CaptureVideoActivity() {
        // The listener is added at construction so it is registered before the context-available
        // callbacks fire.
        addOnContextAvailableListener(new HiltInjector(this, 4));
    }

    @Override
    public final Object generatedComponent() {
        // The first null check avoids locking on every call; the repeat check under componentLock
        // stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // Every call after the first reuses the same manager, so the component it returns comes
        // from one owner.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ChatMediaUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
