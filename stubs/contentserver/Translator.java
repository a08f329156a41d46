package contentserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Translation for the stand-in. A translation engine is not rebuilt
 * here: a text is "translated" word by word through a small English/Spanish glossary, keeping the
 * words it doesn't know, and tagged with the target language ("[es] ..."). The languages offered
 * are those of the data set's publications, each translatable into the others.
 */
final class Translator {
    private static final String[][] GLOSSARY = {
        {"the", "el"}, {"a", "un"}, {"and", "y"}, {"of", "de"}, {"in", "en"}, {"on", "en"}, {"new", "nuevo"},
        {"city", "ciudad"}, {"day", "día"}, {"news", "noticias"}, {"market", "mercado"}, {"again", "otra vez"},
        {"sunday", "domingo"}, {"bells", "campanas"}, {"today", "hoy"}, {"people", "gente"}, {"year", "año"},
    };

    private Translator() {
    }

    /** {"enable": true, "languages": {code: {"name": ..., "pairs": [other codes]}}} */
    static Map<String, Object> languages(ContentData data) {
        Set<String> codes = new LinkedHashSet<>();
        for (ContentData.Publication p : data.publications) {
            codes.add(p.language);
        }
        Map<String, Object> languages = new LinkedHashMap<>();
        for (String code : codes) {
            List<Object> pairs = new ArrayList<>(codes);
            pairs.remove(code);
            languages.put(code, Json.obj("name", new Locale(code).getDisplayName(Locale.ENGLISH), "pairs", pairs));
        }
        return Json.obj("enable", true, "languages", languages);
    }

    /** The article (GetArticle's shape) in language lng; unchanged when lng is absent or its own. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> translate(Map<String, Object> article, String lng) {
        if (lng == null || lng.isEmpty() || lng.equals(article.get("Language"))) {
            return article;
        }
        Map<String, Object> copy = new LinkedHashMap<>(article);
        copy.put("Title", text(String.valueOf(article.get("Title")), lng));
        copy.put("Subtitle", text(String.valueOf(article.get("Subtitle")), lng));
        List<Object> blocks = new ArrayList<>();
        for (Object block : (List<Object>) article.get("Blocks")) {
            Map<String, Object> b = new LinkedHashMap<>((Map<String, Object>) block);
            b.put("Text", text(String.valueOf(b.get("Text")), lng));
            blocks.add(b);
        }
        copy.put("Blocks", blocks);
        return copy;
    }

    static String text(String text, String lng) {
        Map<String, String> words = new HashMap<>();
        for (String[] pair : GLOSSARY) {
            if (lng.equals("es")) {
                words.put(pair[0], pair[1]);
            } else {
                words.put(pair[1], pair[0]);
            }
        }
        StringBuilder out = new StringBuilder("[" + lng + "]");
        for (String word : text.split(" ")) {
            String translated = words.get(word.toLowerCase(Locale.ROOT));
            out.append(' ').append(translated != null ? translated : word);
        }
        return out.toString();
    }
}
