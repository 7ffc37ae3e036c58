/*
 * Shows the new password and recovery key produced by RecoveryLoginActivity, read from the
 * "newPassword" and "newRecoveryPassword" intent extras, in colors taken from the last row of
 * TextSettings. Its continue button opens MainActivity with clear-top and clear-task flags.
 */
package aegean.secretdiary;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class NewPasswordRecoveryActivity extends AppCompatActivity {
    TextView txt1,txt2,txtNewPassword,txtNewRecoveryKey;
    Button btnNewContinue;
    LinearLayout new_password_recovery_layout;
    private DatabaseActivity dbKey;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_password_recovery);

        dbKey = new DatabaseActivity(this);

        txt1=findViewById(R.id.txt1);
        txtNewPassword=findViewById(R.id.txtNewPassword);
        txt2=findViewById(R.id.txt2);
        txtNewRecoveryKey=findViewById(R.id.txtnewRecovery);
        btnNewContinue=findViewById(R.id.btnNewContinue);
        new_password_recovery_layout=findViewById(R.id.new_password_recovery_layout);

        SQLiteDatabase dc=dbKey.getReadableDatabase();
        Cursor cr=dc.query("TextSettings",new String[]{"textBackground,textColor,textSize"},null,null,null,null,null);
        // Defaults stay if TextSettings is empty; each stored value must parse as an int, or
        // parseInt throws NumberFormatException.
        String txtBackground="-65281",txtColor="-1";
        while (cr.moveToNext()) {
            txtBackground = cr.getString(cr.getColumnIndex("textBackground"));
            txtColor = cr.getString(cr.getColumnIndex("textColor"));
        }
        cr.close();
        txt1.setTextColor(Integer.parseInt(txtColor));
        txtNewPassword.setTextColor(Integer.parseInt(txtColor));
        txt2.setTextColor(Integer.parseInt(txtColor));
        txtNewRecoveryKey.setTextColor(Integer.parseInt(txtColor));

        new_password_recovery_layout.setBackgroundColor(Integer.parseInt(txtBackground));
        btnNewContinue.setBackgroundColor(Integer.parseInt(txtColor));
        // The button takes the text color and its label the background color, so it reads inverted
        // against the layout.
        btnNewContinue.setTextColor(Integer.parseInt(txtBackground));

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with both keys put, as RecoveryLoginActivity does; a single missing key gives a null
        // string here.
        Bundle bundle = getIntent().getExtras();
        String newPassword = bundle.getString("newPassword");
        String newRecoveryKey = bundle.getString("newRecoveryPassword");

        txtNewPassword.setText(newPassword);
        txtNewRecoveryKey.setText(newRecoveryKey);

        btnNewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing leaves this screen for MainActivity without passing the new
                // credentials on.
                Intent intent= new Intent(NewPasswordRecoveryActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
