/*
 * Launched coroutine body, matching SendUpdateAction step for step: it stores chatStatus's new
 * value as SingletonHolder.instance on the bound presenter and completes at once. Each invoke goes
 * through create for a fresh copy carrying only the presenter, executes invokeSuspend with Unit
 * and hands back Unit.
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

public final class SendUpdateActionAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InterstitialViewModel presenter;

    public SendUpdateActionAlt(InterstitialViewModel chatViewPresenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = chatViewPresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendUpdateActionAlt(this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendUpdateActionAlt updateActionAlt = (SendUpdateActionAlt) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateActionAlt.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before the status changes, so no update
        // happens on a failed start.
        ResultKt.throwOnFailure(obj);
        this.presenter.chatStatus.setStatus(SingletonHolder.instance);
        return Unit.INSTANCE;
    }
}
