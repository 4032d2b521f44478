/*
 * One Kotlin Function1 class stands in for three AppLovin adapter callbacks. The opcode given at
 * construction picks which adapter method runs on invoke, and each call passes the stored target
 * along with the invoked object.
 */
package p.haeg.adnetwork;

import android.app.Activity;

import com.applovin.adview.AppLovinFullscreenActivity;


public final class FunctionDispatcher implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int opcode;
    public final BaseAdAdapter argument;
    public final Object target;

    @Override
    public final kotlin.Unit invoke(Object object) {
        // Opcode 0 expects an Activity and opcode 1 an AppLovinFullscreenActivity; any other
        // opcode goes to the rewarded adapter's static handler. An argument or adapter of the
        // wrong type throws ClassCastException.
        switch(opcode) {
            case 0:
                return ((AppLovinInterstitialAdapter)this.argument).onDisplayWithActivity(target, (Activity)object);
            case 1:
                return ((AppLovinInterstitialAdapter2)this.argument).handleFullscreenActivity(target, (AppLovinFullscreenActivity)object);
            default:
                return AppLovinRewardedAdapter.handleActivityOf((AppLovinRewardedAdapter)this.argument, target, (AppLovinFullscreenActivity)object);
        }
    }

    public FunctionDispatcher(BaseAdAdapter argument, Object target, int opcode) {
        this.opcode = opcode;
        this.argument = argument;
        this.target = target;
    }
}
