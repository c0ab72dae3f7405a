package app.items;

/**
 * One row of the navigation drawer: its title and icon.
 */
public class NavItem {
    public String title;
    public int iconResId;

    public NavItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }
}
