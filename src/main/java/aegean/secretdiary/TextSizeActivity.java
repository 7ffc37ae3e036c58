/*
 * Lets the user choose the text size with a seek bar offset by 14 and saves it to TextSettings.
 * onCreate first applies the stored colours, then reads the saved size in a second query, which
 * sets both the seek bar position and the preview size. The slider listener keeps the chosen size
 * in a shared one-element array that the save button later writes. The save then opens a fresh
 * SettingsActivity.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class TextSizeActivity extends AppCompatActivity {

    SeekBar textSizeSeekBar;
    TextView seekBartxt, txtSizeHead;
    Button txtSizeBtn;
    LinearLayout txt_color_layout;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_size);

        //get database
        dbKey = new DatabaseActivity(this);

        //init objects
        textSizeSeekBar = findViewById(R.id.textSizeSeekBar);
        seekBartxt = findViewById(R.id.seekBarText);
        txtSizeBtn = findViewById(R.id.txtSizeBtn);
        txtSizeHead = findViewById(R.id.txtSizeHead);
        txt_color_layout = findViewById(R.id.txt_color_layout);

        //bg,text,btn color
        SQLiteDatabase db5 = dbKey.getReadableDatabase();
        Cursor cursor5 = db5.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null,null);
        String[] textBackground={"-65281"};
        String[] textColor={"-1"};
        // The default of 14 maps to seek bar progress 0. The value sits in a one-element array so
        // the anonymous listeners can change and read it.
        String[] textSize={"14"};

        // This loop reads only the colours; the saved size comes from the second query below.
        while (cursor5.moveToNext()){
            textBackground[0]=cursor5.getString(cursor5.getColumnIndex("textBackground"));
            textColor[0]=cursor5.getString(cursor5.getColumnIndex("textColor"));
        }
        cursor5.close();

        txt_color_layout.setBackgroundColor(Integer.parseInt(textBackground[0]));
        txtSizeHead.setTextColor(Integer.parseInt(textColor[0]));
        seekBartxt.setTextColor((Integer.parseInt(textColor[0])));
        txtSizeBtn.setBackgroundColor(Integer.parseInt(textColor[0]));
        txtSizeBtn.setTextColor(Integer.parseInt(textBackground[0]));

        //get old textSize at init
        Cursor cursor6 = db5.query("TextSettings", new String[]{"textSize"}, null, null, null, null,null);
        // The last row's textSize wins; with no rows, the default "14" stays.
        while (cursor6.moveToNext()){
            textSize[0]=cursor6.getString(cursor6.getColumnIndex("textSize"));
        }
        cursor6.close();

        //set progress & add listener to seek bar
        textSizeSeekBar.setProgress( Integer.parseInt(textSize[0]) - 14);
        // Progress was set to size minus 14 above. For example, a saved "20" gives progress 6, and
        // the preview text is drawn at 20 sp.
        seekBartxt.setTextSize(Integer.parseInt(textSize[0]));

        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // This is the inverse mapping: progress p means size p + 14, so progress 10 gives
                // 24 sp. The result is kept as a string in textSize[0] for the save button.
                seekBartxt.setTextSize(progress +14);
                String sp = Integer.toString(progress + 14);
                textSize[0] = sp;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        txtSizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button writes whatever textSize[0] holds: the slider's last value, or the
                // loaded size if the slider was never moved. Only row _id 1 is updated.
                SQLiteDatabase db = dbKey.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("textSize", textSize[0]);
                db.update("TextSettings", values, "_id=1", null);

                Intent intent = new Intent(TextSizeActivity.this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }
}
