/*
 * Builds NewspaperFilter instances for the catalog's preset views and sorts categories and
 * publications. Most builders either start from createAllFilter or call the NewspaperFilter
 * constructor directly, read titles from string resources and the user's sort from AppContainer,
 * then set ids, flags, keys and columns on the result. The short-named methods such as
 * createDefault, forServices and topMagazines only forward to the create methods. The sorting
 * methods return new lists built with sortedWith.
 */
package catalog;

import app.di2.AppContainer;
import database.NewspaperProvider;
import kotlin.comparisons.ComparisonsKt;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import java.util.Comparator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilterFactory {
    /**
     * Starts from createAllFilter, so it keeps the id "all", the preset, system, all and built-in
     * flags and the full column list, then narrows the kind to books and uses the books string as
     * title.
     */
    public static NewspaperFilter createBooksFilter(NewspaperFilter.BookFilter subCategory, int mask) {
        // bit 2 of the mask means no sub category was passed
        NewspaperFilter.BookFilter filterSubCategory = (mask & 2) != 0 ? null : subCategory;
        NewspaperFilter filter = createAllFilter();

        filter.kind = Publication.PublicationKind.Book;
        String books = AppContainer.getInstance().context.getString(R.string.books);
        Intrinsics.checkNotNullExpressionValue(books, "getInstance().context.getString(R.string.books)");
        filter.title = books;
        // String concatenation turns a null sub category into the text null, so with no sub
        // category the key is "books.null".
        filter.setKey("books." + (filterSubCategory != null ? filterSubCategory.type : null));
        filter.bookFilter = filterSubCategory;
        return filter;
    }

    /**
     * Passes mask 0, so the given sub category is kept as is, null included.
     */
    public static NewspaperFilter createBooksFilter(NewspaperFilter.BookFilter subCategory) {
        return createBooksFilter(subCategory, 0);
    }

    /**
     * Builds the filter directly rather than from createAllFilter, so it sets no id, preset flags
     * or column list. The title is the category's display name, the sort is the caller's, and the
     * key is "category." plus the slug, e.g. "category.sports" for slug sports.
     */
    public static final NewspaperFilter createCategoryFilter(Category category, NewspaperFilter.SortType sort) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(sort, "sort");

        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All, category.displayName, sort, null, null, false, false, null, null, -8);
        filter.category = category;
        filter.setKey("category." + category.slug);
        return filter;
    }

    /**
     * Reads the title string and the user's newspaper sort from AppContainer on every call, so a
     * changed sort setting shows up in the next filter built. Sets id "all", the preset, system,
     * all and built-in flags, and every column in NewspaperProvider.providers; createBooksFilter
     * and CatalogTask build on this result.
     */
    public static final NewspaperFilter createAllFilter() {
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
        String title = AppContainer.getInstance().context.getString(R.string.all);
        Intrinsics.checkNotNullExpressionValue(title, "getInstance().context.getString(R.string.all)");
        NewspaperFilter.SortType newspaperSortType = AppContainer.getInstance().getNewspaperSortType();
        Intrinsics.checkNotNullExpressionValue(newspaperSortType, "getInstance().userSettings.newspaperSortType");

        NewspaperFilter filter = new NewspaperFilter(mode, title, newspaperSortType, null, null, false, false, null, null, -8);
        filter.id = "all";
        filter.isPreset = true;
        filter.isSystem = true;
        filter.isAll = true;
        filter.columns = kotlin.collections.ArraysKt.asList(NewspaperProvider.providers);
        filter.isBuiltIn = true;
        return filter;
    }

    /**
     * Same setup as createAllFilter but in Favorites mode, with id "favorites" and the
     * my_publications title. isAll is left unset, and the given service list is assigned without
     * any check.
     */
    public static final NewspaperFilter createFavoritesFilter(List<Service> services) {
        NewspaperFilter.Mode mode = NewspaperFilter.Mode.Favorites;
        String title = AppContainer.getInstance().context.getString(R.string.my_publications);
        Intrinsics.checkNotNullExpressionValue(title, "getInstance().context.ge…R.string.my_publications)");
        NewspaperFilter.SortType newspaperSortType = AppContainer.getInstance().getNewspaperSortType();
        Intrinsics.checkNotNullExpressionValue(newspaperSortType, "getInstance().userSettings.newspaperSortType");


        NewspaperFilter filter = new NewspaperFilter(mode, title, newspaperSortType, null, null, false, false, null, null, -8);
        filter.id = "favorites";
        filter.isPreset = true;
        filter.isSystem = true;
        filter.columns = kotlin.collections.ArraysKt.asList(NewspaperProvider.providers);

        filter.isBuiltIn = true;
        filter.services = services;
        return filter;
    }

    /**
     * Sets only mode, title, sort and the magazine kind; unlike createAllFilter it assigns no id,
     * key, flags or columns.
     */
    public static final NewspaperFilter createTopMagazinesFilter(NewspaperFilter.SortType sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");

        NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
        String title = AppContainer.getInstance().context.getString(R.string.top_magazines);
        Intrinsics.checkNotNullExpressionValue(title, "getInstance().context.ge…g(R.string.top_magazines)");
        Publication.PublicationKind kind = Publication.PublicationKind.Magazine;

        return new NewspaperFilter(mode, title, sort, kind, null, false, false, null, null, -40);
    }

    /**
     * Mirrors createTopMagazinesFilter with the newspaper kind and title.
     */
    public static final NewspaperFilter createTopNewspapersFilter(NewspaperFilter.SortType sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");

        NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
        String title = AppContainer.getInstance().context.getString(R.string.top_newspapers);
        Intrinsics.checkNotNullExpressionValue(title, "getInstance().context.ge…(R.string.top_newspapers)");
        Publication.PublicationKind kind = Publication.PublicationKind.Newspaper;

        return new NewspaperFilter(mode, title, sort, kind, null, false, false, null, null, -40);
    }

    /**
     * Returns a new sorted list. sortedWith is stable, so categories with equal keys keep their
     * input order. The Order sort passes PublicationComparator.BY_KEY and a display-name
     * comparator to ComparisonsKt.then. Every other sort orders by display name only.
     */
    public static final List<Category> sortPublications(List<Category> list, NewspaperFilter.SortType sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");

        switch (sort) {
            case Order:
                // Categories tied under BY_KEY fall back to display name, so two with equal keys
                // named "B" and "A" come out as "A", "B".
                return CollectionsKt.sortedWith(list, kotlin.comparisons.ComparisonsKt.then(PublicationComparator.BY_KEY, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        // compareValues places a null display name before any non-null one.
                        return ComparisonsKt.compareValues(((Category) o1).displayName, ((Category) o2).displayName);
                    }
                }));
            default:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        return ComparisonsKt.compareValues(((Category) o1).displayName, ((Category) o2).displayName);
                    }
                });
        }
    }

    public static NewspaperFilter createDefault() {
        return createAllFilter();
    }

    public static NewspaperFilter forServices(List<Service> services) {
        return createFavoritesFilter(services);
    }

    public static NewspaperFilter forCategory(Category category, NewspaperFilter.SortType sort) {
        return createCategoryFilter(category, sort);
    }

    public static NewspaperFilter topMagazines(NewspaperFilter.SortType sort) {
        return createTopMagazinesFilter(sort);
    }

    public static NewspaperFilter topNewspapers(NewspaperFilter.SortType sort) {
        return createTopNewspapersFilter(sort);
    }

    public static List<Category> sortCategories(List<Category> list, NewspaperFilter.SortType sort) {
        return sortPublications(list, sort);
    }

    /**
     * Each branch returns a new stable-sorted list. compareValues puts null keys first in the
     * ascending sorts and last in the descending Date and Rate sorts, where the arguments are
     * swapped.
     */
    public static final List<Publication> sortCatalogItems(List<? extends Publication> list, NewspaperFilter.SortType sort, List<String> hotSpotOrder) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(sort, "sort");

        switch (sort) {
            case Order:
                // For publications, Order means ascending timestamp, not the BY_KEY order used for
                // categories.
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        return ComparisonsKt.compareValues(((Publication) o1).timestamp, ((Publication) o2).timestamp);
                    }
                });
            case Date:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        return ComparisonsKt.compareValues(((Publication) o2).issueDate, ((Publication) o1).issueDate); // newer dates first
                    }
                });
            // Highest priority first: priorities 1, 5, 3 come out as 5, 3, 1.
            case Rate:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        return ComparisonsKt.compareValues(((Publication) o2).priority, ((Publication) o1).priority);
                    }
                });
            case Title:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        return ComparisonsKt.compareValues(((Publication) o1).getShortTitle(), ((Publication) o2).getShortTitle());
                    }
                });
            // hotSpotOrder is read only by this branch; every other sort ignores it.
            case FeaturedByHotSpotOrder:
               return CollectionsKt.sortedWith(list, new OrderComparator(hotSpotOrder));
            case FeaturedOrder:
                return CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o1, Object o2) {
                        return ComparisonsKt.compareValues(((Publication) o1).rank, ((Publication) o2).rank);
                    }
                });
            // A SortType with no case here throws NoWhenBranchMatchedException, so each new sort
            // constant needs its own branch.
            default:
               throw new NoWhenBranchMatchedException();
        }
    }
}
