/*
 * Lists the diary entries stored in the DiaryDays table, filtered either by mood or by a text
 * search and sorted by a saved order, and opens a dialog for each entry to read, edit, share or
 * delete it. Each change of mood, search, order, or a delete restarts this same activity with new
 * Intent extras ("status_mood_id", "change_mood_id", "like_query") or a new "query_order"
 * preference, and main() rebuilds the whole screen from them. onCreate shows a loading dialog,
 * starts loading an interstitial ad whose listener closes that dialog, and runs main() without
 * waiting for the ad. Colours and text size come from the TextSettings table. If the query finds
 * no rows, EmptyListActivity is started instead of showing a list.
 */
package aegean.secretdiary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Every instance fills its lists once in main(); the screen is never refreshed in place, so a
 * fresh instance is started to reflect any change.
 */
public class ListDiaryActivity extends AppCompatActivity {


    /**
     * Database helper created in main() and used for every query in this class, including those
     * run later from click handlers and the get methods.
     */
    private DatabaseActivity dbKey;
    ListView listemiz;

    /**
     * Static, so the date of the most recently tapped row stays set after this instance is
     * replaced; it is passed to the editor as "nowDate".
     */
    public static String dateClick;

    /**
     * Columns read by the main query; the loop below looks each one up by name, so their order
     * here does not matter.
     */
    private String[] SELECT = {"_id", "title", "date", "message", "mood"};

    /**
     * One ListDiary per cursor row, in query order; the adapter position indexes this list, the
     * dates list and the ids list alike.
     */
    final List<ListDiary> rows = new ArrayList<>();

    InterstitialAd mInterstitialAd;

    Spinner mood_spinner;
    LinearLayout list_layout_bg;

    /**
     * smiles and smile_images run in parallel: index 0 is the "All" entry (no mood filter) and
     * indexes 1 to 9 match stored mood values, so both arrays need ten entries in the same order.
     */
    String[] smiles = {"All", "smile1", "smile2", "smile3", "smile4", "smile5", "smile6", "smile7", "smile8", "smile9"};
    int[] smile_images = {R.mipmap.all_ic, R.mipmap.smile1, R.mipmap.smile2, R.mipmap.smile3, R.mipmap.smile4, R.mipmap.smile5, R.mipmap.smile6, R.mipmap.smile7, R.mipmap.smile8, R.mipmap.smile9};

    /**
     * s_mood_id is read from the extras and passed on unchanged in every restart; c_mood_id is the
     * active mood filter and equals the spinner position, with 0 meaning all moods.
     */
    public int s_mood_id = 0;
    public int c_mood_id = 0;

    ImageView searchFilter;
    ImageView orderBtn;

    /**
     * WHERE clause for the text search; main() sets it to null whenever the Intent has extras, so
     * a query with no valid search has no WHERE clause.
     */
    public String like_query = "";

    String[] filter_items = {"All", "Title", "Message"};
    private ArrayAdapter<String> dataAdapterForFilter;
    private Spinner filter_spinner;


    /**
     * The loading dialog cannot be cancelled by the user; only the ad listener closes it, when the
     * ad loads, fails or is closed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_diary);

        final ProgressDialog pd = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        pd.setMessage(getString(R.string.loading_txt));
        pd.setCancelable(false);
        pd.show();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_adv));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The loading dialog is closed before the ad is shown so it is not left on screen
                // behind the ad.
                if (mInterstitialAd.isLoaded()){
                    pd.cancel();
                    mInterstitialAd.show();

                }else
                    pd.cancel();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                pd.cancel();
            }

            @Override
            public void onAdClosed() {
                pd.cancel();
            }
        });

        // main() runs at once, so the list is built beneath the loading dialog while the ad is
        // still loading.
        main();

    }

    /**
     * Order matters here: the mood extras are read and the spinner set before its listener is
     * attached, the search and order are parsed before the diary query, and the empty-result
     * branch decides whether this screen is used at all.
     */
    public void main(){

        // Captured for the anonymous listeners, where this refers to the listener rather than the
        // activity.
        final ListDiaryActivity context = this;
        dbKey = new DatabaseActivity(this);
        list_layout_bg = findViewById(R.id.list_layout_bg);

        mood_spinner = findViewById(R.id.mood_spinner);

        MyAdapter spinnerAdapter = new MyAdapter(ListDiaryActivity.this, R.layout.row_mood_spinner, smiles);
        mood_spinner.setAdapter(spinnerAdapter);
        mood_spinner.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);

