package aegean.secretdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as its user does: starts it from the launcher and follows every screen it opens. */
class Ui {
    final Application app = RuntimeEnvironment.getApplication();
    static boolean printScreens;
    Activity screen;
    Intent sent;

    static Ui start() {
        Ui ui = new Ui();
        return ui.open(ui.app.getPackageManager().getLaunchIntentForPackage(ui.app.getPackageName()));
    }

    Ui open(Intent intent) {
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (printScreens) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getClass().getSimpleName());
            Launch.print(screen.getWindow().getDecorView());
        }
        return follow();
    }

    Ui open(Class<? extends Activity> screen) {
        return open(new Intent(app, screen));
    }

    /** Opens the screen the last one started; a share (no component) is kept in sent. */
    Ui follow() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) return this;
        if (next.getComponent() == null) {
            sent = next;
            return follow();
        }
        return open(next);
    }

    /** Waits until work that ends on another thread (a filter, a web call) reaches the screen. */
    Ui await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            follow();
        }
        return follow();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        T view = (T) screen.findViewById(id);
        return view != null ? view : (T) dialog().findViewById(id);
    }

    Ui click(int id) {
        view(id).performClick();
        return follow();
    }

    Ui type(int id, String text) {
        ((TextView) view(id)).setText(text);
        return this;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    Ui back() {
        screen.onBackPressed();
        return follow();
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the open confirmation with yes or no. */
    Ui answer(boolean yes) {
        ((AlertDialog) dialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        return follow();
    }

    /** Picks an entry of the open list dialog. */
    Ui pick(int position) {
        Dialog dialog = dialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(null, position, position);
        return follow();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id, Object... args) {
        return app.getString(id, args);
    }

    /** Writes a note in the editor as the home screen opens it, picks its mood and saves it. */
    Ui write(String date, String title, String message, int mood) {
        open(new Intent(app, WriteDiaryActivity.class).putExtra("nowDate", date));
        type(R.id.titleDiaryEdtTxt, title).type(R.id.messageDiaryEdtTxt, message);
        return click(R.id.moodImageView).pick(mood - 1).click(R.id.saveDiaryBtn);
    }

    SQLiteDatabase db() {
        return new DatabaseActivity(app).getWritableDatabase();
    }
}
