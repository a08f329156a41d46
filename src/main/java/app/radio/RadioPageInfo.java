package app.radio;

/** A page of the issue being listened to: its number, name and size (for the page preview). */
public class RadioPageInfo {
    public final String number;
    public final String name;
    public final int width;
    public final int height;

    public RadioPageInfo(String number, String name, int width, int height) {
        this.number = number;
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
