/*
 * Performs the display step once the gate in InterstitialCoroutine has passed. It starts
 * SaveTimestampCoroutine on the IO dispatcher as a child of its own scope, then calls show on the
 * owner's ad manager. Because launch does not wait, show runs before SaveTimestampCoroutine has
 * necessarily finished.
 */
package app.ads2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import schedulers.AppDispatchers;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class InterstitialLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned by create to the scope of the running coroutine, so the timestamp job becomes its
     * child.
     */
    public Object scope;

    public final InterstitialController owner;
    public InterstitialLoadCoroutine(InterstitialController owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        InterstitialLoadCoroutine coroutine = new InterstitialLoadCoroutine(owner, completion);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InterstitialLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        ((AppDispatchers) owner.schedulerProvider).getClass();
        // The lambda ignores its scope and passes its continuation to
        // SaveTimestampCoroutine.invoke, so that object runs as the launched body.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> new SaveTimestampCoroutine(owner).invoke(c));
        owner.adManager.show();
        return Unit.INSTANCE;
    }
}
