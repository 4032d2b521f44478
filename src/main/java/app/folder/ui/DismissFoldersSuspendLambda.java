/*
 * Runs, as a coroutine body bound to one folder-files presenter, a finishing step that closes the
 * progress dialog on the presenter's view and then pops the navigation stack one level. create
 * builds a fresh instance holding the same presenter for each run. invoke makes that instance and
 * runs invokeSuspend once with Unit. invokeSuspend does all of its UI work without reaching a
 * suspension point.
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

public final class DismissFoldersSuspendLambda
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  /**
   * Presenter whose view is cast to the list-folder-files fragment; set once in the constructor
   * and handed on unchanged by create.
   */
  public final FolderFilesPresenter this$0;
  
  public DismissFoldersSuspendLambda(FolderFilesPresenter paramListFolderFilesPresenter, Continuation paramContinuation)
  {
    super(2, paramContinuation);
    this$0 = paramListFolderFilesPresenter;
  }
  
  @Override
  public final Continuation create(Object paramObject, Continuation paramContinuation)
  {
    return new DismissFoldersSuspendLambda(this$0, paramContinuation);
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    DismissFoldersSuspendLambda localLambda = (DismissFoldersSuspendLambda)create((CoroutineScope)paramObject1, (Continuation)paramObject2);
    Unit localUnit = Unit.INSTANCE;
    localLambda.invokeSuspend(localUnit);
    return localUnit;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    CoroutineSingletons localCoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the coroutine was resumed with a failure, so neither the dialog nor navigation
    // is touched unless the resume succeeded.
    ResultKt.throwOnFailure(paramObject);
    FolderFilesPresenter localPresenter = this$0;
    ((ListFolderFilesFragment)localPresenter.getView()).dismissProgressDialog();
    // The controller is looked up from the same fragment whose dialog was just dismissed, so the
    // dialog is already closed when navigateUp leaves the screen.
    androidx.navigation.NavController localNavController = androidx.navigation.fragment.NavHostFragment.findNavController((ListFolderFilesFragment)localPresenter.getView());
    // a failure while leaving the screen is caught and dropped
    try
    {
      localNavController.navigateUp();
    }
    catch (Throwable localThrowable)
    {
      ResultKt.createFailure(localThrowable);
    }
    return Unit.INSTANCE;
  }
}
