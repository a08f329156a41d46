package sections;

/** A section of a publication as a search result names it: its numeric id and its name. */
public final class SectionArticle {
    public final long id;
    public final String name;

    public SectionArticle(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
