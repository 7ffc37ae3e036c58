/*
 * Robolectric tests of the card list: what each card shows, the empty page, one- and two-column
 * styles, date ordering, search, the reader dialog, deleting while filtered, and long-press
 * selection for sharing or deleting several notes. The helpers reach cards through RecyclerView
 * view holders by adapter position, so positions follow the current sort and filter. threeNotes()
 * gives dates in 2025 and 2026 that sort newest first as Dec, Feb, Old.
 */
package aegean.secretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotesListTest {

    private static RecyclerView list(Ui ui) {
        return ui.view(R.id.item_list);
    }

    /**
     * Returns the text of one TextView in the card at that position; a holder exists only for
     * cards that are laid out.
     */
    private static String card(Ui ui, int position, int id) {
        return ((TextView) list(ui).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static Ui tap(Ui ui, int position) {
        list(ui).findViewHolderForAdapterPosition(position).itemView.performClick();
        return ui.follow();
    }

    private static Ui longPress(Ui ui, int position) {
        list(ui).findViewHolderForAdapterPosition(position).itemView.performLongClick();
        return ui.follow();
    }

    /**
     * Waits until the adapter reaches the expected count before asserting, so a filter that
     * finishes later still passes.
     */
    private static Ui search(Ui ui, String query, int expected) throws InterruptedException {
        ((SearchView) ui.view(R.id.search_view)).setQuery(query, false);
        ui.await(() -> list(ui).getAdapter().getItemCount() == expected);
        assertEquals(expected, list(ui).getAdapter().getItemCount());
        return ui;
    }

    private static Ui threeNotes() {
        return new Ui().write("01-02-2026", "Feb", "winter", 2).write("01-01-2025", "Old", "long ago", 3)
                .write("10-12-2026", "Dec", "snow", 4);
    }

    @Test
    public void cardsShowDateMonthMoodAndShortenedText() {
        Ui ui = new Ui().write("07-03-2026", "A title that is longer than thirty", "A message that is longer than thirty-five", 6);
        assertFalse(ui.dialog().isShowing());
        // 07-03-2026 shows as day "07", month "Mar" and year "2026".
        assertEquals("07|Mar|2026", card(ui, 0, R.id.txtDay) + "|" + card(ui, 0, R.id.txtMonth) + "|" + card(ui, 0, R.id.txtYear));
        // A title over 30 characters keeps its first 30 plus "..."; a message over 35 keeps its
        // first 35.
        assertEquals("A title that is longer than th...", card(ui, 0, R.id.txtTitle));
        assertEquals("A message that is longer than thirt...", card(ui, 0, R.id.txtMessage));
        View month = list(ui).getChildAt(0).findViewById(R.id.txtMonth);
        // The month label's background is the colour for that month, month3_color for March, and
        // mood 6 shows smile6.
        assertEquals(ui.app.getColor(R.color.month3_color), ((ColorDrawable) month.getBackground()).getColor());
        ImageView mood = list(ui).getChildAt(0).findViewById(R.id.row_image_mood);
        assertEquals(R.mipmap.smile6, shadowOf(mood.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyListPageOpensANewNote() {
        Ui ui = Ui.start().click(R.id.btnNoteList);
        assertEquals(View.VISIBLE, ui.view(R.id.empty_list_page).getVisibility());
        ui.click(R.id.empty_list_page);
        assertEquals(WriteDiaryActivity.class, ui.screen.getClass());
    }

    @Test
    public void styleIconSwitchesBetweenOneAndTwoColumns() {
        Ui ui = new Ui().write("01-01-2026", "Title", "Message", 1).click(R.id.style_list);
        // The style is saved as "multiple" under "list_style" in the default preferences, and two
        // columns hide each card's message.
        assertEquals("multiple", PreferenceManager.getDefaultSharedPreferences(ui.app).getString("list_style", ""));
        assertEquals(2, ((GridLayoutManager) list(ui).getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, list(ui).getChildAt(0).findViewById(R.id.txtMessage).getVisibility());
        ui.click(R.id.style_list);
        assertEquals(1, ((GridLayoutManager) list(ui).getLayoutManager()).getSpanCount());
    }

    @Test
    public void orderDialogSortsByDate() {
        Ui ui = threeNotes();
        assertEquals("Dec Feb Old", card(ui, 0, R.id.txtTitle) + " " + card(ui, 1, R.id.txtTitle) + " " + card(ui, 2, R.id.txtTitle));
        ui.click(R.id.order_list).pick(1);
        // Choice 1 sorts oldest first, and choice 0 returns to newest first.
        assertEquals("Old Feb Dec", card(ui, 0, R.id.txtTitle) + " " + card(ui, 1, R.id.txtTitle) + " " + card(ui, 2, R.id.txtTitle));
        ui.click(R.id.order_list).pick(0);
        assertEquals("Dec", card(ui, 0, R.id.txtTitle));
    }

    @Test
    public void searchFiltersByTitleOrMessageIgnoringCase() throws InterruptedException {
        Ui ui = threeNotes();
        search(ui, "SNOW", 1);
        assertEquals("Dec", card(ui, 0, R.id.txtTitle));
        search(ui, "", 3);
        ui.click(R.id.style_list);
        // In the two-column style, "snow", found only in a message, matches no card.
        search(ui, "snow", 0);
    }

    @Test
    public void readerDialogSharesEditsAndDeletes() {
        Ui ui = threeNotes();
        tap(ui, 1);
        assertEquals("Feb", ui.text(R.id.alert_title));
        assertEquals("winter", ui.text(R.id.alert_message));
        ui.click(R.id.alert_share);
        assertEquals("Feb\n\nwinter", ui.sent.getStringExtra(Intent.EXTRA_TEXT));
        ui.click(R.id.alert_back);
        assertFalse(ui.dialog().isShowing());
        tap(ui, 1).click(R.id.alert_edit);
        assertEquals("Feb", ui.text(R.id.titleDiaryEdtTxt));
        ui.click(R.id.listImageView);
        // listImageView leaves the editor and returns to the list; the Feb card is then deleted
        // from both the list and DiaryDays.
        tap(ui, 1).click(R.id.alert_delete).answer(true);
        assertEquals(2, list(ui).getAdapter().getItemCount());
        assertEquals("", EditorTest.row(ui, "SELECT title FROM DiaryDays WHERE title = 'Feb'"));
        tap(ui, 1);
        assertEquals("Old", ui.text(R.id.alert_title));
        ui.click(R.id.alert_delete).answer(true);
        // Deleting the last card brings back the empty page.
        tap(ui, 0).click(R.id.alert_delete).answer(true);
        assertEquals(View.VISIBLE, ui.view(R.id.empty_list_page).getVisibility());
    }

    @Test
    public void aNoteDeletedWhileSearchingStaysGone() throws InterruptedException {
        Ui ui = threeNotes();
        search(ui, "Dec", 1);
        tap(ui, 0).click(R.id.alert_delete).answer(true);
        // Clearing the query shows 2, not 3: the deleted note is gone from the unfiltered list as
        // well as the filtered one.
        search(ui, "", 2);
    }

    @Test
    public void aClosedListNoLongerAnswersSelections() {
        // A second list activity is built and destroyed first; a long press in a live list must
        // leave the destroyed one's selection counter hidden.
        ActivityController<ListDiaryActivity_v2> closed = Robolectric.buildActivity(ListDiaryActivity_v2.class).setup();
        closed.destroy();
        longPress(threeNotes(), 0);
        assertEquals(View.GONE, closed.get().findViewById(R.id.selected_notes_txt).getVisibility());
    }

    @Test
    public void longPressSelectsNotesToShareOrDelete() {
        Ui ui = threeNotes();
        longPress(ui, 0);
        longPress(ui, 2);
        // A long press toggles selection: two selected cards show "2" and the delete action, and
        // pressing one again drops the count to "1".
        assertEquals("2", ui.text(R.id.selected_notes_txt));
        assertEquals(View.VISIBLE, ui.view(R.id.delete_notes).getVisibility());
        longPress(ui, 2);
        assertEquals("1", ui.text(R.id.selected_notes_txt));
        ui.click(R.id.unselect_notes);
        assertEquals(View.GONE, ui.view(R.id.share_notes).getVisibility());
        // Unselecting hides the share action and resets the first card's left border colour to 0.
        assertEquals(0, ((ColorDrawable) list(ui).getChildAt(0).findViewById(R.id.listItemLeftBorder).getBackground()).getColor());
        longPress(ui, 0);
        longPress(ui, 1);
        ui.click(R.id.share_notes);
        // Shared notes are joined as title, newline, message and a blank line each, here Dec then
        // Feb.
        assertEquals("Dec\nsnow\n\nFeb\nwinter\n\n", ui.sent.getStringExtra(Intent.EXTRA_TEXT));
        ui.click(R.id.delete_notes).answer(true);
        // Deleting the selection leaves only the unselected note.
        assertEquals("Old;", EditorTest.row(ui, "SELECT title FROM DiaryDays"));
    }
}
