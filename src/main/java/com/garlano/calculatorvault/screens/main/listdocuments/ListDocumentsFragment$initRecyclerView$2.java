/*
 * Lifecycle observer for the documents list that waits for ON_DESTROY. On that event it drops the
 * adapter from the DocumentsListFragment and from the RecyclerView in the binding, and it leaves
 * all other events untouched.
 */
package com.garlano.calculatorvault.screens.main.listdocuments;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.VaultListFilesGenericBinding;

import documents.list.DocumentsListFragment;

public final class ListDocumentsFragment$initRecyclerView$2 implements LifecycleEventObserver {
    public final VaultListFilesGenericBinding binding;
    public final DocumentsListFragment documentAdapterHolder;

    public ListDocumentsFragment$initRecyclerView$2(DocumentsListFragment documentsListFragment, VaultListFilesGenericBinding vaultListFilesGenericBinding) {
        this.documentAdapterHolder = documentsListFragment;
        this.binding = vaultListFilesGenericBinding;
    }

    @Override
    // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The field is cleared before the list is detached. After both steps, neither place
            // the observer reaches still points at the old adapter.
            this.documentAdapterHolder.adapter = null;
            ((RecyclerView) this.binding.itemsList).setAdapter(null);
        }
    }
}
