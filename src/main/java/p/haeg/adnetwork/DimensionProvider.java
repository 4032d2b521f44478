/*
 * Exposes an integer width, height and density to whoever holds an implementation.
 */
package p.haeg.adnetwork;

public interface DimensionProvider {
    int getWidth();

    int getHeight();

    int getDensity();
}
