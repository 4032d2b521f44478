/*
 * Coroutine body that sets the presenter's chatStatus to the shared SingletonHolder.instance and
 * finishes without suspending. invoke makes a new instance through create, which copies only the
 * presenter, runs invokeSuspend with Unit and returns Unit whatever the body yields.
 */
package ads.interstitial;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.screens.SingletonHolder;

public final class SendUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InterstitialViewModel presenter;

    public SendUpdateAction(InterstitialViewModel chatViewPresenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = chatViewPresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendUpdateAction(this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendUpdateAction updateAction = (SendUpdateAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed resume value first, so the status is set only when the
        // coroutine starts successfully.
        ResultKt.throwOnFailure(obj);
        this.presenter.chatStatus.setStatus(SingletonHolder.instance);
        return Unit.INSTANCE;
    }
}
