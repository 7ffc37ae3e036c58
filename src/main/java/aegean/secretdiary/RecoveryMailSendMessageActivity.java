/*
 * Shows a themed message screen with one button that opens LoginActivity. onCreate reads the
 * TextSettings table once, keeps fixed default colour strings when the table has no rows, and
 * turns each stored string into a colour int with Integer.parseInt before applying it to the
 * views.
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

public class RecoveryMailSendMessageActivity extends AppCompatActivity {
    TextView recovery_mail_send_message_txt;
    LinearLayout recovery_mail_send_message_layout;
    Button continueBtnMailToLogin;
    ImageView send_mail_ico;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_mail_send_message);
        recovery_mail_send_message_txt=findViewById(R.id.recovery_mail_send_message_txt);
        continueBtnMailToLogin=findViewById(R.id.continueBtnMailToLogin);
        recovery_mail_send_message_layout=findViewById(R.id.recovery_mail_send_message_layout);
        send_mail_ico=findViewById(R.id.send_mail_ico);
        dbKey = new DatabaseActivity(this);
        SQLiteDatabase db5 = dbKey.getReadableDatabase();
        Cursor cursor5 = db5.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null,null);
        // These defaults are used only when the query returns no rows; the loop overwrites them on
        // every row, so with several rows the last row wins.
        String[] textBackground={"-65281"};
        String[] textColor={"-1"};

        while (cursor5.moveToNext()){
            textBackground[0]=cursor5.getString(cursor5.getColumnIndex("textBackground"));
            textColor[0]=cursor5.getString(cursor5.getColumnIndex("textColor"));
        }
        cursor5.close();

        // The button swaps the two colours: the text colour becomes its background and the
        // background colour becomes its text, so it stands out against the layout.
        // Integer.parseInt throws NumberFormatException if a stored value is not a decimal integer
        // string.
        recovery_mail_send_message_layout.setBackgroundColor(Integer.parseInt(textBackground[0]));
        continueBtnMailToLogin.setBackgroundColor(Integer.parseInt(textColor[0]));
        continueBtnMailToLogin.setTextColor(Integer.parseInt(textBackground[0]));
        recovery_mail_send_message_txt.setTextColor((Integer.parseInt(textColor[0])));
        // The icon is tinted with the text colour so it matches the message text.
        send_mail_ico.setColorFilter(Integer.parseInt(textColor[0]));

        continueBtnMailToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue leaves this screen for the login screen, with clear-top and clear-task
                // flags added to the intent.
                Intent intent = new Intent(RecoveryMailSendMessageActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }
}
