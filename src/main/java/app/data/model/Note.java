/*
 * Holder for one notes-table row, filled by position in the database helper.
 */
package app.data.model;

public class Note {
    public int noteId;
    public String content;
    public String title;
    public String timestamp;
    public int verseId;
}
