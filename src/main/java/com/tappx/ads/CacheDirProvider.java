/*
 * Returns a "volley" subfolder of the app's cache directory for the disk cache. The File object is
 * built on the first request and reused afterwards. Building it only creates the path object; it
 * does not create the directory on disk.
 */
package com.tappx.ads;

import android.content.Context;

import java.io.File;

public final class CacheDirProvider implements DiskCache.DirectorySupplier {
    public CacheDirProvider(Context context) {
        this.context = context;
        cacheDir = null;
    }

    @Override
    public File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), "volley");
        }

        return cacheDir;
    }

    public final Context context;
    public File cacheDir;
}
