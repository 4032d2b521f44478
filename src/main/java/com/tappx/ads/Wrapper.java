/*
 * Exposes a given DataReader through the DataSource type as a public final field.
 */
package com.tappx.ads;

public final class Wrapper implements DataSource {
    public Wrapper(DataReader reader) { source = reader; }

    public final DataReader source;
}
