/*
 * Suspend lambda that asks the presenter of a ListNotesFragment to reload its notes, then finishes
 * with Unit without suspending. create and invoke build a fresh copy bound to the given
 * continuation before running it.
 */
package app.screens;

import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ListNotesClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment whose presenter is used when the body runs. create passes it on, so every copy
     * targets the same fragment.
     */
    public final ListNotesFragment fragment;

    public ListNotesClearCoroutine(ListNotesFragment listNotesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = listNotesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListNotesClearCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListNotesClearCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so loadNotes runs only on a normal start.
        kotlin.ResultKt.throwOnFailure(obj);
        this.fragment.getPresenter().loadNotes();
        return Unit.INSTANCE;
    }
}
