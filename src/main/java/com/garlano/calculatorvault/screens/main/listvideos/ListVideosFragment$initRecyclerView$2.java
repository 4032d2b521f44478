/*
 * Lifecycle observer for the videos list that, on ON_DESTROY only, sets the
 * VaultListVideosFragment adapter field to null and detaches the adapter from the binding's
 * RecyclerView. Other lifecycle events pass through with no effect.
 */
package com.garlano.calculatorvault.screens.main.listvideos;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import binding.VaultListGenericBinding;

import app.vault.list.VaultListVideosFragment;

public final class ListVideosFragment$initRecyclerView$2 implements LifecycleEventObserver {
    public final VaultListGenericBinding binding;
    public final VaultListVideosFragment videoAdapterHolder;

    public ListVideosFragment$initRecyclerView$2(VaultListVideosFragment vaultListVideosFragment, VaultListGenericBinding vaultListGenericBinding) {
        this.videoAdapterHolder = vaultListVideosFragment;
        this.binding = vaultListGenericBinding;
    }

    @Override
    // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unlike the photos observer, this one cancels no image requests before clearing.
            this.videoAdapterHolder.adapter = null;
            this.binding.recyclerView.setAdapter(null);
        }
    }
}
