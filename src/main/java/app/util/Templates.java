package app.util;

import java.util.Map;

/** Text templates with {key} placeholders (the keys are given with their braces). */
public final class Templates {
    private Templates() {
    }

    public static String format(String template, Map<String, String> values) {
        return StringUtils.fillTemplate(template, values);
    }
}
