/*
 * Flow that wraps an upstream flow and an AppPreferences: each collect wraps the downstream
 * collector in a PrefFlowMapper, whose variant depends on mode, and hands it to the upstream
 * collect. Values reach the caller only through that mapper, and suspension of the upstream is
 * passed straight back.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SplitFlow implements Flow {
    public final Flow $this$map;
    public final int mode;
    public final AppPreferences transform;

    public SplitFlow(Flow flow, AppPreferences appPreferences, int mode) {
        this.mode = mode;
        this.$this$map = flow;
        this.transform = appPreferences;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object obj = Unit.INSTANCE;
        int i = this.mode;
        Flow flow = this.$this$map;
        AppPreferences appPreferences = this.transform;
        Object collect;
        CoroutineSingletons coroutineSingletons;
        // mode 0 selects PrefFlowMapper variant 0; any other value, for example 1 or 7, selects
        // variant 1.
        switch (i) {
            case 0:
                collect = flow.collect(new PrefFlowMapper(collector, appPreferences, 0), continuation);
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A COROUTINE_SUSPENDED result must be returned unchanged so the caller suspends
                // too; any other result means collection ended and Unit is returned.
                if (collect == coroutineSingletons) {
                    return collect;
                }
                return obj;
            default:
                collect = flow.collect(new PrefFlowMapper(collector, appPreferences, 1), continuation);
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collect == coroutineSingletons) {
                    return collect;
                }
                return obj;
        }
    }
}
