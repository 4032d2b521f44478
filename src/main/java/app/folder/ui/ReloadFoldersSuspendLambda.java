/*
 * Runs, as a coroutine body bound to one folder-files presenter, a closing step that dismisses the
 * progress dialog on the presenter's view. It then loads the presenter's folder again, using the
 * presenter's own folder id. create gives each run a new instance carrying the same presenter, and
 * invoke runs invokeSuspend once with Unit without ever suspending.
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

public final class ReloadFoldersSuspendLambda
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  /**
   * Presenter read for the view, the folder id and the load call; fixed at construction and copied
   * into every instance create returns.
   */
  public final FolderFilesPresenter this$0;
  
  public ReloadFoldersSuspendLambda(FolderFilesPresenter paramListFolderFilesPresenter, Continuation paramContinuation)
  {
    super(2, paramContinuation);
    this$0 = paramListFolderFilesPresenter;
  }
  
  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation)
  {
    return new ReloadFoldersSuspendLambda(this$0, paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    ReloadFoldersSuspendLambda localLambda = (ReloadFoldersSuspendLambda)create((CoroutineScope)paramObject1, (Continuation)paramObject2);
    Unit localUnit = Unit.INSTANCE;
    localLambda.invokeSuspend(localUnit);
    return localUnit;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    CoroutineSingletons localCoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // If the coroutine resumed with a failure this rethrows it, and nothing below runs.
    ResultKt.throwOnFailure(paramObject);
    FolderFilesPresenter localPresenter = this$0;
    ((ListFolderFilesFragment)localPresenter.getView()).dismissProgressDialog();
    // Called after the dismiss, reloading whatever folder id the presenter currently holds.
    localPresenter.loadFolder(localPresenter.getFolderId());
    return Unit.INSTANCE;
  }
}
