// Stand-in for a Criteo internal (a CDB response listener) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher;

import com.criteo.publisher.model.CdbResponseSlot;

public interface a_2 {
    void e(CdbResponseSlot slot);

    void f();
}
