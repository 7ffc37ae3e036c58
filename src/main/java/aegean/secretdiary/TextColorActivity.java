/*
 * Lets the user pick a new text colour with a holo colour picker and saves it to TextSettings.
 * onCreate loads the current background, text colour and size and applies them to a preview. It
 * seeds the picker's old centre colour with the saved colour, and recolours the preview live as
 * the picker moves. Nothing is written until the button is pressed; the button then writes the
 * picked colour and opens a fresh SettingsActivity.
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

import androidx.appcompat.app.AppCompatActivity;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public class TextColorActivity extends AppCompatActivity {
    TextView txtColor;
    Button textColorBtn;
    LinearLayout txt_color_layout;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_colorpicker);

        dbKey = new DatabaseActivity(this);

        txtColor=findViewById(R.id.textColor);
        textColorBtn=findViewById(R.id.textColorBtn);
        txt_color_layout=findViewById(R.id.txt_color_layout);

        SQLiteDatabase db5 = dbKey.getReadableDatabase();
        Cursor cursor5 = db5.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null,null);
        // These defaults are used when TextSettings has no rows; this screen's size default is
        // "18".
        String[] textBackground={"-65281"};
        String[] textColor={"-1"};
        String[] textSize={"18"};

        while (cursor5.moveToNext()){
            textBackground[0]=cursor5.getString(cursor5.getColumnIndex("textBackground"));
            textColor[0]=cursor5.getString(cursor5.getColumnIndex("textColor"));
            textSize[0]=cursor5.getString(cursor5.getColumnIndex("textSize"));
        }
        cursor5.close();

        txt_color_layout.setBackgroundColor(Integer.parseInt(textBackground[0]));
        txtColor.setTextColor((Integer.parseInt(textColor[0])));
        // setTextSize with a plain number uses scaled pixels, so the preview appears at the saved
        // size.
        txtColor.setTextSize(Integer.parseInt(textSize[0]));
        textColorBtn.setBackgroundColor(Integer.parseInt(textColor[0]));
        textColorBtn.setTextColor(Integer.parseInt(textBackground[0]));

        final ColorPicker picker = findViewById(R.id.picker);
        SVBar svBar = findViewById(R.id.svbar);



        picker.addSVBar(svBar);
        // The old centre shows the currently saved text colour beside the new pick, so the user
        // can compare the two before saving.
        picker.setShowOldCenterColor(true);
        picker.setOldCenterColor(Integer.parseInt(textColor[0]));

        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // This is a preview only; leaving the screen without pressing the button saves
                // nothing.
                txtColor.setTextColor(picker.getColor());
            }
        });

        textColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = dbKey.getWritableDatabase();

                ContentValues values = new ContentValues();
                // The colour is stored as the decimal string of the colour int, the same form the
                // themed screens read back with Integer.parseInt. Only the row with _id 1 is
                // updated; if that row is absent, nothing is saved.
                values.put("textColor", Integer.toString(picker.getColor()));
                db.update("TextSettings", values, "_id=1", null);

                Intent intent = new Intent(TextColorActivity.this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }
}
