/*
 * Robolectric tests of the backup screen: the storage permission request, exporting and importing
 * the database file, refusing the permission, the automatic backup switch, and the table rebuild
 * on upgrade. Most tests reach the screen through backup(), which drives the permission prompt and
 * returns the Ui moved to whatever the result opens.
 */
package aegean.secretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens backup from home and answers the storage request as the user does. */
    private static Ui backup(Ui ui, boolean allow) {
        ui.open(MainActivity.class).click(R.id.btnBackup);
        assertEquals(STORAGE[0], shadowOf(ui.screen).getLastRequestedPermission().requestedPermissions[0]);
        if (allow) shadowOf(ui.app).grantPermissions(STORAGE);
        // The request is only recorded, so the result callback is called by hand with request code
        // 1; granting first makes later permission checks agree with the answer.
        ui.screen.onRequestPermissionsResult(1, STORAGE,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return ui.follow();
    }

    @Test
    public void exportThenImportBringsTheDiaryBack() {
        Ui ui = backup(new Ui().write("01-01-2026", "Kept", "before the export", 1), true);
        assertEquals(View.GONE, ui.view(R.id.permission_layout).getVisibility());
        ui.click(R.id.layout_export).answer(true);
        assertEquals(ui.string(R.string.export_success_txt), ui.toast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SecretDiary/SecretDiary.db").isFile());

        // Two changes follow the export, one note added and the exported note deleted, and the
        // import below must undo both.
        ui.write("02-01-2026", "Later", "after the export", 1);
        ui.db().delete("DiaryDays", "title = ?", new String[]{"Kept"});
        backup(ui, true).click(R.id.layout_import).answer(true);
        assertEquals(ui.string(R.string.import_success_txt), ui.toast());
        // Only the exported note remains, which shows that import replaces the whole database with
        // the file rather than merging into it.
        assertEquals("Kept;", EditorTest.row(ui, "SELECT title FROM DiaryDays"));
        ui.open(ListDiaryActivity_v2.class);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) ui.view(R.id.item_list)).getAdapter().getItemCount());
    }

    @Test
    public void anUpgradeRebuildsTheTablesWithTheDefaultSettings() {
        Ui ui = new Ui().write("01-01-2026", "Dropped", "by the upgrade", 1);
        // Upgrading from version 1 to 2 empties DiaryDays and refills TextSettings with one
        // default row.
        new DatabaseActivity(ui.app).onUpgrade(ui.db(), 1, 2);
        assertEquals("", EditorTest.row(ui, "SELECT title FROM DiaryDays"));
        assertEquals("18|-1|-2277738;", EditorTest.row(ui, "SELECT textSize, textColor, textBackground FROM TextSettings"));
    }

    @Test
    public void importWithoutABackupFails() {
        Ui ui = backup(new Ui(), true).click(R.id.layout_import).answer(true);
        assertEquals(ui.string(R.string.import_failed_txt), ui.toast());
    }

    @Test
    public void refusedStorageKeepsExportAndImportClosed() {
        Ui ui = backup(new Ui(), false);
        assertEquals(View.VISIBLE, ui.view(R.id.permission_layout).getVisibility());
        // With the permission refused, the switch is disabled and export only shows a toast asking
        // for the permission.
        assertFalse(ui.view(R.id.backup_switch).isEnabled());
        ui.click(R.id.layout_export);
        assertEquals(ui.string(R.string.allow_backup_txt), ui.toast());
    }

    @Test
    public void theAutomaticBackupSwitchIsRemembered() {
        Ui ui = backup(new Ui(), true).click(R.id.backup_switch);
        assertTrue(((Switch) backup(ui, true).view(R.id.backup_switch)).isChecked());
    }
}
