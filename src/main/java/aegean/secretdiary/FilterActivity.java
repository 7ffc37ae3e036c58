/*
 * Shows a spinner offering three filter choices, All, Title and Message, using the platform's
 * checked list row layout. No selection listener is attached, so nothing here reacts to the
 * choice.
 */
package aegean.secretdiary;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class FilterActivity extends AppCompatActivity {

    private Spinner filter_spinner;

    String[] filter_items = {

            "All",
            "Title",
            "Message"

    };

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);

        filter_spinner = findViewById(R.id.filterSpinner);

        // android.R.id.text1 is the TextView inside that platform layout that receives each
        // string.
        ArrayAdapter adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_checked,
                android.R.id.text1,
                filter_items

        );

        filter_spinner.setAdapter(adapter);

    }

}
