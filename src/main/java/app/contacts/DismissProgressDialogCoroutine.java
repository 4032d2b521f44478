/*
 * Runs as a Kotlin suspend lambda that closes the contacts screen's in-progress dialog and then
 * asks the presenter to reload the contacts. invoke builds a fresh copy through create and runs
 * its body at once with Unit. The body finishes without suspending and returns Unit.
 */
package app.contacts;



import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.fragment.app.Fragment;

import kotlinx.coroutines.CoroutineScope;
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.dialog.ProgressDialogFragment;

/**
 * Dismisses the in-progress dialog of the contacts screen and reloads the contacts.
 */
public final class DismissProgressDialogCoroutine  extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ListContactsPresenter presenter;

    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        DismissProgressDialogCoroutine coroutine = new DismissProgressDialogCoroutine(this.presenter, completion);
        return coroutine;
    }

    public final Object invoke(Object scope, Object completion) {
        return ((DismissProgressDialogCoroutine)this.create((CoroutineScope)scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ListContactsPresenter presenter = this.presenter;
        // Looks the dialog up by its tag in the view's child fragment manager. The casts require
        // the presenter's view to be a ListContactsFragment; otherwise a ClassCastException is
        // thrown.
        Fragment fragment = ((ListContactsFragment)(ContactsView)presenter.getView()).getChildFragmentManager().findFragmentByTag("tag.inprogress");
        if (fragment != null) {
            ((ProgressDialogFragment)fragment).dismiss();
        }

        // The reload runs whether or not a dialog was found, and always after any dismissal.
        presenter.loadContacts();
        return Unit.INSTANCE;
    }

    public DismissProgressDialogCoroutine(ListContactsPresenter presenter, kotlin.coroutines.Continuation completion) {
        // Arity 2 matches the two-argument invoke.
        super(2, completion);
        this.presenter = presenter;
    }
}
