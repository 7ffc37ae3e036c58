/*
 * Shows the saved recovery address and, on a button press, sends it with the stored password to a
 * remote service through ManagerAll. sendEmail checks connectivity, disables the button and
 * enqueues a call with the address, the first PasswordSettings row's password, the device language
 * and the key from get_key. A true status opens RecoveryMailSendMessageActivity; a false status or
 * empty body returns to LoginActivity with an error toast, and a transport failure re-enables the
 * button so the user can retry. Colors come from TextSettings.
 */
package aegean.secretdiary;

import aegean.secretdiary.Models.StatusModel;
import aegean.secretdiary.RestApi.ManagerAll;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the button's listener, so its onClick is what sends the mail.
 */
public class RecoveryMailInfo extends AppCompatActivity implements View.OnClickListener{
    TextView recovery_mail_info_txt,recovery_mail_send_message_alert_txt;
    LinearLayout recovery_mail_info_layout;
    Button saveBtnMailInfo;
    SharedPreferences mailPreference;
    ImageView detective_img;
    RequestQueue requestQueue;
    String json_message;
    boolean json_status=false;
    private DatabaseActivity dbKey;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_mail_info);

        recovery_mail_send_message_alert_txt=findViewById(R.id.recovery_mail_send_message_alert_txt);
        recovery_mail_info_txt=findViewById(R.id.recovery_mail_info_txt);
        recovery_mail_info_layout=findViewById(R.id.recovery_mail_info_layout);
        saveBtnMailInfo=findViewById(R.id.saveBtnMailInfo);
        detective_img=findViewById(R.id.detective_img);

        requestQueue= Volley.newRequestQueue(this);

        dbKey = new DatabaseActivity(this);

        SQLiteDatabase dc=dbKey.getReadableDatabase();
        Cursor cr=dc.query("TextSettings",new String[]{"textBackground,textColor,textSize"},null,null,null,null,null);
        // Fallback colors if TextSettings is empty; each value must parse as an int.
        String txtBackground="-65281",txtColor="-1";
        while (cr.moveToNext()){
            txtBackground=cr.getString(cr.getColumnIndex("textBackground"));
            txtColor=cr.getString(cr.getColumnIndex("textColor"));
        }
        cr.close();

        mailPreference=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With no saved address, the fallback "not_found_recovery_mail" is formatted into the
        // message as it stands.
        String recovery_mail=mailPreference.getString("check_recovery_mail","not_found_recovery_mail");
        String message=String.format(getResources().getString(R.string.email_info), recovery_mail);
        recovery_mail_info_txt.setText(message);

        recovery_mail_info_layout.setBackgroundColor(Integer.parseInt(txtBackground));
        saveBtnMailInfo.setBackgroundColor(Integer.parseInt(txtColor));
        recovery_mail_info_txt.setTextColor(Integer.parseInt(txtColor));
        recovery_mail_send_message_alert_txt.setTextColor(Integer.parseInt(txtColor));
        detective_img.setColorFilter(Integer.parseInt(txtColor));
        saveBtnMailInfo.setTextColor(Integer.parseInt(txtBackground));

        saveBtnMailInfo.setOnClickListener(this);

    }

    //send e-mail to user
    private void sendEmail() {
        // Without a network only the check-internet toast shows and the button stays enabled.
        if (internetControl() == true) {
            // Disabled before the request so repeated taps do not enqueue several calls; only
            // onFailure turns it back on, since the other outcomes leave the screen.
            saveBtnMailInfo.setEnabled(false);
            mailPreference=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            String recovery_mail=mailPreference.getString("check_recovery_mail","not_found_recovery_mail");
            // Language code of the default locale, such as "en".
            String language= Locale.getDefault().getLanguage();

            //Call API service for posting json
            ManagerAll.getInstance().getMailResponse(recovery_mail,getLastPassword(),language,get_key()).enqueue(new Callback<StatusModel>() {
                @Override
                public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                    // Success needs a non-null body whose status is true; an error response, with
                    // its null body, or a false status falls to the else branch.
                    if(response.body() != null && String.valueOf(response.body().isStatus()).equals("true")){
                        Intent intent=new Intent(RecoveryMailInfo.this,RecoveryMailSendMessageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }else {
                        String message=String.format(getResources().getString(R.string.email_error_message));
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                        Intent intent=new Intent(RecoveryMailInfo.this,LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<StatusModel> call, Throwable t) {
                    String message=String.format(getResources().getString(R.string.email_error_message));
                    Toast.makeText(getApplicationContext(), message+"!", Toast.LENGTH_SHORT).show();
                    saveBtnMailInfo.setEnabled(true);
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_LONG).show();

        }
    }
    //for last password
    private String getLastPassword() {
        SQLiteDatabase sqLiteDatabase = dbKey.getReadableDatabase();
        // Takes the password of the first row returned; the table must not be empty, or getString
        // throws after moveToFirst finds no row.
        Cursor cursor = sqLiteDatabase.rawQuery("Select password from PasswordSettings", null);
        cursor.moveToFirst();
        String password = cursor.getString(cursor.getColumnIndex("password"));
        cursor.close();
        return password;
    }

    protected boolean internetControl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private String get_key(){
        // Key passed as the last argument of getMailResponse.
        return "<API_KEY>";
    }

    @Override
    public void onClick(View v) {
        sendEmail();
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue created in onCreate before the activity is torn down.
        requestQueue.stop();
        super.onDestroy();
    }
}
