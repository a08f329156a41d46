/*
 * Builds a new HttpClient on each get, from a ClientConfig.HttpClientBuilder made for the provided
 * Android context. The builder has its enabled flag set before it is handed to the client.
 */
package app.di2;

import android.content.Context;

import java.util.Objects;

import app.http.HttpModule;
import httpclient.ClientConfig;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import http.HttpClient;

public final class ClientBuilderProvider implements Provider {
   public final HttpModule module;
   public final Provider<Context> contextProvider;

   public ClientBuilderProvider(HttpModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      HttpModule module = this.module;
      Context context = this.contextProvider.get();
      Objects.requireNonNull(module);
      Intrinsics.checkNotNullParameter(context, "context");
      ClientConfig.HttpClientBuilder builder = new ClientConfig.HttpClientBuilder(context);
      // Set before the builder goes to HttpClient, so the client is built with enabled true.
      builder.enabled = true;
      return new HttpClient(builder);
   }
}
