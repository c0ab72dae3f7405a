/*
 * Provides SQLite access to a prebuilt niv.db that is copied from the app's assets into the app's
 * databases directory the first time it is missing. The queries then read the verse table niv and
 * the notes table. The constructor works out the directory, then either copies the asset or opens
 * the existing file into the database field. Each query method instead uses the helper's own
 * connection from getWritableDatabase. It walks the cursor from moveToFirst and maps columns by
 * position into Verse or Note objects. An empty result skips the loop and returns an empty list.
 * close() shuts both connections.
 */
package app.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import app.data.model.Note;
import app.data.model.Verse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BibleDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "niv.db";
    /**
     * onUpgrade is empty, so raising this number would run no migration at all.
     */
    private static final int DB_VERSION = 1;
    /**
     * Always ends in "/databases/", so DB_NAME is appended with no separator.
     */
    public String databasePath;
    /**
     * Set only when the file already existed at construction; otherwise it stays null until some
     * other code sets it.
     */
    public SQLiteDatabase database;
    public final Context context;

    public BibleDatabaseHelper(Context context) throws IOException {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // SDK_INT is an integer API level, so 21 compares as 21.0 >= 4.2 and takes the dataDir
        // branch.
        double sdkVersion = Build.VERSION.SDK_INT;
        StringBuilder builder = new StringBuilder();
        if (sdkVersion >= 4.2) {
            builder.append(context.getApplicationInfo().dataDir);
        } else {
            builder.append("/data/data/").append(context.getPackageName());
        }
        // For example, a dataDir of D gives "D/databases/", and the file read or written is
        // "D/databases/niv.db".
        this.databasePath = builder.append("/databases/").toString();
        if (databaseExists()) {
            // This connection stays open in the database field until close(). The query methods do
            // not use it.
            database = SQLiteDatabase.openDatabase(this.databasePath + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            System.out.println("Database doesn't exist");
            if (!databaseExists()) {
                // Opening through the helper first creates the databases directory and an empty
                // niv.db. That gives FileOutputStream a directory to write into. The empty database
                // is closed before the copy overwrites it, so later queries open the copied file.
                this.getReadableDatabase();
                this.close();
                try {
                    copyDatabaseFromAssets();
                } catch (IOException e) {
                    // Copy failures become an unchecked Error, so catch (IOException) blocks in
                    // callers never see them.
                    throw new Error("Error copying database " + e.getMessage());
                }
            }
        }
    }

    /**
     * GROUP BY chapter yields one row per distinct chapter of the book. Only the chapter field of
     * each Verse is filled, read from column 3. An unknown book gives an empty list.
     */
    public List<Verse> getChapters(String book) {
        List<Verse> chaptersList = new ArrayList<>();
        String selectQuery = "SELECT * FROM niv WHERE book = ?" +
                " GROUP BY chapter";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{book});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Verse chapter = new Verse();
                chapter.chapter = cursor.getInt(3);
                chaptersList.add(chapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return chaptersList;
    }

    /*BookMarks
     */
    public List<Verse> getBookmarks() {
        List<Verse> chaptersList = new ArrayList<>();
        // Only rows flagged bookmark = 1, in id order. Columns 0 to 5 are copied, and color is
        // left unset.
        String selectQuery = "SELECT * FROM niv WHERE bookmark = 1 ORDER BY id ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Verse chapter = new Verse();
                chapter.id = cursor.getInt(0);
                chapter.generation = cursor.getString(1);
                chapter.book = cursor.getString(2);
                chapter.chapter = cursor.getInt(3);
                chapter.verse = cursor.getInt(4);
                chapter.text = cursor.getString(5);
                chaptersList.add(chapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return chaptersList;
    }

    /*HighLightedVerses
     */
    public List<Verse> getHighlightedVerses() {
        List<Verse> highlightList = new ArrayList<>();
        // Rows whose color is NULL or empty make the whole condition not true, so only verses with
        // a real color string are returned.
        String selectQuery = "SELECT * FROM niv WHERE color !='' OR color != " +
                "null ORDER BY id ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Verse chapter = new Verse();
                chapter.id = cursor.getInt(0);
                chapter.generation = cursor.getString(1);
                chapter.book = cursor.getString(2);
                chapter.chapter = cursor.getInt(3);
                chapter.verse = cursor.getInt(4);
                chapter.text = cursor.getString(5);
                // Color sits at column 7 of the niv row. Columns 0 to 5 are read as in
                // getBookmarks.
                chapter.color = cursor.getString(7);
                highlightList.add(chapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return highlightList;
    }

    public List<Note> getNotesForVerse(int id) {
        List<Note> notesList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM notes WHERE verseid =  " + "'"
                + id + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note();
                note.noteId = cursor.getInt(0);
                note.content = cursor.getString(1);
                note.title = cursor.getString(2);
                note.verseId = cursor.getInt(3);
                notesList.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notesList;
    }

    public List<Note> getAllNotes() {
        List<Note> notesList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM notes ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note();
                note.noteId = cursor.getInt(0);
                note.content = cursor.getString(1);
                note.title = cursor.getString(2);
                note.verseId = cursor.getInt(3);
                note.timestamp = cursor.getString(4);
                notesList.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return notesList;
    }

    // get the books of a generation
    public List<Verse> getBooksByGeneration(String generation) {
        List<Verse> booksList = new ArrayList<>();
        // One row per book of the given generation, ordered by id. Only the book name, from column
        // 2, is kept.
        String selectQuery = "SELECT  * FROM niv WHERE generation = ?  GROUP BY book ORDER BY id ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{generation});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Verse book = new Verse();
                book.book = cursor.getString(2);
                booksList.add(book);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return booksList;
    }

    /**
     * Verses whose text is LIKE the pattern, with the columns the search list and its result read.
     */
    public List<Verse> searchVerse(String pattern) {
        List<Verse> results = new ArrayList<>();
        // The pattern is bound exactly as given, so the caller must add wildcards. For example,
        // "%light%" matches any verse containing "light"; SQLite's LIKE ignores ASCII case.
        Cursor cursor = this.getWritableDatabase().rawQuery("SELECT * FROM niv WHERE text LIKE ?", new String[]{pattern});
        if (cursor.moveToFirst()) {
            do {
                Verse verse = new Verse();
                verse.id = cursor.getInt(0);
                verse.generation = cursor.getString(1);
                verse.book = cursor.getString(2);
                verse.chapter = cursor.getInt(3);
                verse.verse = cursor.getInt(4);
                verse.text = cursor.getString(5);
                results.add(verse);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return results;
    }

    public boolean updateVerse(int id, ContentValues contentValues) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The where clause is built from the int, e.g. id 42 gives "id=42". ContentValues keys
        // must be niv column names, such as "bookmark" or "color".
        String where = "id=" + id;
        db.update("niv", contentValues, where, null);
        // Returns true whatever the update did, even when no row has that id.
        return true;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void copyDatabaseFromAssets() throws IOException {
        InputStream assetsDB = context.getAssets().open(DB_NAME);
        String outPath = this.databasePath + DB_NAME;
        // FileOutputStream replaces any existing file at outPath, including the empty niv.db the
        // constructor created.
        OutputStream dbOut = new FileOutputStream(outPath);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop. Each pass writes only the
        // bytes actually read, at most 1024.
        while ((length = assetsDB.read(buffer)) > 0) {
            dbOut.write(buffer, 0, length);
        }
        dbOut.flush();
        dbOut.close();
        assetsDB.close();
    }

    /**
     * Checks only that the file exists. An empty or partly copied niv.db still counts as present.
     */
    public final boolean databaseExists() {
        boolean exists = false;
        try {
            String path = this.databasePath + DB_NAME;
            File file = new File(path);
            exists = file.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return exists;
    }

    @Override
    public synchronized void close() {
        // Closes the connection opened in the constructor, if any, before super.close() shuts the
        // helper's own connection.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Same update as updateVerse: it writes the given ContentValues to the row where id matches,
     * and returns true unconditionally.
     */
    public boolean updateVerseRow(int id, ContentValues contentValues) {
        SQLiteDatabase db = this.getReadableDatabase();
        String where = "id=" + id;
        db.update("niv", contentValues, where, null);
        return true;
    }
}
