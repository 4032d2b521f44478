// Stand-in for Crashlytics' report file store statics (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package persistence;

import java.nio.charset.Charset;

public class ReportFileStore {
    public static final Charset charset = Charset.forName("UTF-8");
    public static final int prefixLength = 35;
}
