package app.folder.ui;

import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment;

import em.z_2;

import kotlin.coroutines.context.e_2;

import jm.a_2;

import km.i_2;

import bn.f0_2;

import qm.p_2;

import xm.j_2;

import app.di.executors.b_2;

/**
 * Coroutine body that closes the progress dialog, then passes the presenter's folder id back to
 * setFolderId. The 2 in the super call matches the two arguments of invoke.
 */
public final class ListFolderFilesRefreshJob extends i_2 implements p_2 {
    public final ListFolderFilesPresenter presenter;

    public ListFolderFilesRefreshJob(ListFolderFilesPresenter listFolderFilesPresenter, e_2 continuation) {
        super(2, continuation);
        this.presenter = listFolderFilesPresenter;
    }

    @Override // km.i_2
    public final e_2 create(Object obj, e_2 completion) {
        return new ListFolderFilesRefreshJob(this.presenter, completion);
    }

    @Override // qm.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create, so runs never share state.
        return ((ListFolderFilesRefreshJob) create((f0_2) obj, (e_2) obj2)).invokeSuspend(z_2.a);
    }

    @Override // km.i_2
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.j0(obj);
        j_2[] delegatedProperties = ListFolderFilesPresenter.$$delegatedProperties;
        ListFolderFilesPresenter listFolderFilesPresenter = this.presenter;
        ((ListFolderFilesFragment) (FragmentHolder) listFolderFilesPresenter.getView()).dismissProgressDialog();
        listFolderFilesPresenter.setFolderId(listFolderFilesPresenter.getFolderId2());
        return z_2.a;
    }
}
