/*
 * Two-argument suspend body bound to a DocumentDetailViewModel: when run, it calls
 * launchDetailFragment and returns Unit directly, so it never suspends. Calling invoke creates a
 * new instance for the given continuation and starts it with Unit.
 */
package app.dialogs;

import app.di.executors.ChatMediaUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RunOwnerResumeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentDetailViewModel owner;

    public RunOwnerResumeLambda(DocumentDetailViewModel documentDetailViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = documentDetailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RunOwnerResumeLambda(this.owner, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        return ((RunOwnerResumeLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The value is passed to ChatMediaUtils.throwOnFailure first, and only then is the owner
        // asked to launch.
        ChatMediaUtils.throwOnFailure(value);
        this.owner.launchDetailFragment();
        return Unit.INSTANCE;
    }
}
