// Stand-in for an old AppHarbr SDK internal (an ad event type) (called from merged dispatchers in app/; no app path reaches it).
package p.haeg.adnetwork;

public class k8_2 {
}
