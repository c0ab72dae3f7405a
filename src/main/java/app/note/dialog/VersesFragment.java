/*
 * Shows one chapter of verses from the local database, with the current book and chapter kept in
 * AppPreferences so that every reload, navigation step and dialog callback rereads the same
 * position. loadVerses queries the rows, marks a verse id passed in the arguments as selected, and
 * installs a fresh VerseAdapter whose ChapterListener rebuilds selectedVerses whenever the adapter
 * reports its list and decides which floating action buttons appear. The action buttons bookmark,
 * highlight, annotate, share or copy the selection; the highlight and note dialogs come back
 * through saveHighlight, resetHighlight and refreshNotes, which reload the chapter. Previous and
 * next buttons step through chapters and cross book boundaries using the books and chapters lists
 * loaded in onViewCreated and onResume. A bottom sheet holds a font size seek bar that stores the
 * size in preferences and redraws the list.
 */
package app.note.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.VerseAdapter;
import app.ads.AppPreferences;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import app.network.ConnectivityReceiver;

import com.sybera.nivbible.R;
import com.sybera.nivbible.app.AppOpenManager;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that shows a scrollable list of Bible verses for the currently
 * selected book and chapter.
 *
 * Implements {@link HighlightDialog.HighlightListener},
 * {@link NoteDialogFragment.NoteChangeListener}, and  {@link ConnectivityReceiver.ConnectivityListener}.
 * Provides a floating action menu for highlighting, bookmarking, note-taking and sharing verses.
 */
public class VersesFragment extends Fragment implements NoteDialogFragment.NoteChangeListener, HighlightDialog.HighlightListener, ConnectivityReceiver.ConnectivityListener {
    /**
     * Gets a new adapter on every loadVerses call, so the adapter always wraps the current verses
     * list.
     */
    public RecyclerView verseList;

    public BibleDatabaseHelper database;
    /**
     * Rows of the chapter last loaded; loadVerses replaces the whole list rather than updating it.
     */
    public List<Verse> verses;
    /**
     * Behavior of the font size panel; options menu, cancel button and selection changes all
     * toggle it between expanded and collapsed.
     */
    public BottomSheetBehavior bottomSheet;
    /**
     * One entry per chapter of the current book; the previous and next buttons read only the
     * chapter numbers of the first and last entries as the book's bounds.
     */
    public List<Verse> chapters;
    public LinearLayout navigationLayout;
    public AppPreferences prefs;
    public FloatingActionMenu actionMenu;
    public FloatingActionButton nextButton;
    public FloatingActionButton previousButton;
    /**
     * Verses whose selected flag is 1, rebuilt and sorted by id in onVersesChanged; every action
     * button reads it.
     */
    public List<Verse> selectedVerses;
    public FloatingActionButton favoriteButton;
    public FloatingActionButton noteButton;
    public FloatingActionButton shareButton;
    public FloatingActionButton clipboardButton;
    public FloatingActionButton highlightButton;
    public TextView fontSizeLabel;
    public ImageView cancelButton;
    public SeekBar fontSizeSeekBar;
    /**
     * Stored font size for seek bar progress 0: a progress of 6 stores 26.
     */
    public int minFontSize = 20;
    /**
     * Subtracted only for the label, so a stored size of 26 is shown as 16.
     */
    public int fontSizeOffset = 10;
    /**
     * Books of the current generation in list order; findBookIndex and the navigation buttons use
     * it to reach the neighbouring book.
     */
    public List<Verse> books;
    /**
     * Host activity, told after each previous or next press.
     */
    public ChapterChangeListener listener;
    public View bottomSheetView;
    /**
     * Registered in onCreate and unregistered in onDestroy; both must use the same instance.
     */
    public ConnectivityReceiver connectivityReceiver;

    @Override
    public void setAdsVisible(boolean state) {

    }

    /**
     * Rereads the chapter so that note changes made in the dialog appear in the rows.
     */
    @Override
    public void refreshNotes() {
        loadVerses(prefs.getBook(), prefs.getChapter());
    }

