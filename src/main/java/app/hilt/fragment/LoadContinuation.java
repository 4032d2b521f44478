package app.hilt.fragment;

import kotlin.coroutines.context.e_2;
import km.c_2;

public final class LoadContinuation extends c_2 {
    public VaultHomeViewModel pendingViewModel;
    public Object result;
    public int suspendState;
    public final VaultHomeViewModel viewModel;

    public LoadContinuation(VaultHomeViewModel viewModel, e_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the sign bit of suspendState before re-entering
        // loadItems with this same continuation.
        this.suspendState |= Integer.MIN_VALUE;
        return VaultHomeViewModel.loadItems(this.viewModel, this);
    }
}
