/*
 * Shows the diary entries as a list or a two-column grid and lets the user search, reorder,
 * multi-select, share and delete them. onCreate must call definations first, because it sets the
 * preferences, the database helper, the views, the WHERE clause and the list style that the later
 * steps read. order_list must also run before create_list, because it sets query_order. Style and
 * order changes are saved to SharedPreferences, and the activity then restarts itself so the rows
 * are queried again. The adapter reports selection changes through a local broadcast, and
 * mSelectedNotesReceiver answers by switching the toolbar into selection mode.
 */
package aegean.secretdiary;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ListDiaryActivity_v2 extends AppCompatActivity {

    /**
     * Columns read for each DiaryDays row in create_list, in the order the ListDiary_v2 fields
     * come from.
     */
    private String[] SELECT = {BaseColumns._ID, "title", "date", "message", "mood"};
    private DatabaseActivity dbKey;
    /**
     * WHERE clause for the DiaryDays query, replaced by the "like_query" extra when the intent
     * carries extras.
     */
    public String like_query = "";
    RelativeLayout list_menu_layout,list_relative;
    List<ListDiary_v2> noteList;
    CustomAdapter_v2 customAdapter_v2;
    RecyclerView recyclerView;
    LinearLayout list_layout_bg,empty_list_page;
    TextView empty_txt_1,empty_txt_2;
    ImageView empty_ic;
    String query_order;
    /**
     * Index of the current sort in the order dialog: 0 is newest first and 1 is oldest first.
     */
    int order_position = 0;
    ImageView style_list,order_list,new_note,share_notes,delete_notes,unselect_notes;
    SearchView search_view;
    TextView selected_notes_txt;
    String list_style_txt;
    SharedPreferences preferences;
    private Context context;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_diary_v2);

        definations();

        /*SharedPreferences*/
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // dbKey is created in definations, so bgColor only works after that call; the colour saved
        // here lets other screens read it from the default preferences.
        editor.putString("font_bg_color", bgColor());
        editor.commit();

        /*ProgressDialog*/
        final ProgressDialog progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.loading_txt));
        progressDialog.setCancelable(false);
        // The dialog cannot be dismissed by the user, so it stays until one of the ad listener
        // callbacks cancels it.
        progressDialog.show();

        create_recycler();
        order_list();
        create_list();
        search_list();
        new_note();
        cancel_selected_notes();

        LocalBroadcastManager.getInstance(this).registerReceiver(mSelectedNotesReceiver,new IntentFilter("selected-notes-infos"));

        mInterstitialAd = new InterstitialAd(ListDiaryActivity_v2.this);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_adv));

        AdRequest adRequestTwo = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestTwo);

        // Every callback cancels the progress dialog, so loading ends whether the ad loads, fails
        // or is closed.
        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    progressDialog.cancel();
                    mInterstitialAd.show();
                }else {
                    progressDialog.cancel();
                }
            }

            public void onAdFailedToLoad(int errorCode) {
                progressDialog.cancel();
            }

            public void onAdClosed() {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Binds the views, tints the theme parts from the stored background colour, and reads the
     * search clause and the list style that later steps need.
     */
    public void definations(){

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        noteList = new ArrayList<>();

        /*Relative ve LinearLayout findView*/
        list_menu_layout = findViewById(R.id.list_menu_layout);
        list_relative = findViewById(R.id.list_relative);
        empty_list_page = findViewById(R.id.empty_list_page);

        /*ImageView findView*/
        search_view = findViewById(R.id.search_view);
        new_note = findViewById(R.id.new_note);
        order_list = findViewById(R.id.order_list);
        style_list = findViewById(R.id.style_list);
        share_notes = findViewById(R.id.share_notes);
        delete_notes = findViewById(R.id.delete_notes);
        unselect_notes = findViewById(R.id.unselect_notes);
        selected_notes_txt = findViewById(R.id.selected_notes_txt);

        /*TextView findView*/
        empty_txt_1 = findViewById(R.id.empty_txt_1);
        empty_txt_2 = findViewById(R.id.empty_txt_2);

        /*Diger*/
        empty_ic = findViewById(R.id.empty_ic);

        /*SQLiteDatabase*/
        dbKey = new DatabaseActivity(this);
        SQLiteDatabase db = dbKey.getReadableDatabase();
        // The loop keeps the textBackground of the last row; if TextSettings is empty, the default
        // string is kept.
        Cursor cc = db.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null, null);
        String textBackground_txt = "-65281";
        while (cc.moveToNext()) {textBackground_txt = cc.getString(cc.getColumnIndex("textBackground")); cc.getString(cc.getColumnIndex("textColor"));}
        cc.close();

        // The stored colour is a signed ARGB integer kept as text, so parseInt turns it straight
        // into a colour value.
        list_menu_layout.setBackgroundColor(Integer.parseInt(textBackground_txt));
        Log.d("BGCOLOR",textBackground_txt);

        empty_txt_1.setTextColor(Integer.parseInt(textBackground_txt));
        empty_txt_2.setTextColor(Integer.parseInt(textBackground_txt));
        empty_ic.setColorFilter(Integer.parseInt(textBackground_txt));
        new_note.getBackground().setColorFilter(Integer.parseInt(textBackground_txt), PorterDuff.Mode.SRC_IN);

        // getString returns null when the key is missing, and a null selection makes create_list
        // return every row.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            like_query = b.getString("like_query");
        }

        list_style_txt = preferences.getString("list_style", "single");
    }


    /**
     * Attaches the adapter to noteList, which create_list fills later, and picks the span count
     * from the saved style: "multiple" gives 2 columns and any other value gives 1.
     */
    public void create_recycler(){
        /*LinearLayout*/
        list_layout_bg = findViewById(R.id.list_layout_bg);

        customAdapter_v2 = new CustomAdapter_v2(noteList,this);
        recyclerView = findViewById(R.id.item_list);
        // This linear manager is replaced by one of the grid managers below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(customAdapter_v2);

        // The tag holds the icon now shown, which names the style a tap switches to. For example,
        // with "single" the tag is ic_multiple and there is 1 column; a tap saves "multiple" and
        // restarts, giving 2 columns.
        if (list_style_txt.equals("multiple")){
            style_list.setTag(R.drawable.ic_list_single);
            style_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_single));
            GridLayoutManager layoutManagerGrid = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManagerGrid);

        }else{
            style_list.setTag(R.drawable.ic_multiple);
            style_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_multiple));
            GridLayoutManager layoutManagerGrid = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManagerGrid);
        }

        style_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Comparing the tag, not the drawable, tells which of the two styles is active.
                if ((int)style_list.getTag() == R.drawable.ic_multiple){
                    SharedPreferences.Editor editor = ListDiaryActivity_v2.this.preferences.edit();
                    editor.putString("list_style", "multiple");
                    editor.commit();

                    style_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_single));
                    style_list.setTag(R.drawable.ic_list_single);

                    // Restarting the activity is how the new layout takes effect; the saved
                    // preference is read again in definations.
                    Intent myIntent = new Intent(ListDiaryActivity_v2.this, ListDiaryActivity_v2.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(myIntent);
                }else{
                    SharedPreferences.Editor editor = ListDiaryActivity_v2.this.preferences.edit();
                    editor.putString("list_style", "single");
                    editor.commit();

                    style_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_multiple));
                    style_list.setTag(R.drawable.ic_multiple);

                    Intent myIntent = new Intent(ListDiaryActivity_v2.this, ListDiaryActivity_v2.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(myIntent);
                }
            }
        });
    }

    /**
     * Reads the saved sort, which create_list passes as the ORDER BY clause, and opens a
     * single-choice dialog to change it.
     */
    public void order_list(){
        query_order = preferences.getString("query_order", "real_date desc");

        // Any saved value other than "real_date desc" maps to position 1.
        if(query_order.equals("real_date desc")){
            order_position = 0;
        }else{
            order_position = 1;
        }

        // The index is captured at setup time, so the dialog highlights the order that was in
        // effect when the activity started.
        final int finalOrderPosition = order_position;
        order_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CharSequence[] order_class = {getResources().getString(R.string.order_desc),getResources().getString(R.string.order_asc)};
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ListDiaryActivity_v2.this,R.style.AlertDialogStyle);

                builder.setTitle(getResources().getString(R.string.order_title));
                builder.setSingleChoiceItems(order_class, finalOrderPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The value of which matches the item order in order_class, so 0 saves
                        // descending and 1 saves ascending, and then the activity restarts to
                        // query again.
                        switch (which) {
                            case 0:
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("query_order", "real_date desc");
                                editor.commit();

                                dialog.cancel();

                                Intent myIntent = new Intent(ListDiaryActivity_v2.this, ListDiaryActivity_v2.class);
                                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(myIntent);
                                break;

                            case 1:
                                SharedPreferences.Editor editor2 = preferences.edit();
                                editor2.putString("query_order", "real_date asc");
                                editor2.commit();

                                dialog.cancel();

                                Intent myIntents = new Intent(ListDiaryActivity_v2.this, ListDiaryActivity_v2.class);
                                myIntents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(myIntents);
                                break;
                        }
                    }
                });

                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Runs a single DiaryDays query with like_query and query_order, turns each row into a
     * ListDiary_v2 in cursor order, and appends it to the list the adapter already holds.
     */
    public void create_list(){

        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursor = db.query("DiaryDays",SELECT,like_query,null,null,null,query_order);

        List<Integer> id_values = new ArrayList<>();
        List<String> title_values = new ArrayList<>();
        List<String> date_values = new ArrayList<>();
        List<String> message_values = new ArrayList<>();
        List<Integer> mood_values = new ArrayList<>();

        int loop_size = 0;
        while(cursor.moveToNext()){

            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            int mood = cursor.getInt(cursor.getColumnIndex("mood"));

            id_values.add(id);
            title_values.add(title);
            date_values.add(date);
            message_values.add(message);
            mood_values.add(mood);

            // loop_size counts the rows read and decides below between the list and the empty
            // page.
            loop_size++;

            ListDiary_v2 diaryDays = new ListDiary_v2(date, title, message, id, mood);
            noteList.add(diaryDays);
        }
        cursor.close();

        if (loop_size > 0){
            list_menu_layout.setVisibility(View.VISIBLE);
            list_relative.setVisibility(View.VISIBLE);
            empty_list_page.setVisibility(View.GONE);
        }else{
            list_menu_layout.setVisibility(View.GONE);
            list_relative.setVisibility(View.GONE);

            empty_list_page.setVisibility(View.VISIBLE);
            empty_list_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), WriteDiaryActivity.class);
                    // Today's date is passed as day-month-year separated by dashes.
                    intent.putExtra("nowDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Sends every change of the search text to the adapter's filter; returning false lets
     * SearchView keep its default handling.
     */
    public void search_list(){
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                customAdapter_v2.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Clears the adapter's selection and restores the normal toolbar, the same layout the receiver
     * sets when the quantity is 0.
     */
    public void cancel_selected_notes(){
        unselect_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAdapter_v2.removeAllSelectedNotes();
                style_list.setVisibility(View.VISIBLE);
                order_list.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.VISIBLE);
                unselect_notes.setVisibility(View.GONE);
                share_notes.setVisibility(View.GONE);
                delete_notes.setVisibility(View.GONE);
                selected_notes_txt.setVisibility(View.GONE);
            }
        });
    }

    public void new_note(){
        new_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListDiaryActivity_v2.this,WriteDiaryActivity.class);
                intent.putExtra("nowDate",new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                // The static field shared with ListDiaryActivity is reset before it is passed, so
                // the editor is not given a day clicked earlier.
                ListDiaryActivity.dateClick = "";
                intent.putExtra("dateClick",ListDiaryActivity.dateClick);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the mood of the last DiaryDays row whose date equals the argument, or 0 when no row
     * matches.
     */
    public int getMood(String date) {
        int thisMood = 0;
        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursor = db.query("DiaryDays",new String[]{"mood"},"date = ?",new String[]{date},null,null,null);
        while(cursor.moveToNext()){
            thisMood = cursor.getInt(cursor.getColumnIndex("mood"));
        }
        cursor.close();
        return thisMood;
    }

    /**
     * Same query as in definations: it returns the last row's textBackground, or the default
     * string when TextSettings has no rows.
     */
    private String bgColor(){
        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursor = db.query("TextSettings",new String[]{"textBackground,textColor,textSize"},null,null,null,null,null);
        String textBackgroundColor = "-65281";
        while(cursor.moveToNext()){
            textBackgroundColor = cursor.getString(cursor.getColumnIndex("textBackground"));
        }
        cursor.close();
        return textBackgroundColor;
    }

    //FRIEND SHARE NOTE START
    public BroadcastReceiver mSelectedNotesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter sends the count as a string, so a missing or non-numeric extra makes
            // parseInt throw.
            int quantity = Integer.parseInt(intent.getStringExtra("quantity"));
            // A positive count hides sorting, style and search and shows the count with the share,
            // delete and unselect buttons; zero restores the normal toolbar.
            if (quantity > 0){
                style_list.setVisibility(View.GONE);
                order_list.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                selected_notes_txt.setText(quantity + "");
                unselect_notes.setVisibility(View.VISIBLE);
                share_notes.setVisibility(View.VISIBLE);
                delete_notes.setVisibility(View.VISIBLE);
                selected_notes_txt.setVisibility(View.VISIBLE);
            }else{
                style_list.setVisibility(View.VISIBLE);
                order_list.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.VISIBLE);
                unselect_notes.setVisibility(View.GONE);
                share_notes.setVisibility(View.GONE);
                delete_notes.setVisibility(View.GONE);
                selected_notes_txt.setVisibility(View.GONE);
            }

            // Each broadcast binds new share and delete listeners, so those buttons always act on
            // the id list from the latest broadcast.
            final String selected_note_id_json = intent.getStringExtra("selected-notes-id-json");

            share_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder sharedText = new StringBuilder();

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    try {
                        // For each id, its title, a newline and its message are appended, then a
                        // blank line. If the JSON cannot be parsed, the loop stops and the text
                        // gathered so far is still sent.
                        JSONArray jsonArray_shared = new JSONArray(selected_note_id_json);
                        for (int i = 0; i < jsonArray_shared.length(); i++) {
                            SQLiteDatabase shared_db = dbKey.getReadableDatabase();
                            Cursor cursor = shared_db.query("DiaryDays",new String[]{BaseColumns._ID,"title","date","message",},"_id = ?",new String[]{jsonArray_shared.getString(i)},null,null,null);
                            while (cursor.moveToNext()){
                                sharedText.append(cursor.getString(cursor.getColumnIndex("title")) + "\n");
                                sharedText.append(cursor.getString(cursor.getColumnIndex("message")));
                            }
                            cursor.close();

                            sharedText.append("\n\n");
                            Log.d("LOGG:",jsonArray_shared.getString(i));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText.toString());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });

            delete_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ListDiaryActivity_v2.this,R.style.AlertDialogStyle);
                    builder.setMessage(R.string.delete_selected_notes);

                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Deletes one row for each id in the JSON array, then restarts the
                            // activity so the list is read again without them.
                            SQLiteDatabase db = dbKey.getWritableDatabase();

                            try {
                                JSONArray jsonArray_delete = new JSONArray(selected_note_id_json);
                                for (int i = 0; i < jsonArray_delete.length(); i++) {
                                    db.delete("DiaryDays","_id = ?",new String[]{jsonArray_delete.getString(i)});
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            db.close();

                            Intent myIntent = new Intent(ListDiaryActivity_v2.this, ListDiaryActivity_v2.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(myIntent);
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });
        }
    };
    //FRIEND SHARE NOTE END

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSelectedNotesReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity with a cleared stack instead of only finishing this
        // screen.
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