    /**
     * Writes the colour both to each selected Verse object and to its database row, then reloads,
     * which rebuilds the rows from the database. An empty colour skips all writes but still
     * reloads; with no selection nothing is written either.
     */
    @Override
    public void saveHighlight(String color) {

        if(selectedVerses.size() > 0){

            if(!color.equalsIgnoreCase("")){
                for(int i = 0 ; i < selectedVerses.size(); i++){
                  Verse v = selectedVerses.get(i);
                  v.color = color;

                  // One ContentValues per verse holding only the colour column, so the other
                  // columns of the row stay as they are.
                  ContentValues values = new ContentValues();
                  values.put("color",color);

                    // Rows are matched by verse id, so each selected verse updates exactly its own
                    // row.
                    database.updateVerseRow(v.id,values);
                }
            }



        }

        loadVerses(prefs.getBook(), prefs.getChapter());
    }



    /**
     * Only reloads the chapter, so the list shows whatever colours the database now holds.
     */
    @Override
    public void resetHighlight() {
        loadVerses(prefs.getBook(), prefs.getChapter());
    }

    /**
     * Listener for chapter changes.
     */
    public interface ChapterChangeListener {
        /**
         * Fired after every previous or next press while chapters is non-empty, even when the
         * position stayed the same at the first or last book.
         */
        void onChapterChanged();

    }

    /**
     * Searches for the index of the given book in a list of verses.
     *
     * @param books list of {@link Verse} containing book names
     * @param book  book name to search for
     * @return index of the last matching entry in the provided list, or 0 if none matches
     */
    public int findBookIndex(List<Verse> books, String book) {
        // With books Genesis, Exodus, Leviticus and book "exodus", the case-insensitive match sets
        // index to 1 and the loop keeps scanning, so a later duplicate would replace it.
        int index = 0;
        for (int i = 0; i < books.size(); i++) {
            if (book.equalsIgnoreCase(books.get(i).book)) {
                index = i;
            }
        }
        return index;

    }

    /**
     * Loads the verses of the given book and chapter from the database
     * and shows them through a new {@link VerseAdapter}.
     */
    public void loadVerses(String book, int chapter) {

        // Replaced by the filled list below once the cursor has been read.
        verses = new ArrayList<>();
        ArrayList<Verse> list = new ArrayList<>();
        // Book and chapter are bound as string parameters; the columns are then read by position,
        // so the table's column order must stay id, (unused column), book, chapter, verse, text,
        // bookmark, colour.
        Cursor cursor = database.getWritableDatabase().rawQuery(
                "SELECT * FROM niv WHERE book = ? AND chapter  = ? ",
                new String[]{String.valueOf(book), String.valueOf(chapter)});
        // With no matching rows moveToFirst is false, and the adapter gets an empty list.
        if (cursor.moveToFirst()) {
            do {
                Verse verse = new Verse();
                verse.id = cursor.getInt(0);
                verse.book = cursor.getString(2);
                verse.chapter = cursor.getInt(3);
                verse.verse = cursor.getInt(4);
                verse.text = cursor.getString(5);
                // The bookmark column is read as text and parsed, so it must hold a decimal
                // integer; anything else makes Integer.valueOf throw.
                verse.bookmark = Integer.valueOf(cursor.getString(6));
                verse.color = cursor.getString(7);
                list.add(verse);
            } while (cursor.moveToNext());
        }
        // Closed once all rows are copied into Verse objects, which no longer depend on the
        // cursor.
        cursor.close();
        verses = list;

        if (getArguments() != null) {
            // Arguments stay on the fragment, so every reload, including after navigation, repeats
            // this marking.
            if (getArguments().containsKey(getString(R.string.verse_id))) {

                int verseId = getArguments().getInt(getString(R.string.verse_id));
                // Defaults to 0, so if the id is not in this chapter the first verse is marked; if
                // it is, e.g. the fifth row, the index becomes 4.
                int array_id_pos = 0;
                for (int i = 0; i < verses.size(); i++) {

                    if (verseId == verses.get(i).id) {
                        array_id_pos = i;
                    }

                }

                verses.get(array_id_pos).selected = 1;

            }
        }


        // A fresh ChapterListener is handed to each adapter so selection changes come back to this
        // fragment.
        verseList.setAdapter(new VerseAdapter(getContext(), verses, new ChapterListener(this)));

        // loadVerses does not change actionMenu, so the nav buttons follow whatever selection
        // state the menu last reflected.
        updateNavButtons();
    }

    /**
     * Inner class, so its callback updates the enclosing fragment's fields and buttons directly.
     */
    public class ChapterListener implements VerseAdapter.VerseListener {
        public final VersesFragment fragment;

