package app.ads2;

import app.di.executors.ChatMediaUtils;

import kotlin.coroutines.context.Continuation2;

import coroutineimpl.CoroutineImpl;

import coroutines.CoroutineScope;
import coroutines.DispatcherProvider;

import dispatchers.AppDispatchers;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import runtime.CoroutineLauncher;
import runtime.Unit;

/**
 * Shows the interstitial and, alongside it, starts saving the display timestamp on the IO
 * dispatcher.
 */
public final class InterstitialLoadCoroutine extends CoroutineImpl implements Function2 {
    public Object scope;

    public final InterstitialController owner;
    public InterstitialLoadCoroutine(InterstitialController owner, Continuation2 completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation2 create(Object scope, Continuation2 completion) {
        InterstitialLoadCoroutine coroutine = new InterstitialLoadCoroutine(owner, completion);
        // The scope is kept so invokeSuspend can launch child work in it.
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InterstitialLoadCoroutine) create((CoroutineScope) scope, (Continuation2) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ChatMediaUtils.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        ((AppDispatchers) owner.schedulerProvider).getClass();
        // The launched job is not awaited, so show() can run before the timestamp is written.
        CoroutineLauncher.launch(scope, DispatcherProvider.ioDispatcher, new SaveTimestampCoroutine(owner, null), 2);
        owner.adManager.show();
        return Unit.INSTANCE;
    }
}
