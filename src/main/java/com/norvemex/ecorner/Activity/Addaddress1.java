/*
 * Collects one postal address, sends it to the shop's add-address API, then moves on to checkout.
 * onCreate reads the vendor_id and address1 extras and binds the form through initView. When a
 * network is present it prefills the fields from Util's static address values; without one it
 * shows a blocking retry dialog instead. The submit button checks the required fields in order and
 * only then calls UpdateAddress, which posts the form over Retrofit. On success it finishes this
 * screen and opens CheckOutActivity with the same vendor_id. GetLoginDetailsAPI fetches login data
 * again and caches its address fields in default SharedPreferences.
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

public class Addaddress1 extends AppCompatActivity {
    private EditText etAAHouseNo, etAAWingNo, etAAAppartmentDetails, etAAStreetDetails, etAALandmarkDetails,
            etAAcity, etAAState, etAAPincode;
    private TextView tvAASubmit;
    /**
     * Value of the address1 extra. It is sent unchanged as the third argument of
     * user_registration1, and is null when the screen opens without extras.
     */
    private String ADDaddress1;
    /**
     * Default SharedPreferences, assigned in onCreate and written by GetLoginDetailsAPI.
     */
    private SharedPreferences sharedpreferences;
    /**
     * vendID comes from the vendor_id extra and is forwarded to CheckOutActivity after a
     * successful save.
     */
    private String radiobuttnid, addressType, vendID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress1);
        // The action bar can be absent depending on the theme, so the title and up-arrow setup are
        // guarded.
        if (getSupportActionBar() != null) {
            this.setTitle("Profile_officeaddress1");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Missing extras are only logged. vendID and ADDaddress1 then stay null and are still
        // passed on by UpdateAddress and the checkout intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vendID = extras.getString("vendor_id");
            ADDaddress1 = extras.getString("address1");
            Log.e("address1", String.valueOf(ADDaddress1));
            Log.e("vid", String.valueOf(vendID));
        } else {
            Log.e("vendorid", "No extras found");
        }

        // initView must run before the prefill and the listener below, because both use the bound
        // views.
        initView();

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With no connection the retry dialog is shown and the fields stay empty, but the submit
        // listener below is still attached.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // Prefill happens only when Util.AddressStatus equals "3"; otherwise the form starts
            // blank. Util.AddressStatus must be non-null here because equals is called on it.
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
                // Checks run top to bottom and stop at the first empty field, so each tap shows at
                // most one toast. Wing, city and state are never checked.
                if (etAAHouseNo.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress1.this, "Please insert House No", Toast.LENGTH_SHORT).show();
                } else if (etAAAppartmentDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress1.this, "Please insert Appartment/Society Details", Toast.LENGTH_SHORT).show();
                } else if (etAAStreetDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress1.this, "Please insert Street Details", Toast.LENGTH_SHORT).show();
                } else if (etAALandmarkDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress1.this, "Please insert Landmark Details", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().isEmpty()) {
                    Toast.makeText(Addaddress1.this, "Please insert Pincode", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().length() < 6) {
                    Toast.makeText(Addaddress1.this, "Please insert correct Pincode", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateAddress();
                }
            }

        });

    }

    /**
     * Binds each form view by id from activity_addaddress1. It must run before any field is read.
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
     * Shows a non-cancelable progress dialog, builds a Retrofit client with a Gson converter and
     * enqueues an asynchronous add-address call. The callbacks run on the main thread and are
     * where the dialog gets dismissed.
     */
    private void UpdateAddress() {
        final ProgressDialog progressDoalog = new ProgressDialog(Addaddress1.this);
        progressDoalog.setMessage("Please wait...");
        progressDoalog.setCancelable(false);
        progressDoalog.setCanceledOnTouchOutside(false);
        progressDoalog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-portal.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // Arguments go in this order: "add", the numeric user id, the address1 value, then house,
        // wing, apartment, street, landmark, city, state and pincode. Integer.parseInt throws
        // NumberFormatException if Util.UserID is not a decimal integer.
        Call<UserAddresult> result = apiInterface.user_registration1("add", Integer.parseInt(Util.UserID), ADDaddress1, etAAHouseNo.getText().toString(),
                etAAWingNo.getText().toString(), etAAAppartmentDetails.getText().toString(), etAAStreetDetails.getText().toString(), etAALandmarkDetails.getText().toString(), etAAcity.getText().toString(), etAAState.getText().toString(), etAAPincode.getText().toString());
        result.enqueue(new Callback<UserAddresult>() {
            @Override
            public void onResponse(Call<UserAddresult> call, Response<UserAddresult> response) {
                // Returns early when Util.failedWithoutBody reports true, so the body is read
                // below only after that check.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDoalog.dismiss();
                // Success means the literal string "true". Any other value, including "True", goes
                // to the else branch and only shows the server's message.
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // finish only schedules teardown, so the log and startActivity that follow
                    // still run, and checkout takes this screen's place.
                    Addaddress1.this.finish();
                    Log.e("messege", response.body().getMessage());
                    Intent i =new Intent(Addaddress1.this, CheckOutActivity.class);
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
                // Network and response-conversion errors end up here. The form keeps its text so
                // the user can submit again.
                progressDoalog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs in again with Util.MobileNumber and Util.TokenID. On success it copies the returned id,
     * address fields and address status into default SharedPreferences, then closes the screen.
     */
    private void GetLoginDetailsAPI() {
        final ProgressDialog progressDoalog = new ProgressDialog(Addaddress1.this);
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
                    // commit writes synchronously, so the values are stored before finish is
                    // called.
                    editor.commit();
                    Addaddress1.this.finish();
                } else {
                    Toast.makeText(Addaddress1.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
     * Non-cancelable dialog whose only exit is TRY AGAIN.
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
                        // Restarting with the same intent keeps the original extras, and finishing
                        // this instance avoids stacking copies. The new instance checks the
                        // network again in onCreate.
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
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
        // Any menu item, including the up arrow enabled in onCreate, closes the screen and reports
        // the event as handled.
        this.finish(); // close this activity and return to previous activity (if there is any)
        return true;
    }
}
