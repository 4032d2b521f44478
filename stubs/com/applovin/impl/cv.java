// Stand-in for an AppLovin SDK internal (here a datatransport store function) (called from app/consent2/MultiTaskRunner.kt; no app path reaches it).
package com.applovin.impl;

public class cv implements persistence.StoreFunction {
    public cv(long count, String name, metrics.DropReason reason) {}

    @Override public Object apply(Object value) { return null; }
}
