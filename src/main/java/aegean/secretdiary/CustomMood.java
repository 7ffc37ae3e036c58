/*
 * Turns a list of Mood objects into list rows: each call to getView inflates a mood_row layout and
 * fills its text and image from the mood's text key. getCount and getItem read directly from the
 * list given to the constructor.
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

public class CustomMood extends BaseAdapter {

    private List<Mood> moodList;
    private LayoutInflater moodInflater;

    public CustomMood(AppCompatActivity context, List<Mood> moodList) {
        moodInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.moodList=moodList;
    }

    @Override
    public int getCount() {
        return moodList.size();
    }

    @Override
    public Object getItem(int i) {
        return moodList.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is ignored.
        View mood_record = moodInflater.inflate(R.layout.mood_row, null);
        TextView mTextView = mood_record.findViewById(R.id.mood_text);
        ImageView mImageView = mood_record.findViewById(R.id.mood_img);
        // getMoodText must not return null, because equals is called on it below.
        String s = moodList.get(i).getMoodText();


        // Only the keys "smile1" to "smile9" are matched; any other key leaves the row with
        // whatever the mood_row layout sets by default.
        if(s.equals("smile1")) {
            mTextView.setText(R.string.smile1);
            mImageView.setImageResource(R.drawable.smile1);
        } else if(s.equals("smile2")) {
            mTextView.setText(R.string.smile2);
            mImageView.setImageResource(R.drawable.smile2);
        } else if(s.equals("smile3")) {
            mTextView.setText(R.string.smile3);
            mImageView.setImageResource(R.drawable.smile3);
        } else if(s.equals("smile4")) {
            mTextView.setText(R.string.smile4);
            mImageView.setImageResource(R.drawable.smile4);
        } else if(s.equals("smile5")) {
            mTextView.setText(R.string.smile5);
            mImageView.setImageResource(R.drawable.smile5);
        } else if(s.equals("smile6")) {
            mTextView.setText(R.string.smile6);
            mImageView.setImageResource(R.drawable.smile6);
        } else if(s.equals("smile7")) {
            mTextView.setText(R.string.smile7);
            mImageView.setImageResource(R.drawable.smile7);
        } else if(s.equals("smile8")) {
            mTextView.setText(R.string.smile8);
            mImageView.setImageResource(R.drawable.smile8);
        } else if(s.equals("smile9")) {
            mTextView.setText(R.string.smile9);
            mImageView.setImageResource(R.drawable.smile9);
        }
        return mood_record;
    }
}
