/*
 * A runnable that carries a selector n, a target and an argument, and on run hands the target and
 * argument to one of six static handlers, cast to the types that handler takes. Values 0, 1 and 2
 * go to WebBridge with a string, a callable or a set. 3 goes to MessageCallback with a string, 4
 * to HierarchyListener with a view, and any other value to InterstitialLoadListener with an
 * InterstitialAd. A target or argument of the wrong type throws ClassCastException when run is
 * called.
 */
package p.haeg.adnetwork;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Set;

import p.haeg.adnetwork.AdMobInterstitialAdapter2.InterstitialLoadListener;

public final class TaskRunnable implements SafeTaskRunner.Task2 {
    public final Object arg;
    public final Object target;
    public final int n;

    public TaskRunnable(int n, Object target, Object arg) {
        this.n = n;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int n = this.n;
        Object arg = this.arg;
        Object target = this.target;
        switch (n) {
            case 0:
                WebBridge.handleString((WebBridge) target, (String) arg);
                break;
            case 1:
                WebBridge.runCallable((WebBridge) target, (SafeCallable) arg);
                break;
            case 2:
                WebBridge.handleSet((WebBridge) target, (Set) arg);
                break;
            case 3:
                MessageCallback.handleMessage((MessageCallback) target, (String) arg);
                break;
            case 4:
                HierarchyListener.handleChildView((HierarchyListener) target, (View) arg);
                break;
            default:
                InterstitialLoadListener.handleLoadedAdDirect(
                        (InterstitialLoadListener) target, (InterstitialAd) arg);
                break;
        }
    }
}
