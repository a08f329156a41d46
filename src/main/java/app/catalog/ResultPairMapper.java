package app.catalog;

import java.util.List;

/**
 * Combines fetched data with the originating newspaper list.
 */
public final class ResultPairMapper implements io.reactivex.functions.Function {
    /**
     * Maps the fetched data to a data/newspapers pair.
     *
     * @param value fetched data list.
     * @return pair containing the data and the newspapers.
     */
    @Override
    public final Object apply(Object value) {
        List newspapers = this.newspapers;
        List dataInfo = (List) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspapers, "$newspapers");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataInfo, "dataInfo");
        // The fetched data goes first and the captured newspapers second, so the same newspapers
        // list travels with every response.
        return new kotlin.Pair<>(dataInfo, newspapers);
    }

    /** Original list of newspapers. */
    public final List newspapers;

    /**
     * Creates the mapper bound to the newspaper list.
     *
     * @param newspapers newspapers paired with the responses.
     */
    public ResultPairMapper(List newspapers) {
        this.newspapers = newspapers;
    }
}
