/*
 * Lets the user enter a second postal address and submit it to the shop's add-address API before
 * continuing to checkout. onCreate reads the vendor_id and address2 extras, binds the form in
 * initView, then either prefills it from Util's static address values or, when offline, shows a
 * blocking retry dialog. The submit button checks the required fields in order and calls
 * UpdateAddress only when all pass. UpdateAddress posts the data with Retrofit and on success
 * replaces this screen with CheckOutActivity, carrying vendor_id along. GetLoginDetailsAPI logs in
 * again and stores the returned address in default SharedPreferences.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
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

public class Addaddress2 extends AppCompatActivity {

    private EditText etAAHouseNo, etAAWingNo, etAAAppartmentDetails, etAAStreetDetails, etAALandmarkDetails,
            etAAcity, etAAState, etAAPincode;
    private TextView tvAASubmit;
    /**
     * Holds the address2 extra, sent as the third argument of user_registration1. It is null if no
     * extras arrived.
     */
    private String ADDaddress2;
    /**
     * Default SharedPreferences, set in onCreate and written only in GetLoginDetailsAPI.
     */
    private SharedPreferences sharedpreferences;
    /**
     * vendID is read from the vendor_id extra and handed to CheckOutActivity when the save
     * succeeds.
     */
    private String radiobuttnid, addressType, vendID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress2);
        // getSupportActionBar is null when the theme has no action bar, so the title and up-button
        // setup sit behind this check.
        if (getSupportActionBar() != null) {
            this.setTitle("Profile_officeaddress2");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Without extras only a log line is written. vendID and ADDaddress2 stay null and flow
        // unchanged into the API call and the checkout intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vendID = extras.getString("vendor_id");
            ADDaddress2 = extras.getString("address2");
            Log.e("address2", String.valueOf(ADDaddress2));
            Log.e("vid", String.valueOf(vendID));
        } else {
            Log.e("vendorid", "No extras found");
        }

        // Views are bound here, before the prefill and click listener that read them.
        initView();

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Offline, the retry dialog appears and no prefill happens. The listener below is
        // registered either way.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // Fields are filled from Util only when Util.AddressStatus equals "3"; any other value
            // leaves them blank. A null Util.AddressStatus would throw here.
            if (Util.AddressStatus.equals("3")) {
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
                // The first empty required field stops the chain with a single toast. Wing, city
                // and state may be left blank.
                if (etAAHouseNo.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress2.this, "Please insert House No", Toast.LENGTH_SHORT).show();
                } else if (etAAAppartmentDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress2.this, "Please insert Appartment/Society Details", Toast.LENGTH_SHORT).show();
                } else if (etAAStreetDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress2.this, "Please insert Street Details", Toast.LENGTH_SHORT).show();
                } else if (etAALandmarkDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress2.this, "Please insert Landmark Details", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress2.this, "Please insert Pincode", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().length() < 6) {
                    Toast.makeText(Addaddress2.this, "Please insert correct Pincode", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateAddress();
                }
            }

        });

    }

    /**
     * Looks up every form view in activity_addaddress2 by id. Must run before the fields are used.
     */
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
     * Opens a progress dialog that can't be dismissed by the user, creates a Retrofit client with
     * Gson conversion and enqueues the add request. The dialog is closed from the callbacks, which
     * run on the main thread.
     */
    private void UpdateAddress() {
        final ProgressDialog progressDoalog = new ProgressDialog(Addaddress2.this);
        progressDoalog.setMessage("Please wait...");
        progressDoalog.setCancelable(false);
        progressDoalog.setCanceledOnTouchOutside(false);
        progressDoalog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-portal.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // Argument order: "add", user id as int, the address2 value, then house, wing, apartment,
        // street, landmark, city, state and pincode. parseInt throws NumberFormatException when
        // Util.UserID is not numeric.
        Call<UserAddresult> result = apiInterface.user_registration1("add", Integer.parseInt(Util.UserID), ADDaddress2, etAAHouseNo.getText().toString(),
                etAAWingNo.getText().toString(), etAAAppartmentDetails.getText().toString(), etAAStreetDetails.getText().toString(), etAALandmarkDetails.getText().toString(), etAAcity.getText().toString(), etAAState.getText().toString(), etAAPincode.getText().toString());
        result.enqueue(new Callback<UserAddresult>() {
            @Override
            public void onResponse(Call<UserAddresult> call, Response<UserAddresult> response) {
                // Stops here when Util.failedWithoutBody reports true, before the body is read.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDoalog.dismiss();
                // Only the exact string "true" counts as success. Anything else shows the returned
                // message and leaves the form open for another try.
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // finish does not stop this method, so the log and startActivity still run,
                    // and CheckOutActivity takes this screen's place.
                    Addaddress2.this.finish();
                    Log.e("messege", response.body().getMessage());
                    Intent i =new Intent(Addaddress2.this, CheckOutActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("vendor_id", vendID);
                    i.putExtras(bundle);
                    startActivity(i);
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserAddresult> call, Throwable t) {
                // Transport and conversion errors arrive here. The entered values stay in place
                // for a retry.
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls user_login with Util.MobileNumber and Util.TokenID. A "true" response has its id,
     * address parts and address status written to SharedPreferences before the screen closes; any
     * other response shows its message.
     */
    private void GetLoginDetailsAPI() {
        final ProgressDialog progressDoalog = new ProgressDialog(Addaddress2.this);
        progressDoalog.setMessage("Please wait...");
        progressDoalog.setCancelable(false);
        progressDoalog.setCanceledOnTouchOutside(false);
        progressDoalog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-portal.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<UserLoginResult> loginRespons = apiInterface.user_login(Util.MobileNumber, Util.TokenID);
        loginRespons.enqueue(new Callback<UserLoginResult>() {
            @Override
            public void onResponse(Call<UserLoginResult> call, Response<UserLoginResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDoalog.dismiss();
                if (response.body().getSuccess().equals("true")) {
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
                    // commit is synchronous, so the stored values are written before the activity
                    // finishes.
                    editor.commit();
                    Addaddress2.this.finish();
                } else {
                    Toast.makeText(Addaddress2.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserLoginResult> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog can't be cancelled; TRY AGAIN is its only action.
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
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // relaunch this screen to retry
                        Intent intent = getIntent();
                        // Relaunching the current intent keeps its extras, and finish removes the
                        // old instance. The new copy runs the network check again.
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * A null active network is treated the same as a disconnected one.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection, the up arrow included, finishes the activity and returns true to
        // mark it handled.
        this.finish(); // close this activity and return to previous activity (if there is any)
        return true;
    }
}
