/*
 * Coroutine block that shows a new ResetPinTutorialMessage dialog on the vault home screen's child
 * fragment manager when showTutorial is true, and otherwise does nothing. create copies the
 * captured flag and view model into a fresh instance bound to the given continuation. invoke runs
 * that fresh instance at once, and the block returns Unit without suspending.
 */
package app.hilt.fragment;

import kotlinx.coroutines.CoroutineScope;
import com.garlano.calculatorvault.screens.main.ResetPinTutorialMessage;
import com.garlano.calculatorvault.screens.main.VaultHomeFragment;

import vaulthome.VaultHomeView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
public final class ResetPinTutorialLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean showTutorial;
    public final VaultHomeViewModel viewModel;

    public ResetPinTutorialLambda(boolean showTutorial, VaultHomeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.showTutorial = showTutorial;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetPinTutorialLambda(this.showTutorial, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetPinTutorialLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the dialog can be shown.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.showTutorial) {
            // These casts need the view model's view to be a VaultHomeFragment. The dialog is
            // shown with a null tag.
            new ResetPinTutorialMessage().show(((VaultHomeFragment) ((VaultHomeView) this.viewModel.getView())).getChildFragmentManager(), (String) null);
        }
        return Unit.INSTANCE;
    }
}
