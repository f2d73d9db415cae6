/*
 * Lets the user edit a saved address, submit it to the server and then reload the profile into
 * local storage. onCreate reads the launching extras, checks connectivity and prefills the form
 * from static Util fields when Util.AddressStatus is "3"; the submit button validates the form and
 * calls UpdateAddress. After the server accepts the update, GetLoginDetailsAPI fetches the login
 * data with Util.MobileNumber and Util.TokenID, stores its address fields in default
 * SharedPreferences and finishes the activity. Each request builds its own Retrofit client, runs
 * asynchronously and shows a progress dialog that the user cannot dismiss.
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

public class Updateaddress1 extends AppCompatActivity {

    private EditText etAAHouseNo, etAAWingNo, etAAAppartmentDetails, etAAStreetDetails, etAALandmarkDetails, etAAPincode, etAAcity, etAAState;
    private TextView tvAASubmit;
    private String addressType;
    private String radiobuttnid;
    /**
     * Default preferences, set in onCreate before any request can start; GetLoginDetailsAPI stores
     * the reloaded address fields here.
     */
    private SharedPreferences sharedpreferences;
    /**
     * Value of the "address1" extra, forwarded unchanged as the third argument of the update
     * request; it is null when extras are missing or lack that key.
     */
    private String ADDaddress1;
    private String vendID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initView runs, otherwise every view lookup there yields
        // null.
        setContentView(R.layout.activity_updateaddress1);

        if (getSupportActionBar() != null) {
            setTitle("ProfileUpdateOffice");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Without extras, both string fields remain null and a later submit sends a null third
        // argument.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vendID = extras.getString("vendor_id");
            ADDaddress1 = extras.getString("address1");
            Log.e("address1", String.valueOf(ADDaddress1));
            Log.e("vid", String.valueOf(vendID));
        } else {
            Log.e("vendorid", "No extras found");
        }

        // Binding comes before the prefill and the listener because both use these view fields.
        initView();

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        // Offline: the retry dialog appears, the prefill is skipped, and the submit listener is
        // still installed below.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // Prefill happens only when the value equals "3" exactly; a null Util.AddressStatus
            // would make equals throw.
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
                // The first empty field in this order stops the check with its own toast; wing,
                // city and state are optional here. Whitespace-only input counts as filled.
                if (etAAHouseNo.getText().toString().isEmpty()) {
                    Toast.makeText(Updateaddress1.this, "Please insert House No", Toast.LENGTH_SHORT).show();
                } else if (etAAAppartmentDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Updateaddress1.this, "Please insert Appartment/Society Details", Toast.LENGTH_SHORT).show();
                } else if (etAAStreetDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Updateaddress1.this, "Please insert Street Details", Toast.LENGTH_SHORT).show();
                } else if (etAALandmarkDetails.getText().toString().isEmpty()) {
                    Toast.makeText(Updateaddress1.this, "Please insert Landmark Details", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().isEmpty()) {
                    Toast.makeText(Updateaddress1.this, "Please insert Pincode", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().length() < 6) {
                    Toast.makeText(Updateaddress1.this, "Please insert correct Pincode", Toast.LENGTH_SHORT).show();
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
     * Posts the current form as an "update" request; if the server accepts it, GetLoginDetailsAPI
     * runs next, otherwise the message is shown and the screen stays open.
     */
    private void UpdateAddress() {
        // Cannot be cancelled by back or an outside tap, so it stays visible until a callback
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A new client is created for every submit; the Gson converter turns the reply into
        // UserAddresult.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface retrofitService = retrofit.create(ApiInterface.class);
        // Util.UserID must parse as an int, or NumberFormatException is thrown before the call is
        // made. The argument order is positional and must line up with
        // ApiInterface.user_registration1.
        Call<UserAddresult> result = retrofitService.user_registration1("update", Integer.parseInt(Util.UserID),
                ADDaddress1, etAAHouseNo.getText().toString(), etAAWingNo.getText().toString(),
                etAAAppartmentDetails.getText().toString(), etAAStreetDetails.getText().toString(),
                etAALandmarkDetails.getText().toString(), etAAcity.getText().toString(), etAAState.getText().toString(),
                etAAPincode.getText().toString());
        // Runs off the main thread; Retrofit on Android posts these callbacks back to the main
        // thread, which is why they can show toasts.
        result.enqueue(new Callback<UserAddresult>() {
            @Override
            public void onResponse(Call<UserAddresult> call, Response<UserAddresult> response) {
                // A true result from Util.failedWithoutBody ends the callback before the dialog is
                // dismissed and before body() is used.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                // Only the exact string "true" counts as success; anything else shows the message
                // and keeps the form.
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("messege", response.body().getMessage());

                    // Starts the profile reload only once the server has accepted the new address.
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
     * Reloads the login record and copies the id and each address field into preferences, so
     * screens reading those keys pick up the new address.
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
        // Mobile number and token come from Util, not from this form.
        Call<UserLoginResult> result = retrofitService.user_login(Util.MobileNumber, Util.TokenID);
        result.enqueue(new Callback<UserLoginResult>() {
            @Override
            public void onResponse(Call<UserLoginResult> call, Response<UserLoginResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                if (response.body().getSuccess().equals("true")) {
                    // Each listed key is overwritten with the response value, "address_status"
                    // included.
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
                    // commit blocks until the write completes, so the data is saved before finish
                    // runs.
                    editor.commit();

                    finish();
                } else {
                    // With a failed flag the form stays open and shows the message, although the
                    // address update had already gone through.
                    Toast.makeText(Updateaddress1.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
     * Blocking dialog whose only action restarts the activity; cancelable(false) keeps back and
     * outside taps from closing it.
     */
    public void NoConnectionPopUp() {

        new MaterialDialog.Builder(Updateaddress1.this)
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
                        // The same Intent is reused, so "address1" and "vendor_id" reach the
                        // restarted screen again.
                        startActivity(i);
                        // Finishing this instance stops the old screen from sitting under the new
                        // one.
                        finish();
                    }
                })
                .show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A null active network, as well as one that exists but is not connected, counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection, the Up arrow included, finishes the activity and is reported as
        // handled.
        finish();
        return true;
    }

}
