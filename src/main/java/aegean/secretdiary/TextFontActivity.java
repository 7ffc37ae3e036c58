/*
 * Lists seven fixed entries in a plain ListView. ArrayAdapter labels each row with its
 * TextFontModel's toString. The list is built in onCreate, is never read from or written to the
 * database, and has no item click handling.
 */
package aegean.secretdiary;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class TextFontActivity extends AppCompatActivity {

    ListView fontListView;

    /**
     * This list is filled once in onCreate and then wrapped by the adapter.
     */
    final List<TextFontModel> fonts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.text_font);

        fontListView = findViewById(R.id.fontListView);

        fonts.add( new TextFontModel("Deniz Aksoy"));
        fonts.add( new TextFontModel("Zeynep Tunç"));
        fonts.add( new TextFontModel("Kerem Doğan"));
        fonts.add( new TextFontModel("Emre Şahin"));
        fonts.add( new TextFontModel("Elif Yurt"));
        fonts.add( new TextFontModel("Caner Ova"));
        fonts.add( new TextFontModel("Burak Eren"));
        fontListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fonts));

    }
}
