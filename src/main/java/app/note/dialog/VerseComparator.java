/*
 * Orders Verse objects by ascending id, as the difference of their ids; the constructor ignores
 * its fragment argument.
 */
package app.note.dialog;

import app.data.model.Verse;

import java.util.Comparator;

public class VerseComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Verse verse1 = (Verse) o1;
        Verse verse2 = (Verse) o2;

        return verse1.id - verse2.id;
    }

    public VerseComparator(VersesFragment fragment) {}
}
