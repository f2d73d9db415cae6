/*
 * Edits the user's second saved address. The screen reads a vendor id and an address identifier
 * from the launching intent, pre-fills eight text fields from static values on Util when the
 * address status is "3", and checks the required fields when Submit is tapped. A valid submit
 * sends an "update" request through Retrofit. When the server reports success, the code calls the
 * login endpoint to fetch the refreshed profile, writes its address fields into the default
 * SharedPreferences and closes the screen. The login refresh starts only inside the update's
 * success callback, so the two calls always run in that order.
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

public class Updateaddress2 extends AppCompatActivity {

    /**
     * Both Retrofit builders share this base URL. Retrofit requires a base URL that ends in "/" so
     * that relative endpoint paths resolve against it.
     */
    private static final String BASE_URL = "https://store.example/user_application/mobUserApis/";

    private EditText etAAHouseNo;
    private EditText etAAWingNo;
    private EditText etAAcity;
    private EditText etAAState;
    private EditText etAAAppartmentDetails;
    private EditText etAAStreetDetails;
    private EditText etAALandmarkDetails;
    private EditText etAAPincode;
    private TextView tvAASubmit;
    private String addressType;
    private SharedPreferences sharedpreferences;
    private String radiobuttnid;
    /**
     * Filled from the "vendor_id" extra and written to the log.
     */
    private String vendID;
    /**
     * Filled from the "address2" extra and passed as the third argument of the update call. It
     * stays null when the intent carries no extras.
     */
    private String ADDaddress1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateaddress2);

        if (getSupportActionBar() != null) {
            setTitle("ProfileUpdateaddress2");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vendID = extras.getString("vendor_id");
            ADDaddress1= extras.getString("address2");
            Log.e("address2", String.valueOf(ADDaddress1));
            Log.e("vid", String.valueOf(vendID));

        }else {
            Log.e("vendorid","No extras found");
        }

        // This must run before the fields are pre-filled and before the listener is attached,
        // because until then every view reference is null.
        initView();
        // GetLoginDetailsAPI uses this preferences instance later to store the refreshed profile.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // When the device is offline the fields are not pre-filled. The retry dialog is shown
        // instead.
        if(isNetworkAvailable()){
            // Pre-filling happens only for the status string "3". Any other status leaves all
            // fields empty for the user to type.
            if (Util.AddressStatus.equals("3")){
                etAAHouseNo.setText(Util.HouseNo);
                etAAWingNo.setText(Util.WingName);
                etAAcity.setText(Util.City);
                etAAState.setText(Util.State);
                etAAAppartmentDetails.setText(Util.AppartmentName);
                etAAStreetDetails.setText(Util.StreetDetails);
                etAALandmarkDetails.setText(Util.LandmarkDetails);
                etAAPincode.setText(Util.Pincode);
            }
        }else {
            NoConnectionPopUp();
        }

        // The first failing check wins, so each tap shows at most one toast. Wing, city and state
        // are never checked and may be sent empty. For example, the pincode "4000" passes the
        // empty check but fails the length check, while "400001" passes both. The length check
        // sets only a lower bound, so "4000012" is also accepted.
        tvAASubmit.setOnClickListener(v -> {
            if (etAAHouseNo.getText().toString().isEmpty()) {
                Toast.makeText(Updateaddress2.this, "Please insert House No", Toast.LENGTH_SHORT).show();
            } else if (etAAAppartmentDetails.getText().toString().isEmpty()) {
                Toast.makeText(Updateaddress2.this, "Please insert Appartment/Society Details", Toast.LENGTH_SHORT).show();
            } else if (etAAStreetDetails.getText().toString().isEmpty()) {
                Toast.makeText(Updateaddress2.this, "Please insert Street Details", Toast.LENGTH_SHORT).show();
            } else if (etAALandmarkDetails.getText().toString().isEmpty()) {
                Toast.makeText(Updateaddress2.this, "Please insert Landmark Details", Toast.LENGTH_SHORT).show();
            } else if (etAAPincode.getText().toString().isEmpty()) {
                Toast.makeText(Updateaddress2.this, "Please insert Pincode", Toast.LENGTH_SHORT).show();
            } else if (etAAPincode.getText().toString().length() < 6) {
                Toast.makeText(Updateaddress2.this, "Please insert correct Pincode", Toast.LENGTH_SHORT).show();
            } else {
                UpdateAddress();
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
     * The progress dialog cannot be cancelled, so it blocks input until a callback dismisses it.
     */
    private void UpdateAddress() {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(Updateaddress2.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // Integer.parseInt throws NumberFormatException when Util.UserID is not a decimal integer,
        // and the request is then never enqueued. The arguments are positional, so their order
        // must match the parameter order declared in ApiInterface, or values reach the server
        // under the wrong fields.
        Call<UserAddresult> call1 = apiInterface.user_registration1(
                "update",
                Integer.parseInt(Util.UserID),
                ADDaddress1,
                etAAHouseNo.getText().toString(),
                etAAWingNo.getText().toString(),
                etAAAppartmentDetails.getText().toString(),
                etAAStreetDetails.getText().toString(),
                etAALandmarkDetails.getText().toString(),
                etAAcity.getText().toString(),
                etAAState.getText().toString(),
                etAAPincode.getText().toString()
                );
        // enqueue runs the request in the background. On Android, Retrofit delivers these
        // callbacks on the main thread, which is why they can show toasts and call finish
        // directly.
        call1.enqueue(new Callback<UserAddresult>() {
            @Override
            public void onResponse(Call<UserAddresult> call, Response<UserAddresult> response) {
                // The helper decides whether the response can be read. When it returns true,
                // nothing below this line runs.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                // Success is compared as the string "true". Any other value, such as "false", only
                // shows the server's message and leaves the form open for another try.
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("messege",response.body().getMessage());
                    // The refresh is chained here so that the stored address is rewritten only
                    // after the server has accepted the update.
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
     * Repeats the login call with the stored mobile number and token to get the server's current
     * copy of the user record, including the new address.
     */
    private void GetLoginDetailsAPI() {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(Updateaddress2.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<UserLoginResult> call1 = apiInterface.user_login(Util.MobileNumber,Util.TokenID);
        call1.enqueue(new Callback<UserLoginResult>() {
            @Override
            public void onResponse(Call<UserLoginResult> call, Response<UserLoginResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                if (response.body().getSuccess().equals("true")) {
                    // Every address key is overwritten from the server's data instead of from the
                    // form, so the stored values match whatever the server saved.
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
                    // commit writes synchronously, so the values are on disk before the activity
                    // closes on the next line.
                    editor.commit();
                    finish();

                } else {
                    // The screen stays open here even though the address update itself was already
                    // accepted.
                    Toast.makeText(Updateaddress2.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
     * The dialog cannot be dismissed, so TRY AGAIN is the only way out of it.
     */
    public void NoConnectionPopUp() {
        //show network error dialog
        new MaterialDialog.Builder(Updateaddress2.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive((dialog, which) -> {
                    // Starting the same intent keeps its extras, and finishing the current
                    // instance leaves a single copy of the screen on the back stack.
                    Intent i = getIntent();
                    startActivity(i);
                    finish();
                })
                .show();
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. That case and a network
        // that is present but not connected both count as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, closes the screen without
        // saving.
        finish();
        return true;
    }

}
