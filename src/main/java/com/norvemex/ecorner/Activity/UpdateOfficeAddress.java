/*
 * Lets the user edit a saved address, sends it to the server, then refreshes the locally stored
 * profile. onCreate reads the Intent extras, checks connectivity and, when Util.AddressStatus is
 * "3", prefills the form from static Util fields; the submit button validates the form and calls
 * UpdateAddress. A successful update chains into GetLoginDetailsAPI, which fetches the login data
 * again with Util.MobileNumber and Util.TokenID, copies its address fields into default
 * SharedPreferences and closes the screen. Both requests build their own Retrofit client and run
 * asynchronously behind a non-cancelable progress dialog.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.UserAddresult;
import com.norvemex.ecorner.Results.UserLoginResult;
import com.norvemex.ecorner.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateOfficeAddress extends AppCompatActivity {

    private EditText etAAHouseNo, etAAWingNo, etAAAppartmentDetails, etAAStreetDetails, etAALandmarkDetails, etAAPincode, etAAcity, etAAState;
    private TextView tvAASubmit;
    private String addressType;
    private String radiobuttnid;
    /**
     * Default preferences, assigned in onCreate before the submit button can start any request;
     * GetLoginDetailsAPI writes the refreshed address fields here.
     */
    private SharedPreferences sharedpreferences;
    /**
     * Value of the "officeaddress" extra, passed unchanged as the third argument of the update
     * request; it stays null when the Intent has no extras or lacks that key.
     */
    private String HomeRado;
    private String vendID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, or every findViewById lookup there returns
        // null.
        setContentView(R.layout.activity_update_office_address);

        if (getSupportActionBar() != null) {
            setTitle("ProfileUpdateAddress1");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Extras are optional; without them both string fields keep their null default and the
        // request still goes out with a null third argument.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vendID = extras.getString("vendor_id");
            HomeRado = extras.getString("officeaddress");
            Log.e("officeaddress", String.valueOf(HomeRado));
            Log.e("vid", String.valueOf(vendID));
        } else {
            Log.e("vendorid", "No extras found");
        }

        // Views are bound before the prefill and the click listener below, since both dereference
        // these fields.
        initView();

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        // When offline, the retry dialog is shown and the prefill is skipped, but the submit
        // listener below is still attached.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // Prefill runs only for the exact string "3"; Util.AddressStatus must be non-null here
            // or equals throws.
            if(Util.AddressStatus.equals("3")) {
                etAAHouseNo.setText(Util.HouseNo);
                etAAWingNo.setText(Util.WingName);
                etAAcity.setText(Util.City);
                etAAState.setText(Util.State);
                etAAAppartmentDetails.setText(Util.AppartmentName);
                etAAStreetDetails.setText(Util.StreetDetails);
                etAALandmarkDetails.setText(Util.LandmarkDetails);
                etAAPincode.setText(Util.Pincode);
            }
        }

        tvAASubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first empty field is reported; wing,
                // city and state are never checked. A field holding only spaces is not empty and
                // passes.
                if (etAAHouseNo.getText().toString().isEmpty()) {
                    Toast.makeText(UpdateOfficeAddress.this, "Please insert House No", Toast.LENGTH_SHORT).show();
                } else if (etAAAppartmentDetails.getText().toString().isEmpty()) {
                    Toast.makeText(UpdateOfficeAddress.this, "Please insert Appartment/Society Details", Toast.LENGTH_SHORT).show();
                } else if (etAAStreetDetails.getText().toString().isEmpty()) {
                    Toast.makeText(UpdateOfficeAddress.this, "Please insert Street Details", Toast.LENGTH_SHORT).show();
                } else if (etAALandmarkDetails.getText().toString().isEmpty()) {
                    Toast.makeText(UpdateOfficeAddress.this, "Please insert Landmark Details", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().isEmpty()) {
                    Toast.makeText(UpdateOfficeAddress.this, "Please insert Pincode", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().length() < 6) {
                    Toast.makeText(UpdateOfficeAddress.this, "Please insert correct Pincode", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateAddress();
                }
            }
        });
    }

    private void initView() {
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
     * Sends the form contents as an "update" request; on success it hands off to
     * GetLoginDetailsAPI, on a failed flag it only shows the server message and keeps the screen
     * open.
     */
    private void UpdateAddress() {
        // Non-cancelable, so the user cannot leave the screen mid-request by tapping outside or
        // pressing back; the callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A fresh client is built on every submit; the Gson converter maps the response JSON onto
        // UserAddresult.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface retrofitService = retrofit.create(ApiInterface.class);
        // Util.UserID must hold a decimal integer, or parseInt throws NumberFormatException before
        // anything is sent. The remaining arguments are positional, so their order must match
        // ApiInterface.user_registration1.
        Call<UserAddresult> result = retrofitService.user_registration1("update", Integer.parseInt(Util.UserID),
                HomeRado, etAAHouseNo.getText().toString(), etAAWingNo.getText().toString(),
                etAAAppartmentDetails.getText().toString(), etAAStreetDetails.getText().toString(),
                etAALandmarkDetails.getText().toString(), etAAcity.getText().toString(), etAAState.getText().toString(),
                etAAPincode.getText().toString());
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch views and show toasts directly.
        result.enqueue(new Callback<UserAddresult>() {
            @Override
            public void onResponse(Call<UserAddresult> call, Response<UserAddresult> response) {
                // When Util.failedWithoutBody returns true the callback stops here, before the
                // dialog is dismissed and before response.body() is read.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                // The success flag is compared as the string "true"; any other value, such as
                // "false" or "True", takes the else branch.
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("messege", response.body().getMessage());
                    // The profile is refreshed only after the server accepts the update, so the
                    // stored fields reflect the saved address.
                    GetLoginDetailsAPI();
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UserAddresult> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's login record again and copies its id and address fields into preferences,
     * so other screens reading those keys see the new address.
     */
    private void GetLoginDetailsAPI() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface retrofitService = retrofit.create(ApiInterface.class);
        // Reuses the mobile number and token held in Util; no credentials come from this screen.
        Call<UserLoginResult> result = retrofitService.user_login(Util.MobileNumber, Util.TokenID);
        result.enqueue(new Callback<UserLoginResult>() {
            @Override
            public void onResponse(Call<UserLoginResult> call, Response<UserLoginResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                if (response.body().getSuccess().equals("true")) {
                    // Each key is overwritten with the value from the response data, including
                    // "address_status".
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("id", response.body().getData().getId());
                    editor.putString("house_no", response.body().getData().getHouse_no());
                    editor.putString("wing_name", response.body().getData().getWing_name());
                    editor.putString("city", response.body().getData().getCity());
                    editor.putString("state", response.body().getData().getState());
                    editor.putString("appartment_name", response.body().getData().getAppartment_name());
                    editor.putString("street_details", response.body().getData().getStreet_details());
                    editor.putString("landmark_details", response.body().getData().getLandmark_details());
                    editor.putString("pincode", response.body().getData().getPincode());
                    editor.putString("address_status", response.body().getData().getAddress_status());
                    // commit writes synchronously, so the new values are on disk before finish
                    // closes the screen.
                    editor.commit();

                    finish();
                } else {
                    // On a failed flag the screen stays open with the server message, even though
                    // the address update itself already succeeded.
                    Toast.makeText(UpdateOfficeAddress.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLoginResult> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
                // The update itself has succeeded, so the screen closes as on a refresh.
                finish();
            }
        });
    }

    /**
     * Shows a blocking dialog whose only button restarts this screen; cancelable(false) stops it
     * being dismissed by back or an outside tap.
     */
    public void NoConnectionPopUp() {

        new MaterialDialog.Builder(UpdateOfficeAddress.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Relaunch this screen so the connection check runs again
                        Intent i = getIntent();
                        // Reusing the original Intent keeps its extras, so the restarted screen
                        // gets the same "officeaddress" and "vendor_id" values.
                        startActivity(i);
                        // Finishing this instance leaves only the relaunched one on the back
                        // stack.
                        finish();
                    }
                })
                .show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, closes the screen and
        // reports the event as handled.
        finish();
        return true;
    }

}
