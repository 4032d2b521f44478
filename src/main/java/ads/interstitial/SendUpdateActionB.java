/*
 * Another coroutine body with the same effect as SendUpdateAction: the bound presenter's
 * chatStatus receives SingletonHolder.instance and the body returns without suspending. invoke
 * builds a fresh copy via create, which keeps only the presenter and ignores the scope, runs its
 * body with Unit and returns Unit.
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

public final class SendUpdateActionB extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InterstitialViewModel presenter;

    public SendUpdateActionB(InterstitialViewModel chatViewPresenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = chatViewPresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendUpdateActionB(this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendUpdateActionB updateActionB = (SendUpdateActionB) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateActionB.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrowing here on a failed resume value keeps setStatus from running when the coroutine
        // starts with an error.
        ResultKt.throwOnFailure(obj);
        this.presenter.chatStatus.setStatus(SingletonHolder.instance);
        return Unit.INSTANCE;
    }
}
