package app.items;

/**
 * One row of the contacts sheet: its title and icon.
 */
public class ContactItem {
    public String title;
    public int iconResId;

    public ContactItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }
}
