/*
 * Runs, as a coroutine body tied to one folder-files presenter, a finishing step that closes the
 * progress dialog on the presenter's view. It then has the presenter load its folder again, using
 * the presenter's current folder id. invoke builds a fresh instance through create and runs
 * invokeSuspend once with Unit; the body contains no suspension point.
 */
package app.folder.ui;

import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

public final class RefreshFilesSuspendLambda
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  /**
   * Presenter supplying both the view and the folder id; set in the constructor and passed
   * unchanged to each instance create makes.
   */
  public final FolderFilesPresenter this$0;
  
  public RefreshFilesSuspendLambda(FolderFilesPresenter paramListFolderFilesPresenter, Continuation paramContinuation)
  {
    super(2, paramContinuation);
    this$0 = paramListFolderFilesPresenter;
  }
  
  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation)
  {
    return new RefreshFilesSuspendLambda(this$0, paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    RefreshFilesSuspendLambda localLambda = (RefreshFilesSuspendLambda)create((CoroutineScope)paramObject1, (Continuation)paramObject2);
    Unit localUnit = Unit.INSTANCE;
    localLambda.invokeSuspend(localUnit);
    return localUnit;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    CoroutineSingletons localCoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume rethrows here, so the dialog and the reload are left alone.
    ResultKt.throwOnFailure(paramObject);
    FolderFilesPresenter localPresenter = this$0;
    ((ListFolderFilesFragment)localPresenter.getView()).dismissProgressDialog();
    // Runs after the dialog is closed and takes the folder id from the presenter itself, so the
    // folder it was already showing is loaded again.
    localPresenter.loadFolder(localPresenter.getFolderId());
    return Unit.INSTANCE;
  }
}
