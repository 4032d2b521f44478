package app.folder.ui;

import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment;

import em.z_2;

import kotlin.coroutines.context.e_2;

import jm.a_2;

import km.i_2;

import launcher.FolderViewMode;

import bn.f0_2;

import qm.p_2;

import xm.j_2;

import app.di.executors.b_2;

/**
 * Coroutine body that applies a list mode to the fragment. It has no suspension point, so it
 * completes in one pass.
 */
public final class ListFolderFilesOpenJob extends i_2 implements p_2 {
    public final ListFolderFilesPresenter presenter;
    public final FolderViewMode viewMode;

    public ListFolderFilesOpenJob(ListFolderFilesPresenter listFolderFilesPresenter, FolderViewMode folderViewMode, e_2 continuation) {
        super(2, continuation);
        this.presenter = listFolderFilesPresenter;
        this.viewMode = folderViewMode;
    }

    @Override // km.i_2
    public final e_2 create(Object obj, e_2 completion) {
        // The view mode is copied into the new instance, so each run applies the mode given at
        // construction.
        return new ListFolderFilesOpenJob(this.presenter, this.viewMode, completion);
    }

    @Override // qm.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((ListFolderFilesOpenJob) create((f0_2) obj, (e_2) obj2)).invokeSuspend(z_2.a);
    }

    @Override // km.i_2
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b_2.j0(obj);
        j_2[] delegatedProperties = ListFolderFilesPresenter.$$delegatedProperties;
        ListFolderFilesPresenter listFolderFilesPresenter = this.presenter;
        ((ListFolderFilesFragment) (FragmentHolder) listFolderFilesPresenter.getView()).applyListMode(this.viewMode);
        return z_2.a;
    }
}
