// Stand-in for a Criteo SDK internal (the CDB HTTP client) (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package ads.criteo.request;

public class CdbClient {
    public static class Response { public java.util.List<Object> slots = java.util.Collections.emptyList(); }

    public Response fetch(com.criteo.publisher.model.CdbRequest request, String userAgent) throws Exception { return new Response(); }
}
