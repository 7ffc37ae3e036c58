/*
 * Chooses the first real screen at launch. If PasswordSettings holds any row, the user goes to
 * LoginActivity; otherwise the user goes straight to MainActivity. The choice is made
 * synchronously in onCreate and rests only on the row count.
 */
package aegean.secretdiary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 1000;

    LinearLayout splash_layout;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbKey = new DatabaseActivity(this);
        setContentView(R.layout.splash_screen);

        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT active FROM " + "PasswordSettings", null);

        if((cursor.getCount()) > 0){
            Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        else{
            Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);

            startActivity(mainIntent);
        }
        cursor.close();

    }
}