        public ChapterListener(VersesFragment fragment) {
            this.fragment = fragment;
        }

            /**
             * Scans the adapter's whole list, so selectedVerses always matches the rows' selected
             * flags at the time of the call.
             */
            @Override
            public void onVersesChanged(List<Verse> verses) {
                selectedVerses = new ArrayList<>();

                for (int i = 0; i < verses.size(); i++) {


                    Verse verse = verses.get(i);

                    if (verse.selected == 1) {
                        selectedVerses.add(verse);
                    }

                }

                // Bookmarking acts on one verse only, so the favourite button is shown for exactly
                // one selected verse.
                if (selectedVerses.size() > 0) {
                    actionMenu.setVisibility(View.VISIBLE);
                    if (selectedVerses.size() > 1) {
                        favoriteButton.setVisibility(View.GONE);
                    } else {
                        favoriteButton.setVisibility(View.VISIBLE);

                    }

                    shareButton.setVisibility(View.GONE);
                    clipboardButton.setVisibility(View.GONE);
                    noteButton.setVisibility(View.GONE);

                    // Sorting by id puts the first and last verse of a range at the ends of the
                    // list, which the note title, share and copy texts rely on.
                    Collections.sort(selectedVerses, new VerseComparator(VersesFragment.this));
                    boolean isSequential = true;
                    // Checks verse numbers of neighbours: numbers 3, 4, 6 fail at 4 + 1 != 6; a
                    // single verse skips the loop and counts as sequential.
                    for (int j = 0; j < selectedVerses.size() - 1; j++) {
                        int n2 = selectedVerses.get(j).verse + 1;
                        if (n2 != selectedVerses.get(j + 1).verse) {
                            isSequential = false;
                        }
                    }

                    // Note, share and copy format their text as a range from first to last verse,
                    // so they appear only for an unbroken run.
                    if (!isSequential) {
                        noteButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        clipboardButton.setVisibility(View.GONE);
                    } else {
                        noteButton.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        clipboardButton.setVisibility(View.VISIBLE);
                    }
                    // Folds the menu back without animation so it reopens with the new button set.
                    actionMenu.close(false);
                } else {
                    actionMenu.setVisibility(View.GONE);
                }

                // Any change of selection collapses the font panel.
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Runs after actionMenu's visibility is set above, since updateNavButtons reads
                // it.
                updateNavButtons();

            }


        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's options menu from onCreateOptionsMenu would not be shown.
        setHasOptionsMenu(true);

