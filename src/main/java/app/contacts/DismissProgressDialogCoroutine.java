package app.contacts;

import androidx.fragment.app.Fragment;

import bn.f0_2;

import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment;

import em.z_2;

import qm.p_2;

import ui.dialog.ProgressDialogFragment;

/**
 * Dismisses the in-progress dialog of the contacts screen and reloads the contacts.
 */
public final class DismissProgressDialogCoroutine  extends km.i_2 implements p_2 {
    public final ListContactsPresenter presenter;

    public final im.e_2 create(Object value, im.e_2 completion) {
        DismissProgressDialogCoroutine coroutine = new DismissProgressDialogCoroutine(this.presenter, completion);
        return coroutine;
    }

    public final Object invoke(Object scope, Object completion) {
        return ((DismissProgressDialogCoroutine)this.create((f0_2)scope, (im.e_2)completion)).invokeSuspend(z_2.a);
    }

    /**
     * Closes the dialog tagged tag.inprogress if it is still attached, then reloads the contacts.
     */
    public final Object invokeSuspend(Object result) {
        jm.a_2 suspended = jm.a_2.COROUTINE_SUSPENDED;
        yg.b_2.j0(result);
        ListContactsPresenter presenter = this.presenter;
        // The presenter's view must be a ListContactsFragment; any other view fails the cast.
        Fragment fragment = ((ListContactsFragment)(ContactsView)presenter.getView()).getChildFragmentManager().findFragmentByTag("tag.inprogress");
        // The dialog may already be gone, and a missing fragment only skips the dismiss.
        if (fragment != null) {
            ((ProgressDialogFragment)fragment).dismiss();
        }

        // The reload runs whether or not a dialog was found.
        presenter.loadContacts();
        return z_2.a;
    }

    public DismissProgressDialogCoroutine(ListContactsPresenter presenter, im.e_2 completion) {
        super(2, completion);
        this.presenter = presenter;
    }
}
