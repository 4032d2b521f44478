/*
 * A two-argument SuspendLambda bound to one InterstitialViewModel. invoke builds a fresh copy
 * through create and runs its body at once with Unit. invokeSuspend rethrows a failed resume
 * value, then asks the navigation controller of the presenter's view to go up one destination.
 */
package ads.interstitial;

import com.garlano.calculatorvault.screens.main.listnotes.detail.NoteDetailFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Coroutine body that navigates up from the presenter's view (the note screen). It never suspends.
 */
public final class NoteDetailLaunchAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InterstitialViewModel presenter;

    public NoteDetailLaunchAction(InterstitialViewModel chatViewPresenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = chatViewPresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NoteDetailLaunchAction(this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not kept; create copies only the presenter, so each run
        // starts from a new object.
        NoteDetailLaunchAction launchAction = (NoteDetailLaunchAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped; invoke returns Unit.
        launchAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The view must be both a NoteDetailView and a NoteDetailFragment, or the casts throw
        // ClassCastException.
        NavHostFragment.findNavController((NoteDetailFragment) (NoteDetailView) this.presenter.getView()).navigateUp();
        return Unit.INSTANCE;
    }
}
