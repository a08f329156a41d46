/*
 * Dagger provider for KymWebLinkExtender. It holds providers for the Context, AuthHelper and
 * ServiceManager; each get() pulls one value from each provider and passes them to newInstance,
 * which calls the constructor. create only wraps the three providers.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;

import partner.AuthHelper;

import app.core.ServiceManager;

import javax.inject.Provider;

public final class KymWebLinkExtender_Factory implements Provider<KymWebLinkExtender> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthHelper> appTokenProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public KymWebLinkExtender_Factory(Provider<Context> contextProvider,
      Provider<AuthHelper> appTokenProvider, Provider<ServiceManager> serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.appTokenProvider = appTokenProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public KymWebLinkExtender get() {
    // A new extender is built on every call, with the arguments in constructor order: context,
    // auth helper, service manager.
    return newInstance(contextProvider.get(), appTokenProvider.get(), serviceManagerProvider.get());
  }

  public static KymWebLinkExtender_Factory create(Provider<Context> contextProvider,
      Provider<AuthHelper> appTokenProvider, Provider<ServiceManager> serviceManagerProvider) {
    return new KymWebLinkExtender_Factory(contextProvider, appTokenProvider, serviceManagerProvider);
  }

  public static KymWebLinkExtender newInstance(Context context, AuthHelper appToken,
      ServiceManager serviceManager) {
    return new KymWebLinkExtender(context, appToken, serviceManager);
  }
}
