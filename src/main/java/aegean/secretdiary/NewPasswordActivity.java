/*
 * Lets the user create the diary password, typed into two fields that must hold the same text of
 * at least four characters. On a valid save it generates a six-digit recovery key and inserts the
 * password and key as an active row in PasswordSettings through the dbKey helper. It then opens
 * RecoveryPasswordActivity with the key as the "recoveryKey" extra. The screen colors come from
 * the TextSettings table, read once in onCreate.
 */
package aegean.secretdiary;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.security.SecureRandom;

public class NewPasswordActivity extends AppCompatActivity {
    private DatabaseActivity dbKey;
    EditText newpasswEdtx, reNewPasswEdtx;
    Button savePasswBtn,listBtn;
    LinearLayout new_pass_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_password);

        dbKey = new DatabaseActivity(this);

        newpasswEdtx = findViewById(R.id.newPasswEdtx);
        reNewPasswEdtx = findViewById(R.id.reNewPasswEdtx);
        savePasswBtn = findViewById(R.id.savePasswBtn);
        new_pass_layout=findViewById(R.id.new_pass_layout);

        SQLiteDatabase dc=dbKey.getReadableDatabase();
        Cursor cr=dc.query("TextSettings",new String[]{"textBackground,textColor,textSize"},null,null,null,null,null);
        // Fallbacks used when TextSettings has no rows; with several rows the loop keeps the last
        // row's values. Values are stored as strings and must parse as ints, or parseInt throws
        // NumberFormatException.
        String txtBackground="-65281",txtColor="-1";
        while (cr.moveToNext()){
            txtBackground=cr.getString(cr.getColumnIndex("textBackground"));
            txtColor=cr.getString(cr.getColumnIndex("textColor"));
        }
        cr.close();

        new_pass_layout.setBackgroundColor(Integer.parseInt(txtBackground));
        savePasswBtn.setBackgroundColor(Integer.parseInt(txtColor));
        // The button text takes the layout's background color, so the button reads inverted
        // against the screen.
        savePasswBtn.setTextColor(Integer.parseInt(txtBackground));

        //Controls for new password
        savePasswBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked before equality, so a short entry shows the minimum-length
                // message even when the two texts also differ.
                if (newpasswEdtx.getText().length()>=4 && reNewPasswEdtx.getText().length()>=4) {
                    //If typed passwords match
                    if (newpasswEdtx.getText().toString().equals(reNewPasswEdtx.getText().toString())) {
                        try{
                            //Recovery key generate
                            final String recoveryKey = generateRecoveryKey();
                            // insertOrThrow throws on a failed insert, which skips the toast and
                            // the navigation; the finally block still closes the helper.
                            passwordAdd(newpasswEdtx.getText().toString(), recoveryKey);
                            Toast.makeText(getApplicationContext(), R.string.success_create_password, Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(NewPasswordActivity.this, RecoveryPasswordActivity.class);
                            intent.putExtra("recoveryKey", recoveryKey);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }finally {
                            // Runs after startActivity or after any exception, closing the
                            // helper's database once the insert is done.
                            dbKey.close();
                        }
                    }//If typed passwords do not match
                    else {
                        Toast.makeText(getApplicationContext(), R.string.not_match_password, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),R.string.password_min_character_fail , Toast.LENGTH_SHORT).show();
                }
                }
        });
    }

    //To add password in Database
    private void passwordAdd(String password, String recoveryPassword)
    {
        SQLiteDatabase writable=dbKey.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("password",password);
        values.put("recoveryPassword",recoveryPassword);
        // A new row starts active and with remember switched off.
        values.put("active",1);
        values.put("remember", 0);
        writable.insertOrThrow("PasswordSettings",null,values);
    }

    //Recovery key generate with digit array via random gen.
    private String generateRecoveryKey() {
        char[] ch= "1234567890".toCharArray();
        StringBuilder stringBuilder=new StringBuilder();
        SecureRandom random= new SecureRandom();
        // Six independent picks from ten digits give 10^6 possible keys; leading zeros are kept
        // because the key is a string, e.g. "048213".
        for(int i=0;i<6;i++)
        {
            char c=ch[random.nextInt(ch.length)];
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }
}
