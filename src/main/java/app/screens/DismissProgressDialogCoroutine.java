/*
 * Suspend lambda run against a NotesViewModel. It finds the child fragment tagged "tag.inprogress"
 * in the view's fragment manager, dismisses it if present, and then reloads the notes. The body
 * never suspends, so invokeSuspend completes in one pass and returns Unit.
 */
package app.screens;

import androidx.fragment.app.Fragment;

import ui.dialog.ProgressDialogFragment;
import com.garlano.calculatorvault.screens.main.listnotes.ListNotesFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DismissProgressDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NotesViewModel owner;

    public DismissProgressDialogCoroutine(NotesViewModel notesViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = notesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissProgressDialogCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissProgressDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        NotesViewModel notesViewModel = this.owner;
        // getView() is cast to ListNotesFragment, so any other view type throws
        // ClassCastException. The lookup uses that fragment's child fragment manager.
        Fragment fragment = ((ListNotesFragment) notesViewModel.getView()).getChildFragmentManager().findFragmentByTag("tag.inprogress");
        // With no dialog shown, the lookup returns null and only the reload runs.
        if (fragment != null) {
            ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) fragment;
            progressDialogFragment.dismiss();
        }
        // The reload happens whether or not a dialog was found.
        notesViewModel.loadNotes();
        return Unit.INSTANCE;
    }
}
