/*
 * Lifecycle observer that acts only on ON_DESTROY. It then clears the adapter held by the
 * AudiosFragment and the adapter set on the binding's item list, and it ignores every other event.
 */
package com.garlano.calculatorvault.screens.main.listaudios;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.audios.AudiosFragment;

import app.ui.binding.VaultListFilesGenericBinding;

public final class ListAudiosFragment$initRecyclerView$2 implements LifecycleEventObserver {
    public final VaultListFilesGenericBinding binding;
    public final AudiosFragment audioAdapterHolder;

    public ListAudiosFragment$initRecyclerView$2(AudiosFragment audiosFragment, VaultListFilesGenericBinding vaultListFilesGenericBinding) {
        this.audioAdapterHolder = audiosFragment;
        this.binding = vaultListFilesGenericBinding;
    }

    @Override
    // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Both references are cleared, so neither the fragment field nor the list keeps the
            // adapter after destruction. itemsList is cast to RecyclerView here to reach
            // setAdapter.
            this.audioAdapterHolder.adapter = null;
            ((RecyclerView) this.binding.itemsList).setAdapter(null);
        }
    }
}
