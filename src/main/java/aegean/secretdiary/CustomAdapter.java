/*
 * Turns a list of ListDiary objects into rows for an AdapterView. The count and items come
 * straight from the list, and the row id is the position. Each row is inflated fresh from
 * row_layout and filled with the note's title, date and a mood icon looked up in a fixed table.
 */
package aegean.secretdiary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Adapter of the mood-filtered list: one row per note with its date, title and mood icon.
 */
public class CustomAdapter extends BaseAdapter {

    private List<ListDiary> diaryList;
    private LayoutInflater diaryInflater;

    /**
     * Index 0 holds the icon for mood 1, so mood m maps to moodImages[m - 1]; mood 5, for example,
     * shows smile5.
     */
    private static final int[] moodImages = {R.mipmap.smile1, R.mipmap.smile2, R.mipmap.smile3,
            R.mipmap.smile4, R.mipmap.smile5, R.mipmap.smile6, R.mipmap.smile7, R.mipmap.smile8, R.mipmap.smile9};

    public CustomAdapter(AppCompatActivity context, List<ListDiary> diaryList) {
        diaryInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.diaryList = diaryList;
    }

    @Override
    public int getCount() {
        return diaryList.size();
    }

    @Override
    public Object getItem(int i) {
        return diaryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows its row only until the list is
        // reordered or filtered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View diary_record = diaryInflater.inflate(R.layout.row_layout, null);
        TextView titleTextView = diary_record.findViewById(R.id.txtTitle);
        TextView dateTextView = diary_record.findViewById(R.id.txtDate);
        ImageView moodImageView = diary_record.findViewById(R.id.row_image_mood);
        ListDiary diary = diaryList.get(i);

        titleTextView.setText(diary.getTitle());
        dateTextView.setText(diary.getDate());
        // Moods are stored from 1 to 9; any other value leaves the row without an image.
        if (diary.getMood() >= 1 && diary.getMood() <= 9) {
            moodImageView.setImageResource(moodImages[diary.getMood() - 1]);
        }
        return diary_record;
    }
}
