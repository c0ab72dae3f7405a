package app.data.model;

/**
 * One row of the niv table (id, generation, book, chapter, verse number, text, bookmark, color),
 * plus the reader's selection flag and the note text DailyVerse reads.
 */
public class Verse {
    public int id;
    public String generation;
    public String book;
    public int chapter;
    public int verse;
    public String text;
    public int bookmark;
    public String color;
    public int selected;
    public String note;
}