        Intent intent = getIntent();
        if (intent != null){

            // A missing extra gives 0, so a plain launch shows every mood.
            s_mood_id = intent.getIntExtra("status_mood_id", 0);
            c_mood_id = intent.getIntExtra("change_mood_id", 0);

            // Selecting c_mood_id first keeps the spinner showing the filter this instance was
            // started with.
            mood_spinner.setSelection(c_mood_id);

        }

        mood_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner also reports its initial selection; because that equals c_mood_id,
                // this check stops that callback from restarting the activity again and again.
                if (c_mood_id != position){

                    // The new instance gets only the mood extras, so any text search is dropped
                    // when a mood is chosen.
                    Intent newActivityListItem = new Intent(getApplicationContext(), ListDiaryActivity.class);
                    newActivityListItem.putExtra("status_mood_id", s_mood_id);
                    newActivityListItem.putExtra("change_mood_id", position);
                    newActivityListItem.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(newActivityListItem);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        searchFilter = findViewById(R.id.filterSearch);
        searchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filter view is inflated anew on every click, so each search dialog starts
                // with empty text and the first option selected.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView =  inflater.inflate(R.layout.filter, null);

                AlertDialog.Builder builderFilter = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

                builderFilter.setTitle(getResources().getString(R.string.search_box_title));
                builderFilter.setView(dialogView);

                // Localised labels; their positions 0, 1 and 2 mean all fields, title and message,
                // and the parsing block further down maps them back by position.
                String[] filter_items = new String[] {getResources().getString(R.string.search_all),
                                                      getResources().getString(R.string.search_title),
                                                      getResources().getString(R.string.search_message)};

                final Spinner filterSpinner = dialogView.findViewById(R.id.filterSpinner);
                filterSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, filter_items));

                final EditText filterEditText = dialogView.findViewById(R.id.filterEditText);

                builderFilter.setPositiveButton(getResources().getString(R.string.search_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The position travels as a string beside the trimmed text, for example
                        // choosing the title option and typing "rain" sends {"1", "rain"}.
                        int selected = filterSpinner.getSelectedItemPosition();
                        String query = filterEditText.getText().toString().trim();

                        // No mood extras are added, so the reloaded list has c_mood_id 0 and the
                        // search query is the one used.
                        Intent result = new Intent(getApplicationContext(), ListDiaryActivity.class);
                        result.putExtra("like_query", new String[]{String.valueOf(selected), query});
                        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(result);


                    }
                });

                builderFilter.setNegativeButton(getResources().getString(R.string.search_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancelling only closes the dialog; the current list stays as it is.
                        dialog.dismiss();

                    }
                });

                builderFilter.show();

            }
        });

        // Stays null unless a valid search array is found, giving the query no selection
        // arguments.
        String[] like_args = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // Any extras reset the clause to null, including the mood extras of a spinner change
            // or a reload after delete, so a search lasts for one instance only.
            like_query = null;
            String[] search = extras.getStringArray("like_query");
            // The array must hold exactly two elements with non-null text; empty text gives the
            // pattern "%%", which matches every non-null value.
            if (search != null && search.length == 2 && search[1] != null) {
                // The text is bound through ? arguments rather than joined into the SQL, so a
                // quote typed in the search stays part of the pattern; "rain" becomes "%rain%".
                String pattern = "%" + search[1] + "%";
                // "0" searches both columns with the same pattern twice, "1" searches the title,
                // and any other value, including "2", searches the message.
                if ("0".equals(search[0])) {
                    like_query = "title LIKE ? OR message LIKE ?";
                    like_args = new String[]{pattern, pattern};
                } else if ("1".equals(search[0])) {
                    like_query = "title LIKE ?";
                    like_args = new String[]{pattern};
                } else {
                    like_query = "message LIKE ?";
                    like_args = new String[]{pattern};
                }
            }
        }


        orderBtn = findViewById(R.id.orderBtn);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored value is used as the ORDER BY clause as it stands; without a saved value the
        // newest real_date comes first.
        String db_order = preferences.getString("query_order", "real_date desc");
        // Maps the stored order to the radio button to preselect: 0 for descending, 1 for any
        // other value.
        final int finalOrder_position = db_order.equals("real_date desc") ? 0 : 1;


        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] items = {getResources().getString(R.string.order_desc),
                                              getResources().getString(R.string.order_asc)};

                AlertDialog.Builder builder = new AlertDialog.Builder(ListDiaryActivity.this, R.style.AlertDialogStyle);
                builder.setTitle(getResources().getString(R.string.order_title));
                builder.setSingleChoiceItems(items, finalOrder_position, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        // commit() writes the preference synchronously, so the new instance
                        // started just after reads the chosen order; the restart carries no
                        // extras, so mood and search are reset.
                        switch (i){

                            case 0:
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("query_order", "real_date desc");
                                editor.commit();

                                dialog.cancel();

                                Intent orderDescIntent = new Intent(ListDiaryActivity.this, ListDiaryActivity.class);
                                orderDescIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(orderDescIntent);
                                break;

                            case 1:
                                SharedPreferences.Editor editor2 = preferences.edit();
                                editor2.putString("query_order", "real_date asc");
                                editor2.commit();

                                dialog.cancel();

                                Intent orderAscIntent = new Intent(ListDiaryActivity.this, ListDiaryActivity.class);
                                orderAscIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(orderAscIntent);
                                break;

                            default:
                                break;

                        }

                    }
                });

                builder.create();
                builder.show();

            }
        });



        // The TextSettings loop keeps the last row read; with an empty table the literal default
        // remains.
        SQLiteDatabase   db     = dbKey.getReadableDatabase();
        // The single string is placed into the column list as it stands, so the query selects all
        // three comma-separated columns.
        Cursor set = db.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null, null);
        String textBackground = "-65281";
        while (set.moveToNext()){
            textBackground = set.getString(set.getColumnIndex("textBackground"));
        }
        set.close();
        // The stored string is parsed as a decimal colour int; a non-numeric value throws
        // NumberFormatException and stops main().
        list_layout_bg.setBackgroundColor(Integer.parseInt(textBackground));


        Cursor   cr;
        // With mood 0 the search clause applies; any other mood filters on mood only and ignores
        // the search, for example c_mood_id 3 gives "mood =3".
        if (c_mood_id == 0){
            cr  = db.query("DiaryDays", SELECT, like_query, like_args, null, null, db_order);
        }else{
            cr  = db.query("DiaryDays", SELECT, "mood ="+c_mood_id, null, null, null, db_order);
        }

        //Listemize gönderilecek başlık ve tarihleri tutuyoruz
        ArrayList<String> titles = new ArrayList<String>();
        // dates and ids stay index-aligned with rows, because the click handler maps the adapter
        // position to the note through them.
        final ArrayList<String> dates = new ArrayList<String>();
        final ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<String> messages = new ArrayList<String>();
        ArrayList<Integer> moods = new ArrayList<Integer>();

        // Counts the rows read so an empty result can be sent to the empty screen.
        int counter = 0;
        while (cr.moveToNext()) {
            String title   = cr.getString(cr.getColumnIndex("title"));    //Başlık bilgisi aldık
            String date = cr.getString(cr.getColumnIndex("date")); //Tarih bilgisi aldık
            String message = cr.getString(cr.getColumnIndex("message")); //Mesaj bilgisi aldık
            int mood = cr.getInt(cr.getColumnIndex("mood"));

            titles.add(title);
            dates.add(date);
            ids.add(cr.getInt(cr.getColumnIndex("_id")));
            messages.add(message);
            moods.add(mood);
            counter++;
            // ListDiary takes date, title, message and mood in that order.
            rows.add(new ListDiary( date, title, message, mood));

        }
        cr.close();

        // The empty screen receives both mood ids, so it knows which filter produced no rows.
        if(counter == 0){
            Intent nwAct = new Intent(getApplicationContext(), EmptyListActivity.class);
            nwAct.putExtra("status_mood_id", s_mood_id);
            nwAct.putExtra("change_mood_id", c_mood_id);
            nwAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(nwAct);

        }else{

            // The list is only set up when there is at least one row.
            listemiz = findViewById(R.id.diaryListView);
            CustomAdapter adapter = new CustomAdapter(this, rows);
            listemiz.setAdapter(adapter);


            listemiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                    // The tapped row itself is shown, edited, shared and deleted, as several notes may share a date.
                    dateClick = dates.get(position);

                    // A plain Dialog is used so the custom layout and its buttons can be coloured
                    // from TextSettings.
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.custom_alert_dialog);
                    TextView alertTitle        = dialog.findViewById(R.id.alert_title);
                    TextView alertMessage      = dialog.findViewById(R.id.alert_message);
                    Button   btnBack           = dialog.findViewById(R.id.alert_back);
                    Button   btnEdit           = dialog.findViewById(R.id.alert_edit);
                    Button   btnDelete         = dialog.findViewById(R.id.alert_delete);
                    Button   btnShare          = dialog.findViewById(R.id.alert_share);


                    // Title and message come from the tapped row in rows, not from a lookup by
                    // date.
                    alertTitle.setText(rows.get(position).getTitle());
                    alertMessage.setText(rows.get(position).getMessage());
                    alertMessage.setTextIsSelectable(true);

                    getMood(dateClick);

                    //Renklendirme Bölümü ************************************************

                    ScrollView alert_scroll_Layout = dialog.findViewById(R.id.alertScrollLayout);
                    LinearLayout alert_title_Border = dialog.findViewById(R.id.alertTitleBorder);

                    // Reads all three settings again for the dialog; with an empty table the
                    // literal defaults for background, text colour and size remain.
                    Cursor set      = dbKey.getReadableDatabase().query("TextSettings",new String[] {"textBackground,textColor,textSize"}, null, null, null, null, null);
                    String textBackground = "-65281";
                    String textColor      = "-1";
                    String textSize       = "16";

                    while (set.moveToNext()){
                        textBackground = set.getString(set.getColumnIndex("textBackground"));
                        textColor      = set.getString(set.getColumnIndex("textColor"));
                        textSize       = set.getString(set.getColumnIndex("textSize"));
                    }
                    set.close();

                    alert_scroll_Layout.setBackgroundColor(Integer.parseInt(textBackground));
                    alert_title_Border.setBackgroundColor(Integer.parseInt(textColor));
                    alertTitle        .setTextColor(Integer.parseInt(textColor));
                    alertMessage      .setTextColor(Integer.parseInt(textColor));
                    // setTextSize with a number uses scaled pixels, so the stored size follows the
                    // user's font scale.
                    alertTitle        .setTextSize(Integer.parseInt(textSize));
                    alertMessage      .setTextSize(Integer.parseInt(textSize));
                    btnBack           .setBackgroundColor(Integer.parseInt(textColor));
                    btnBack           .setTextColor(Integer.parseInt(textBackground));
                    btnEdit           .setBackgroundColor(Integer.parseInt(textColor));
                    btnEdit           .setTextColor(Integer.parseInt(textBackground));

                    // Rounded rectangle filled with the text colour; it replaces the flat
                    // backgrounds set on the edit and back buttons just above, while their text
                    // colours stay.
                    GradientDrawable gradiendrawable = new GradientDrawable();
                    gradiendrawable.setShape(GradientDrawable.RECTANGLE);
                    gradiendrawable.setCornerRadius(10);
                    gradiendrawable.setColor(Integer.parseInt(textColor));
                    btnEdit.setBackgroundDrawable(gradiendrawable);
                    btnBack.setBackgroundDrawable(gradiendrawable);

                    // Bordered box for the message area: a 3 pixel stroke in the text colour
                    // around a fill in the background colour.
                    GradientDrawable gradiendrawable2 = new GradientDrawable();
                    gradiendrawable2.setShape(GradientDrawable.RECTANGLE);
                    gradiendrawable2.setStroke(3, Integer.parseInt(textColor));
                    gradiendrawable2.setCornerRadius(10);
                    gradiendrawable2.setColor(Integer.parseInt(textBackground));
                    alert_scroll_Layout.setBackgroundDrawable(gradiendrawable2);

                    // Starts a long message at its top each time the dialog opens.
                    alert_scroll_Layout.scrollTo(0,0);
                    //*********************************************************************


                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only closes the entry dialog; the list stays as it is.
                            dialog.cancel();
                        }
                    });

                    btnEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // WriteDiaryActivity receives the tapped row's date and its _id from
                            // ids at the same position.
                            Intent intentEdit = new Intent(getApplicationContext(), WriteDiaryActivity.class);
                            // The editor finds the entry by its id.
                            intentEdit.putExtra("nowDate", dateClick);
                            intentEdit.putExtra("note_id", ids.get(position));
                            intentEdit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intentEdit);

                        }
                    });

                    btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Shares plain text as the title, a blank line, then the message, for
                            // example "Trip\n\nWe left early".
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, rows.get(position).getTitle() + "\n\n" + rows.get(position).getMessage());
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);

                        }
                    });

                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Asks before deleting; the "no" button has no listener, so it only
                            // closes the question and leaves the entry dialog open.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
                            builder.setMessage(R.string.delete_note);
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface confirm, int which) {

                                    // Deletes by _id, so only the tapped entry goes even when
                                    // other notes share its date.
                                    dbKey.getWritableDatabase().delete("DiaryDays", "_id = ?", new String[]{String.valueOf(ids.get(position))});
                                    dialog.cancel();

                                    // Reloads on the chosen mood; with no note left the list opens the empty screen.
                                    Intent reload = new Intent(getApplicationContext(), ListDiaryActivity.class);
                                    reload.putExtra("status_mood_id", s_mood_id);
                                    reload.putExtra("change_mood_id", c_mood_id);
                                    reload.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(reload);

                                }
                            });
                            builder.setNegativeButton(R.string.no, null);
                            builder.show();

                        }
                    });

                    // The click handlers above are set before the dialog is shown.
                    dialog.show();

                    // The layout is set after show() so the window takes it: full width and
                    // wrapped height.
                    dialog.getWindow().setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);

                }
            });

        }

    }

    /**
     * Returns the title of the last row whose date matches, in cursor order, or an empty string
     * when none match.
     */
    public String getTitle(String date){

        SQLiteDatabase db   = dbKey.getReadableDatabase();
        Cursor cr           = db.query("DiaryDays", new String[]{"title"}, "date = ?",  new String[]{date}, null, null, null);

        String title       = "";
        while (cr.moveToNext()) {

            title   = cr.getString(cr.getColumnIndex("title"));

        }
        cr.close();

        return title;

    }

    /**
     * Returns the message of the last row whose date matches, in cursor order, or an empty string
     * when none match.
     */
    public String getMessage(String date){

        SQLiteDatabase db   = dbKey.getReadableDatabase();
        Cursor cr           = db.query("DiaryDays", new String[]{"message"}, "date = ?",  new String[]{date}, null, null, null);

        String message                = "";

        while (cr.moveToNext()) {

            message           = cr.getString(cr.getColumnIndex("message"));

        }
        cr.close();

        return message;

    }

    /**
     * Returns the mood of the last row whose date matches, or 0 when none match.
     */
    public int getMood(String date){

        int mood = 0;

        SQLiteDatabase db   = dbKey.getReadableDatabase();
        Cursor cr           = db.query("DiaryDays", new String[]{"mood"}, "date = ?",  new String[]{date}, null, null, null);

        while (cr.moveToNext()) {
            mood           = cr.getInt(cr.getColumnIndex("mood"));
        }
        cr.close();

        return mood;

    }

    /**
     * Back always starts MainActivity with the task cleared, instead of returning to whichever
     * screen opened this list.
     */
    @Override
    public void onBackPressed() {

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);

    }

    private void showInterstitial(){

    }

    /**
     * Draws both the closed spinner and its dropdown rows with the same layout, showing a mood
     * label and its image.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context context, int textViewResourceId,  String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,  ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * A new row is inflated on every call and convertView is not reused; labels come from
         * string resources, while the smiles array only sets how many positions exist.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater=getLayoutInflater();
            View row = inflater.inflate(R.layout.row_mood_spinner, parent, false);
            TextView smile_txt = row.findViewById(R.id.spinner_smile_txt);

            // Position 0 is the "All" entry, positions 1 to 9 each have their own label resource.
            if(position == 0)
                smile_txt.setText(R.string.smile_all);
            else if(position == 1)
                smile_txt.setText(R.string.smile1);
            else if(position == 2)
                smile_txt.setText(R.string.smile2);
            else if(position == 3)
                smile_txt.setText(R.string.smile3);
            else if(position == 4)
                smile_txt.setText(R.string.smile4);
            else if(position == 5)
                smile_txt.setText(R.string.smile5);
            else if(position == 6)
                smile_txt.setText(R.string.smile6);
            else if(position == 7)
                smile_txt.setText(R.string.smile7);
            else if(position == 8)
                smile_txt.setText(R.string.smile8);
            else if(position == 9)
                smile_txt.setText(R.string.smile9);

            // Every label is drawn in the white colour resource.
            smile_txt.setTextColor(getResources().getColorStateList(R.color.white));

            ImageView smile_image = row.findViewById(R.id.spinner_smile_img);
            // The image is picked from smile_images by the same position as the label, so the two
            // always match.
            smile_image.setImageResource(smile_images[position]);

            return row;
        }

    }

}
