package catalog;

import android.text.TextUtils;

import java.util.Locale;

/**
 * A language filter of the catalog. An empty name is the locale's name for the code. ALL stands
 * for no language chosen.
 */
public class CategoryFilter extends Language {
    public static final CategoryFilter ALL = new CategoryFilter("All", null);

    public int count;

    public CategoryFilter(String name, String code) {
        super(TextUtils.isEmpty(name) && code != null ? displayName(code) : name, code);
    }

    public CategoryFilter(String name, String code, int count) {
        this(name, code);
        this.count = count;
    }

    static String displayName(String code) {
        String name = new Locale(code).getDisplayLanguage();
        return TextUtils.isEmpty(name) ? code : name;
    }

    /**
     * The language code the server uses: two letters, lower case, with the JDK's old codes mapped
     * to the current ones ("iw" to "he", "in" to "id", "ji" to "yi").
     */
    public static String normalize(String language) {
        if (language == null) {
            return "";
        }
        String code = language.trim().toLowerCase(Locale.ROOT);
        switch (code) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            default:
                return code;
        }
    }

    public static String normalizeLanguage(String language) {
        return normalize(language);
    }
}
