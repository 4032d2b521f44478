/*
 * Keeps the state of a suspended VaultHomeViewModel.loadItems call. On resumption it stores the
 * resumed value, sets the top bit of suspendState, and calls loadItems again with itself.
 */
package app.hilt.fragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class LoadContinuation extends ContinuationImpl {
    public VaultHomeViewModel pendingViewModel;
    public Object result;
    public int suspendState;
    public final VaultHomeViewModel viewModel;

    public LoadContinuation(VaultHomeViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.viewModel.loadItems(this);
    }
}
