/*
 * Shows a screen colored from the TextSettings table, with two ways to leave it. Tapping the
 * layout opens WriteDiaryActivity with today's date. Picking a different entry in the mood spinner
 * restarts ListDiaryActivity with that index. The extras status_mood_id and change_mood_id are
 * read from the launching intent into s_mood_id and c_mood_id. s_mood_id is passed on unchanged,
 * and c_mood_id both sets the spinner's starting position and decides whether a selection counts
 * as a change. MyAdapter draws every spinner row with a label and an icon chosen by position.
 */
package aegean.secretdiary;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EmptyListActivity extends AppCompatActivity {

    LinearLayout empty_layout;

    TextView empty_txt1, empty_txt2;

    ImageView empty_img;

    private DatabaseActivity dbKey;

    Spinner empty_mood_spinner;

    /**
     * smiles and smile_images are parallel arrays: index 0 is the "All" entry and indexes 1 to 9
     * are the moods. MyAdapter reads smile_images by spinner position, so both arrays must keep
     * the same length and order.
     */
    String[] smiles = {"All", "smile1", "smile2", "smile3", "smile4", "smile5", "smile6", "smile7", "smile8", "smile9"};

    int[] smile_images = {

            R.mipmap.all_ic,
            R.mipmap.smile1,
            R.mipmap.smile2,
            R.mipmap.smile3,
            R.mipmap.smile4,
            R.mipmap.smile5,
            R.mipmap.smile6,
            R.mipmap.smile7,
            R.mipmap.smile8,
            R.mipmap.smile9

    };

    /**
     * Both ids default to 0 when the intent has no extras. An index of 0 is the "All" entry.
     */
    public int

            s_mood_id = 0,
            c_mood_id = 0;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_list);

        empty_layout = findViewById(R.id.empty_layout);
        empty_txt1 = findViewById(R.id.empty_txt1);
        empty_txt2 = findViewById(R.id.empty_txt2);
        empty_img = findViewById(R.id.empty_img);

        dbKey = new DatabaseActivity(this);

        // These fallbacks are used only if the query returns no rows. Each value is a signed
        // integer color written as a decimal string.
        String backgroundColor = "-65281";
        String textColor = "-1";
        Cursor cursor = dbKey
                .getReadableDatabase()
                .query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null, null);

        // If there are several rows, the last one wins. With only the seeded row, that row's
        // values are used.
        while (cursor.moveToNext()) {

            backgroundColor = cursor.getString(cursor.getColumnIndex("textBackground"));
            textColor = cursor.getString(cursor.getColumnIndex("textColor"));

        }
        cursor.close();
        // Integer.parseInt throws NumberFormatException if a stored value is not a decimal
        // integer.
        empty_layout.setBackgroundColor(Integer.parseInt(backgroundColor));

        empty_txt1.setTextColor(Integer.parseInt(textColor));
        empty_txt2.setTextColor(Integer.parseInt(textColor));
        empty_img.setColorFilter(Integer.parseInt(textColor));

        empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {

                // The date is formatted as a two-digit day, a two-digit month and a four-digit
                // year, separated by dashes, and passed under the key nowDate.
                SimpleDateFormat stDate = new SimpleDateFormat("dd-MM-yyyy");
                Intent intent = new Intent(getApplicationContext(), WriteDiaryActivity.class);
                intent.putExtra("nowDate", stDate.format(new Date()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

        empty_mood_spinner = findViewById(R.id.empty_mood_spinner);
        empty_mood_spinner.setAdapter(new MyAdapter(EmptyListActivity.this, R.layout.row_mood_spinner, smiles));
        empty_mood_spinner.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        Intent lastIntent = getIntent();

        if(lastIntent != null) {

            s_mood_id = lastIntent.getIntExtra("status_mood_id", 0);
            c_mood_id = lastIntent.getIntExtra("change_mood_id", 0);
            // The spinner is set to the incoming filter before the listener is attached. If the
            // first selection callback arrives with this same index, the c_mood_id check stops it
            // from relaunching the list.
            empty_mood_spinner.setSelection(c_mood_id);

        }

        empty_mood_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView<?> adapterView, View view, int i, long l) {

                // Only reload the list when a different mood filter is chosen
                if(c_mood_id != i) {

                    Intent intent = new Intent(getApplicationContext(), ListDiaryActivity.class);
                    // s_mood_id goes forward untouched. The newly chosen index becomes the next
                    // screen's change_mood_id.
                    intent.putExtra("status_mood_id", s_mood_id);
                    intent.putExtra("change_mood_id", i);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                }

            }
            @Override
            public void onNothingSelected (AdapterView<?> adapterView) {
            }
        });

    }

    @Override
    public void onBackPressed () {

        // Back always opens MainActivity instead of returning to the previous screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Both the closed spinner and its drop-down list go through getCustomView, so they look the
     * same.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter (Context context, int textViewResourceId, String[] objects) {

            super(context, textViewResourceId, objects);

        }

        @Override
        public View getDropDownView (int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            return getCustomView(position, convertView, parent);

        }

        @Override
        public View getView (int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            return getCustomView(position, convertView, parent);

        }

        public View getCustomView (int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            // A new row is inflated on every call and convertView is ignored.
            View row = inflater.inflate(R.layout.row_mood_spinner, parent, false);

            TextView tv = row.findViewById(R.id.spinner_smile_txt);

            // Position 0 shows the smile_all label, and position n from 1 to 9 shows the smileN
            // label.
            if (position == 0) {

                tv.setText(R.string.smile_all);

            } else if (position == 1) {

                tv.setText(R.string.smile1);

            } else if (position == 2) {

                tv.setText(R.string.smile2);

            } else if (position == 3) {

                tv.setText(R.string.smile3);

            } else if (position == 4) {

                tv.setText(R.string.smile4);

            } else if (position == 5) {

                tv.setText(R.string.smile5);

            } else if (position == 6) {

                tv.setText(R.string.smile6);

            } else if (position == 7) {

                tv.setText(R.string.smile7);

            } else if (position == 8) {

                tv.setText(R.string.smile8);

            } else if (position == 9) {

                tv.setText(R.string.smile9);

            }

            tv.setTextColor(getResources().getColorStateList(R.color.white));

            ImageView img = row.findViewById(R.id.spinner_smile_img);
            // The position indexes straight into smile_images, so a position past 9 would throw
            // ArrayIndexOutOfBoundsException.
            img.setImageResource(smile_images[position]);

            return row;

        }

    }

}
