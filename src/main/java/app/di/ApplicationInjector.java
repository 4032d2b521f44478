package app.di;

/** Marker of the singleton component that MyApplication's injection casts to. */
public interface ApplicationInjector {
}
