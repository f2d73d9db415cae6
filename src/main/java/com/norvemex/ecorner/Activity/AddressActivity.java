/*
 * Lets a signed-in user edit their delivery address and save it to the server, with the form
 * prefilled from static fields on Util. onCreate checks connectivity, fills the form and wires the
 * submit button. A form that passes validation calls UpdateAddress. If that succeeds,
 * GetLoginDetailsAPI stores the refreshed profile in the default SharedPreferences and closes the
 * screen. Each request builds its own Retrofit client and shows a blocking progress dialog until
 * its callback runs. The profile is re-read only after the update succeeds, so the stored values
 * include the saved address.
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
import com.norvemex.ecorner.Results.UserRegistrationResult;
import com.norvemex.ecorner.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressActivity extends AppCompatActivity {
    /**
     * The name and mobile fields are only filled for display and nothing in this class reads them
     * back, so edits to them are not sent. Wing, city and state are sent but not validated.
     */
    private EditText etAAFirstName, etAALastName, etAAMobileNumber, etAAHouseNo, etAAWingNo, etAAAppartmentDetails, etAAStreetDetails, etAALandmarkDetails, etAAPincode
            , etAAcity, etAAState;
    private TextView tvAASubmit;
    /**
     * Assigned in onCreate and written only by GetLoginDetailsAPI after a successful refresh.
     */
    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        // The action bar is null when the theme has none, so the title and Up arrow are set only
        // when it exists. The Up arrow is handled by onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            setTitle("Profile");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must run before any setText or listener below, since every view field is null until
        // then.
        initView();
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // When offline, the form keeps its layout contents and the retry dialog appears. The
        // submit listener below is still attached in both branches.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // A null UserID or "0" is treated as no signed-in user, so every field is cleared
            // rather than filled from Util.
            if (Util.UserID == null || Util.UserID.equals("0")) {
                etAAFirstName.setText("");
                etAALastName.setText("");
                etAAMobileNumber.setText("");
                etAAHouseNo.setText("");
                etAAWingNo.setText("");
                etAAcity.setText("");
                etAAState.setText("");
                etAAAppartmentDetails.setText("");
                etAAStreetDetails.setText("");
                etAALandmarkDetails.setText("");
                etAAPincode.setText("");
            } else {
                etAAFirstName.setText(Util.FirstName);
                etAALastName.setText(Util.LastName);
                etAAMobileNumber.setText(Util.MobileNumber);
                // The address is only prefilled when AddressStatus is exactly "2". Any other
                // value, null included, keeps the names but clears every address field; for
                // example, status "1" shows the user's name with an empty address form.
                if (Util.AddressStatus != null && Util.AddressStatus.equals("2")) {
                    etAAHouseNo.setText(Util.HouseNo);
                    etAAWingNo.setText(Util.WingName);
                    etAAcity.setText(Util.City);
                    etAAState.setText(Util.State);
                    etAAAppartmentDetails.setText(Util.AppartmentName);
                    etAAStreetDetails.setText(Util.StreetDetails);
                    etAALandmarkDetails.setText(Util.LandmarkDetails);
                    etAAPincode.setText(Util.Pincode);
                } else {
                    etAAHouseNo.setText("");
                    etAAWingNo.setText("");
                    etAAcity.setText("");
                    etAAState.setText("");
                    etAAAppartmentDetails.setText("");
                    etAAStreetDetails.setText("");
                    etAALandmarkDetails.setText("");
                    etAAPincode.setText("");
                }
            }
        }

        // Checks run in order and stop at the first problem, so only one toast shows per tap.
        // House number, apartment, street, landmark and pincode are required.
        tvAASubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etAAHouseNo.getText().toString().isEmpty()) {
                    Toast.makeText(AddressActivity.this, "Please insert House No", Toast.LENGTH_SHORT).show();
                } else if (etAAAppartmentDetails.getText().toString().isEmpty()) {
                    Toast.makeText(AddressActivity.this, "Please insert Appartment/Society Details", Toast.LENGTH_SHORT).show();
                } else if (etAAStreetDetails.getText().toString().isEmpty()) {
                    Toast.makeText(AddressActivity.this, "Please insert Street Details", Toast.LENGTH_SHORT).show();
                } else if (etAALandmarkDetails.getText().toString().isEmpty()) {
                    Toast.makeText(AddressActivity.this, "Please insert Landmark Details", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().isEmpty()) {
                    Toast.makeText(AddressActivity.this, "Please insert Pincode", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().length() < 6) {
                    Toast.makeText(AddressActivity.this, "Please insert correct Pincode", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateAddress();
                }
            }
        });
    }

    private void initView() {
        etAAFirstName = findViewById(R.id.et_AA_first_name);
        etAALastName = findViewById(R.id.et_AA_last_name);
        etAAMobileNumber = findViewById(R.id.et_AA_mobile_number);
        etAAHouseNo = findViewById(R.id.et_AA_house_no);
        etAAWingNo = findViewById(R.id.et_AA_wing_name);
        etAAAppartmentDetails = findViewById(R.id.et_AA_appartment_name);
        etAAStreetDetails = findViewById(R.id.et_AA_street_details);
        etAALandmarkDetails = findViewById(R.id.et_AA_landmark_details);
        etAAPincode = findViewById(R.id.et_AA_pincode);
        etAAcity = findViewById(R.id.et_AA_city);
        etAAState = findViewById(R.id.et_AA_State);
        tvAASubmit = findViewById(R.id.tv_AA_add_address);
    }

    /**
     * Sends the "update" action for the current user. A null UserID is sent as "0", no signed-in
     * user, as the prefill above treats it. The empty strings are sent as-is for the parameters
     * this screen leaves blank.
     */
    private void UpdateAddress() {
        // Back and outside touches cannot cancel it, so the form is blocked until a callback
        // dismisses it.
        final ProgressDialog mDialog = new ProgressDialog(AddressActivity.this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        // UserID must parse as an int or parseInt throws before any request is made; null becomes
        // 0 as described above. Util.TokenID is passed unchanged as the last argument.
        Call<UserRegistrationResult> call = apiInterface.user_registration("update",
                Integer.parseInt(Util.UserID == null ? "0" : Util.UserID), "", "", "", "", etAAHouseNo.getText().toString(), etAAWingNo.getText().toString(),
                etAAAppartmentDetails.getText().toString(), etAAStreetDetails.getText().toString(), etAALandmarkDetails.getText().toString(),
                etAAcity.getText().toString(), etAAState.getText().toString(), "",
                "", etAAPincode.getText().toString(), Util.TokenID);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views and show toasts.
        call.enqueue(new Callback<UserRegistrationResult>() {
            @Override
            public void onResponse(Call<UserRegistrationResult> call, Response<UserRegistrationResult> response) {
                // When the helper returns true, the handler stops here, before the dialog is
                // dismissed or the body is read.
                if (Util.failedWithoutBody(this, call, response)) return;
                mDialog.dismiss();
                // Success is compared as the string "true". The server's message is shown in both
                // branches, but only success goes on to refresh the stored profile.
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    GetLoginDetailsAPI();
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserRegistrationResult> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-reads the user's record using the mobile number and token from Util and caches thirteen
     * profile fields, including address_status, under fixed keys in the default SharedPreferences.
     * It does not update the Util fields themselves.
     */
    private void GetLoginDetailsAPI() {
        final ProgressDialog mDialog = new ProgressDialog(AddressActivity.this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<UserLoginResult> call = apiInterface.user_login(Util.MobileNumber, Util.TokenID);

        call.enqueue(new Callback<UserLoginResult>() {
            @Override
            public void onResponse(Call<UserLoginResult> call, Response<UserLoginResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                mDialog.dismiss();
                if (response.body().getSuccess().equals("true")) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("id", response.body().getData().getId());
                    editor.putString("first_name", response.body().getData().getFirst_name());
                    editor.putString("last_name", response.body().getData().getLast_name());
                    editor.putString("mobile_number", response.body().getData().getMobile_number());
                    editor.putString("house_no", response.body().getData().getHouse_no());
                    editor.putString("wing_name", response.body().getData().getWing_name());
                    editor.putString("city", response.body().getData().getCity());
                    editor.putString("state", response.body().getData().getState());
                    editor.putString("appartment_name", response.body().getData().getAppartment_name());
                    editor.putString("street_details", response.body().getData().getStreet_details());
                    editor.putString("landmark_details", response.body().getData().getLandmark_details());
                    editor.putString("pincode", response.body().getData().getPincode());
                    editor.putString("address_status", response.body().getData().getAddress_status());
                    // commit writes synchronously, so the values are stored before finish closes
                    // the screen.
                    editor.commit();
                    // Reached only on success. On a false success or a failure the user stays on
                    // the form and can submit again, which repeats both requests.
                    finish();
                } else {
                    Toast.makeText(AddressActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLoginResult> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog cannot be dismissed. TRY AGAIN starts this activity again with its own intent and
     * finishes the current one, so onCreate repeats the connectivity check.
     */
    public void NoConnectionPopUp() {
        new MaterialDialog.Builder(this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();
                    }
                }).show();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, hence the null check before
     * isConnected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Every menu item, including the Up arrow, closes the screen; returning true marks the event
     * as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
