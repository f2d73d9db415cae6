/*
 * Logs in with the trimmed mobile number once it is non-blank and a network is available, sending
 * Util.TokenID along with it. A "true" answer copies thirteen profile fields into the default
 * SharedPreferences and starts HomeNewActivity as the root of a fresh task. Any other answer shows
 * the server's message and leaves the user on this screen. The register label only opens
 * RegisterActivity.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.UserLoginResult;
import com.norvemex.ecorner.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Logs a user in by mobile number. The user is stored in the default preferences under the keys
 * HomeNewActivity reads back, then the home screen opens.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etLAMobileNumber;
    private TextView tvLALogin;
    private TextView tvLARegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (getSupportActionBar() != null) {
            setTitle("Login");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        etLAMobileNumber = findViewById(R.id.et_LA_mobile_number);
        tvLALogin = findViewById(R.id.tv_LA_login);
        tvLARegister = findViewById(R.id.tv_LA_register);

        tvLALogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank field is rejected here; the number's format is not checked.
                if (etLAMobileNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();
                } else if (!isNetworkAvailable()) {
                    // When offline no request is made; the popup only dismisses itself, and the
                    // user taps login again to retry.
                    NoConnectionPopUp();
                } else {
                    UserLoginAPI(etLAMobileNumber.getText().toString().trim());
                }
            }
        });
        tvLARegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    private void UserLoginAPI(String mobileNumber) {
        final ProgressDialog pd = new ProgressDialog(LoginActivity.this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by the user; the failure callback and the path after the
        // failedWithoutBody check dismiss it.
        pd.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // Util.TokenID is read at the moment of the tap and sent as it stands.
        apiInterface.user_login(mobileNumber, Util.TokenID).enqueue(new Callback<UserLoginResult>() {
            @Override
            public void onResponse(Call<UserLoginResult> call, Response<UserLoginResult> response) {
                // Returns at once when Util.failedWithoutBody reports true; the body is read below
                // only after it returns false.
                if (Util.failedWithoutBody(this, call, response)) return;
                pd.dismiss();
                // Only the exact string "true" counts as a successful login.
                if (response.body().getSuccess().equals("true")) {
                    UserLoginResult.Data user = response.body().getData();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                    editor.putString("id", user.getId());
                    editor.putString("first_name", user.getFirst_name());
                    editor.putString("last_name", user.getLast_name());
                    editor.putString("mobile_number", user.getMobile_number());
                    editor.putString("house_no", user.getHouse_no());
                    editor.putString("wing_name", user.getWing_name());
                    editor.putString("appartment_name", user.getAppartment_name());
                    editor.putString("street_details", user.getStreet_details());
                    editor.putString("landmark_details", user.getLandmark_details());
                    editor.putString("city", user.getCity());
                    editor.putString("state", user.getState());
                    editor.putString("pincode", user.getPincode());
                    editor.putString("address_status", user.getAddress_status());
                    // commit writes synchronously and returns only when done, so the values are
                    // stored before HomeNewActivity starts.
                    editor.commit();
                    Intent intent = new Intent(LoginActivity.this, HomeNewActivity.class);
                    // CLEAR_TASK with NEW_TASK removes every existing screen in the task, so back
                    // from the home screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLoginResult> call, Throwable t) {
                pd.dismiss();
                // The toast uses the application context and does not depend on this screen.
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void NoConnectionPopUp() {
        new MaterialDialog.Builder(LoginActivity.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, which is treated as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