        // On IOException the trace is only printed and database stays null.
        try {
            database = new BibleDatabaseHelper(getContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Created here, before onViewCreated and onResume read the book, chapter and font size
        // from it.
        prefs = new AppPreferences(getContext());
        // The host activity must implement ChapterChangeListener, otherwise this cast throws
        // ClassCastException when the fragment is created.
        listener = (ChapterChangeListener) getActivity();

        //RegisterConnectionReceiver, unregistered in onDestroy
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the fragment's context, so onDestroy must unregister it on a context too.
        connectivityReceiver = new ConnectivityReceiver();
        getContext().registerReceiver(connectivityReceiver, intentFilter);


    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the registration in onCreate having run.
        getContext().unregisterReceiver(connectivityReceiver);
        // The static slot lets go of this page unless a newer one has taken it.
        if (ConnectivityReceiver.connectivityListener == this) {
            ConnectivityReceiver.connectivityListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.change_font:

                // Any state other than expanded, such as collapsed or dragging, is treated as
                // closed and opens the panel.
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                    // Hides the action menu, delayed until it has closed when it is open
                    actionMenu.hideMenu(false);

                    // Nav buttons stay hidden while the panel is open so they do not cover it.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // The action menu comes back only when verses are still selected, matching the
                    // rule in onVersesChanged.
                    if(selectedVerses.size()>0){

                        actionMenu.setVisibility(View.VISIBLE);
                        actionMenu.close(true);
                    }else {
                        actionMenu.setVisibility(View.GONE);
                    }

                    // Called after actionMenu's visibility is set, so nav buttons reappear only
                    // when the menu is hidden.
                    updateNavButtons();
                }
                break;
            case R.id.action_search:

                break;
            default:
                // Items not handled here go to the superclass; handled ones return true to stop
                // further dispatch.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Hides the previous and next buttons while the action menu is visible
     * and shows them otherwise.
     */
    public void updateNavButtons() {

        // Reads only actionMenu's visibility, so callers must set that first.
        if (actionMenu.getVisibility() == View.VISIBLE) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads on each return so changes made elsewhere, such as a new book or chapter in
        // preferences, are shown.
        loadVerses(prefs.getBook(), prefs.getChapter());
        String generation = prefs.getGeneration();

        books = new ArrayList<>();
        // Loaded after the verses; the navigation buttons need both books and chapters for the
        // current generation and book.
        books = database.getBooksByGeneration(generation);
        loadChapters(prefs.getBook());

        AppOpenManager appOpenManager;
        synchronized (AppOpenManager.class) {
            appOpenManager = AppOpenManager.instance;
        }
        // Claims the receiver's static listener slot; onDestroy only clears it if this fragment
        // still holds it.
        ConnectivityReceiver.connectivityListener = this;
    }

    /**
     * Retrieves a list of chapters for a book.
     */
    public void loadChapters(String book) {
        // Navigation treats the first and last entries as the book's first and last chapter.
        chapters = new ArrayList<>();
        chapters = database.getChapters(book);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_verses, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_verses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are found and wired before verseList, and loadVerses runs last, because loadVerses
        // calls updateNavButtons and setAdapter, which need actionMenu, both nav buttons and
        // verseList.
        super.onViewCreated(view, savedInstanceState);

        navigationLayout = (LinearLayout) view.findViewById(R.id.llNavigation);
        navigationLayout.setVisibility(View.VISIBLE);
        nextButton = view.findViewById(R.id.menu_next);
        previousButton = view.findViewById(R.id.menu_previous);
        actionMenu = view.findViewById(R.id.menu);
        favoriteButton = view.findViewById(R.id.menu_favorite);
        noteButton = view.findViewById(R.id.menu_note);
        shareButton = view.findViewById(R.id.menu_share);
        clipboardButton = view.findViewById(R.id.menu_clipboard);
        highlightButton = view.findViewById(R.id.menu_highlight);
        // Hidden until onVersesChanged reports a selection.
        actionMenu.setVisibility(View.GONE);

        // Bookmarks only the first selected verse; the button is visible only for a single
        // selection.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVerses.size() > 0) {
                    Verse verse = selectedVerses.get(0);

                    int id = selectedVerses.get(0).id;
                    verse.bookmark = 1;

                    SQLiteDatabase writeDb = database.getReadableDatabase();
                    // Sets the bookmark column for that verse's id; the reload below reads the
                    // stored value back into new rows.
                    writeDb.execSQL("UPDATE niv SET bookmark = '1' WHERE id = '" + id + "'");

                    Toast.makeText(getContext(), "Added to Favourite", Toast.LENGTH_SHORT).show();
                }

                actionMenu.close(false);
                // Rebuilds the rows so the bookmark state comes from the database.
                loadVerses(prefs.getBook(), prefs.getChapter());
                Log.d("COLA", " B =" + prefs.getBook() + " C = " + prefs.getChapter());
            }
        });

        // Opens the note dialog for the selection, titled like "Genesis 1:3" for one verse or
        // "Genesis 1:3-5" for a run, keyed by the first verse's id.
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "";
                int id = 0;

                if (selectedVerses.size() > 0) {
                    Verse first = selectedVerses.get(0);
                    if (selectedVerses.size() == 1) {
                        title = first.book + " "
                                + first.chapter + ":" + first.verse;
                    } else {
                        Verse last = selectedVerses.get(selectedVerses.size() - 1);
                        title = first.book + " "
                                + first.chapter + ":" + first.verse + "-" + last.verse;
                    }

                    id = first.id;

                    NoteDialogFragment noteDialogFragment = new NoteDialogFragment();
                    FragmentManager fm = getFragmentManager();

                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putInt("verseid", id);
                    noteDialogFragment.setArguments(bundle);
                    // Request code 300 identifies this dialog to the target fragment, which here
                    // is this page.
                    noteDialogFragment.setTargetFragment(VersesFragment.this, 300);

                    noteDialogFragment.show(fm, "note");

                }else{
                    Toast.makeText(getContext(), "Please select a verse", Toast.LENGTH_SHORT).show();
                }



