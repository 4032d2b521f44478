// Stand-in for an AppLovin SDK internal (here a remote config continuation) (called from app/consent2/MultiTaskRunner.kt; no app path reaches it).
package com.applovin.impl.sdk.ad;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class e_2 implements SuccessContinuation<Object, Object> {
    private final Object fetched;

    public e_2(Object cache, Object fetched) { this.fetched = fetched; }

    @Override public Task<Object> then(Object result) { return Tasks.forResult(fetched); }
}
