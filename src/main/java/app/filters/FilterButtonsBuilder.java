/*
 * Builds the ordered list of filter buttons for a catalog filter. Kind buttons come first, from a
 * grouped count of distinct publications per type, only when the filter has no kind; then an
 * optional Books button and, when featured is off, a free-titles button if any free publications
 * match. Country buttons follow, from the subscription country, each service's profile country and
 * the countries of favorite publications ranked by count, with the network or locale country as a
 * fallback; each becomes a button only if its filtered count is above zero.
 */
package app.filters;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.CountryItem;
import catalog.Publication;

import database.CountryNameComparator;
import app.core.DatabaseHelper;
import database.KindCountComparator;
import database.NewspaperProvider;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import logging.Logger2;

import app.di2.AppContainer;

import app.core.UserSocialProfile;

import userdata.IUserDataResolver;

public final class FilterButtonsBuilder {
    public static List<FilterItem> buildFilters(boolean showFeatured, NewspaperFilter filter, IUserDataResolver resolver, boolean showBooks) {
        ArrayList<FilterItem> items = new ArrayList<FilterItem>(3);
        // Clears the query on the caller's own filter object, so every clone made below also
        // starts without one.
        filter.query = null;

        //build main parent kind filter
        if (filter.kind == null) {
            NewspaperProvider catalog = AppContainer.getInstance().catalogProvider();
            ArrayList<NewspaperProvider.KindCount> kinds = new ArrayList<>();
            // The WHERE clause and its bound arguments are built from the filter's service ids and
            // conditions, so the kind counts respect the current filter.
            StringBuilder where = new StringBuilder(NewspaperProvider.buildServiceCondition(filter.getServiceIds(), "newspapers.service_id"));
            ArrayList<String> args = new ArrayList<>();
            catalog.appendFilterConditions(filter, where, args);
            // number of distinct publications of each kind
            Cursor cursor = DatabaseHelper.rawQuery("SELECT newspapers.type, count(DISTINCT newspapers.cid) FROM newspapers WHERE "
                    + where + " GROUP BY newspapers.type", args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        try {
                            NewspaperProvider.KindCount kindCount = new NewspaperProvider.KindCount();
                            // The stored type is an ordinal of PublicationKind; a row whose value
                            // is out of range, or that fails in another way, is logged and skipped
                            // while the loop goes on.
                            kindCount.kind = Publication.PublicationKind.values()[cursor.getInt(0)];
                            kindCount.count = cursor.getInt(1);
                            kinds.add(kindCount);
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            Collator collator = Collator.getInstance();
            collator.setStrength(Collator.SECONDARY);
            // Sorted by KindCountComparator, given a collator that ignores case differences but
            // not accent differences.
            Collections.sort(kinds, new KindCountComparator(collator));
            for (NewspaperProvider.KindCount kindCount : kinds) {
                String title = kindCount.kind.getLocalizedName();
                FilterItem chopper = new FilterItem(FilterItem.FILTER_TYPE_KIND, title);
                chopper.filter = filter.clone();
                chopper.filter.kind = kindCount.kind;
                chopper.count = kindCount.count;
                chopper.filter.setTitle(title);
                // Only Newspaper maps to newspapers; every other kind found here gets the
                // magazines key.
                chopper.filter.typeKey = kindCount.kind == Publication.PublicationKind.Newspaper ? "newspapers" : "magazines";
                items.add(chopper);
            }

            // The Books button is added without a query, so its count is always 0.
            if (showBooks) {
                Publication.PublicationKind kind = Publication.PublicationKind.Book;
                String title = kind.getLocalizedName();
                FilterItem chopper = new FilterItem(FilterItem.FILTER_TYPE_KIND, title);
                chopper.filter = filter.clone();
                chopper.filter.kind = kind;
                chopper.count = 0;
                chopper.filter.setTitle(title);
                chopper.filter.typeKey = "books";
                items.add(chopper);
            }
        }

        // The free-titles filter is a clone switched to Free mode and shows only when at least one
        // publication matches it.
        if (!showFeatured) {
            NewspaperFilter freeOnly = filter.clone();
            freeOnly.mode = NewspaperFilter.Mode.Free;
            int newspapersCount = AppContainer.getInstance().catalogProvider().getNewspaperCount(freeOnly);
            if (newspapersCount > 0) {
                String title = AppContainer.getInstance().appContext.getString(R.string.free_titles_20char_max);
                FilterItem chopper = new FilterItem(FilterItem.FILTER_TYPE_KIND, title);
                chopper.filter = freeOnly;
                chopper.count = newspapersCount;
                chopper.filter.setTitle(title);
                chopper.filter.typeKey = "free";
                items.add(chopper);
            }
        }

        //build country filters
        LinkedHashSet<String> filterCodes = new LinkedHashSet<>();

        // Codes are gathered lower-cased into a LinkedHashSet, which drops duplicates and keeps
        // first-seen order: subscription country, then profile countries, then favorite countries.
        String userCountry = AppContainer.getInstance().getServerConfig().preferences.getString("subscription_country", null);
        if (CountryItem.isValidCode(userCountry)) {
            filterCodes.add(userCountry.toLowerCase());
        }

        for (Service service : AppContainer.getInstance().serviceManager().getServices(false)) {
            try {
                // blockingGet waits on the calling thread for each service's profile; a failure
                // for one service is logged and the remaining services are still read.
                UserSocialProfile profile = (UserSocialProfile) resolver.getUserSocialProfile(service, false, false).blockingGet();
                if (profile != null && CountryItem.isValidCode(profile.getUserRegisteredCountry())) {
                    filterCodes.add(profile.getUserRegisteredCountry().toLowerCase());
                }
            } catch (Exception e) {
                Logger2.Channel logger = Logger2.instance;
                logger.tag("BannerDataBuilder");
                logger.error(e, "Error getting user social profile: ");
            }
        }

        NewspaperProvider catalog = AppContainer.getInstance().catalogProvider();
        NewspaperFilter favorites = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
        ArrayList<CountryItem> userCountries = new ArrayList<>();
        // Favorite countries come from a Favorites-mode filter rather than the passed filter,
        // joined to the countries table and counted by distinct publication.
        StringBuilder countryWhere = new StringBuilder(NewspaperProvider.buildServiceCondition(favorites.getServiceIds(), "newspapers.service_id"));
        ArrayList<String> countryArgs = new ArrayList<>();
        catalog.appendFilterConditions(favorites, countryWhere, countryArgs);
        try {
            Cursor cursor = DatabaseHelper.rawQuery(" SELECT iso_code, name, count(distinct newspapers.cid) counter  FROM countries C  INNER JOIN newspapers ON newspapers.country_iso_code=C.iso_code WHERE "
                    + countryWhere + " GROUP BY iso_code", countryArgs.toArray(new String[countryArgs.size()]));
            if (cursor != null) {
                try {
                    int codeIndex = cursor.getColumnIndex("iso_code");
                    int nameIndex = cursor.getColumnIndex("name");
                    int counterIndex = cursor.getColumnIndex("counter");
                    while (cursor.moveToNext()) {
                        userCountries.add(new CountryItem(cursor.getString(codeIndex), cursor.getString(nameIndex),
                                cursor.getInt(counterIndex)));
                    }
                } finally {
                    cursor.close();
                }
                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.SECONDARY);
                Collections.sort(userCountries, new CountryNameComparator(collator));
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        // This sort is stable, so countries with equal counts keep the name order set above; two
        // countries with 3 favorites each appear alphabetically. It also runs after a failed
        // query, on whatever rows were read.
        Collections.sort(userCountries, ByCountDescending.instance);
        for (CountryItem country : userCountries) {
            filterCodes.add(country.code.toLowerCase());
        }

        if (filterCodes.isEmpty()) {
            // fall back to the country of the mobile network or of the device locale
            TelephonyManager telephonyManager = (TelephonyManager) AppContainer.getInstance().appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso;
            if (telephonyManager != null) {
                networkCountryIso = telephonyManager.getNetworkCountryIso();
            } else {
                networkCountryIso = "";
            }
            // With no telephony service or an empty network country, the locale country of the
            // configuration is used; if both are empty no code is added.
            if (TextUtils.isEmpty(networkCountryIso)) {
                networkCountryIso = AppContainer.getInstance().appContext.getResources().getConfiguration().locale.getCountry();
            }
            CountryItem country;
            if (!TextUtils.isEmpty(networkCountryIso)) {
                country = new CountryItem(0L, "Unknown", networkCountryIso.toLowerCase());
            } else {
                country = null;
            }
            if (country != null) {
                filterCodes.add(country.code.toLowerCase());
            }
        }

        for (String code : filterCodes) {
            if (TextUtils.isEmpty(code)) continue;
            // Empty codes are skipped, and so are codes whose CountryItem ends up without a name.
            CountryItem countryItem = new CountryItem(code, null, 0);
            if (TextUtils.isEmpty(countryItem.name)) continue;
            FilterItem chopper = new FilterItem(FilterItem.FILTER_TYPE_COUNTRY, countryItem.name);

            chopper.filter = filter.clone();
            chopper.filter.country = countryItem;
            chopper.filter.setTitle(countryItem.name);
            chopper.filter.setKey("country." + countryItem.code);
            chopper.filter.setSearchScope(filter.searchScope);
            // Each country count is a separate catalog query on its cloned filter; countries with
            // no matching publications get no button.
            chopper.count = AppContainer.getInstance().catalogProvider().getNewspaperCount(chopper.filter);
            if (chopper.count > 0) {
                items.add(chopper);
            }
        }

        return items;
    }
}
