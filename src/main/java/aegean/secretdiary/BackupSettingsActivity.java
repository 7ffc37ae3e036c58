/*
 * Copies the diary's SQLite database to and from a folder on external storage. Write-storage
 * permission is requested when the screen opens and again from the allow button.
 * onRequestPermissionsResult records the outcome as "backup_permission" in the default
 * SharedPreferences, creates the backup folder, and shows or hides the permission prompt. Export
 * and import clicks re-read that flag and open their confirmation dialog only when it is 1. The
 * switch only persists an "automatic_backup" flag in the same preferences; no copying for it
 * happens here.
 */
package aegean.secretdiary;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class BackupSettingsActivity extends AppCompatActivity {

    /**
     * Serves as the database name passed to getDatabasePath and as the backup folder and file
     * name, so a backup lands at <external storage>/SecretDiary/SecretDiary.db.
     */
    private static final String DB_NAME ="SecretDiary";
    private DatabaseActivity dbKey;
    LinearLayout permission_layout, layout_export, layout_import, layout_automatic_backup, generalSettingLayout;
    /**
     * Last value read from preferences on a click; 1 means the storage permission was granted.
     */
    int backup_permission;
    Button backup_allow_btn;
    Switch backup_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_settings);

        dbKey = new DatabaseActivity(this);

        // Both handles point at the same default preferences file, so the flag written in
        // onRequestPermissionsResult is visible through either one.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences settings_permission = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Asked on every open; the answer arrives later in onRequestPermissionsResult with request
        // code 1, after onCreate has bound the views that callback touches.
        ActivityCompat.requestPermissions(BackupSettingsActivity.this, new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        generalSettingLayout = findViewById(R.id.generalSettingLayout);
        permission_layout = findViewById(R.id.permission_layout);
        layout_export = findViewById(R.id.layout_export);
        layout_import = findViewById(R.id.layout_import);
        layout_automatic_backup = findViewById(R.id.layout_automatic_backup);
        backup_switch = findViewById(R.id.backup_switch);
        backup_allow_btn = findViewById(R.id.backup_allow_btn);

        // Automatic Backup Switch
        if (settings.getInt("automatic_backup",0) == 1) {
            // The state is set before the listener below is attached, so restoring it does not
            // write the preference back.
            backup_switch.setChecked(true);
        }
        else {
            backup_switch.setChecked(false);
        }

        // Permission Button
        backup_allow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as on open, so a user who denied it can ask again from the prompt.
                ActivityCompat.requestPermissions(BackupSettingsActivity.this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        });

        // Automatic Backup Switch
        backup_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the flag is stored before the handler returns.
                if ( isChecked ) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("automatic_backup",1);
                    editor.commit();
                }
                else {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("automatic_backup",0);
                    editor.commit();
                }
            }
        });

        // Select Export Database
        layout_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click rather than once in onCreate, so a grant made after the
                // screen opened takes effect without reopening it.
                backup_permission = settings_permission.getInt("backup_permission",0);
                if (backup_permission == 1) {
                    // Cancelling is disabled, so the dialog closes only through Yes or No.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BackupSettingsActivity.this, R.style.AlertDialogStyle);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.export_confirm_txt);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exportDB();
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                else {
                    // Without a recorded grant, the user only gets a hint to allow backup.
                    Toast.makeText(BackupSettingsActivity.this.getApplicationContext(),R.string.allow_backup_txt,Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Select Import Database
        layout_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backup_permission = settings_permission.getInt("backup_permission",0);
                if (backup_permission == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BackupSettingsActivity.this, R.style.AlertDialogStyle);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.import_confirm_txt);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            importDB();
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                else {
                    Toast.makeText(BackupSettingsActivity.this.getApplicationContext(),R.string.allow_backup_txt,Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Automatic Backup
        layout_automatic_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backup_permission = settings_permission.getInt("backup_permission",0);
                // With permission granted, this row does nothing itself; the switch carries the
                // setting.
                if (backup_permission == 0) {
                    Toast.makeText(BackupSettingsActivity.this.getApplicationContext(),R.string.allow_backup_txt,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Password exists or not
    // If exists, UpdatePasswordActivity is the new activity
    // If it does not exist, NewPasswordActivity is the new activity
    private void passwordControl() {
        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursorPassword = db.rawQuery("SELECT active FROM PasswordSettings", null);

        // Any row in PasswordSettings counts as an existing password, whatever its active value.
        if(cursorPassword.getCount() > 0) {
            Intent intent = new Intent(this,UpdatePasswordActivity.class);
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this,NewPasswordActivity.class);
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        cursorPassword.close();
    }

    // Import Database
    public void importDB() {
        try {
            // canWrite is false when the folder is missing or not writable, which leads to the
            // failure toast instead of an exception.
            File sd = new File(Environment.getExternalStorageDirectory().toString() + "/" + DB_NAME);

            if (sd.canWrite()) {
                File currentDB = getDatabasePath(DB_NAME);
                File backupDB = new File(sd, "/" + DB_NAME + ".db");

                // Opening the output stream truncates the live database file before copying;
                // try-with-resources closes both channels even when the copy throws, and any
                // exception, such as a missing backup file, ends in the failure toast.
                try (FileChannel src = new FileInputStream (backupDB).getChannel();
                     FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                    // A single transferFrom call copies the whole source, from position 0 up to
                    // its size.
                    dst.transferFrom(src, 0, src.size());
                }
                Toast.makeText(getBaseContext(), R.string.import_success_txt, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(getBaseContext(), R.string.import_failed_txt, Toast.LENGTH_LONG).show();
            }

        }
        catch (Exception e) {
            Toast.makeText(getBaseContext(), R.string.import_failed_txt, Toast.LENGTH_LONG).show();
        }
    }

    // Export Database
    private void exportDB() {
        try {
            // Same folder as import, so an export can later be imported back.
            File sd = new File(Environment.getExternalStorageDirectory().toString() + "/" + DB_NAME);

            if (sd.canWrite()) {
                File currentDB = getDatabasePath(DB_NAME);
                // Exporting overwrites any earlier backup with the same name.
                File backupDB = new File(sd, DB_NAME + ".db");

                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
                Toast.makeText(getBaseContext(), R.string.export_success_txt, Toast.LENGTH_LONG).show();
            }
            else {
                // The trailing "." marks the unwritable-folder case and the "!" below marks an
                // exception, so the two failures can be told apart.
                Toast.makeText(getBaseContext(), getString(R.string.export_failed_txt) + ".", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(getBaseContext(), getString(R.string.export_failed_txt) + "!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the storage request made by this screen, is handled; other codes
        // are ignored.
        switch (reqCode) {
            case 1:
                // An empty grantResults, as when the request is interrupted, is handled as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final File folder = new File(Environment.getExternalStorageDirectory() + "/" + DB_NAME);

                    // mkdir runs only when the folder is missing; a failed mkdir shows an error,
                    // but the grant is still recorded below.
                    if ((!folder.exists())&&(!folder.mkdir())){
                        Toast.makeText(getApplicationContext(), "Error - 2", Toast.LENGTH_SHORT).show();
                    }

                    SharedPreferences settings_permission = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = settings_permission.edit();
                    editor.putInt("backup_permission",1);
                    editor.commit();

                    // Hiding the prompt and enabling the switch keeps the screen in step with the
                    // stored flag.
                    permission_layout.setVisibility(View.GONE);
                    backup_switch.setEnabled(true);

                } else {
                    SharedPreferences settings_permission = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = settings_permission.edit();
                    editor.putInt("backup_permission",0);
                    editor.commit();

                    permission_layout.setVisibility(View.VISIBLE);
                    backup_switch.setEnabled(false);
                }
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
