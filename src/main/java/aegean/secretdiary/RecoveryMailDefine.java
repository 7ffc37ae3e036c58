/*
 * Lets the user save a recovery e-mail address, entered twice. Each field is checked against an
 * address pattern, the two must match, and the device must report a network. Then the address is
 * committed to the default shared preferences under "check_recovery_mail", the key
 * RecoveryLoginActivity and RecoveryMailInfo read, and RecoveryMailInfo is opened. Colors come
 * from the TextSettings table.
 */
package aegean.secretdiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Pattern;

public class RecoveryMailDefine extends AppCompatActivity {
    EditText mail,re_mail;
    Button save_btn;
    LinearLayout recovery_mail_define_layout;
    SharedPreferences mailPreferences;
    private DatabaseActivity dbKey;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_mail_define);

        recovery_mail_define_layout=findViewById(R.id.recovery_mail_define_layout);
        save_btn=findViewById(R.id.saveBtnMailDefine);
        mail=findViewById(R.id.recovery_mail);
        re_mail=findViewById(R.id.recovery_re_mail);

        dbKey = new DatabaseActivity(this);

        SQLiteDatabase dc=dbKey.getReadableDatabase();
        Cursor cr=dc.query("TextSettings",new String[]{"textBackground,textColor,textSize"},null,null,null,null,null);
        // Defaults remain if TextSettings is empty; stored values must parse as ints.
        String txtBackground="-65281",txtColor="-1";
        while (cr.moveToNext()){
            txtBackground=cr.getString(cr.getColumnIndex("textBackground"));
            txtColor=cr.getString(cr.getColumnIndex("textColor"));
        }
        cr.close();
        recovery_mail_define_layout.setBackgroundColor(Integer.parseInt(txtBackground));
        save_btn.setBackgroundColor(Integer.parseInt(txtColor));
        save_btn.setTextColor(Integer.parseInt(txtBackground));

        mailPreferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String new_mail=mail.getText().toString();
                String new_re_mail=re_mail.getText().toString();

                // The two checks run separately so both fields can show an error at once; when
                // both fail, the second requestFocus leaves focus on the repeat field.
                if (isValidEmailAddress(new_mail)==false){
                    mail.setError(getResources().getString(R.string.email_valid_error));
                    mail.requestFocus();
                }
                if (isValidEmailAddress(new_re_mail)==false){
                    re_mail.setError(getResources().getString(R.string.email_valid_error));
                    re_mail.requestFocus();
                }
                // Nothing is saved unless both addresses pass, so invalid input only shows the
                // field errors.
                if (isValidEmailAddress(new_mail)==true && isValidEmailAddress(new_re_mail)==true){
                    if (new_mail.equals(new_re_mail)) {
                        if (internetControl()==true) {
                            //If mail address matches, save to Preference of variable
                            SharedPreferences.Editor editor = mailPreferences.edit();
                            editor.putString("check_recovery_mail", new_mail);
                            // commit writes synchronously, so the address is stored before
                            // RecoveryMailInfo reads it when it is created.
                            editor.commit();

                            Intent intent=new Intent(RecoveryMailDefine.this, RecoveryMailInfo.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else {
                            Toast.makeText(getApplicationContext(),R.string.check_internet,Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), R.string.dont_match_emails,Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    //Internet control function
    protected boolean internetControl(){
        // getActiveNetworkInfo returns null when there is no active network, which the null check
        // turns into false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    //Email validator function
    public boolean isValidEmailAddress(String email) {
        String regex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\" +
                ".[0-9]{1,3}\\.[0-9]{1,3}\\" +
                ".[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\" +
                ".)+[a-zA-Z]{2,}))$";
        // The pattern is compiled on every call, and matches requires the whole string to fit, not
        // just a part of it.
        Pattern p = Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }
}
