/*
 * One Provider class serves two bindings, chosen by type. Type 0 builds GeneralInfoRequests from a
 * RequestHelper provider and a SessionHelper provider. Type 1 builds a DeviceManager from a
 * Context provider and holds the device-management module as its dependency. Each get call creates
 * a new object and pulls fresh values from the wrapped providers.
 */
package app.purchase2;

import android.content.Context;

import app.devicemanagement.DeviceManager;
import app.network.RequestHelper;
import app.session.SessionHelper;
import app.util.DeviceManagementModule;

import javax.inject.Provider;

import java.util.Objects;

public final class PublicationsProvider implements Provider {
	public final int type;
	public final Object dependency;
	public final Provider provider;

	public PublicationsProvider(Provider provider, Provider provider2) {
		type = 0;
		this.provider = provider;
		// Here the dependency is the SessionHelper provider, while provider supplies the
		// RequestHelper.
		dependency = provider2;
	}

	public PublicationsProvider(app.util.DeviceManagementModule deviceManagementModule, Provider provider) {
		super();
		type = 1;
		dependency = deviceManagementModule;
		this.provider = provider;
	}

	/**
	 * Type 1 as the service graph (app.di2.ServiceComponent) builds it, from its publications
	 * module: the device-management binding, whose module holds no state.
	 */
	public PublicationsProvider(app.util.PublicationsModule publicationsModule, Provider provider) {
		this(new app.util.DeviceManagementModule(), provider);
	}

	@Override
	public final Object get() {
		switch(type) {
		case 0:
			RequestHelper requestHelper = (RequestHelper) provider.get();
			SessionHelper generalInfo = (SessionHelper) ((Provider)dependency).get();
			return new GeneralInfoRequests(requestHelper, generalInfo);
		// Any type other than 0 takes this branch.
		default:
			app.util.DeviceManagementModule module = (app.util.DeviceManagementModule)dependency;
			Context context = (Context) provider.get();
			Objects.requireNonNull(module);
			DeviceManager deviceManager = new DeviceManager(context);
			return deviceManager;
		}
	}
}
