/*
 * Robolectric tests of the note editor: creating a note from home, rejecting empty fields, picking
 * a date through the calendar, picking a mood, editing, deleting, sharing, and the question asked
 * before leaving with unsaved changes. Each test checks both the screen reached and the rows in
 * DiaryDays through row(), which other test classes reuse.
 */
package aegean.secretdiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Runs raw SQL and flattens the result, joining columns with "|" and ending each row with ";".
     * Rows (a, 1) and (b, 2) give "a|1;b|2;", no rows give "", and a NULL column is appended as
     * "null".
     */
    static String row(Ui ui, String sql) {
        Cursor c = ui.db().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) rows.append(i > 0 ? "|" : "").append(c.getString(i));
            rows.append(";");
        }
        return rows.toString();
    }

    @Test
    public void newNoteFromHomeIsSavedAndListed() {
        Ui ui = Ui.start().click(R.id.btnNewNote);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(today, ui.text(R.id.dateDiaryEdtTxt));
        // The title is typed with spaces around it and stored trimmed.
        ui.type(R.id.titleDiaryEdtTxt, " Rain ").type(R.id.messageDiaryEdtTxt, "It rained all day").click(R.id.saveDiaryBtn);
        assertEquals(ui.string(R.string.success_insert), ui.toast());
        assertEquals(ListDiaryActivity_v2.class, ui.screen.getClass());
        // real_date holds the same day reordered as year-month-day, so "05-03-2026" becomes
        // "2026-03-05"; a new note's mood defaults to 1.
        String[] d = today.split("-");
        assertEquals("Rain|It rained all day|" + today + "|" + d[2] + "-" + d[1] + "-" + d[0] + "|1;",
                row(ui, "SELECT title, message, date, real_date, mood FROM DiaryDays"));
    }

    @Test
    public void emptyTitleOrMessageIsRefused() {
        // note_save is a second save control. A missing title is reported before the message, and
        // a message of only spaces counts as empty.
        Ui ui = Ui.start().click(R.id.btnNewNote).type(R.id.messageDiaryEdtTxt, "text").click(R.id.note_save);
        assertEquals(ui.string(R.string.title_validate), ui.toast());
        ui.type(R.id.titleDiaryEdtTxt, "title").type(R.id.messageDiaryEdtTxt, "  ").click(R.id.note_save);
        assertEquals(ui.string(R.string.message_validate), ui.toast());
        assertEquals(WriteDiaryActivity.class, ui.screen.getClass());
        assertEquals("", row(ui, "SELECT * FROM DiaryDays"));
    }

    @Test
    public void dateFieldOpensCalendarAndThePickedDayComesBack() {
        Ui ui = Ui.start().click(R.id.btnNewNote).click(R.id.dateDiaryEdtTxt);
        CalendarView calendar = ui.view(R.id.calendarView);
        // No public getter returns the listener, so it is read by name through the CalendarView's
        // private delegate fields.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Month 2 is zero-based, so the editor shows March: "05-03-2026".
        listener.onSelectedDayChange(calendar, 2026, 2, 5);
        ui.follow();
        assertEquals("05-03-2026", ui.text(R.id.dateDiaryEdtTxt));
        ui.type(R.id.titleDiaryEdtTxt, "t").type(R.id.messageDiaryEdtTxt, "m").click(R.id.saveDiaryBtn);
        assertEquals("2026-03-05;", row(ui, "SELECT real_date FROM DiaryDays"));
    }

    @Test
    public void pickedMoodIsShownAndStoredAndShownAgainOnEdit() {
        Ui ui = Ui.start().click(R.id.btnNewNote).click(R.id.moodImageView).pick(4);
        ImageView mood = ui.view(R.id.moodImageView);
        // Picker position 4 is mood 5. Right after picking, the editor shows the drawable
        // resource; when an existing note is reopened, it shows the mipmap resource.
        assertEquals(R.drawable.smile5, shadowOf(mood.getDrawable()).getCreatedFromResId());
        ui.type(R.id.titleDiaryEdtTxt, "t").type(R.id.messageDiaryEdtTxt, "m").click(R.id.saveDiaryBtn);
        assertEquals("5;", row(ui, "SELECT mood FROM DiaryDays"));
        // Reopening with "note_id" 1 loads the saved note instead of starting a blank one.
        ui.open(new Intent(ui.app, WriteDiaryActivity.class).putExtra("nowDate", "1-1-2026").putExtra("note_id", 1));
        assertEquals(R.mipmap.smile5, shadowOf(((ImageView) ui.view(R.id.moodImageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editFromTheReaderDialogUpdatesTheNote() {
        Ui ui = new Ui().write("02-01-2026", "Old", "old text", 3);
        RecyclerView list = ui.view(R.id.item_list);
        list.getChildAt(0).performClick();
        ui.click(R.id.alert_edit);
        assertEquals("Old", ui.text(R.id.titleDiaryEdtTxt));
        assertEquals(View.VISIBLE, ui.view(R.id.trashImageView).getVisibility());
        ui.type(R.id.titleDiaryEdtTxt, "New").click(R.id.saveDiaryBtn);
        assertEquals(ui.string(R.string.success_update), ui.toast());
        // Saving an existing note updates its row in place: only the title changes, and message
        // and mood keep their values.
        assertEquals("New|old text|3;", row(ui, "SELECT title, message, mood FROM DiaryDays"));
    }

    @Test
    public void trashDeletesTheNoteAndShareSendsIt() {
        Ui ui = new Ui().write("02-01-2026", "Gone", "soon", 1);
        ui.open(new Intent(ui.app, WriteDiaryActivity.class).putExtra("nowDate", "02-01-2026").putExtra("note_id", 1));
        ui.click(R.id.shareImageView);
        assertEquals(Intent.ACTION_SEND, ui.sent.getAction());
        // The shared text is the title, a blank line, then the message.
        assertEquals("Gone\n\nsoon", ui.sent.getStringExtra(Intent.EXTRA_TEXT));
        ui.click(R.id.trashImageView).answer(true);
        assertEquals(ListDiaryActivity_v2.class, ui.screen.getClass());
        assertEquals("", row(ui, "SELECT * FROM DiaryDays"));
    }

    @Test
    public void leavingWithChangesAsksFirst() {
        // With nothing typed, back leaves at once without a dialog.
        Ui ui = Ui.start().click(R.id.btnNewNote).back();
        assertEquals(MainActivity.class, ui.screen.getClass());
        ui.click(R.id.btnNewNote).type(R.id.titleDiaryEdtTxt, "draft").back();
        assertEquals(ui.string(R.string.title_changed), ui.text(android.R.id.message));
        ui.answer(false);
        assertEquals(WriteDiaryActivity.class, ui.screen.getClass());
        // Clearing the title again and changing only the message brings the message_changed prompt
        // instead.
        ui.type(R.id.titleDiaryEdtTxt, "").type(R.id.messageDiaryEdtTxt, "draft").back();
        assertEquals(ui.string(R.string.message_changed), ui.text(android.R.id.message));
        ui.answer(true);
        assertEquals(MainActivity.class, ui.screen.getClass());
    }
}
