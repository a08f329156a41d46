package app.navigation;

/** The two drawables of a navigation entry: normal and selected. */
public final class BackClickListener {
    public final int iconRes;
    public final int selectedIconRes;

    public BackClickListener(int iconRes, int selectedIconRes) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }
}
