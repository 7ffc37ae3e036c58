/*
 * Robolectric tests of the mood-filtered list and its empty screen: the rows the adapter shows,
 * the mood spinner, the search and order dialogs, and the reader dialog's edit, share and delete.
 * Every test starts from notes(), three notes whose moods are 2, 5 and 2. Each reads the result
 * through titles(), which lists the adapter's titles in order.
 */
package aegean.secretdiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MoodListTest {

    /**
     * Reads titles from the adapter rather than from drawn rows, so it sees every item even when
     * the ListView has not laid them out; the result is space-joined, for example "Beach Rain
     * Cold".
     */
    private static String titles(Ui ui) {
        ListView list = ui.view(R.id.diaryListView);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((ListDiary) list.getAdapter().getItem(i)).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    private static Ui select(Ui ui, int id, int position) {
        ((Spinner) ui.view(id)).setSelection(position);
        return ui.follow();
    }

    /**
     * The dialog's spinner chooses where to look: 0 searches title and message, 1 titles only, 2
     * messages only, as the search test shows.
     */
    private static Ui search(Ui ui, int mode, String text) {
        ui.click(R.id.filterSearch);
        ((Spinner) ui.dialog().findViewById(R.id.filterSpinner)).setSelection(mode);
        ((EditText) ui.dialog().findViewById(R.id.filterEditText)).setText(text);
        return ui.answer(true);
    }

    private static Ui notes() {
        return new Ui().write("03-05-2026", "Beach", "sunny day", 2).write("03-05-2026", "Rain", "no beach today", 5)
                .write("01-01-2026", "Cold", "snow", 2);
    }

    @Test
    public void rowsShowEachNoteAndTheMoodSpinnerFilters() {
        Ui ui = notes().open(MainActivity.class).click(R.id.btnMoodList);
        assertEquals("Beach Rain Cold", titles(ui));
        ListView list = ui.view(R.id.diaryListView);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Rain 03-05-2026", ((TextView) row.findViewById(R.id.txtTitle)).getText() + " "
                + ((TextView) row.findViewById(R.id.txtDate)).getText());
        assertEquals(R.mipmap.smile5, shadowOf(((ImageView) row.findViewById(R.id.row_image_mood)).getDrawable()).getCreatedFromResId());
        // Spinner position n keeps notes of mood n and position 0 shows all, so position 2 leaves
        // the two mood-2 notes.
        select(ui, R.id.mood_spinner, 2);
        assertEquals("Beach Cold", titles(ui));
    }

    @Test
    public void searchDialogLooksInTitlesMessagesOrBoth() {
        Ui ui = notes().open(ListDiaryActivity.class);
        // "beach" matches both the title "Beach" and the message "no beach today", so title
        // matching ignores case.
        assertEquals("Beach Rain", titles(search(ui, 0, "beach")));
        assertEquals("Beach", titles(search(ui, 1, "beach")));
        assertEquals("Rain", titles(search(ui, 2, "beach")));
    }

    @Test
    public void orderDialogSortsByDate() {
        Ui ui = notes().open(ListDiaryActivity.class).click(R.id.orderBtn).pick(1);
        // Order choice 1 puts the oldest date first, so the January note leads.
        assertEquals("Cold", titles(ui).split(" ")[0]);
    }

    @Test
    public void readerDialogShowsTheTappedNoteAndEditsIt() {
        Ui ui = notes().open(ListDiaryActivity.class);
        ListView list = ui.view(R.id.diaryListView);
        list.performItemClick(null, 0, 0);
        assertEquals("Beach", ui.text(R.id.alert_title));
        assertEquals("sunny day", ui.text(R.id.alert_message));
        ui.click(R.id.alert_edit).type(R.id.titleDiaryEdtTxt, "Storm").click(R.id.saveDiaryBtn);
        assertEquals("Storm;Rain;Cold;", EditorTest.row(ui, "SELECT title FROM DiaryDays ORDER BY _id"));
    }

    @Test
    public void readerDialogSharesTheTappedNoteAndDeletesItOnYes() {
        // Positions follow the filtered list: with mood 2 selected, position 1 is "Cold".
        Ui ui = select(notes().open(MainActivity.class).click(R.id.btnMoodList), R.id.mood_spinner, 2);
        ((ListView) ui.view(R.id.diaryListView)).performItemClick(null, 1, 1);
        assertEquals("Beach", titles(ui.click(R.id.alert_delete).answer(true)));
        ((ListView) select(ui, R.id.mood_spinner, 0).view(R.id.diaryListView)).performItemClick(null, 1, 1);
        Dialog reader = ui.click(R.id.alert_share).dialog();
        assertEquals("Rain\n\nno beach today", ui.sent.getStringExtra(Intent.EXTRA_TEXT));
        reader.findViewById(R.id.alert_delete).performClick();
        // Answering no keeps both remaining rows. The reader dialog stays open, so delete can be
        // asked again.
        assertEquals("Beach;Rain;", EditorTest.row(ui.answer(false), "SELECT title FROM DiaryDays ORDER BY _id"));
        reader.findViewById(R.id.alert_delete).performClick();
        assertEquals("Beach", titles(ui.answer(true)));
        assertEquals("Beach;", EditorTest.row(ui, "SELECT title FROM DiaryDays ORDER BY _id"));
    }

    @Test
    public void noMatchOpensTheEmptyScreenWhichFiltersAgainAndWritesANote() {
        Ui ui = notes().open(ListDiaryActivity.class);
        // No note has mood 9, so the empty screen opens with its own spinner preset to the same
        // position.
        select(ui, R.id.mood_spinner, 9);
        assertEquals(EmptyListActivity.class, ui.screen.getClass());
        assertEquals(9, ((Spinner) ui.view(R.id.empty_mood_spinner)).getSelectedItemPosition());
        // Choosing mood 5 there returns to the list filtered to that mood.
        select(ui, R.id.empty_mood_spinner, 5);
        assertEquals("Rain", titles(ui));
        select(ui, R.id.mood_spinner, 7).click(R.id.empty_layout);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), ui.text(R.id.dateDiaryEdtTxt));
    }
}
