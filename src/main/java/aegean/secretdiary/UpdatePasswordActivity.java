/*
 * Lets the user change or remove the stored password after re-entering the current one. Both
 * button handlers compare the old-password field with getLastPassword, which reads the first row
 * of PasswordSettings. The change path writes to the row found by getLastPasswordId, while removal
 * deletes every row and then confirms that the table is empty. On success, either path shows a
 * toast and opens MainActivity; each failure only shows a toast and leaves the screen open.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class UpdatePasswordActivity extends AppCompatActivity {
    EditText oldPassEdtx, newPassEdtx, reNewPassEdtx;
    Button updatePass, removePassBtn;
    TextView getText;
    LinearLayout update_password_layout, linePass;
    private DatabaseActivity dbKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);
        update_password_layout=findViewById(R.id.update_password_layout);
        oldPassEdtx=findViewById(R.id.oldPasswEdtx);
        newPassEdtx=findViewById(R.id.updatePasswEdtx);
        reNewPassEdtx=findViewById(R.id.reUpdatePasswEdtx);
        updatePass=findViewById(R.id.updatePassBtn);
        removePassBtn=findViewById(R.id.removePassBtn);

        dbKey=new DatabaseActivity(this);

        SQLiteDatabase db5 = dbKey.getReadableDatabase();
        Cursor cursor5 = db5.query("TextSettings", new String[]{"textBackground,textColor,textSize"}, null, null, null, null,null);
        // These defaults apply only when TextSettings is empty; the loop keeps the last row's
        // colours.
        String[] textBackground={"-65281"};
        String[] textColor={"-1"};

        while (cursor5.moveToNext()){
            textBackground[0]=cursor5.getString(cursor5.getColumnIndex("textBackground"));
            textColor[0]=cursor5.getString(cursor5.getColumnIndex("textColor"));
        }
        cursor5.close();

        update_password_layout.setBackgroundColor(Integer.parseInt(textBackground[0]));
        updatePass.setBackgroundColor(Integer.parseInt(textColor[0]));
        updatePass.setTextColor(Integer.parseInt(textBackground[0]));
        removePassBtn.setBackgroundColor(Integer.parseInt(textColor[0]));
        removePassBtn.setTextColor(Integer.parseInt(textBackground[0]));



        updatePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, and the first failure decides the toast: length,
                // then old password, then match. Example: a new password of "abc" with a wrong old
                // password shows only the minimum-length toast, because the old password is never
                // compared. Only the new field and its repeat are length-checked.
                if(newPassEdtx.getText().length() >= 4 && reNewPassEdtx.getText().length() >= 4) {
                    if(oldPassEdtx.getText().toString().equals(getLastPassword())){
                        if(newPassEdtx.getText().toString().equals(reNewPassEdtx.getText().toString())) {
                            // The id is looked up at click time, so the update targets the first
                            // row's _id as it is at that moment.
                            updatePassword(newPassEdtx.getText().toString(), getLastPasswordId());
                            Toast updateSuccess = Toast.makeText(getApplicationContext(), R.string.update_password_success, Toast.LENGTH_LONG);
                            updateSuccess.show();

                            Intent intent = new Intent(UpdatePasswordActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else{
                            Toast passworDonNotMatch = Toast.makeText(getApplicationContext(), R.string.update_password_no_match, Toast.LENGTH_SHORT);
                            passworDonNotMatch.show();
                        }
                    }else{
                        Toast oldPasswordError = Toast.makeText(getApplicationContext(), R.string.update_old_password_error, Toast.LENGTH_SHORT);
                        oldPasswordError.show();
                    }
                }else{
                    Toast minCharacterFail = Toast.makeText(getApplicationContext(), R.string.password_min_character_fail, Toast.LENGTH_SHORT);
                    minCharacterFail.show();
                }
            }
        });

        removePassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal needs only the correct old password; the two new-password fields are
                // ignored.
                if(oldPassEdtx.getText().toString().equals(getLastPassword())){
                    // False means rows were still present after the delete, so the user stays here
                    // with an error toast.
                    if(removePassword()){
                        Toast removedSuccessfully = Toast.makeText(getApplicationContext(), R.string.password_removed_successfully, Toast.LENGTH_SHORT);
                        removedSuccessfully.show();

                        Intent intent = new Intent(UpdatePasswordActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }else{
                        Toast errorPasswordRemove = Toast.makeText(getApplicationContext(), R.string.error_txt, Toast.LENGTH_SHORT);
                        errorPasswordRemove.show();
                    }
                }else{
                    Toast oldPasswordError = Toast.makeText(getApplicationContext(), R.string.update_old_password_error, Toast.LENGTH_SHORT);
                    oldPasswordError.show();
                }
            }
        });
    }

    /**
     * Sets the password column of the row whose _id equals iPass_id; the int is appended to the
     * where clause as digits. If no row has that id, nothing changes and no error is raised.
     */
    public void updatePassword(String iPassword, int iPass_id){
        SQLiteDatabase db = dbKey.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("password", iPassword);
        db.update("PasswordSettings", values, "_id=" + iPass_id, null);
    }

    /**
     * Deletes every row (null where clause), then counts the rows again, and returns true only
     * when the table is empty. SplashScreenActivity and SettingsActivity treat any row as an
     * existing password, so an empty table means neither sends the user to a password screen.
     */
    public boolean removePassword(){
        SQLiteDatabase db = dbKey.getWritableDatabase();

        db.delete("PasswordSettings",null,null);
        Cursor cursor1 = db.rawQuery("SELECT active FROM " + "PasswordSettings", null);

        if((cursor1.getCount()) > 0){
            cursor1.close();
            return  false;
        }else{
            cursor1.close();
            return true;
        }

    }

    /**
     * Takes _id from the first row the query returns; the query has no ORDER BY, so with several
     * rows SQLite decides which row comes first.
     */
    public int getLastPasswordId(){
        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from "+"PasswordSettings", null);

        cursor.moveToFirst();
        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();

        return _id;
    }

    /**
     * Reads the password from the first returned row. The handlers compare it with the typed old
     * password using String.equals, so the match is exact and case-sensitive.
     */
    public String getLastPassword(){
        SQLiteDatabase db = dbKey.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select password from "+"PasswordSettings", null);

        cursor.moveToFirst();
        String password = cursor.getString(cursor.getColumnIndex("password"));
        cursor.close();

        return password;
    }
}
