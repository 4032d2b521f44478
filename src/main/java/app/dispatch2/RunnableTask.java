/*
 * Packs many unrelated deferred actions into one Runnable: kind picks the branch of run, and
 * owner, receiver and payload are cast to whatever that branch needs, so each creator must pair a
 * kind with matching argument types. Several branches hand work onward. Kind 2 calls a Callable
 * and posts a new kind 1 task carrying the result to a Handler. Kind 9 reposts itself on the next
 * frame until a scroller settles, and the default branch posts follow-up runnables that carry this
 * task. Kinds 10 and 13 have dedicated constructors that fill the three slots, and kind 13's
 * constructor also validates the reference and builds the RetrySender that run later uses.
 */
package app.dispatch2;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import workmodel.AppServices;
import workmodel.WorkId;

import com.google.ads.mediation.inmobi.InMobiUnifiedNativeAdMapper;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.tappx.ads.d7_2;
import com.tappx.ads.dj_2;
import com.tappx.ads.h6_2;
import com.tappx.ads.n4_2;
import com.tappx.ads.t6;
import com.tappx.ads.tg_2;
import com.tappx.ads.x9_2;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;

import sync.NodePath;
import sync.NodeSnapshotSource;
import sync.PersistWriteCall;
import sync.SyncStore;
import sync.WriteCompletion;
import sync.WriteTree;

import app.support.TypefaceCallbackHolder;

import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import nodes.DataNode;

import app.scheduling.DatabaseHolder;
import app.scheduling.ExecutionHandler;
import app.scheduling.SchedulerRuntime;

import requests.ListAccess;
import requests.PickerCallback;

import actions.ActionRunnable;
import appcore.AppInstance;
import authcore.AuthSource;
import binding.ServiceBinder;
import ads.criteo.request.CdbRequestTask;
import cdb.RequestBatchListener;
import checkcore.CheckSource;
import consumers.ValueConsumer;
import futures.PendingResult;
import helpers.Assertions;
import helpers.CallbackPair;
import helpers.CompletionListener;
import sync.ServerValues;
import logging.LogChannel;
import netcalls.MetadataCall;
import netcalls.StorageCall;
import references.NodeReference;
import reporting.ReportSender;
import reports.ReportRecord;
import retry.RetrySender;
import scrolling.HeaderScrollBehavior;
import viewutil.ViewPosting;

// Runnable whose work is selected by kind; owner, receiver and payload carry its arguments.
public final class RunnableTask implements Runnable {

    /**
     * This is the only mutable field; the three argument slots are set once, by a constructor.
     */
    public int kind;
    public final Object owner;
    public final Object receiver;
    public final Object payload;

    /**
     * Slots are stored as given. The next constructor takes the same values in a different order
     * with kind last, so argument position matters when choosing one.
     */
    public RunnableTask(int kind, Object owner, Object receiver, Object payload){
        this.kind = kind;
        this.owner = owner;
        this.receiver = receiver;
        this.payload = payload;
    }

