// Stands in for Firebase Realtime Database's Query (not served on Maven Central): ordering, bounds and limits evaluated by LocalDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Each order, bound and limit call just overwrites a field of the copy, so repeated or conflicting
 * calls pass silently (two orderBy calls, two start bounds, both limits, a limit of zero or less),
 * while Firebase's Query throws IllegalArgumentException for them.
 */
public class Query {
    static final int BY_KEY = 0, BY_CHILD = 1, BY_VALUE = 2;

    final String path;
    int orderBy = BY_KEY;
    String orderChild;
    boolean hasParams;
    Object startValue, endValue;
    String startKey, endKey;
    boolean startExclusive;
    int limitFirst, limitLast;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(path);
        q.orderBy = orderBy;
        q.orderChild = orderChild;
        q.startValue = startValue;
        q.endValue = endValue;
        q.startKey = startKey;
        q.endKey = endKey;
        q.startExclusive = startExclusive;
        q.limitFirst = limitFirst;
        q.limitLast = limitLast;
        q.hasParams = true;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /**
     * Reads the local tree at once and returns an already completed Task, where Firebase's get()
     * completes later, after a server or cache read.
     */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getRef(), LocalDatabase.INSTANCE.read(this)));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalDatabase.INSTANCE.listen(this, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        LocalDatabase.INSTANCE.listen(this, listener, null, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        LocalDatabase.INSTANCE.listen(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LocalDatabase.INSTANCE.unlisten(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        LocalDatabase.INSTANCE.unlisten(listener);
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderBy = BY_KEY;
        return q;
    }

    public Query orderByChild(String child) {
        Query q = copy();
        q.orderBy = BY_CHILD;
        q.orderChild = LocalDatabase.clean(child);
        return q;
    }

    public Query orderByValue() {
        Query q = copy();
        q.orderBy = BY_VALUE;
        return q;
    }

    private Query start(Object value, String key, boolean exclusive) {
        Query q = copy();
        q.startValue = value;
        q.startKey = key;
        q.startExclusive = exclusive;
        return q;
    }

    private Query end(Object value, String key) {
        Query q = copy();
        q.endValue = value;
        q.endKey = key;
        return q;
    }

    public Query startAt(double value) {
        return start(value, null, false);
    }

    public Query startAt(String value) {
        return start(value, null, false);
    }

    public Query startAfter(double value) {
        return start(value, null, true);
    }

    public Query startAfter(String value) {
        return start(value, null, true);
    }

    public Query endAt(double value) {
        return end(value, null);
    }

    public Query endAt(String value) {
        return end(value, null);
    }

    public Query endAt(double value, String key) {
        return end(value, key);
    }

    public Query equalTo(String value) {
        return start(value, null, false).end(value, null);
    }

    public Query limitToFirst(int limit) {
        Query q = copy();
        q.limitFirst = limit;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.limitLast = limit;
        return q;
    }
}