                actionMenu.close(true);

            }
        });


        // Shares text in the form "Genesis 1:3-4", a newline, then "3 text 4 text " for each
        // verse, followed by a translation tag and the app's store page address built from the
        // package name.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu first, so it folds even when nothing is selected and no share
                // happens.
                actionMenu.close(true);

                if (selectedVerses.size() > 0) {
                    String message = "";
                    Verse first = selectedVerses.get(0);
                    if (selectedVerses.size() == 1) {
                        message = first.book + " " + first.chapter + ":" + first.verse  + "\n"
                                + first.text;
                    } else {
                        Verse last = selectedVerses.get(selectedVerses.size() - 1);
                        String verseText = "";
                        for (int i = 0; i < selectedVerses.size(); i++) {
                            Verse current = selectedVerses.get(i);
                            verseText = verseText + current.verse + " " + current.text + " ";
                        }
                        message = first.book + " " + first.chapter + ":" + first.verse + "-" + last.verse  + "\n"
                                + verseText;
                    }

                    // Appended to both the single and the range form.
                    message  = message + "(" + "NIV" + ").\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    // A chooser is shown so the user picks the receiving app each time.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }


            }
        });



        // Builds the same text as the share button, but assembled separately, then puts it on the
        // system clipboard.
        clipboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedVerses.size() > 0) {
                    String message = "";
                    Verse first = selectedVerses.get(0);
                    if (selectedVerses.size() == 1) {
                        message = first.book + " " + first.chapter + ":" + first.verse  + "\n"
                                + first.text + "(" + "NIV" + ").\n"
                                + "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();
                    } else {
                        Verse last = selectedVerses.get(selectedVerses.size() - 1);
                        String verseText = "";
                        for (int i = 0; i < selectedVerses.size(); i++) {
                            Verse current = selectedVerses.get(i);
                            verseText = verseText + current.verse + " " + current.text + " ";
                        }
                        message = first.book + " " + first.chapter + ":" + first.verse + "-" + last.verse  + "\n"
                                + verseText  + "(NIV).\n" +
                        "https://play.google.com/store/apps/details?id=" +  getActivity().getApplicationContext().getPackageName();
                    }

                    ClipboardManager clipboard =
                            (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
                    ClipData clip =
                            ClipData.newPlainText("Copied Text", message);
                    // Replaces whatever the clipboard held before.
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), "Copied Text", Toast.LENGTH_SHORT).show();

                }


                actionMenu.close(true);

            }
        });

        // Opens the colour dialog with request code 301; its callbacks are saveHighlight and
        // resetHighlight. It opens even with nothing selected, in which case saveHighlight only
        // reloads.
        highlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HighlightDialog highlightDialogFragment = new HighlightDialog();
                FragmentManager fm = getFragmentManager();
                highlightDialogFragment.setTargetFragment(VersesFragment.this, 301);

                highlightDialogFragment.show(fm, "highlight");

                actionMenu.close(true);

            }
        });


        bottomSheetView = (View) view.findViewById(R.id.llBottomSheet);
        // The panel's layout must carry a bottom sheet behavior for BottomSheetBehavior.from to
        // succeed; it starts collapsed.
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {


            @Override
            public void onStateChanged(View bottomsheet, int newState) {

            }

            @Override
            public void onSlide(View bottomsheet, float slideOffset) {

            }
        };
        // Replaces all existing bottom sheet callbacks with this one
        bottomSheet.setBottomSheetCallback(bottomSheetCallback);

        fontSizeLabel = (TextView) view.findViewById(R.id.lblFontSize);
        // Shows the stored size minus the offset, e.g. a stored 26 appears as 16.
        fontSizeLabel.setText(String.valueOf( prefs.getFontSize() - fontSizeOffset));

        cancelButton = (ImageView) view.findViewById(R.id.imageCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        fontSizeSeekBar = (SeekBar) view.findViewById(R.id.seekBar);


        // Progress is the stored size minus 20, e.g. 26 gives 6; ProgressBar keeps values inside
        // its range, so sizes below 20 show as 0.
        fontSizeSeekBar.setProgress(prefs.getFontSize() - minFontSize);

        // Set after setProgress, so loading the saved size above does not write it back.
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Stores 20 plus progress and commits synchronously, so the size is saved before
                // the rows are rebound.
                prefs.editor.putInt("font_size", minFontSize + progress);
                prefs.editor.commit();
                fontSizeLabel.setText(String.valueOf(minFontSize + progress - fontSizeOffset));

                // Rebinds every row so it picks up the new size.
                verseList.getAdapter().notifyDataSetChanged();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Inside a book, steps back one chapter; at the book's first chapter it moves to chapter 1
        // of the previous book, e.g. Exodus 1 goes to Genesis 1. At Matthew in the "NT"
        // generation, or Genesis in any other, nothing moves.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapters.size() > 0) {
                    int firstChapter = chapters.get(0).chapter;
                    // Compares with the first chapter number of the book, e.g. chapters 1 to 50
                    // and current 3 gives chapter 2.
                    if (prefs.getChapter() != firstChapter) {
                        prefs.setChapter(prefs.getChapter() - 1);
                        loadVerses(prefs.getBook(), prefs.getChapter());

                    } else {
                        if (books.size() > 0) {
                            // Generation is compared case-insensitively; any value other than "NT"
                            // is handled by the Genesis branch.
                            if (prefs.getGeneration().equalsIgnoreCase("NT")) {
                                if (!prefs.getBook().equalsIgnoreCase("Matthew")) {
                                    int bookPos = findBookIndex(books, prefs.getBook());
                                    String book = books.get(bookPos - 1).book;
                                    prefs.setBook(book);
                                    prefs.setChapter(1);
                                }

                            } else {
                                if (!prefs.getBook().equalsIgnoreCase("Genesis")) {
                                    int bookPos = findBookIndex(books, prefs.getBook());
                                    String book = books.get(bookPos - 1).book;
                                    prefs.setBook(book);
                                    prefs.setChapter(1);
                                }
                            }
                            loadVerses(prefs.getBook(), prefs.getChapter());

                            // Chapters are reloaded only after a book change, so the bounds match
                            // the new book.
                            loadChapters(prefs.getBook());
                        }

                    }

                    listener.onChapterChanged();
                }

            }
        });

        // Mirrors the previous button: steps forward one chapter, and past the book's last chapter
        // moves to chapter 1 of the next book, stopping at Revelation in the "NT" generation and
        // Malachi in any other.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapters.size() > 0) {
                    // The last entry's chapter number is taken as the book's last chapter, e.g. 50
                    // for a 50-chapter list.
                    int lastChapter = chapters.get(chapters.size() - 1).chapter;
                    if (prefs.getChapter() != lastChapter) {
                        prefs.setChapter(prefs.getChapter() + 1);
                        loadVerses(prefs.getBook(), prefs.getChapter());

                    } else {
                        if (books.size() > 0) {
                            if (prefs.getGeneration().equalsIgnoreCase("NT")) {
                                if (!prefs.getBook().equalsIgnoreCase("Revelation")) {
                                    int bookPos = findBookIndex(books, prefs.getBook());
                                    String book = books.get(bookPos + 1).book;
                                    prefs.setBook(book);
                                    prefs.setChapter(1);
                                }

                            } else {
                                if (!prefs.getBook().equalsIgnoreCase("Malachi")) {
                                    int bookPos = findBookIndex(books, prefs.getBook());
                                    String book = books.get(bookPos + 1).book;
                                    prefs.setBook(book);
                                    prefs.setChapter(1);
                                }
                            }
                            loadVerses(prefs.getBook(), prefs.getChapter());

                            loadChapters(prefs.getBook());
                        }

                    }

                    listener.onChapterChanged();
                }
            }
        });

        // Found here and given its layout manager before loadVerses sets the adapter.
        verseList = (RecyclerView) view.findViewById(R.id.recyclerview_verse);
        verseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides both nav buttons with animation and scrolling up shows
                // them, each only when both are in the opposite state.
                if (dy > 0) {
                    if(nextButton.getVisibility() == View.VISIBLE && previousButton.getVisibility() == View.VISIBLE){
                        nextButton.hide(true);
                        previousButton.hide(true);
                    }


                } else if (dy < 0) {
                    if(nextButton.getVisibility() != View.VISIBLE && previousButton.getVisibility() != View.VISIBLE){
                        nextButton.show(true);
                        previousButton.show(true);
                    }

                }
            }
        });


        verseList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // onResume will load the chapter, books and chapters again when the fragment resumes.
        loadVerses(prefs.getBook(), prefs.getChapter());
        String generation = prefs.getGeneration();

        books = new ArrayList<>();
        books = database.getBooksByGeneration(generation);
        loadChapters(prefs.getBook());
    }




}
