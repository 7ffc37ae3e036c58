/*
 * Shows one diary entry for writing or editing, stores it in the DiaryDays table through the
 * DatabaseActivity helper, and moves the user between the app's other screens. onCreate wires
 * every button and applies the stored TextSettings colours and size. It then reads note_id and
 * nowDate from the launching intent and loads any matching row into the fields. The loaded title
 * and message are also written to default SharedPreferences, so onBackPressed can compare them
 * with what is on screen and ask before leaving. save_note_function and deleteNote both key on the
 * note_id field, while mood_number carries the mood picked in the dialog into the saved row.
 */
package aegean.secretdiary;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class WriteDiaryActivity extends AppCompatActivity {

    final Context context = this;
    EditText dateEdtTxt, titleEdtTxt, messageEdtTxt;
    Button diarySaveBtn;
    String title, message;
    ImageView homeImageView, listImageView, shareImageView, trashImageView, moodImageView, note_save;
    /**
     * Nine Mood entries are added in onCreate, and their order must match the smile resources,
     * because a picked position is turned into an image id and a mood number by simple arithmetic.
     */
    final List<Mood> rows = new ArrayList<Mood>();
    ListView moodList;
    private DatabaseActivity dbKey;
    /**
     * Read from the intent extras in onCreate; Bundle.getInt gives 0 when the key is absent, and
     * the delete, load and save code all use this value as the row _id.
     */
    private int note_id;
    /**
     * One-based mood stored in the row's mood column: 1 by default, replaced by the loaded row's
     * mood, then by the picker's position plus one.
     */
    private int mood_number = 1;
    private String nowDate;
    private AdView mAdView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_diary);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        /**
         * Reference to database
         */
        dbKey = new DatabaseActivity(WriteDiaryActivity.this);

        /**
         * Reference to variables
         */
        dateEdtTxt = findViewById(R.id.dateDiaryEdtTxt);
        titleEdtTxt = findViewById(R.id.titleDiaryEdtTxt);
        messageEdtTxt = findViewById(R.id.messageDiaryEdtTxt);
        diarySaveBtn = findViewById(R.id.saveDiaryBtn);
        homeImageView = findViewById(R.id.homeImageView);
        note_save = findViewById(R.id.note_save);
        listImageView = findViewById(R.id.listImageView);
        shareImageView = findViewById(R.id.shareImageView);
        trashImageView = findViewById(R.id.trashImageView);
        moodImageView = findViewById(R.id.moodImageView);

        /**
         * Click on Home Image View, go to MainActivity
         */
        homeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(WriteDiaryActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // The note_save icon runs the same save path as the save button, so both are held to the
        // same validation and insert-or-update logic.
        note_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_note_function();
            }
        });
        /**
         * Click on date EditText, go to CalendarActivity
         */
        dateEdtTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(WriteDiaryActivity.this, CalendarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        /**
         * Click on List Image View, go to ListDiaryActivity_v2
         */
        listImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(WriteDiaryActivity.this, ListDiaryActivity_v2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        /**
         * Click on Shared Image View, go to Messenger or any other installed application
         */
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);

                title = titleEdtTxt.getText().toString();
                message = messageEdtTxt.getText().toString();
                // The title and the message are sent as one plain text body, separated by a blank
                // line.
                intent.putExtra(Intent.EXTRA_TEXT, title+"\n\n"+message);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        /**
         * Delete a entry from database
         */
        trashImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        WriteDiaryActivity.this,
                        R.style.AlertDialogStyle);
                alertDialogBuilder
                        .setMessage(R.string.delete_note)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Delete the current note from the database
                                String selectedDate = dateEdtTxt.getText().toString().trim();
                                // The date text is passed in, but deleteNote removes the row by
                                // the note_id field, so it relies on note_id still naming the
                                // entry loaded in onCreate.
                                deleteNote(selectedDate);

                                // Opened only after the delete call returns, so the list screen is
                                // built without the removed entry.
                                final Intent intent = new Intent(WriteDiaryActivity.this, ListDiaryActivity_v2.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });
                alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        /**
         * Mood days
         */
        rows.add(new Mood("smile1"));
        rows.add(new Mood("smile2"));
        rows.add(new Mood("smile3"));
        rows.add(new Mood("smile4"));
        rows.add(new Mood("smile5"));
        rows.add(new Mood("smile6"));
        rows.add(new Mood("smile7"));
        rows.add(new Mood("smile8"));
        rows.add(new Mood("smile9"));

        moodList = findViewById(R.id.moodList);
        final CustomMood customMood = new CustomMood(this, rows);

        /**
         * Mood days dialog
         */
        moodImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(WriteDiaryActivity.this)
                        .setAdapter(customMood, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                // the smile images have consecutive resource ids
                                moodImageView.setImageResource(R.drawable.smile1+item);
                                // Dialog positions start at 0 while moods start at 1: the first
                                // smile gives mood 1 and the ninth gives mood 9.
                                mood_number = item+1;
                            }
                        })
                        .setTitle(R.string.smile_text)
                        .setCancelable(true)
                        .show();
            }
        });

        /**写作页面的背景**/
        LinearLayout rootlayout = findViewById(R.id.writeLayout);

        // These defaults are used only when TextSettings has no rows; each value must parse as an
        // int, because it is passed to Integer.parseInt below.
        String textColor = "-1"; // color = white
        String backgroundColor = "-65281"; // background = magenta
        String textSize = "16";

        // get settings from database, text settings
        SQLiteDatabase writableLayoutColor = dbKey.getReadableDatabase();
        String[] columnsColor = {"textBackground,textColor,textSize"};
        Cursor cursorLayoutColor = writableLayoutColor.query("TextSettings",columnsColor,null,null,null,null,null);
        /*读取setting的数据*/
        while(cursorLayoutColor.moveToNext()){
            // Each row overwrites the previous values, so with several rows the last one read
            // wins.
            backgroundColor = cursorLayoutColor.getString(cursorLayoutColor.getColumnIndex("textBackground"));
            textColor = cursorLayoutColor.getString(cursorLayoutColor.getColumnIndex("textColor"));
            textSize = cursorLayoutColor.getString(cursorLayoutColor.getColumnIndex("textSize"));
        }
        cursorLayoutColor.close();
                      // A parsed int such as -1 is a packed ARGB colour, which is why a negative
                      // string can stand for an opaque colour.
                      rootlayout.setBackgroundColor(Integer.parseInt(backgroundColor));
                titleEdtTxt.setTextColor(Integer.parseInt(textColor));
                titleEdtTxt.setHintTextColor(Integer.parseInt(textColor));
                messageEdtTxt.setTextColor(Integer.parseInt(textColor));
                messageEdtTxt.setHintTextColor(Integer.parseInt(textColor));
                messageEdtTxt.setTextSize(Integer.parseInt(textSize));
                dateEdtTxt.setTextColor(Integer.parseInt(textColor));
                dateEdtTxt.setHintTextColor(Integer.parseInt(textColor));
                // The button inverts the text scheme, using the text colour as its fill and the
                // background colour for its label, so it stands out on the page.
                diarySaveBtn.setBackgroundColor(Integer.parseInt(textColor));
                diarySaveBtn.setTextColor(Integer.parseInt(backgroundColor));
                // 220 out of 255 leaves the button background about 86 percent opaque.
                diarySaveBtn.getBackground().setAlpha(220);//0~255透明度值

        /**
         * Get data from intent
         */
        Bundle extras = getIntent().getExtras();
        //get note_id(refer to edit function) if not exist then is new record
        //Extras for retrieving information
        note_id = extras.getInt("note_id");
        nowDate = extras.getString("nowDate");

        String day, month, year;
        // nowDate must have the form day-month-year with exactly two dashes; fewer parts make
        // array[1] or array[2] throw.
        String[] array = nowDate.split("-");
        day = array[0];
        month = array[1];
        year = array[2];

        // Only the day is zero-padded: a day part of 7 becomes 07, while the month is left as it
        // was passed.
        if (day.length() <= 1){
            day = "0"+day;
        }

        if (extras != null) {
            // The trash icon is shown only for an existing entry, meaning a positive note_id; a
            // new entry gets note_id 0 and so cannot be deleted from here.
            if (extras.containsKey("note_id") && note_id > 0) {
                trashImageView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Set Current day to theEditText
         */
        dateEdtTxt.setText(day+"-"+month+"-"+year);

        String title_check="";
        String message_check="";

        /**
         * Get data from database and saved in variables
         */
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SQLiteDatabase writableDatabase = dbKey.getReadableDatabase();
        String[] columns = {"_id", "title", "date", "message", "mood"};
        // query for table DiaryDays
        String selection = "_id = ?"; // find record with key = ? // ? is for Stop SQL injection
        // note_id is bound as an argument, not joined into the SQL text.
        String selectionArgs[] = {String.valueOf(note_id)};
        Cursor cursor = writableDatabase.query("DiaryDays",columns,selection,selectionArgs,null,null,null);
        String title, message;
        title = "";
        message = "";
        Integer mood = 1;
        // The filter is on _id, so this loop reads at most the matching row; with none, the fields
        // stay empty and the mood stays 1.
        while(cursor.moveToNext()){
            title = cursor.getString(cursor.getColumnIndex("title"));
            message = cursor.getString(cursor.getColumnIndex("message"));
            mood = cursor.getInt(cursor.getColumnIndex("mood"));

            title_check = title;
            message_check = message;
        }
        cursor.close();

            // The loaded title and message become the baseline that onBackPressed compares
            // against; for a new entry both baselines are empty strings, and commit writes them
            // synchronously before the screen is used.
            SharedPreferences.Editor editorshared = sharedPreferences.edit();
            editorshared.putString("title_check",title_check);
            editorshared.putString("message_check",message_check);
            editorshared.commit();

        titleEdtTxt.setText(title.toString());
        messageEdtTxt.setText(message.toString());
        // Saving without opening the picker keeps the stored mood.
        mood_number = mood;

        // The mood maps onto consecutive image ids: mood 3 selects the id of smile1 plus 2.
        moodImageView.setImageResource(R.mipmap.smile1+mood-1);

        /**
         * Save DIary
         */
        diarySaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onClick(View v) {

                save_note_function();
            }
        });
    }

    /**
     * Opens a writable handle, deletes the DiaryDays row whose _id equals note_id, and closes the
     * handle again.
     */
    public void deleteNote(String date) {
        SQLiteDatabase db = dbKey.getWritableDatabase();

        // delete user record by id
        db.delete("DiaryDays", "_id = ?",
                new String[]{String.valueOf(note_id)});
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Reads the baseline written by onCreate; the text on screen is trimmed before it is
        // compared with it.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String title = sharedPreferences.getString("title_check","");
        String message = sharedPreferences.getString("message_check","message_check");

        // The title is checked first, and the message only when the title is unchanged, so at most
        // one confirmation dialog opens. super.onBackPressed is never called, so Back always ends
        // with a jump to MainActivity, either at once or after Yes.
        if(!title.equals(titleEdtTxt.getText().toString().trim())){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    WriteDiaryActivity.this,
                    R.style.AlertDialogStyle);
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.title_changed))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes leaves without saving; the edits on screen are discarded.
                            final Intent intent = new Intent(WriteDiaryActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
            alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // No closes only the dialog and keeps the user on this screen with the edits
                    // intact.
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }else if(!message.equals(messageEdtTxt.getText().toString().trim())) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    WriteDiaryActivity.this,
                    R.style.AlertDialogStyle);
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.message_changed))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            final Intent intent = new Intent(WriteDiaryActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
            alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }else{
            // When neither field differs from its baseline, the app goes straight to MainActivity
            // with no prompt.
            final Intent intent = new Intent(WriteDiaryActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
    /**
     * Save Diary
     */
    public void save_note_function() {

        // validate title and message
        if (titleEdtTxt.getText().toString().trim().length() == 0){
            // A title made only of spaces counts as empty; the message is checked only when the
            // title passes, so one toast is shown at most and nothing is written.
            Toast.makeText(getApplicationContext(),R.string.title_validate, Toast.LENGTH_LONG).show();
        }else if (messageEdtTxt.getText().toString().trim().length() == 0){
            Toast.makeText(getApplicationContext(),R.string.message_validate, Toast.LENGTH_LONG).show();
        }else { // if validation is ok

            // Relies on the date field holding three dash-separated parts, as onCreate sets it.
            String str[] = dateEdtTxt.getText().toString().trim().split("-");

            // swap data
            String str_real_date = str[2]+"-"+str[1]+"-"+str[0];

            SQLiteDatabase writableDatabase = dbKey.getWritableDatabase();
            ContentValues values = new ContentValues();
            // input data is always taken from editTextView
            values.put("date", dateEdtTxt.getText().toString().trim());
            values.put("title", titleEdtTxt.getText().toString().trim());
            values.put("message", messageEdtTxt.getText().toString().trim());
            values.put("real_date", str_real_date);
            values.put("mood", mood_number);
            // if note_id is in database, update record. Else create new record
            String update_query = "SELECT * FROM DiaryDays WHERE _id='"+note_id+"'";

            // The row count decides between update and insert: an existing _id means an edit, and
            // no matching row means a new entry.
            Cursor countCursor = dbKey.getReadableDatabase().rawQuery
                    (update_query, null);
            int count = countCursor.getCount();
            countCursor.close();

            if (count > 0){ // if count > 0, that means is in the database, then should be update.
                try {
                    // The update is keyed by note_id, and the toast and navigation run only if no
                    // SQLException is thrown.
                    writableDatabase.update("DiaryDays", values, "_id=" + note_id, null);
                    Toast.makeText(getApplicationContext(),R.string.success_update, Toast.LENGTH_LONG).show();

                    // On success the list screen opens; after a failure the user stays here with
                    // the text still in place.
                    Intent intent = new Intent(WriteDiaryActivity.this, ListDiaryActivity_v2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (SQLException mSQLException) {
                    Toast.makeText(getApplicationContext(),R.string.fail_update, Toast.LENGTH_LONG).show();
                }
            }else { // create new record
                try {
                    // insertOrThrow raises SQLException instead of returning -1, so a failed
                    // insert reaches the catch and shows the failure toast.
                    writableDatabase.insertOrThrow("DiaryDays", null, values);
                    Toast.makeText(getApplicationContext(),R.string.success_insert, Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(WriteDiaryActivity.this, ListDiaryActivity_v2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (SQLException mSQLException) {
                    Toast.makeText(getApplicationContext(),R.string.fail_insert, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
