/*
 * Coroutine body that switches the folder file list to a given view mode. invoke builds a fresh
 * copy through create, bound to the supplied continuation, and runs invokeSuspend on it with Unit,
 * which hands the stored mode to the presenter's view.
 */
package app.folder.ui;

import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import launcher.FolderViewMode;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;


public final class ListFolderFilesOpenJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderFilesPresenter presenter;
    public final FolderViewMode viewMode;

    /**
     * Arity 2 matches the scope and continuation pair that invoke receives.
     */
    public ListFolderFilesOpenJob(FolderFilesPresenter listFolderFilesPresenter, FolderViewMode folderViewMode, Continuation continuation) {
        super(2, continuation);
        this.presenter = listFolderFilesPresenter;
        this.viewMode = folderViewMode;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new ListFolderFilesOpenJob(this.presenter, this.viewMode, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ListFolderFilesOpenJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before the view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        // The view is cast to the list fragment, so a view of any other type throws
        // ClassCastException. The body never suspends and returns Unit directly.
        FolderFilesPresenter listFolderFilesPresenter = this.presenter;
        ((ListFolderFilesFragment) listFolderFilesPresenter.getView()).applyListMode(this.viewMode);
        return Unit.INSTANCE;
    }
}
