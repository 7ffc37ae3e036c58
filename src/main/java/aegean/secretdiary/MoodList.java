/*
 * Shows a list of nine Mood rows in the ListView R.id.moodList of the mood_list layout. onCreate
 * fills the rows list with moods named "smile1" to "smile9" and hands it to a CustomMood adapter,
 * so the order of the adds is the order shown.
 */
package aegean.secretdiary;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class MoodList extends AppCompatActivity {

    //TODO moodlist degişkenleri privete al
    final List<Mood> rows = new ArrayList<>();
    ListView moodList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mood_list);

        Mood mood1 = new Mood("smile1");
        rows.add(mood1);
        Mood mood2 = new Mood("smile2");
        rows.add(mood2);
        Mood mood3 = new Mood("smile3");
        rows.add(mood3);
        Mood mood4= new Mood("smile4");
        rows.add(mood4);
        Mood mood5 = new Mood("smile5");
        rows.add(mood5);
        Mood mood6 = new Mood("smile6");
        rows.add(mood6);
        Mood mood7= new Mood("smile7");
        rows.add(mood7);
        Mood mood8 = new Mood("smile8");
        rows.add(mood8);
        Mood mood9= new Mood("smile9");
        rows.add(mood9);

        // Looked up only after setContentView, because before it findViewById has no layout to
        // search and returns null.
        moodList=findViewById(R.id.moodList);
        CustomMood customMood = new CustomMood(this,rows);
        moodList.setAdapter(customMood);
    }

}
