/*
 * Holds a language's name and code. Equality and hash use the code only, so two entries with the
 * same code but different names count as one in sets and maps. toString gives the name for
 * display.
 */
package catalog;

import java.io.Serializable;
import java.util.Objects;

/**
 * A language of the catalog, by code, as listed in search results.
 */
public class Language implements Serializable {
    public final String code;
    public final String name;

    /**
     * The name comes first and the code second, the reverse of the field order.
     */
    public Language(String name, String code) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && Objects.equals(code, ((Language) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return name;
    }
}
