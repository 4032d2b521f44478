/*
 * Holds one attribute resource id in a public static array.
 */
package app.di;

public abstract class ThemeAttrs {
    public static final int[] styleableAttrs = {2130969792};
}
