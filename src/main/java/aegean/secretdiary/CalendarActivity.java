/*
 * Shows a calendar on the background colour from the saved text settings and turns a tapped day
 * into a new editor screen. onCreate reads the TextSettings table through the database helper and
 * paints the layout. It then registers a listener that formats the chosen day as day-month-year
 * and starts WriteDiaryActivity with it as the "nowDate" extra.
 */
package aegean.secretdiary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class CalendarActivity extends AppCompatActivity {
    LinearLayout calendarLayout;
    CalendarView calendarView;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        calendarLayout = findViewById(R.id.calendarLayout);
        calendarView = findViewById(R.id.calendarView);
        dbKey = new DatabaseActivity(this);
        SQLiteDatabase db5 = dbKey.getReadableDatabase();
        Cursor cursor5 = db5.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null,null);
        // Default for an empty TextSettings table; with several rows the loop keeps the last row's
        // value.
        String[] textBackground={"-65281"};

        while (cursor5.moveToNext()){
            textBackground[0]=cursor5.getString(cursor5.getColumnIndex("textBackground"));
        }
        cursor5.close();

        // The setting is stored as text holding a signed colour int; a non-numeric value makes
        // parseInt throw and onCreate fail.
        calendarLayout.setBackgroundColor(Integer.parseInt(textBackground[0]));

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // For example year 2026, month 2, day 5 gives "05-03-2026"; Locale.US keeps the
                // digits ASCII whatever the device language.
                Intent intent = new Intent(CalendarActivity.this, WriteDiaryActivity.class);
                // CalendarView months count from 0.
                intent.putExtra("nowDate", String.format(Locale.US, "%02d-%02d-%d", dayOfMonth, month + 1, year));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
