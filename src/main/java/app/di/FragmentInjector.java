package app.di;

/** Marker of the fragment component that every Hilt fragment and dialog's injector cast names. */
public interface FragmentInjector {
}
