package app.radio;

import java.util.ArrayList;
import java.util.List;

/** A section of a listening playlist: its title and its articles in reading order. */
public class RadioSection {
    public final String title;
    public final ArrayList<RadioItem> articles = new ArrayList<>();
    /** The same list under the name the radio-data checks read. */
    public final ArrayList<RadioItem> items = articles;

    public RadioSection(String title, List<RadioItem> articles) {
        this.title = title;
        if (articles != null) {
            this.articles.addAll(articles);
        }
    }

    @Override
    public String toString() {
        return "RadioSection(title=" + title + ", articles=" + articles.size() + ')';
    }
}
