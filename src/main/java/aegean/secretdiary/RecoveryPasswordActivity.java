/*
 * Displays a recovery key handed over in the "recoveryKey" intent extra, lets the user share it as
 * plain text, and moves on to MainActivity. Colours are loaded from TextSettings the same way as
 * on the other themed screens: defaults first, then overwritten by any stored row. The key is read
 * once in onCreate and captured by the share listener, so the shown and the shared text are the
 * same.
 */
package aegean.secretdiary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class RecoveryPasswordActivity extends AppCompatActivity {
    Button continueNextPage;
    TextView recoveryTxt, txt_1, txt_2;
    ImageView share_recovery_pass;
    LinearLayout recovery_layout;
    private DatabaseActivity dbKey;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_password);

        //init object
        dbKey = new DatabaseActivity(this);
        continueNextPage = findViewById(R.id.btnContinue);
        recoveryTxt = findViewById(R.id.txtRecovery);
        share_recovery_pass = findViewById(R.id.share_recovery_pass);
        recovery_layout = findViewById(R.id.recovery_layout);
        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);

        SQLiteDatabase db5 = dbKey.getReadableDatabase();
        Cursor cursor5 = db5.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null,null);
        // These defaults stay in place only when TextSettings is empty; otherwise the values from
        // the last row returned are used.
        String[] textBackground={"-65281"};
        String[] textColor={"-1"};

        while (cursor5.moveToNext()){
            textBackground[0]=cursor5.getString(cursor5.getColumnIndex("textBackground"));
            textColor[0]=cursor5.getString(cursor5.getColumnIndex("textColor"));
        }
        cursor5.close();

        // The button inverts the theme (text colour as background, background colour as text).
        // Each stored string must parse as a decimal int or parseInt throws.
        recovery_layout.setBackgroundColor(Integer.parseInt(textBackground[0]));
        continueNextPage.setBackgroundColor(Integer.parseInt(textColor[0]));
        continueNextPage.setTextColor(Integer.parseInt(textBackground[0]));
        txt_1.setTextColor((Integer.parseInt(textColor[0])));
        txt_2.setTextColor((Integer.parseInt(textColor[0])));
        recoveryTxt.setTextColor((Integer.parseInt(textColor[0])));


        // The key comes from whichever screen started this one and is shown unchanged.
        String recovery = getIntent().getExtras().getString("recoveryKey");

        recoveryTxt.setText(recovery);

        share_recovery_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key goes through the system share chooser as plain text: the recovery_key
                // string resource, a colon, then the key itself.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.recovery_key)+":"+recovery);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        continueNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue opens MainActivity instead of going back.
                Intent intent = new Intent(RecoveryPasswordActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


    }
}
