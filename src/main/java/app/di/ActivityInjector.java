package app.di;

/** Marker of the activity component that every Hilt activity's injector cast names. */
public interface ActivityInjector {
}
