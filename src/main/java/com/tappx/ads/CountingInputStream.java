/*
 * Wraps a buffered stream and keeps a running count of the bytes actually read. It also stores an
 * expected length given at construction, so callers can compare progress with the total.
 */
package com.tappx.ads;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class CountingInputStream extends FilterInputStream {
    public CountingInputStream(BufferedInputStream stream, long length) {
        super(stream);
        this.length = length;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        // The byte count returned is added to the total. A return of -1 means end of stream and is
        // skipped, so the total never goes down.
        int result = super.read(buffer, offset, count);

        if (result != -1) {
            bytesRead += result;
        }

        return result;
    }

    @Override
    public int read() throws IOException {
        int value = super.read();

        if (value != -1) {
            bytesRead++;
        }

        return value;
    }

    public final long length;
    public long      bytesRead;
}
