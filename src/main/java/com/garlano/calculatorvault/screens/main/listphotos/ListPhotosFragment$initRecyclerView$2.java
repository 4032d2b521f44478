/*
 * Lifecycle observer for the photos list. On ON_DESTROY it cancels pending Picasso requests tagged
 * with the current adapter, then clears the adapter from the PhotosListFragment and from the
 * binding's RecyclerView. All other events are ignored.
 */
package com.garlano.calculatorvault.screens.main.listphotos;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.squareup.picasso.Picasso;

import binding.VaultListGenericBinding;

import app.vault.item.VaultItemAdapter;

import vault.photos.PhotosListFragment;

public final class ListPhotosFragment$initRecyclerView$2 implements LifecycleEventObserver {
    public final VaultListGenericBinding binding;
    public final PhotosListFragment photoAdapterHolder;

    public ListPhotosFragment$initRecyclerView$2(PhotosListFragment photosListFragment, VaultListGenericBinding vaultListGenericBinding) {
        this.photoAdapterHolder = photosListFragment;
        this.binding = vaultListGenericBinding;
    }

    @Override
    // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The adapter is read before the field is nulled, because it serves as the Picasso tag
            // and cannot be reached once the field is cleared.
            VaultItemAdapter vaultItemAdapter = this.photoAdapterHolder.adapter;
            // The null check skips cancellation when no adapter is set, for example when a destroy
            // arrives before one was ever assigned.
            if (vaultItemAdapter != null) {
                Picasso.get().cancelTag(vaultItemAdapter);
            }
            this.photoAdapterHolder.adapter = null;
            this.binding.recyclerView.setAdapter(null);
        }
    }
}
