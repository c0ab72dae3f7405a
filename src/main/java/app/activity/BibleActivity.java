package app.activity;

/**
 * The screen that holds the reader's pages; the fragments ask it to show one.
 */
public interface BibleActivity {
    void navigateTo(int page);
}
