/*
 * Lets a user who forgot the password get in with the six-digit recovery key. A correct key,
 * compared with the recoveryPassword of the first PasswordSettings row, replaces that row's
 * password and recovery key with fresh six-digit values and hands them to
 * NewPasswordRecoveryActivity to display. A second button goes to RecoveryMailDefine when no
 * recovery mail is saved in the default shared preferences, or to RecoveryMailInfo when one is.
 * Screen colors come from the TextSettings table.
 */
package aegean.secretdiary;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.security.SecureRandom;

public class RecoveryLoginActivity extends AppCompatActivity {
    EditText edtRecoveryPassword;
    Button buttonRecovery,btnRememberRecoveryKey;
    private DatabaseActivity dbKey;
    LinearLayout recovery_login_layout;
    SharedPreferences mailPreference;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_login);

        dbKey = new DatabaseActivity(this);

        buttonRecovery=findViewById(R.id.btnRecovery);
        btnRememberRecoveryKey=findViewById(R.id.btnRememberRecoveryKey);
        edtRecoveryPassword=findViewById(R.id.edtRecoveryPassword);
        recovery_login_layout=findViewById(R.id.recovery_login_layout);

        SQLiteDatabase dc=dbKey.getReadableDatabase();
        Cursor cr=dc.query("TextSettings",new String[]{"textBackground,textColor,textSize"},null,null,null,null,null);
        // Fallback colors when TextSettings is empty; otherwise the last row wins, and each value
        // must parse as an int.
        String txtBackground="-65281",txtColor="-1";
        while (cr.moveToNext()) {
            txtBackground = cr.getString(cr.getColumnIndex("textBackground"));
            txtColor = cr.getString(cr.getColumnIndex("textColor"));
        }
        cr.close();
        recovery_login_layout.setBackgroundColor(Integer.parseInt(txtBackground));
        buttonRecovery.setBackgroundColor(Integer.parseInt(txtColor));
        buttonRecovery.setTextColor(Integer.parseInt(txtBackground));
        btnRememberRecoveryKey.setTextColor(Integer.parseInt(txtColor));

        mailPreference=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Read once here and captured by the listener, so a mail saved after this screen is
        // created is not seen until onCreate runs again; "not_found_recovery_mail" marks that none
        // was saved.
        final String check_recovery_mail=mailPreference.getString("check_recovery_mail","not_found_recovery_mail");

        btnRememberRecoveryKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_recovery_mail.equals("not_found_recovery_mail")){
                    Intent intent = new Intent(RecoveryLoginActivity.this,RecoveryMailDefine.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(RecoveryLoginActivity.this,RecoveryMailInfo.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        });

        buttonRecovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Key size control
                if (edtRecoveryPassword.getText().length()==6){
                    //If entered key matches with reality
                    if(edtRecoveryPassword.getText().toString().equals(getRecoveryKey())) {
                        //new key and password generate
                        final String newPassword = generatenewPassword();
                        // Drawn independently from the same six-digit generator as the password,
                        // each one of 10^6 digit strings.
                        final String newRecoveryPassword = generatenewPassword();
                        //Updated for database
                        updatePassword(newPassword, newRecoveryPassword);

                        Intent intent = new Intent(RecoveryLoginActivity.this, NewPasswordRecoveryActivity.class);
                        intent.putExtra("newPassword", newPassword);
                        intent.putExtra("newRecoveryPassword", newRecoveryPassword);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {
                        Toast.makeText(getApplicationContext(), R.string.recovery_key_fail, Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getApplicationContext(),R.string.recovery_key_fail_min_character,Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    //get from Database for recovery key
    public String getRecoveryKey(){
        // Reads the first row the query returns; the table needs at least one row, since
        // moveToFirst on an empty cursor leaves it at no row and getString then throws.
        SQLiteDatabase  sqLiteDatabase = dbKey.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("Select recoveryPassword from PasswordSettings", null);
        cursor.moveToFirst();
        String recoveryPassword = cursor.getString(cursor.getColumnIndex("recoveryPassword"));
        cursor.close();
        return recoveryPassword;
    }

    //Produces new password with digit array via random gen.
    public String generatenewPassword(){
        char[] ch="1234567890".toCharArray();
        StringBuilder stringBuilder=new StringBuilder();
        SecureRandom random= new SecureRandom();
        // Ten digit choices per position over six positions; a result such as "007315" keeps its
        // leading zeros.
        for(int i=0;i<6;i++)
        {
            char c=ch[random.nextInt(ch.length)];
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }
    // Last Id from record
    public int getLastPasswordId(){
        SQLiteDatabase  sqLiteDatabase = dbKey.getReadableDatabase();
        // Returns the _id of the first row this query yields; like getRecoveryKey it needs a
        // non-empty table.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from PasswordSettings", null);
        cursor.moveToFirst();
        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();
        return _id;
    }
    //new password updates for database field
    public void updatePassword(String newPassword,String newRecoveryPassword){
        int _id = getLastPasswordId();
        SQLiteDatabase writable = dbKey.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("password",newPassword);
        values.put("recoveryPassword",newRecoveryPassword);

        // The where clause is built from the id, e.g. _id 1 gives "_id=1"; only password and
        // recoveryPassword change, and active and remember keep their values.
        writable.update("PasswordSettings",values,"_id="+_id,null);
    }

}
