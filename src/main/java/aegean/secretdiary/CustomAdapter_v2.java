/*
 * Shows diary notes as RecyclerView cards and lets the user open, edit, share, delete, select and
 * search them. onBindViewHolder draws each card from the "list_style" preference and the note's
 * date and mood. It also installs a tap handler, which opens a dialog whose text and colours come
 * from SQLite tables, and a long-press handler, which toggles the note's id in a selection set and
 * sends that set in a local broadcast. The filter swaps noteList, the list being shown, between
 * noteListFull and a filtered copy. The database helper sits in a static field that only getTitle
 * and getMessage create, so totalNotes, deleteNote and the dialog's settings query need one of
 * them to have run first.
 */
package aegean.secretdiary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Filterable so that a caller can get a text filter from getFilter and narrow the shown
 * cards.
 */
public class CustomAdapter_v2 extends RecyclerView.Adapter<CustomAdapter_v2.ViewHolder> implements Filterable {

    /**
     * Static, so it is shared by every adapter instance. getTitle and getMessage assign it, and
     * the settings query, totalNotes and deleteNote all use it afterwards.
     */
    private static DatabaseActivity dbKey;
    /**
     * Column list for the count query in totalNotes; only the number of rows it returns is used.
     */
    private String[] SELECT = {("_id"), "title", "date", "message"};
    /**
     * noteList is what getItemCount and onBindViewHolder read, noteListFull is the source every
     * search scans, and noteListFiltered holds the last published search result.
     */
    List<ListDiary_v2>noteList, noteListFull, noteListFiltered;
    Context context;
    /**
     * Holds note ids, not adapter positions, so a selection still points at the same notes after a
     * search reorders or shrinks noteList.
     */
    List<Integer> selectedNoteList = new ArrayList<>();

