// Which looper a handler runs on.
package p.haeg.adnetwork;

public enum LooperType { MAIN, CURRENT }
