/*
 * Collects a new address, saves it with an "add" request and, on success, opens CheckOutActivity
 * with the vendor id it was given. onCreate reads the "vendor_id" and "officeaddress" extras,
 * checks connectivity and may prefill the form from Util. It also wires the submit button to the
 * same field checks the profile address screen uses. UpdateAddress sends the form with the current
 * user id. GetLoginDetailsAPI refreshes part of the cached profile into the default
 * SharedPreferences.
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

import androidx.annotation.NonNull;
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

public class AnewaddressActivity extends AppCompatActivity {
    private EditText etAAHouseNo, etAAWingNo, etAAAppartmentDetails, etAAStreetDetails, etAALandmarkDetails, etAAPincode
            , etAAcity, etAAState;
    /**
     * HomeRado holds the "officeaddress" extra and is sent as the third argument of
     * user_registration1, right after the user id.
     */
    private String addressType,HomeRado;
/**
 * vendID holds the "vendor_id" extra and is only passed on to CheckOutActivity after a successful
 * add.
 */
private String vendID,radiobuttnid;
    private TextView tvAASubmit;
    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anewaddress);

        if (getSupportActionBar() != null) {
            setTitle("Profile_officeaddress");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Without extras, both vendID and HomeRado stay null, and they are still sent and
        // forwarded as null.
        Bundle extras=getIntent().getExtras();

        if(extras!=null)
        {
            vendID=extras.getString("vendor_id");
            HomeRado=extras.getString("officeaddress");
            Log.e("officeaddress", String.valueOf(HomeRado));
            Log.e("vid", String.valueOf(vendID));
        }
        else
        {
            Log.e("vendorid","No extras found");
        }

        initView();
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // The form is prefilled only when AddressStatus is "3". Any other value leaves the
            // fields as the layout defines them.
            if (Util.AddressStatus.equals("3"))
            {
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

        // Checks run in order: house number, apartment, street, landmark, then pincode, with wing,
        // city and state optional. The first failing check shows one toast and stops.
        tvAASubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etAAHouseNo.getText().toString().isEmpty()) {
                    Toast.makeText(AnewaddressActivity.this, "Please insert House No", Toast.LENGTH_SHORT).show();
                } else if (etAAAppartmentDetails.getText().toString().isEmpty()) {
                    Toast.makeText(AnewaddressActivity.this, "Please insert Appartment/Society Details", Toast.LENGTH_SHORT).show();
                } else if (etAAStreetDetails.getText().toString().isEmpty()) {
                    Toast.makeText(AnewaddressActivity.this, "Please insert Street Details", Toast.LENGTH_SHORT).show();
                } else if (etAALandmarkDetails.getText().toString().isEmpty()) {
                    Toast.makeText(AnewaddressActivity.this, "Please insert Landmark Details", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().isEmpty()) {
                    Toast.makeText(AnewaddressActivity.this, "Please insert Pincode", Toast.LENGTH_SHORT).show();
                } else if (etAAPincode.getText().toString().length() < 6) {
                    Toast.makeText(AnewaddressActivity.this, "Please insert correct Pincode", Toast.LENGTH_SHORT).show();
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

    private void UpdateAddress() {
        // The blocking dialog keeps the user from submitting twice while the add request is in
        // flight.
        final ProgressDialog mDialog = new ProgressDialog(AnewaddressActivity.this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        // Sends the "add" action with the numeric user id, the HomeRado value and the eight
        // address fields, and no token. UserID must parse as an int or parseInt throws before the
        // request is built.
        Call<UserAddresult> call = apiInterface.user_registration1("add",
                Integer.parseInt(Util.UserID), HomeRado,etAAHouseNo.getText().toString(), etAAWingNo.getText().toString(),
                etAAAppartmentDetails.getText().toString(), etAAStreetDetails.getText().toString(), etAALandmarkDetails.getText().toString(),
                etAAcity.getText().toString(), etAAState.getText().toString(), etAAPincode.getText().toString());

        call.enqueue(new Callback<UserAddresult>() {
            @Override
            public void onResponse(Call<UserAddresult> call, Response<UserAddresult> response) {
                // When the helper returns true, the handler ends before the dialog is dismissed or
                // the body is read.
                if (Util.failedWithoutBody(this, call, response)) return;
                mDialog.dismiss();
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // finish only schedules this screen's removal, so the code below still runs.
                    // The checkout screen opens with the vendor id, and this screen is gone from
                    // the back stack.
                    finish();
                    Log.e("messege", response.body().getMessage());

                    Intent intent=new Intent(AnewaddressActivity.this, CheckOutActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("vendor_id", vendID);
                    intent.putExtras(extras);
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserAddresult> call, Throwable t) {
                mDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-reads the user's record using Util's mobile number and token and caches ten keys: id, the
     * eight address fields and address_status. The stored names and mobile number are left
     * untouched, and the screen finishes only on success.
     */
    private void GetLoginDetailsAPI() {
        final ProgressDialog mDialog = new ProgressDialog(AnewaddressActivity.this);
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
                    editor.putString("house_no", response.body().getData().getHouse_no());
                    editor.putString("wing_name", response.body().getData().getWing_name());
                    editor.putString("city", response.body().getData().getCity());
                    editor.putString("state", response.body().getData().getState());
                    editor.putString("appartment_name", response.body().getData().getAppartment_name());
                    editor.putString("street_details", response.body().getData().getStreet_details());
                    editor.putString("landmark_details", response.body().getData().getLandmark_details());
                    editor.putString("pincode", response.body().getData().getPincode());
                    editor.putString("address_status", response.body().getData().getAddress_status());
                    // commit is synchronous, so the keys are stored before finish runs.
                    editor.commit();
                   finish();
                } else {
                    Toast.makeText(AnewaddressActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
     * TRY AGAIN relaunches with this activity's own intent, so the vendor_id and officeaddress
     * extras carry over, then closes the current instance.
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
     * A null result means there is no active network at all.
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
     * Any item, including Up, just closes the screen without opening checkout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
