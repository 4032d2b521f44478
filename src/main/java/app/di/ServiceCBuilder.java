package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** Builds the service component (ModuleFactory). */
public final class ServiceCBuilder implements ServiceComponentBuilder {
    private final AppComponent singletonComponent;
    private Service service;

    public ServiceCBuilder(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }

    @Override
    public ServiceCBuilder service(Service service) {
        this.service = dagger.internal.Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
        return new ModuleFactory(singletonComponent);
    }
}
