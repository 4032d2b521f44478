/*
 * Single shared instance created eagerly when the class initializes; the class holds no other
 * state.
 */
package app.screens;

public final class SingletonHolder {

    public static final SingletonHolder instance = new SingletonHolder();
}
