/*
 * A single Rx Function whose body is chosen by type, with target cast to what that body needs.
 * Type 0 loads profiles for an AnalyticsConfig as an Observable, and type 1 parses a JSON array
 * into CacheEntry objects. Type 2 logs an error and returns the built Uri, and type 3 creates a
 * Single that queries "subs" purchases. Type 4 decodes a featured hot-spot JSON string, and any
 * other type filters a list with ItemFilter. Types 0, 3 and the default return reactive types
 * meant for flatMap-style operators.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.net.Uri;

import app.billing.BillingService;

import app.billing.source.QueryPurchasesSource;

import app.catalog.FeaturedViewModel;

import app.filters.ItemFilter;

import catalog.CacheEntry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ResponseMapper implements io.reactivex.functions.Function {

    public final int type;
    public final Object target;

    public ResponseMapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object result) throws IOException {
        switch(this.type) {
            case 0: {
                final ProfileManager profileManager = (ProfileManager) target;
                final AnalyticsConfig config = (AnalyticsConfig)result;
                // Used by AnalyticsTracker.getArticleProfiles, which passes each article link as
                // config; the manager's own context is used for the load.
                return profileManager.loadProfiles(config.id, config.version, profileManager.context).toObservable();
            }
            case 1: {
                Service to = (Service)target;
                JsonElement res = (JsonElement)result;
                List<CacheEntry> entries = new ArrayList<>();
                // A null input, or JSON that is not an array, yields an empty list rather than an
                // error.
                if (res != null && res.isJsonArray()) {
                    // A new formatter is made on each call, and the US locale keeps digit parsing
                    // the same whatever the device settings.
                    DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    JsonArray array = res.getAsJsonArray();
                    if (array != null) {
                        int count = array.size();
                        for (int i = 0; i < count; i++ ) {
                            // This cast sits outside the per-item try, so every array element is
                            // expected to be a JSON object.
                            JsonObject jsonItem = array.get(i).getAsJsonObject();
                            CacheEntry entry = new CacheEntry();
                            try {
                                entry.title = jsonItem.getAsJsonPrimitive("cid").getAsString();
                                // A missing "w", "h" or "d" key makes get return null and throws
                                // here, which the catch handles; an explicit JSON null just leaves
                                // that field unset.
                                if (!jsonItem.get("w").isJsonNull()) {
                                    entry.rank = jsonItem.getAsJsonPrimitive("w").getAsInt();
                                }
                                if (!jsonItem.get("h").isJsonNull()) {
                                    entry.count = jsonItem.getAsJsonPrimitive("h").getAsInt();
                                }
                                if (!jsonItem.get("d").isJsonNull()) {
                                    String dateStr = jsonItem.getAsJsonPrimitive("d").getAsString();
                                    // Dashes are stripped first, so a dashed year-month-day value
                                    // becomes the 8-digit form the pattern expects.
                                    entry.date = df.parse(dateStr.replace("-", ""));
                                }
                                // Every entry is stamped with the id of the Service passed as
                                // target.
                                entry.size = to.serviceId;
                            } catch (Throwable t) {
                                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                                logger.tag("CatalogService");
                                logger.e(t);
                                // A failing item is logged under the CatalogService tag and
                                // skipped, while the remaining items are still parsed.
                                continue;
                            }
                            entries.add(entry);
                        }
                    }
                }
                return entries;
            }
            case 2: {
                Uri.Builder builder = (Uri.Builder) target;
                Throwable throwable = (Throwable) result;
                timber.log.Timber.Forest.e(throwable);
                // Acts as an error fallback: the failure is logged and the builder's current state
                // is returned as a Uri instead of an error.
                return builder.build();
            }
            case 3: {
                BillingService repo = (BillingService) this.target;
                List list = (List)result;
                QueryPurchasesSource.Params paramsBuilder = new QueryPurchasesSource.Params();
                // "subs" is the Play Billing product type for subscriptions, so only subscription
                // purchases are queried.
                paramsBuilder.productType = "subs";
                QueryPurchasesSource.Params params = paramsBuilder.build();
                QueryPurchasesSource source = new QueryPurchasesSource(repo, params, list);
                // Nothing is queried until the returned Single is subscribed.
                return io.reactivex.Single.create(source);
            }
            case 4: {
                FeaturedViewModel vm = (FeaturedViewModel)this.target;
                String res = (String)result;
                // The decoding goes through the view model's hotSpotResponseType adapter, and its
                // result is cast to the response type.
                return (FeaturedContentHotSpotResponse) vm.hotSpotResponseType.fromJson(res);
            }
            default: {
                // The filtering runs at once, during apply; only its finished result is wrapped in
                // the Single.
                return io.reactivex.Single.just(((ItemFilter)target).filter((List)result));
            }
        }
    }
}