    /**
     * The three list fields all start as the caller's own list, so removals made before any search
     * change that list directly.
     */
    public CustomAdapter_v2 (List<ListDiary_v2>noteList, Context context) {
        this.context = context;
        this.noteList = noteList;
        this.noteListFull = noteList;
        this.noteListFiltered = noteList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LinearLayout itemLayout_v2 = holder.itemLayout_v2;
        LinearLayout date_box = holder.date_box;
        LinearLayout date_box_bottom = holder.date_box_bottom;
        LinearLayout listItemLeftBorder = holder.listItemLeftBorder;
        TextView txtTitle = holder.txtTitle;
        TextView txtMessage = holder.txtMessage;
        final ImageView row_image_mood = holder.row_image_mood;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read on every bind, so a changed setting shows once rows are rebound; any value other
        // than "multiple" takes the single-row layout.
        String list_style = preferences.getString("list_style", "single");
        // A rebind (after cancel, or on a recycled card) shows this note's own selection mark.
        listItemLeftBorder.setBackgroundColor(selectedNoteList.contains(noteList.get(position).getId())
                ? Integer.parseInt(preferences.getString("font_bg_color", "-16777216")) : Color.TRANSPARENT);

        // The "multiple" layout hides the top date box and the message and shows the bottom date
        // box, so the card carries only a title.
        if(list_style.equals("multiple")){
            date_box_bottom.setVisibility(View.VISIBLE);
            date_box.setVisibility(View.GONE);
            txtMessage.setVisibility(View.GONE);

            // Html.fromHtml strips markup first, so the 30-character limit counts visible
            // characters; a 42-character title becomes its first 30 characters plus "...", 33 in
            // all.
            String title = Html.fromHtml(noteList.get(position).getTitle()).toString();

            if(title.length() > 30) {
                txtTitle.setText(title.substring(0,30) + "...");
            } else {
                txtTitle.setText(title);
            }
        } else {
            // This branch hides the bottom date box and sets no visibility on date_box or
            // txtMessage, so they keep whatever state the layout or an earlier bind left.
            date_box_bottom.setVisibility(View.GONE);

            String title = Html.fromHtml(noteList.get(position).getTitle()).toString();

            if(title.length() > 30) {
                txtTitle.setText(title.substring(0,30) + "...");
            } else {
                txtTitle.setText(title);
            }

            // The message preview is cut at 35 visible characters instead of 30, so a 50-character
            // message shows 35 characters followed by "...".
            String message = Html.fromHtml(noteList.get(position).getMessage()).toString();

            if(message.length() > 35) {
                txtMessage.setText(message.substring(0,35) + "...");
            } else {
                txtMessage.setText(message);
            }

        }

        final TextView dayTxt = holder.dayTxt;
        final TextView monthTxt = holder.monthTxt;
        final TextView yearTxt = holder.yearTxt;
        final TextView dayTxtBottom = holder.dayTxtBottom;
        final TextView monthTxtBottom = holder.monthTxtBottom;
        final TextView yearTxtBottom = holder.yearTxtBottom;

        // A new listener is set on each bind and replaces the one from the holder's previous note.
        itemLayout_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read when the row is tapped: rows below a removed one keep their old binding.
                final int position = holder.getAdapterPosition();
                final int note_id = noteList.get(position).getId();
                // A fresh Dialog is built on every tap, and its buttons' handlers capture this
                // tap's position and note_id.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_alert_dialog);

                // xml assignment
                final TextView titleTxt = dialog.findViewById(R.id.alert_title);
                final TextView messageTxt = dialog.findViewById(R.id.alert_message);
                final Button back = dialog.findViewById(R.id.alert_back);
                final Button edit = dialog.findViewById(R.id.alert_edit);
                final Button share = dialog.findViewById(R.id.alert_share);
                final Button delete = dialog.findViewById(R.id.alert_delete);
                final ScrollView alert_scroll_layout = dialog.findViewById(R.id.alertScrollLayout);
                final LinearLayout alert_title_border = dialog.findViewById(R.id.alertTitleBorder);

                // get title and message from db
                titleTxt.setText(getTitle(note_id));
                // Both lookups go to the DiaryDays table, not to the list, and each one also
                // creates dbKey, which the settings query right below needs.
                messageTxt.setText(getMessage(note_id));

                // text selectable
                messageTxt.setTextIsSelectable(true);

                // get data from settings
                Cursor cursor = dbKey.getReadableDatabase()
                        .query("TextSettings", new String[]{"textBackground,textColor,textSize"},
                                null, null, null,
                                null, null);
                // These defaults apply when TextSettings has no rows; with several rows, the loop
                // leaves the last row's values. Every value goes through Integer.parseInt, so
                // stored colours must be decimal ARGB integers and the size a decimal integer.
                String textBg = "-65281";
                String textColor = "-1";
                String textSize = "16";
                while (cursor.moveToNext()) {
                    textBg = cursor.getString(cursor.getColumnIndex("textBackground"));
                    textColor = cursor.getString(cursor.getColumnIndex("textColor"));
                    textSize = cursor.getString(cursor.getColumnIndex("textSize"));
                }
                cursor.close();

                // apply text settings
                alert_scroll_layout.setBackgroundColor(Integer.parseInt(textBg));
                alert_title_border.setBackgroundColor(Integer.parseInt(textColor));
                titleTxt.setTextColor(Integer.parseInt(textColor));
                messageTxt.setTextColor(Integer.parseInt(textColor));
                titleTxt.setTextSize(Integer.parseInt(textSize));
                messageTxt.setTextSize(Integer.parseInt(textSize));
                // The buttons are drawn inverted, with the text colour as fill and the background
                // colour as label; the plain fills set here are replaced by the rounded drawable
                // below.
                back.setBackgroundColor(Integer.parseInt(textColor));
                back.setTextColor(Integer.parseInt(textBg));
                edit.setBackgroundColor(Integer.parseInt(textColor));
                edit.setTextColor(Integer.parseInt(textBg));
                share.setBackgroundColor(Integer.parseInt(textColor));
                share.setTextColor(Integer.parseInt(textBg));
                delete.setBackgroundColor(Integer.parseInt(textColor));
                delete.setTextColor(Integer.parseInt(textBg));

                // just create bg for buttons
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setCornerRadius(10);
                shape.setColor(Integer.parseInt(textColor));
                edit.setBackgroundDrawable(shape);
                share.setBackgroundDrawable(shape);
                back.setBackgroundDrawable(shape);
                delete.setBackgroundDrawable(shape);

                // just create bg for dialog
                GradientDrawable shape2 = new GradientDrawable();
                shape2.setShape(GradientDrawable.RECTANGLE);
                shape2.setStroke(3, Integer.parseInt(textColor));
                shape2.setCornerRadius(10);
                shape2.setColor(Integer.parseInt(textBg));
                alert_scroll_layout.setBackgroundDrawable(shape2);

                // Starts the message scrolled to the top.
                alert_scroll_layout.scrollTo(0, 0);
                dialog.show();
                // The width is set after show() so that the dialog spans the screen width while
                // its height follows the content.
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

                // Bt back - close alert dialog
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // Bt edit
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the edit screen the date and id of the note at the position
                        // captured when the card was tapped.
                        Intent intent = new Intent(context, WriteDiaryActivity.class);
                        intent.putExtra("nowDate", noteList.get(position).getDate());
                        intent.putExtra("note_id", noteList.get(position).getId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                });

