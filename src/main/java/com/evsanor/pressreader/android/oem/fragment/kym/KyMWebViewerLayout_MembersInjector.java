/*
 * Dagger member injector for KyMWebViewerLayout. Each injectMembers call takes one
 * AdvertisementFramework from the provider and writes it into the layout's advertisementFramework
 * field through the static injectAdvertisementFramework, which can also be called directly with a
 * ready instance.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import dagger.MembersInjector;

import advertising.AdvertisementFramework;

import javax.inject.Provider;

public final class KyMWebViewerLayout_MembersInjector implements MembersInjector<KyMWebViewerLayout> {
  private final Provider<AdvertisementFramework> advertisementFrameworkProvider;

  public KyMWebViewerLayout_MembersInjector(
      Provider<AdvertisementFramework> advertisementFrameworkProvider) {
    this.advertisementFrameworkProvider = advertisementFrameworkProvider;
  }

  public static MembersInjector<KyMWebViewerLayout> create(
      Provider<AdvertisementFramework> advertisementFrameworkProvider) {
    return new KyMWebViewerLayout_MembersInjector(advertisementFrameworkProvider);
  }

  @Override
  public void injectMembers(KyMWebViewerLayout instance) {
    // get() runs on every injection, so whether several layouts share one instance depends on how
    // the provider is scoped.
    injectAdvertisementFramework(instance, advertisementFrameworkProvider.get());
  }

  public static void injectAdvertisementFramework(KyMWebViewerLayout instance,
      AdvertisementFramework advertisementFramework) {
    instance.advertisementFramework = advertisementFramework;
  }
}
