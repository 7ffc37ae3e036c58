/*
 * Checks the entered password against the one stored in PasswordSettings and, when it matches,
 * opens MainActivity. Colours come from the last TextSettings row. A "remember" flag and the last
 * correct password are kept in this activity's private preferences, and the field is prefilled
 * when the flag is 1. The checkbox changes only a shared editor, which is committed when the login
 * button is tapped.
 */
package aegean.secretdiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    Button login,rememberPassword;
    EditText passwordInput;
    private DatabaseActivity dbKey;
    LinearLayout loginLayout;
    CheckBox cbLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        dbKey = new DatabaseActivity(this);

        // getPreferences gives a file private to this activity, so these keys are separate from
        // the default preferences that other screens use.
        SharedPreferences login_preferences = getPreferences(Context.MODE_PRIVATE);
        final SharedPreferences.Editor login_editor = login_preferences.edit();

        login = findViewById(R.id.btnLogin);
        rememberPassword = findViewById(R.id.btnRememberPassword);
        passwordInput = findViewById(R.id.password);

        loginLayout = findViewById(R.id.loginLayout);
        cbLogin = findViewById(R.id.cbLogin);

        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cc = db.query("TextSettings",new String[]{"textBackground,textColor,textSize"},null,null,null,null,null);
        String textBackground_txt = "-65281",textColors_txt = "-1";
        while(cc.moveToNext()){ textBackground_txt = cc.getString(cc.getColumnIndex("textBackground")); textColors_txt = cc.getString(cc.getColumnIndex("textColor")); }
        cc.close();

        loginLayout.setBackgroundColor(Integer.parseInt(textBackground_txt));
        login.setBackgroundColor(Integer.parseInt(textColors_txt));
        login.setTextColor(Integer.parseInt(textBackground_txt));

        rememberPassword.setTextColor(Integer.parseInt(textColors_txt));
        cbLogin.setTextColor(Integer.parseInt(textColors_txt));

        // The saved password is always written on success, but it is filled in only when the flag
        // is 1; the cursor is moved to the end of the text.
        if(login_preferences.getInt("remember", 0) == 1){
            cbLogin.setChecked(true);
            String last_pass = login_preferences.getString("remember_password", "");
            passwordInput.setText(last_pass);

            passwordInput.setSelection(passwordInput.getText().length());
        }else{
            cbLogin.setChecked(false);
        }

        // These puts are not committed here; they persist only when login is tapped, whether the
        // password matches or not.
        cbLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    login_editor.putInt("remember", 1);
                } else {
                    login_editor.putInt("remember", 0);
                }
            }
        });

        login.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (passwordInput.getText().toString().equals(getLastPassword())){
                    login_editor.putString("remember_password",getLastPassword());
                    login_editor.commit();
                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else{
                    // Committing on failure too keeps a checkbox change made before a wrong try.
                    login_editor.commit();
                    Toast.makeText(getApplicationContext(),R.string.fail_password,Toast.LENGTH_LONG).show();
                }
            }
        });

        rememberPassword.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,RecoveryLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the password column of the first PasswordSettings row; on success it is queried twice,
     * once to compare and once to save.
     */
    private String getLastPassword(){
        Cursor c = dbKey.getReadableDatabase().rawQuery("Select password from PasswordSettings",null);
        c.moveToFirst();
        String password = c.getString(c.getColumnIndex("password"));
        c.close();
        return password;
    }
}
