/*
 * States the search screen can be in: Idle initially and for empty resources, Loading, Results
 * with a SearchResult, and Error with a message and a retry flag. SearchViewModel sets them from
 * its Resource mapping and returns Idle as the initial state. Results and Error compare by value.
 * Loading and Idle are singletons without equals overrides, so they compare by identity.
 */
package app.search2;

import app.home2.SearchResult;
import app.mvi.ViewState;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public interface SearchViewState extends ViewState {
    final class Results implements SearchViewState {
        @NotNull
        public final SearchResult result;

        public Results(@NotNull SearchResult result) {
            super();
            // result must be non-null; a null argument throws here, before the field is set.
            Intrinsics.checkNotNullParameter(result, "result");
            this.result = result;
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("SearchResultProvided(result=").append(this.result).append(')');
            return builder.toString();
        }

        /**
         * Two Results are equal when their SearchResult objects are equal, so repeated identical
         * results compare equal.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                if (!(other instanceof app.search2.SearchViewState.Results)) {
                    return false;
                } else {
                    SearchViewState.Results that = (Results)other;
                    if (!Intrinsics.areEqual(this.result, that.result)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        @Override
        public final int hashCode() {
            return this.result.hashCode();
        }
    }

    final class Loading implements SearchViewState {
        public static final @NotNull Loading INSTANCE;

        static {
            SearchViewState.Loading instance = new SearchViewState.Loading();
            INSTANCE = instance;
        }
    }

    final class Error implements SearchViewState {
        @NotNull
        public final String error;
        /**
         * This is taken from the recoverable flag of the Resource error.
         */
        public final boolean canTryAgain;

        public Error(@NotNull String error, boolean canTryAgain) {
            super();
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
            this.canTryAgain = canTryAgain;
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("SearchError(error=").append(this.error).append(", canTryAgain=").append(this.canTryAgain).append(')');
            return builder.toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                if (!(other instanceof app.search2.SearchViewState.Error)) {
                    return false;
                } else {
                    SearchViewState.Error that = (Error)other;
                    if (!Intrinsics.areEqual(this.error, that.error)) {
                        return false;
                    } else {
                        return this.canTryAgain == that.canTryAgain;
                    }
                }
            }
        }

        @Override
        public final int hashCode() {
            // The message hash and the flag combine as hash*31 + (1 or 0). For example, a message
            // hashing to 10 gives 311 when canTryAgain is true and 310 when it is false. This
            // matches equals, which checks both fields.
            int result = this.error.hashCode();
            int hash = result * 31;
            int flag = canTryAgain ? 1 : 0;
            if (flag != 0) {
                flag = 1;
            }

            return hash + flag;
        }
    }

    final class Idle implements SearchViewState {
        /**
         * Singleton compared by identity; use INSTANCE rather than new instances.
         */
        public static final @NotNull Idle INSTANCE;

        static {
            SearchViewState.Idle instance = new SearchViewState.Idle();
            INSTANCE = instance;
        }
    }
}
