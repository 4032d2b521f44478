// Stand-in for Firebase Storage's internal GetMetadataNetworkRequest (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package netcalls;

public class MetadataCall extends StorageCall {
    public MetadataCall(Object storageLocation, Object app) {
    }
}
