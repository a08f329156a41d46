/*
 * Carries the externally created objects that the component's providers hand out. Each field is
 * set once from a constructor argument and is never changed, and InfoProvider and
 * SubscriptionProvider read accountInfo and hotzoneController from it. Several field names do not
 * match their types: account holds the AppConfiguration, settings the AppContext and
 * subscriptionInfo the FragmentFactory.
 */
package app.di;

import android.content.Context;

import config.AccountInfo;
import config.AppContext;
import config.AppConfiguration;

import app.core.ServiceManager;

import callbacks.HotzoneController;

import app.auth.register.AuthorizationManager;

import app.autotranslate.AutoTranslationRepository;

import app.tracking.AnalyticsService;

import app.translation.TranslationService;

import request.SessionRequestHelper;

import ui.transitions.FragmentFactory;

public final class AppModule {
   public final SessionRequestHelper serviceMapper;

   public final Context context;
   public final ServiceManager serviceManager;
   public final AuthorizationManager authorizationManager;
   public final AppContext settings;
   public final HotzoneController hotzoneController;
   public final AnalyticsService analyticsService;
   public final AccountInfo accountInfo;
   public final AppConfiguration account;
   public final FragmentFactory subscriptionInfo;
   public final AutoTranslationRepository translationRepository;
   public final TranslationService translationService;

   /**
    * Arguments are stored without checks, so a null only shows up when a provider reading that
    * field first runs. The parameter order differs from the field order, so callers must follow
    * this list.
    */
   public AppModule(
         AppContext settings,
         AppConfiguration account,
         AutoTranslationRepository translationRepository,
         AnalyticsService analyticsService,
         HotzoneController hotzoneController,
         AccountInfo accountInfo,
         FragmentFactory subscriptionInfo,
         SessionRequestHelper serviceMapper,
         TranslationService translationService,
         AuthorizationManager authorizationManager,
         ServiceManager serviceManager,
         Context context
         ) {
      this.settings = settings;
      this.account = account;
      this.translationRepository = translationRepository;
      this.analyticsService = analyticsService;
      this.hotzoneController = hotzoneController;
      this.accountInfo = accountInfo;
      this.subscriptionInfo = subscriptionInfo;
      this.serviceMapper = serviceMapper;
      this.translationService = translationService;
      this.authorizationManager = authorizationManager;
      this.serviceManager = serviceManager;
      this.context = context;
   }
}
