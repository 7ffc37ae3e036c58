/*
 * Lets the user pick a background colour for diary text and saves it. onCreate reads the stored
 * text settings from the TextSettings table through DatabaseActivity and styles the preview with
 * them. It also seeds a ColorPicker whose changes recolour the preview layout live. Pressing the
 * button writes the picker's colour into row _id=1 and reopens SettingsActivity.
 */
package aegean.secretdiary;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public class BackgroundColorActivity extends AppCompatActivity {

    private DatabaseActivity dbKey;
    Button bgColorBtn;
    TextView bgColorText;
    LinearLayout bg_color_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_colorpicker);

        dbKey = new DatabaseActivity(this);
        bgColorBtn = findViewById(R.id.bgColorBtn);
        bgColorText = findViewById(R.id.bgColorTxt);
        bg_color_layout = findViewById(R.id.bg_color_layout);

        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursorTextSettings = db.query("TextSettings", new String[]{"textBackground,textColor,textSize"},
                null,null,null,null,null);

        // Fallback values used when TextSettings has no rows; colours are kept as decimal strings
        // of signed ARGB ints, which is why they go through Integer.parseInt below.
        String textbackground = "-65281";
        String textcolor = "-1";
        String textsize = "18";

        // If the table holds several rows, the values from the last row read win.
        while (cursorTextSettings.moveToNext()) {
            textbackground = cursorTextSettings.getString(cursorTextSettings.getColumnIndex("textBackground"));
            textcolor = cursorTextSettings.getString(cursorTextSettings.getColumnIndex("textColor"));
            textsize = cursorTextSettings.getString(cursorTextSettings.getColumnIndex("textSize"));
        }
        cursorTextSettings.close();

        bg_color_layout.setBackgroundColor(Integer.parseInt(textbackground));
        bgColorText.setTextColor(Integer.parseInt(textcolor));
        bgColorText.setTextSize(Integer.parseInt(textsize));
        bgColorBtn.setBackgroundColor(Integer.parseInt(textcolor));
        // The button swaps the two colours, using the text colour as its fill and the background
        // colour as its text, mirroring the preview.
        bgColorBtn.setTextColor(Integer.parseInt(textbackground));

        final ColorPicker picker = findViewById(R.id.picker);
        SVBar svBar = findViewById(R.id.svbar);
        picker.addSVBar(svBar);

        picker.setShowOldCenterColor(true);
        // The old centre shows the saved colour, so the user can compare it with the new pick
        // before saving.
        picker.setOldCenterColor(Integer.parseInt(textbackground));
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                color = picker.getColor();
                bg_color_layout.setBackgroundColor(color);
            }
        });

        bgColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = dbKey.getWritableDatabase();
                ContentValues row1 = new ContentValues();
                row1.put("textBackground", Integer.toString(picker.getColor()));
                // Only the textBackground column changes; if no row has _id 1, nothing is updated.
                db.update("TextSettings", row1,"_id=1",null);

                Intent ch_intent = new Intent(BackgroundColorActivity.this, SettingsActivity.class);
                ch_intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ch_intent);
            }
        });

    }
}