                // Bt share
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // Re-reads title and message from the database and joins them with a blank
                        // line into one plain-text share.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getTitle(note_id) + "\n\n" + getMessage(note_id));
                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                    }
                });

                // Bt delete
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting needs a second confirmation in its own AlertDialog; "no" only
                        // closes that confirmation.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
                        builder.setMessage(R.string.delete_note);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Closes the confirmation first and then the note dialog, so
                                // neither stays on screen above the changed list.
                                dialogInterface.cancel();

                                // complete close alert dialog
                                dialog.cancel();

                                // delete note
                                deleteNote(noteList.get(position).getId());

                                // refresh recyclerview listitems
                                // a filtered noteList is a copy, so the note leaves the full list too
                                noteListFull.remove(noteList.remove(position));
                                // Animates only the removed row; later rows shift up, and their
                                // handlers find their new place through getAdapterPosition.
                                notifyItemRemoved(position);

                                // check notes total
                                // if notes total = 0, reload activity
                                if (totalNotes() == 0) {
                                    Intent intent = new Intent(context, ListDiaryActivity_v2.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(intent);
                                }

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
                });
            }
        });

        // A long press toggles this note's selection and marks it with a coloured left border.
        itemLayout_v2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final int position = holder.getAdapterPosition();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String font_bg_color = preferences.getString("font_bg_color", "-16777216");

                // An int is boxed here, so contains compares note ids by value.
                if(!selectedNoteList.contains(noteList.get(position).getId())) {

                    listItemLeftBorder.setBackgroundColor(Integer.parseInt(font_bg_color));
                    selectedNoteList.add(noteList.get(position).getId());

                } else {

                    listItemLeftBorder.setBackgroundColor(Color.TRANSPARENT);
                    // Integer.valueOf makes this remove(Object), which deletes the id itself;
                    // remove(int) would instead delete the entry at that index.
                    selectedNoteList.remove(Integer.valueOf(noteList.get(position).getId()));
                }

                // The ids become a JSON array, for example ids 4 and 9 give "[4,9]" with quantity
                // "2"; the quantity is sent as a string.
                String selectedNoteListJson = new Gson().toJson(selectedNoteList);

                Intent intent = new Intent("selected-notes-infos");
                intent.putExtra("quantity", "" + selectedNoteList.size());
                intent.putExtra("selected-notes-id-json", selectedNoteListJson);
                // Sent through LocalBroadcastManager, so only receivers registered in this app for
                // "selected-notes-infos" get the selection.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
        });

        // The stored date is split on "-" and read as day, month and year in that order; fewer
        // than three parts makes the indexing below throw.
        String date = noteList.get(position).getDate();
        String[] aDate = date.split("-");
        dayTxt.setText(aDate[0]);
        monthTxt.setText(aDate[1]);
        yearTxt.setText(aDate[2]);

        dayTxtBottom.setText(aDate[0]);
        monthTxtBottom.setText(aDate[1]);
        yearTxtBottom.setText(aDate[2]);

        // The month is parsed as an integer, so "03" and "3" both match 3. In the top box only the
        // month field gets a colour, in the bottom box all three fields do, and a month outside 1
        // to 12 keeps its numeric text and changes no background.
        if (Integer.parseInt(aDate[1]) == 1) {
            monthTxt.setText(R.string.month1);
            monthTxt.setBackgroundResource(R.color.month1_color);
            monthTxtBottom.setText(R.string.month1);
            dayTxtBottom.setBackgroundResource(R.color.month1_color);
            monthTxtBottom.setBackgroundResource(R.color.month1_color);
            yearTxtBottom.setBackgroundResource(R.color.month1_color);
        } else if (Integer.parseInt(aDate[1]) == 2) {
            monthTxt.setText(R.string.month2);
            monthTxt.setBackgroundResource(R.color.month2_color);
            monthTxtBottom.setText(R.string.month2);
            dayTxtBottom.setBackgroundResource(R.color.month2_color);
            monthTxtBottom.setBackgroundResource(R.color.month2_color);
            yearTxtBottom.setBackgroundResource(R.color.month2_color);
        } else if (Integer.parseInt(aDate[1]) == 3) {
            monthTxt.setText(R.string.month3);
            monthTxt.setBackgroundResource(R.color.month3_color);
            monthTxtBottom.setText(R.string.month3);
            dayTxtBottom.setBackgroundResource(R.color.month3_color);
            monthTxtBottom.setBackgroundResource(R.color.month3_color);
            yearTxtBottom.setBackgroundResource(R.color.month3_color);
        } else if (Integer.parseInt(aDate[1]) == 4) {
            monthTxt.setText(R.string.month4);
            monthTxt.setBackgroundResource(R.color.month4_color);
            monthTxtBottom.setText(R.string.month4);
            dayTxtBottom.setBackgroundResource(R.color.month4_color);
            monthTxtBottom.setBackgroundResource(R.color.month4_color);
            yearTxtBottom.setBackgroundResource(R.color.month4_color);
        } else if (Integer.parseInt(aDate[1]) == 5) {
            monthTxt.setText(R.string.month5);
            monthTxt.setBackgroundResource(R.color.month5_color);
            monthTxtBottom.setText(R.string.month5);
            dayTxtBottom.setBackgroundResource(R.color.month5_color);
            monthTxtBottom.setBackgroundResource(R.color.month5_color);
            yearTxtBottom.setBackgroundResource(R.color.month5_color);
        } else if (Integer.parseInt(aDate[1]) == 6) {
            monthTxt.setText(R.string.month6);
            monthTxt.setBackgroundResource(R.color.month6_color);
            monthTxtBottom.setText(R.string.month6);
            dayTxtBottom.setBackgroundResource(R.color.month6_color);
            monthTxtBottom.setBackgroundResource(R.color.month6_color);
            yearTxtBottom.setBackgroundResource(R.color.month6_color);
        } else if (Integer.parseInt(aDate[1]) == 7) {
            monthTxt.setText(R.string.month7);
            monthTxt.setBackgroundResource(R.color.month7_color);
            monthTxtBottom.setText(R.string.month7);
            dayTxtBottom.setBackgroundResource(R.color.month7_color);
            monthTxtBottom.setBackgroundResource(R.color.month7_color);
            yearTxtBottom.setBackgroundResource(R.color.month7_color);
        } else if (Integer.parseInt(aDate[1]) == 8) {
            monthTxt.setText(R.string.month8);
            monthTxt.setBackgroundResource(R.color.month8_color);
            monthTxtBottom.setText(R.string.month8);
            dayTxtBottom.setBackgroundResource(R.color.month8_color);
            monthTxtBottom.setBackgroundResource(R.color.month8_color);
            yearTxtBottom.setBackgroundResource(R.color.month8_color);
        } else if (Integer.parseInt(aDate[1]) == 9) {
            monthTxt.setText(R.string.month9);
            monthTxt.setBackgroundResource(R.color.month9_color);
            monthTxtBottom.setText(R.string.month9);
            dayTxtBottom.setBackgroundResource(R.color.month9_color);
            monthTxtBottom.setBackgroundResource(R.color.month9_color);
            yearTxtBottom.setBackgroundResource(R.color.month9_color);
        } else if (Integer.parseInt(aDate[1]) == 10) {
            monthTxt.setText(R.string.month10);
            monthTxt.setBackgroundResource(R.color.month10_color);
            monthTxtBottom.setText(R.string.month10);
            dayTxtBottom.setBackgroundResource(R.color.month10_color);
            monthTxtBottom.setBackgroundResource(R.color.month10_color);
            yearTxtBottom.setBackgroundResource(R.color.month10_color);
        } else if (Integer.parseInt(aDate[1]) == 11) {
            monthTxt.setText(R.string.month11);
            monthTxt.setBackgroundResource(R.color.month11_color);
            monthTxtBottom.setText(R.string.month11);
            dayTxtBottom.setBackgroundResource(R.color.month11_color);
            monthTxtBottom.setBackgroundResource(R.color.month11_color);
            yearTxtBottom.setBackgroundResource(R.color.month11_color);
        } else if (Integer.parseInt(aDate[1]) == 12) {
            monthTxt.setText(R.string.month12);
            monthTxt.setBackgroundResource(R.color.month12_color);
            monthTxtBottom.setText(R.string.month12);
            dayTxtBottom.setBackgroundResource(R.color.month12_color);
            monthTxtBottom.setBackgroundResource(R.color.month12_color);
            yearTxtBottom.setBackgroundResource(R.color.month12_color);
        }

        // Moods 1 to 9 each pick an image; any other value leaves the image view unchanged.
        int mood = noteList.get(position).getMood();

        if(mood == 1) {
            row_image_mood.setImageResource(R.mipmap.smile1);
        } else if(mood == 2) {
            row_image_mood.setImageResource(R.mipmap.smile2);
        } else if(mood == 3) {
            row_image_mood.setImageResource(R.mipmap.smile3);
        } else if(mood == 4) {
            row_image_mood.setImageResource(R.mipmap.smile4);
        } else if(mood == 5) {
            row_image_mood.setImageResource(R.mipmap.smile5);
        } else if(mood == 6) {
            row_image_mood.setImageResource(R.mipmap.smile6);
        } else if(mood == 7) {
            row_image_mood.setImageResource(R.mipmap.smile7);
        } else if(mood == 8) {
            row_image_mood.setImageResource(R.mipmap.smile8);
        } else if(mood == 9) {
            row_image_mood.setImageResource(R.mipmap.smile9);
        }

    }

    @Override
    public int getItemCount() {

        // Reports zero instead of throwing when no list was given.
        return noteList == null ? 0 : noteList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; it reads noteListFull, so searches always run over the
        // whole set and never over an earlier result.
        return new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ListDiary_v2> results;
                // An empty query publishes noteListFull itself, not a copy, so from then on
                // deletes go through that list directly.
                if(charString.isEmpty()) {

                    results = noteListFull;

                } else {

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String list_style = preferences.getString("list_style", "single");

                    List<ListDiary_v2> filteredList = new ArrayList<>();
                    // The "multiple" layout shows no message, so its search checks only titles;
                    // the single layout checks titles and messages.
                    if(list_style.equals("multiple")) {
                        for(ListDiary_v2 noteList_v2 : noteListFull) {
                            // The query is matched in both lower and upper case for a
                            // case-insensitive match; it runs over the stored strings, so markup
                            // that Html.fromHtml hides on the cards can still match.
                            if(noteList_v2.getTitle().toLowerCase().contains(charString.toLowerCase()) || noteList_v2.getTitle().toUpperCase().contains(charString.toUpperCase())) {
                                filteredList.add(noteList_v2);
                            }
                        }
                    } else {
                        for(ListDiary_v2 noteList_v2 : noteListFull) {
                            if(noteList_v2.getMessage().toLowerCase().contains(charString.toLowerCase()) || noteList_v2.getMessage().toUpperCase().contains(charString.toUpperCase()) || noteList_v2.getTitle().toLowerCase().contains(charString.toLowerCase()) || noteList_v2.getTitle().toUpperCase().contains(charString.toUpperCase())) {
                                filteredList.add(noteList_v2);
                            }
                        }
                    }
                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering runs on a worker thread and publishResults on the main thread,
                // so noteList is swapped only here, where views are drawn.
                noteListFiltered = (ArrayList<ListDiary_v2>) filterResults.values;
                // After a non-empty query noteList is a new list, so a delete removes the note
                // from noteListFull as well.
                noteList = noteListFiltered;
                // The whole list is rebound because the new list can differ from the old one at
                // any position.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Rebinding every row repaints each left border as transparent, because onBindViewHolder
     * colours borders from selectedNoteList; no broadcast is sent here.
     */
    public void removeAllSelectedNotes() {
        selectedNoteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts the rows of DiaryDays by stepping through the cursor one row at a time. It uses the
     * static dbKey, so getTitle or getMessage must have run before it.
     */
    public int totalNotes() {
        // get data from db
        Cursor cursor = dbKey.getReadableDatabase()
                .query("DiaryDays", SELECT, "", null, null,
                        null, "");
        int i = 0;
        while (cursor.moveToNext()) {
            i++;
        }
        cursor.close();
        return i;
    }

    // get title
    public String getTitle(int id) {
        // Each call builds a new helper and stores it in the static field that totalNotes and
        // deleteNote later use.
        dbKey = new DatabaseActivity(context);

        Cursor cursor = dbKey.getReadableDatabase()
                .query("DiaryDays", new String[]{"title", "message"},
                        "_id = ?", new String[]{String.valueOf(id)}, null,
                        null, null);
        // With no matching row this empty title is returned; with several matching rows the loop
        // keeps the last one.
        String title = "";
        while (cursor.moveToNext()) {
            title = cursor.getString(cursor.getColumnIndex("title"));
        }
        cursor.close();
        return title;
    }

    // get message
    public String getMessage(int id) {
        // Same lookup as getTitle, also storing a new helper in dbKey, but it returns the message
        // column.
        dbKey = new DatabaseActivity(context);

        Cursor cursor = dbKey.getReadableDatabase()
                .query("DiaryDays", new String[]{"title", "message"},
                        "_id = ?", new String[]{String.valueOf(id)}, null,
                        null, null);
        // With no matching row the message is returned empty; with several rows the last one wins.
        String message = "";
        while (cursor.moveToNext()) {
            message = cursor.getString(cursor.getColumnIndex("message"));
        }
        cursor.close();
        return message;
    }

    // database delete
    public void deleteNote(int id) {
        // Opens a writable connection on the helper set by the latest getTitle or getMessage call,
        // deletes by id and closes it.
        SQLiteDatabase sqLiteDatabase = dbKey.getWritableDatabase();
        sqLiteDatabase.delete("DiaryDays", "_id = ?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    /**
     * Looks up each row's views once when the row is inflated, so onBindViewHolder can reach them
     * without calling findViewById on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout itemLayout_v2, date_box;
        public TextView txtTitle, txtMessage, dayTxt, monthTxt, yearTxt, dayTxtBottom, monthTxtBottom, yearTxtBottom;
        public LinearLayout listItemLeftBorder, date_box_bottom;
        public ImageView row_image_mood;

        public ViewHolder(View itemView){
            super(itemView);
            itemLayout_v2 = itemView.findViewById(R.id.itemLayout_v2);
            date_box = itemView.findViewById(R.id.date_box);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            dayTxt = itemView.findViewById(R.id.txtDay);
            monthTxt = itemView.findViewById(R.id.txtMonth);
            yearTxt = itemView.findViewById(R.id.txtYear);
            dayTxtBottom = itemView.findViewById(R.id.txtDayBottom);
            monthTxtBottom = itemView.findViewById(R.id.txtMonthBottom);
            yearTxtBottom = itemView.findViewById(R.id.txtYearBottom);
            listItemLeftBorder = itemView.findViewById(R.id.listItemLeftBorder);
            date_box_bottom = itemView.findViewById(R.id.date_box_bottom);
            row_image_mood = itemView.findViewById(R.id.row_image_mood);
        }
    }
}
