// Stands in for Criteo's BuildConfigWrapper (library internal, renamed by R8): the SDK's build constants.
package app.ads.device;

public class BuildConfigWrapper {
}
