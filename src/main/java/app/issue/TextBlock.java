/*
 * Builds a block of article text from a JSON string or object, carrying its text, a numeric type
 * and the Markup ranges that format it; child blocks and an XML binder serve the SAX path. In the
 * JSON object path, the role field sets the base type (1 for annotation, 2 for title or paratitle,
 * 0 otherwise), and markups can then override it: QUOTE sets 1 and HTML sets 3. Formatting values
 * come from integers through Formatting.valueOf, which maps unknown numbers to UNDEFINED.
 */
package app.issue;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.auth.register.AccountDeviceParser;
import app.auth.register.AuthTextListener;
import json.JsonUtils;

public final class TextBlock{
    /**
     * isEmpty counts these children, so a block with children is not empty even without text.
     */
    public final ArrayList children = new ArrayList();
    public  String text;
    public  int type = 0;

    public  ArrayList formattings = new ArrayList();

    public TextBlock(String text) {
        this.text = text;
    }

    public TextBlock() {
    }

    public TextBlock(JsonElement element) {
        // A primitive is used as the text directly; an array or null element leaves text null and
        // type 0.
        if (element.isJsonPrimitive()) {
            text = element.getAsString();
        } else if (element.isJsonObject()) {
            String key;
            String value;
            JsonObject obj = element.getAsJsonObject();

            String[] textFields = {"Text", "text"};
            // Missing text in an object becomes the empty string rather than null.
            text = JsonUtils.findString(obj, "", textFields);
            String[] roleFields = {"Role", "type"};
            String role = JsonUtils.findString(obj, null, roleFields);
            // Markups are read only inside this branch, so an object with no Role or type field
            // gets no formattings.
            if (role != null) {
                // Roles not listed here keep type 0.
                switch (role) {
                    case "annotation": {
                        type = 1;
                        break;
                    }
                    case "paratitle":
                    case "title": {
                        type = 2;
                        break;
                    }
                }

                JsonArray markups = null;
                String[] markupFields = {"markups", "Markups"};
                int i = 0;

                // Uses the first of markups or Markups that holds an array and ignores the other.
                while (i < 2) {
                    key = markupFields[i];
                    value = key;
                    JsonArray array = JsonUtils.getArray(obj, value);
                    if (array != null) {
                        markups = array;
                        break;
                    }
                    i++;
                }

                if (markups != null) {

                    for (JsonElement m : markups) {
                        // Markup entries that are not objects are skipped.
                        if (m.isJsonObject()) {
                            Markup markup = new Markup(m);
                            // Inline formattings need a non-empty range; other kinds are always kept
                            if ((markup.formatting == Formatting.BOLD ||
                                    markup.formatting == Formatting.ITALIC ||
                                    markup.formatting == Formatting.LINK ||
                                    markup.formatting == Formatting.UPPERCASE ||
                                    markup.formatting == Formatting.LOWERCASE) && markup.end <= markup.start) {
                                continue;
                            }
                            // Markups are kept in source order; when several QUOTE or HTML markups
                            // appear, the last one decides type.
                            formattings.add(markup);
                            if (markup.formatting == Formatting.QUOTE) {
                                type = 1;
                            } else if (markup.formatting == Formatting.HTML) {
                                type = 3;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A block is empty when its text is null or empty and it has no children.
     */
    public final boolean isEmpty() {
        return TextUtils.isEmpty(text) && children.size() == 0;
    }

    public String toString() {
        return text;
    }

    public final static class ElementBinder {

        public TextBlock block;
        public ElementBinder(Element el) {
            el.setStartElementListener(new AccountDeviceParser(this, 1));
            Element child = el.getChild("text");
            // Kind 0 makes the listener write the text child's content into block.text, so block
            // must be set before a text child ends.
            TextEndListener textListener = new TextEndListener(this, 0);
            child.setEndTextElementListener(textListener);
            el = el.getChild("rect");
            child = el;
            AuthTextListener rectListener = new AuthTextListener(this, 2);
            child.setEndTextElementListener(rectListener);
        }

        public final TextBlock getNonEmptyBlock() {
            TextBlock current = this.block;
            // Returns null instead of a missing or empty block.
            return current != null && !current.isEmpty() ? this.block : null;
        }
    }

    public enum Formatting {
        UNDEFINED(0),
        BOLD(1),
        ITALIC(2),
        LINK(3),
        QUOTE(4),
        UPPERCASE(5),
        LOWERCASE(6),
        HTML(7);

        public final int value;

        Formatting(int v) {
            this.value = v;
        }

        /**
         * Searches the values linearly by number, and any unmatched value, for example 9, gives
         * UNDEFINED. This overload takes an int, unlike the enum's built-in valueOf(String).
         */
        public static Formatting valueOf(int v) {
            for (Formatting or : Formatting.values()) {
                if (or.value == v) {
                    return or;
                }
            }

            return UNDEFINED;
        }

    }

    public final static class Markup {
        public final int start;
        public final int end;
        public final Formatting formatting;
        /** The formatting, under the article view's name for it. */
        public final Formatting type;
        public final String html;
        public final String href;

        public Markup(JsonElement json) {
            // Missing start, end or formatting values default to 0, so a bare object becomes an
            // empty UNDEFINED range.
            start = JsonUtils.getInt(json, "start", 0);
            end = JsonUtils.getInt(json, "end", 0);
            formatting = Formatting.valueOf(JsonUtils.getInt(json, "formatting", 0));
            type = formatting;
            JsonObject attr = JsonUtils.getObject(json, "attributes");
            // Without an attributes object, href and html are null.
            if (attr != null) {
                href = JsonUtils.optString(attr, "href");
                html = JsonUtils.optString(attr, "html");
                JsonUtils.getNumber(attr, "width");
                JsonUtils.getNumber(attr, "height");
            } else {
                href = null;
                html = null;
            }
        }
    }

}
