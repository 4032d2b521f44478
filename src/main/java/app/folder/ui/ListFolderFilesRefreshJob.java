/*
 * Coroutine body that closes the progress dialog on the folder file list and then reloads the
 * current folder through the presenter. create rebinds the same presenter to a new continuation,
 * and invoke runs that copy's invokeSuspend with Unit.
 */
package app.folder.ui;

import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;


public final class ListFolderFilesRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderFilesPresenter presenter;

    public ListFolderFilesRefreshJob(FolderFilesPresenter listFolderFilesPresenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = listFolderFilesPresenter;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new ListFolderFilesRefreshJob(this.presenter, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ListFolderFilesRefreshJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so neither the dismissal nor the reload runs.
        kotlin.ResultKt.throwOnFailure(obj);
        FolderFilesPresenter listFolderFilesPresenter = this.presenter;
        ((ListFolderFilesFragment) listFolderFilesPresenter.getView()).dismissProgressDialog();
        // Reloads using the presenter's own folder id, only after the dialog has been dismissed
        // through the view cast to the list fragment.
        listFolderFilesPresenter.loadFolder(listFolderFilesPresenter.getFolderId());
        return Unit.INSTANCE;
    }
}
