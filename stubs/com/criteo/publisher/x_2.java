// Stand-in for a Criteo SDK internal (here a cursor reader) (called from app/consent2/MultiTaskRunner.kt; no app path reaches it).
package com.criteo.publisher;

public class x_2 {
    public x_2(int kind) {}
}
