// Stand-in for an old AppHarbr SDK internal (an ad-info holder) (called from app/util/Helpers.kt and app/consent2/MultiTaskRunner.kt; no app path reaches it).
package p.haeg.adnetwork;

public class jf_2 {
    public void a(java.util.Map<?, ?> map, com.appharbr.sdk.engine.adformat.AdFormat format) {}
    public void b(String value) {}
    public void a(com.appharbr.sdk.engine.AdSdk sdk) {}
}
