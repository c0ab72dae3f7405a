/*
 * Reads and writes the reader's saved position and display settings in the private
 * SharedPreferences file "Prefs_niv". The fragments also read and write "theme" directly in this
 * same file. One editor is created up front, and each setter writes through it and commits at
 * once.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Each getter supplies its own default when the key is
        // missing: "Genesis", chapter 1, theme 0, font size 36 and generation "OT".
        prefs = context.getSharedPreferences("Prefs_niv", 0);
        editor = prefs.edit();
    }

    public String getBook() {
        return prefs.getString("book", "Genesis");
    }

    public int getChapter() {
        return prefs.getInt("chapter", 1);
    }

    public int getTheme() {
        return prefs.getInt("theme", 0);
    }

    public int getFontSize() {
        return prefs.getInt("font_size", 36);
    }

    public String getGeneration() {
        return prefs.getString("generation", "OT");
    }

    public void setBook(String bookName) {
        editor.putString("book", bookName);
        // commit() writes synchronously, so the next getter, even in another AppPreferences
        // instance, sees the new value.
        editor.commit();
    }

    public void setChapter(int number) {
        editor.putInt("chapter", number);
        editor.commit();
    }

    public void setGeneration(String generation){
        editor.putString("generation", generation);
        editor.commit();
    }

}
