/*
 * Home screen that styles its eight buttons from the saved text settings and sends each tap to
 * another screen. onCreate reads textBackground and textColor from the TextSettings table, paints
 * the layout with the background colour and gives every button the two colours swapped. onClick
 * then picks the target activity by comparing the tapped view with the button fields, and starts
 * it with clear-top and clear-task flags. Only the new-note button passes data: today's date as
 * "nowDate".
 */
package aegean.secretdiary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout mainLayout;
    Button btnNewNote, btnNoteList, btnMoodList, btnSettings, btnBackup, btnMoods, btnFilter, btnFonts;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mainLayout = findViewById(R.id.mainLayout);
        btnNewNote = findViewById(R.id.btnNewNote);
        btnNoteList = findViewById(R.id.btnNoteList);
        btnMoodList = findViewById(R.id.btnMoodList);
        btnSettings = findViewById(R.id.btnSettings);
        btnBackup = findViewById(R.id.btnBackup);
        btnMoods = findViewById(R.id.btnMoods);
        btnFilter = findViewById(R.id.btnFilter);
        btnFonts = findViewById(R.id.btnFonts);
        dbKey = new DatabaseActivity(this);
        SQLiteDatabase db5 = dbKey.getReadableDatabase();
        Cursor cursor5 = db5.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null,null);
        // Defaults for an empty TextSettings table; with several rows the last one read wins. Both
        // values are colour ints kept as strings.
        String[] textBackground={"-65281"};
        String[] textColor={"-1"};

        while (cursor5.moveToNext()){
            textBackground[0]=cursor5.getString(cursor5.getColumnIndex("textBackground"));
            textColor[0]=cursor5.getString(cursor5.getColumnIndex("textColor"));
        }
        cursor5.close();

        mainLayout.setBackgroundColor(Integer.parseInt(textBackground[0]));
        // Buttons take textColor as their fill and textBackground as their label colour, the
        // reverse of the layout, so labels share the colour of the screen behind them.
        for (Button button : new Button[]{btnNewNote, btnNoteList, btnMoodList, btnSettings, btnBackup, btnMoods, btnFilter, btnFonts}) {
            button.setBackgroundColor(Integer.parseInt(textColor[0]));
            button.setTextColor(Integer.parseInt(textBackground[0]));
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Views are matched by identity. The final else is reached by btnFonts and by any other
        // view given this listener, and it opens TextFontActivity.
        if (v == btnNewNote) {
            intent = new Intent(MainActivity.this, WriteDiaryActivity.class);
            // Uses the default locale; on 5 March 2026 this gives "05-03-2026", the same
            // day-month-year shape that CalendarActivity sends.
            intent.putExtra("nowDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        } else if (v == btnNoteList) {
            intent = new Intent(MainActivity.this, ListDiaryActivity_v2.class);
        } else if (v == btnMoodList) {
            intent = new Intent(MainActivity.this, ListDiaryActivity.class);
        } else if (v == btnSettings) {
            intent = new Intent(MainActivity.this, SettingsActivity.class);
        } else if (v == btnBackup) {
            intent = new Intent(MainActivity.this, BackupSettingsActivity.class);
        } else if (v == btnMoods) {
            intent = new Intent(MainActivity.this, MoodList.class);
        } else if (v == btnFilter) {
            intent = new Intent(MainActivity.this, FilterActivity.class);
        } else {
            intent = new Intent(MainActivity.this, TextFontActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
