// Stand-in for an ad SDK mediation listener (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package folders;

public interface MediationListener {
}
