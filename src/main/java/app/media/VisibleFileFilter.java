/*
 * A FileFilter that accepts exactly the files that File.isHidden does not report as hidden.
 */
package app.media;

import java.io.File;
import java.io.FileFilter;

public final class VisibleFileFilter implements FileFilter {

        @Override // java.io.FileFilter
        public final boolean accept(File file) {
            return !file.isHidden();
        }

}
