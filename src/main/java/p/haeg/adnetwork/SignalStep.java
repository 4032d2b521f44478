// The end of an impression step whose result needs nothing more (15 to 17 after a fetch, 18 after an impression was sent).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public final class SignalStep implements SafeTaskRunner.Task2<Object>, EventCallback<AdInfo3> {
    private final int step;

    public SignalStep(int step) {
        this.step = step;
    }

    @Override
    public void run() {
        if (step == 15) ImpressionTracker.noOp1();
        else if (step == 16) ImpressionTracker.noOp2();
        else ImpressionTracker.noOp3();
    }

    @Override
    public void dispatchEvent(AdEventSink sink, @Nullable String response, @Nullable AdInfo3 data) {
        ImpressionTracker.ignoreImpressionResult(sink, response, data);
    }
}
