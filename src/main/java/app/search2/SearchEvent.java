/*
 * Events the search screen sends to SearchViewModel: a query edit carrying its text, and a
 * stateless dismiss request shared through a singleton.
 */
package app.search2;

import app.mvi.ViewEvent;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public interface SearchEvent extends ViewEvent {
    final class QueryChanged implements SearchEvent {
        @NotNull
        public final String query;

        public QueryChanged(@NotNull String query) {
            super();
            this.query = query;
        }


        @Override
        @NotNull
        public final String toString() {
            return "SearchCharacter(query=" + this.query + ')';
        }

        /**
         * Equality and hashCode rest only on query, so two events carrying the same text compare
         * equal.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                if (!(other instanceof app.search2.SearchEvent.QueryChanged)) {
                    return false;
                } else {
                    SearchEvent.QueryChanged that = (QueryChanged)other;
                    if (!Intrinsics.areEqual(this.query, that.query)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        @Override
        public final int hashCode() {
            return this.query.hashCode();
        }
    }

    /**
     * Dismiss does not override equals, so the areEqual check in handleEvent matches only
     * INSTANCE; no other instance should be created.
     */
    final class Dismiss implements SearchEvent {
        public static final @NotNull Dismiss INSTANCE;

        static {
            SearchEvent.Dismiss instance = new SearchEvent.Dismiss();
            INSTANCE = instance;
        }
    }
}
