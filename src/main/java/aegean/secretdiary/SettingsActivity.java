/*
 * Settings hub where each of four rows opens another screen. Text colour, text size and background
 * colour open directly. The password row goes through passwordControl, which counts the rows in
 * PasswordSettings to choose between updating an existing password and creating a new one. The
 * DatabaseActivity helper is created in onCreate, and only passwordControl uses it here.
 */
package aegean.secretdiary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
    LinearLayout txtColorLayout, txtSizeLayout,bgColorLayout, passwordLayout;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        dbKey = new DatabaseActivity(this);

        txtColorLayout=findViewById(R.id.txtColorLayout);
        txtSizeLayout=findViewById(R.id.txtSizeLayout);
        bgColorLayout=findViewById(R.id.bgColorLayout);
        passwordLayout=findViewById(R.id.passwordLayout);

        txtColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextColorActivity and TextSizeActivity start a fresh SettingsActivity themselves
                // after saving.
                Intent intent = new Intent(getApplicationContext(), TextColorActivity.class);
                startActivity(intent);
            }
        });

        txtSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TextSizeActivity.class);
                startActivity(intent);
            }
        });

        bgColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BackgroundColorActivity.class);
                startActivity(intent);
            }
        });

        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordControl();
            }
        });
    }

    /**
     * Any row in PasswordSettings counts as an existing password, whatever its active column
     * holds; only the row count is checked.
     */
    private void passwordControl(){

        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursor5 = db.rawQuery("SELECT active FROM " + "PasswordSettings", null);

        // Example: one stored row gives count 1 and opens UpdatePasswordActivity, while an empty
        // table gives 0 and opens NewPasswordActivity.
        if ((cursor5.getCount()) > 0){
            Intent intent = new Intent(this, UpdatePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(this, NewPasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The cursor is needed only for its count, so it is closed after either branch has started
        // its screen.
        cursor5.close();

    }

    /**
     * Only passes the result on to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

    }

}
