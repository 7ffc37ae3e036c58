/*
 * Robolectric tests check that appearance choices made in Settings are stored and then applied on
 * other screens: text colour, background colour and text size. They also check the mood, filter
 * and font screens. Colours are set straight on the picker and read back from it, and each test
 * saves and then opens other screens to see the value take effect.
 */
package aegean.secretdiary;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The cast assumes the view's background is a plain ColorDrawable and throws otherwise.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Returns what the picker holds, not the requested value, so assertions compare against the
     * colour the picker settled on.
     */
    private static int pick(Ui ui, int color) {
        ColorPicker picker = ui.view(R.id.picker);
        picker.setColor(color);
        return picker.getColor();
    }

    @Test
    public void textColourIsStoredAndPaintsTheOtherScreens() {
        Ui ui = Ui.start().click(R.id.btnSettings).click(R.id.txtColorLayout);
        // Before any pick, the preview shows the stored default.
        assertEquals(-1, ((TextView) ui.view(R.id.textColor)).getCurrentTextColor());
        int color = pick(ui, 0xFF224488);
        // The preview follows the picker before anything is saved.
        assertEquals(color, ((TextView) ui.view(R.id.textColor)).getCurrentTextColor());
        ui.click(R.id.textColorBtn);
        assertEquals(SettingsActivity.class, ui.screen.getClass());
        ui.open(MainActivity.class).click(R.id.btnNewNote);
        assertEquals(color, ((TextView) ui.view(R.id.titleDiaryEdtTxt)).getCurrentTextColor());
        // Login is opened by class, so no password is needed to reach it.
        ui.open(LoginActivity.class);
        assertEquals(color, ((TextView) ui.view(R.id.cbLogin)).getCurrentTextColor());
    }

    @Test
    public void backgroundColourIsStoredAndPaintsTheOtherScreens() {
        Ui ui = Ui.start().click(R.id.btnSettings).click(R.id.bgColorLayout);
        assertEquals(-2277738, background(ui.view(R.id.bg_color_layout)));
        int color = pick(ui, 0xFF118833);
        assertEquals(color, background(ui.view(R.id.bg_color_layout)));
        // Writing and saving a note ends on the screen holding list_menu_layout, which must take
        // the colour.
        ui.click(R.id.bgColorBtn).write("01-01-2026", "t", "m", 1);
        assertEquals(color, background(ui.view(R.id.list_menu_layout)));
        ui.open(ListDiaryActivity.class);
        assertEquals(color, background(ui.view(R.id.list_layout_bg)));
    }

    @Test
    public void textSizeIsStoredAndSizesTheReaderDialog() {
        Ui ui = Ui.start().click(R.id.btnSettings).click(R.id.txtSizeLayout);
        SeekBar bar = ui.view(R.id.textSizeSeekBar);
        // The seek bar starts at progress 4.
        assertEquals(4, bar.getProgress());
        bar.setProgress(10);
        // Progress 10 previews a 24-unit text size, compared within 0.1.
        assertEquals(24f, ((TextView) ui.view(R.id.seekBarText)).getTextSize(), 0.1f);
        ui.click(R.id.txtSizeBtn);
        // Saving writes 24 into TextSettings.
        assertEquals("24;", EditorTest.row(ui, "SELECT textSize FROM TextSettings"));
        ui.write("01-01-2026", "t", "m", 1);
        ((androidx.recyclerview.widget.RecyclerView) ui.view(R.id.item_list)).getChildAt(0).performClick();
        // alert_message is not in the activity, so Ui.view falls back to the latest dialog, the
        // reader opened by tapping the first note.
        assertEquals(24f, ((TextView) ui.view(R.id.alert_message)).getTextSize(), 0.1f);
    }

    @Test
    public void moodFilterAndFontScreensShowTheirLists() {
        Ui ui = Ui.start().click(R.id.btnMoods);
        ListView moods = ui.view(R.id.moodList);
        assertEquals(9, moods.getAdapter().getCount());
        // Position 2 is the third mood, whose label is smile3.
        TextView label = moods.getAdapter().getView(2, null, moods).findViewById(R.id.mood_text);
        assertEquals(ui.string(R.string.smile3), label.getText().toString());
        // The filter spinner offers three choices.
        assertEquals(3, ((Spinner) ui.open(MainActivity.class).click(R.id.btnFilter).view(R.id.filterSpinner)).getAdapter().getCount());
        ListView fonts = ui.open(MainActivity.class).click(R.id.btnFonts).view(R.id.fontListView);
        assertEquals("Deniz Aksoy", fonts.getAdapter().getItem(0).toString());
        // Seven fonts are listed, the first being the one named above.
        assertEquals(7, fonts.getAdapter().getCount());
    }
}
