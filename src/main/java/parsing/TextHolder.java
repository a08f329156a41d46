package parsing;

/** Holds the text of one parsed XML element (ElementTextListener's last kind fills it). */
public class TextHolder {
    public String text;
}
