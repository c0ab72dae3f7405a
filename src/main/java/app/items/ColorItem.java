package app.items;

/**
 * A highlight colour chip: its name and its "#RRGGBB" value, the form HighlightDialog stores.
 */
public class ColorItem {
    public String name;
    public String hex;

    public ColorItem(int color, String name) {
        this(0, name, String.format("#%06X", (0xFFFFFF & color)));
    }

    public ColorItem(int colorRes, String name, String hex) {
        this.name = name;
        this.hex = hex;
    }
}