    public RunnableTask(Object receiver, Object payload, Object owner, int kind){
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * For kind 10, the sender goes in owner, the report in receiver and the completion source in
     * payload, matching the casts in run.
     */
    public RunnableTask(ReportSender sender, ReportRecord report, TaskCompletionSource source) {
        this(10, sender, report, source);
    }

    /**
     * For kind 13, null arguments fail in checkNotNull, and a reference whose two compared values
     * match is rejected with the IllegalArgumentException shown. Both errors surface at
     * construction rather than in run.
     */
    public RunnableTask(com.google.firebase.storage.f_2 reference, TaskCompletionSource source) {
        kind = 13;
        Preconditions.checkNotNull(reference);
        Preconditions.checkNotNull(source);
        receiver = reference;
        payload = source;
        if (reference.g().f().equals(reference.f())) {
            throw new IllegalArgumentException("getDownloadUrl() is not supported at the root of the bucket.");
        }
        com.google.firebase.storage.b_2 storage = ((com.google.firebase.storage.f_2) receiver).c;
        // static read; the value is unused
        Object state = RetrySender.sharedState;
        // ensureActive runs before the context and sources are read. The RetrySender built from
        // them is kept in owner for case 13 of run.
        AppInstance app = storage.a;
        app.ensureActive();
        Context context = app.context;
        AuthSource authSource = storage.b();
        CheckSource checkSource = storage.a();
        owner = new RetrySender(context, authSource, checkSource, 120000L);
    }

    @Override
    public final void run() {
        // Holds the value that some branches produce; in case 8 it carries the boxed view height.
        Object result = null;
        switch(kind) {
            case 0: {
                TypefaceCallbackHolder holder = (TypefaceCallbackHolder)receiver;
                // If the holder's callback is null, the font result is dropped without any call.
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback)holder.callback;
                if (callback != null) {
                    callback.onFontRetrieved((Typeface)payload);
                }
                break;
            }
            case 1:
                ((ValueConsumer)receiver).accept(payload);
                break;
            case 2: {
                try {
                    // The Callable runs on the current thread; only the delivery of its result
                    // moves to the handler's thread.
                    result = ((Callable)receiver).call();
                }catch(Exception e){
                    // a failed call delivers null
                }
                Handler h = (Handler)owner;
                // Builds a kind 1 task with this as owner, the consumer as receiver, and the
                // result as payload. The result is null if the call failed.
                RunnableTask task = new RunnableTask(1, this, (ValueConsumer)payload, result);
                h.post(task);
                break;
            }
            case 3: {
                boolean outcome = true;
                try {
                    // Blocks until the pending result completes. A failure or an interrupt leaves
                    // outcome at true, so onExecuted still runs.
                    outcome = (Boolean) ((PendingResult) owner).get();
                } catch (InterruptedException | ExecutionException e) {
                    // keeps the default of true
                }
                ((ExecutionHandler) receiver).onExecuted((WorkId) payload, outcome);
                break;
            }
            case 4:
                ((SchedulerRuntime) receiver).processor.start((DatabaseHolder) payload, (AppServices) owner);
                break;
            case 5: {
                PickerCallback request = (PickerCallback)receiver;
                ListAccess response = (ListAccess)payload;
                // A canceled request is finished and nothing is delivered; the owner runnable is
                // skipped too.
                if(request.isCanceled()){
                    request.finish("canceled-at-delivery");
                    return;
                }
                if(response.error == null){
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
                // An intermediate response only adds a marker and leaves the request open.
                // Otherwise the request is finished with done before the owner runnable runs.
                if (response.intermediate) {
                    request.addMarker("intermediate-response");
                } else {
                    request.finish("done");
                }
                Runnable runnable = (Runnable)owner;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            case 6:
                try {
                    ((CdbRequestTask)receiver).run();
                    return;
                } finally {
                    ((RequestBatchListener)owner).onFinished((List)payload);
                }
            case 7:
                ((ServiceBinder)owner).onBound((ComponentName)receiver, (IBinder)payload);
                break;
            case 8: {
                InMobiUnifiedNativeAdMapper mapper = (InMobiUnifiedNativeAdMapper)owner;
                // The view is requested at the layout's current width, and getWidth is 0 before
                // the layout has been measured.
                View view = mapper.inMobiNativeWrapper
                        .getPrimaryViewOfWidth((Context)receiver, null, (RelativeLayout)payload, ((RelativeLayout)payload).getWidth());
                if (view != null) {
                    ((RelativeLayout)payload).addView(view);
                    result = view.getLayoutParams().height;
                    // Heights of 0 or below, including MATCH_PARENT and WRAP_CONTENT, skip the
                    // ratio. Example: width 600 and height 300 give 2.0.
                    if ((int) result > 0) {
                        mapper.setMediaContentAspectRatio(((float) view.getLayoutParams().width / (int) result));
                        return;
                    }
                }
                break;
            }
            case 9: {
                // A null child view ends the task without touching the scroller.
                if ((View)payload != null){
                HeaderScrollBehavior helper = (HeaderScrollBehavior)owner;
                if((OverScroller)helper.scroller != null){
                    // Each pass is one animation step. While the scroller reports more motion, the
                    // header moves to the current y and this task is posted again; once it stops,
                    // the bar snaps and its lift state is refreshed a single time.
                    if(helper.scroller.computeScrollOffset()){
                        helper.applyOffset((CoordinatorLayout)receiver, (View)payload, helper.scroller.getCurrY());
                        Runnable r = this;
                        View v = (View)payload;
                        ViewPosting.postOnNextFrame(v, r);
                    } else {
                        HeaderScrollBehavior behavior = (HeaderScrollBehavior)owner;
                        CoordinatorLayout coordinator = (CoordinatorLayout)receiver;
                        View child = (View)payload;
                        AppBarLayout.Behavior baseBehavior = (AppBarLayout.Behavior)behavior;
                        baseBehavior.getClass();
                        // payload must be an AppBarLayout here, or the cast throws.
                        AppBarLayout abl = (AppBarLayout)child;
                        // getDeclaredMethod only sees methods declared in the exact class given,
                        // so the superclass of AppBarLayout.Behavior is named for the methods it
                        // declares.
                        hidden(AppBarLayout.Behavior.class.getSuperclass(), baseBehavior, "snapToChildIfNeeded", new Class[]{CoordinatorLayout.class, AppBarLayout.class}, (CoordinatorLayout) coordinator, abl);
                        // Lift state is updated only for bars set to lift on scroll, using the
                        // first scrolling child found in the coordinator.
                        if(abl.isLiftOnScroll()){
                            View scrolling = (View) hidden(AppBarLayout.Behavior.class.getSuperclass(), baseBehavior, "findFirstScrollingChild", new Class[]{CoordinatorLayout.class}, coordinator);
                            hidden(AppBarLayout.class, abl, "setLiftedState", new Class[]{boolean.class}, (Boolean) hidden(AppBarLayout.class, abl, "shouldLift", new Class[]{View.class}, scrolling));
                        }
                        return;
                    }
                }
                }
                return;
            }
            case 10: {
                ((ReportSender) owner).send((ReportRecord) receiver, (TaskCompletionSource) payload);
                ((AtomicInteger) ((ReportSender) owner).counters.dropped).set(0);
                Object[] values;
                values = new Object[1];
                // The delay in ms is 60000 / rate, times base raised to the number of attempts,
                // capped at one hour (3600000). Example: rate 10, base 2 and 3 attempts give 6000
                // * 8 = 48000 ms, logged as 48.00 s.
                double baseDelay = 60000.0 / (double) ((ReportSender) owner).rate;
                double pow = Math.pow((double) (((ReportSender) owner).base), (double) ((ReportSender) owner).attempts());
                double min = Math.min(3600000.0, baseDelay * pow);
                StringBuilder sb = new StringBuilder("Delay for: ");
                values[0] = Double.valueOf(min / 1000.0d);
                // Locale.US keeps the decimal point a dot whatever the device locale is.
                String format = String.format(Locale.US, "%.2f", values);
                StringBuilder sb2 = sb.append(format);
                String sb3 = sb2.append(" s for report: ")
                        .append(((ReportRecord) receiver).reportId).toString();
                String tag = "FirebaseCrashlytics";
                // Level 3 is Log.DEBUG, so the message is always built but printed only when debug
                // logging is enabled for the tag.
                if (Log.isLoggable(tag, 3)) {
                    Log.d(tag, sb3, null);
                }
                try {
                    // The long cast drops any fraction of a millisecond.
                    Thread.sleep((long) min);
                } catch (InterruptedException e){
                    // an interrupted wait just ends the delay early
                }
                return;
            }
            case 11: {
                NodeReference r = (NodeReference) owner;
                NodePath path = (NodePath) r.location;
                CompletionListener clientToken = (CompletionListener) ((CallbackPair) payload).listener;
                SyncStore p = (SyncStore)r.store;
                DataNode newValue = (DataNode)receiver;

                LogChannel logger = p.operationLogger;
                if (logger.isEnabled()) {
                    logger.write("set: " + path, null);
                }
                LogChannel flushLog = p.dataLogger;
                if (flushLog.isEnabled()) {
                    flushLog.write("set: " + path + " " + newValue, null);
                }
                // Server values are generated once. Deferred placeholders in the new value are
                // resolved against the current tree contents at path before the write id is taken.
                HashMap serverValues = ServerValues.generateServerValues(p.serverClock);
                DataNode children = p.writeTree.currentNode(path, new ArrayList<>());
                DataNode resolved = ServerValues.resolveDeferredValueSnapshot(newValue, new NodeSnapshotSource(children), serverValues);
                // The id is read and then bumped, so each set gets a distinct, increasing id. The
                // same id goes to the persisted write and to the WriteCompletion, so both refer to
                // one write.
                long writeId = p.nextWriteId;
                p.nextWriteId = writeId + 1;
                WriteTree tree = p.writeTree;
                tree.getClass();
                Assertions.check("We shouldn't be persisting non-visible writes.", true);
                // Both the raw value and the resolved value are persisted. The events this returns
                // are dispatched before the put is sent on the connection.
                List affectedEvents = (List) tree.persistence.execute(new PersistWriteCall(tree, true, path, newValue, writeId, resolved));
                p.dispatchEvents(affectedEvents);
                p.connection.put("p", path.asString(), newValue.toValue(true), null, new WriteCompletion(p, path, writeId, clientToken, 1));
                p.processAffected(p.affectedRoot(path));
                return;
            }
            case 12:
                // receiver is the message and payload the cause; throwing from run lets the
                // exception reach whichever thread runs this task.
                throw new RuntimeException((String)receiver, (Throwable)payload);
            case 13: {
                StorageCall request = new MetadataCall(((com.google.firebase.storage.f_2) receiver)
                        .h(), ((com.google.firebase.storage.f_2) receiver).c.a);
                ((RetrySender) owner).send(request);
                if (request.isSuccessful()) {
                    // Only the first of the comma-separated tokens is used, with alt=media added.
                    // Example: downloadTokens a1,b2 gives token=a1. An empty value leaves result
                    // null.
                    String optString = request.responseJson().optString("downloadTokens");
                    if (!TextUtils.isEmpty(optString)) {
                        Uri.Builder buildUpon = ((Uri) ((com.google.firebase.storage.f_2) receiver).h().d).buildUpon();
                        buildUpon.appendQueryParameter("alt", "media").appendQueryParameter("token", optString.split(",", -1)[0]);
                        result = buildUpon.build();
                    }
                }
                TaskCompletionSource source = (TaskCompletionSource) payload;
                if (source != null) {
                    Exception error = request.exception;
                    // A failed status or a recorded exception fails the task. Otherwise the task
                    // succeeds with the URI, which is null when no token was found.
                    if (!request.isSuccessful() || error != null) {
                       source.setException(com.google.firebase.storage.d_2.b(error, request.statusCode));
                    } else {
                       source.setResult(result);
                    }
                }
                return;
            }
            case 14: {
                t6 target = (t6)(receiver);
                // Follows the same order of steps as case 5, with the same marker strings. On the
                // cancel branch nothing else runs, and the owner runnable runs last, after the
                // intermediate or done step.
                if(target.q()){
                    target.c("canceled-at-delivery");
                }else{
                    d7_2 result2 = (d7_2) payload;
                    if(!result2.a()){
                        target.a(result2.c);
                    }else{
                        target.a(result2.a);
                    }
                    d7_2 result3 = (d7_2)payload;
                    if(result3.d){
                        target.a("intermediate-response");
                    } else {
                        target.c("done");
                    }
                    Runnable runnable = (Runnable) owner;
                    if(runnable != null){
                        runnable.run();
                    }
                }
                break;
            }
            case 15: {
                h6_2 h6Value = (h6_2) owner;
                WeakReference weakReference = (WeakReference) receiver;
                h6_2.a(h6Value, weakReference);
                // The payload runnable is passed on only when present.
                if ((Runnable) payload != null) {
                    h6_2.a(h6Value).a((Runnable) payload);
                }
                break;
            }
            case 16: {
                // Four rectangles are refreshed in turn: screen, tracked view, root view and
                // receiver view. Each is set as left, top, left+width, top+height. Example: a view
                // at (10, 20) sized 100 by 50 gives (10, 20, 110, 70).
                DisplayMetrics displayMetrics = n4_2.k(((n4_2) owner)).getResources().getDisplayMetrics();
                dj_2 screenGeometry = n4_2.e((n4_2) this.owner);
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                Rect screenRect = screenGeometry.b;
                // The screen rectangle always starts at 0,0 and spans the display metrics.
                screenRect.set(0, 0, screenWidth, screenHeight);
                screenGeometry.a(screenRect, screenGeometry.c);

                // One location array is reused, and each getLocationOnScreen call overwrites it
                // before it is read.
                int[] location = new int[2];
                View trackedView = n4_2.f((n4_2) this.owner);
                trackedView.getLocationOnScreen(location);
                dj_2 viewGeometry = n4_2.e((n4_2) this.owner);
                int left = location[0];
                int top = location[1];
                int width = trackedView.getWidth();
                int height = trackedView.getHeight();
                Rect viewRect = viewGeometry.d;
                viewRect.set(left, top, width + left, height + top);
                viewGeometry.a(viewRect, viewGeometry.e);

                n4_2.g((n4_2) this.owner).getLocationOnScreen(location);
                dj_2 rootGeometry = n4_2.e((n4_2) this.owner);
                int rootLeft = location[0];
                int rootTop = location[1];
                int rootWidth = n4_2.g((n4_2) this.owner).getWidth();
                int rootHeight = n4_2.g((n4_2) this.owner).getHeight();
                Rect rootRect = rootGeometry.h;
                rootRect.set(rootLeft, rootTop, rootWidth + rootLeft, rootHeight + rootTop);
                rootGeometry.a(rootRect, rootGeometry.i);

                View impressionView = (View) this.receiver;
                impressionView.getLocationOnScreen(location);
                dj_2 impressionGeometry = n4_2.e((n4_2) this.owner);
                int left1 = location[0];
                int top1 = location[1];
                int impressionWidth = impressionView.getWidth();
                int impressionHeight = impressionView.getHeight();
                Rect impressionRect = impressionGeometry.f;
                impressionRect.set(left1, top1, impressionWidth + left1, impressionHeight + top1);
                impressionGeometry.a(impressionRect, impressionGeometry.g);

                // Runs only after all four rectangles are set, so both calls see the full
                // geometry; the second call depends on the d() check.
                n4_2.j((n4_2) this.owner).a(n4_2.e((n4_2) this.owner));
                if (n4_2.i((n4_2) this.owner).d()) {
                    n4_2.i((n4_2) this.owner).a(n4_2.e((n4_2) this.owner));
                }

                // The payload runnable runs last, after the geometry has been handed on.
                Runnable r = (Runnable) payload;
                if (r != null) {
                    r.run();
                }
                break;
            }
            case 17:
                com.tappx.a.q_2.a((com.tappx.a.q_2) this.owner, (String) this.receiver, (Map) this.payload);
                break;
            case 18:
                ((AsyncTask)receiver).executeOnExecutor((Executor)payload, (Object[]) owner);
                break;
            default:
                try {
                    // Kinds above 18 and negative kinds all land here. If generating the XML
                    // throws, the error is printed and an ActionRunnable of kind 9 is posted
                    // instead of the tg_2 carrying the XML.
                    String vastXml = x9_2.a((x9_2) this.owner).b((TappxVastGeneratorRequest) this.receiver);
                    x9_2.b((x9_2) this.owner).b(new tg_2(2, this, vastXml));
                } catch (Exception e) {
                    e.printStackTrace();
                    x9_2.b((x9_2) this.owner).b(new ActionRunnable(this, 9));
                }
        }
    }

    // Material keeps these AppBarLayout members private or package-private: called by reflection.
    private static Object hidden(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
        try {
            // setAccessible lifts the access check for invoke. Any reflective failure is wrapped
            // in IllegalStateException, so a method absent from the class makes run throw instead
            // of being skipped.
            java.lang.reflect.Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
