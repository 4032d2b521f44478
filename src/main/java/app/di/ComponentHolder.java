/*
 * Wraps a single ProviderFactory, kept in the final field componentBuilder.
 */
package app.di;

public final class ComponentHolder {
    public final ProviderFactory componentBuilder;

    public ComponentHolder(ProviderFactory providerFactory) {
        this.componentBuilder = providerFactory;
    }
}
