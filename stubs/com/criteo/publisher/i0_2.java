// Stand-in for a Criteo internal: a holder whose b.a() gives a name (DeferredTask resolveName; no app path reaches it).
package com.criteo.publisher;

public class i0_2 {
    public Name b;

    public interface Name {
        String a();
    }
}
