package app.items;

import app.data.model.Verse;

/**
 * A daily verse with the title it is shown under.
 */
public class DailyVerse {
    public String title;
    public Verse verse;

    public DailyVerse(String title, Verse verse) {
        this.title = title;
        this.verse = verse;
    }
}
