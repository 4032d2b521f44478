// Stand-in for an ad SDK mediation entry ordered by sort key (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package folders;

public class FolderFilesPresenter implements MediationListener {
    public String sortKey = "";
}
