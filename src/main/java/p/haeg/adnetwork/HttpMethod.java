// HTTP methods of the SDK's requests.
package p.haeg.adnetwork;

public enum HttpMethod { GET, POST }
