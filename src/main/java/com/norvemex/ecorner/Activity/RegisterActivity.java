/*
 * Registers a new user from a form with name, mobile number, pin code, e-mail and two one-time
 * codes. On start it finds the views and checks connectivity. It then shows either a retry dialog
 * or a runtime permission request, and attaches the click and text listeners. Pressing register
 * runs the field checks in order and compares the e-mail code with the random code that EmailOtp
 * mailed; on a match it looks up the pin code, whose first post office supplies the district and
 * state for the registration call. A successful registration opens LoginActivity, and the request
 * carries the token that the messaging listener stored in Util.TokenID.
 */
package com.norvemex.ecorner.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.norvemex.ecorner.Results.PostalCodeResult;
import com.norvemex.ecorner.Results.UserRegistrationResult;
import com.norvemex.ecorner.Util;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The listeners share the activity's fields: code and expectedMobileOTP are the values the entered
 * codes must equal, and the two visibility flags remember whether each code field is shown.
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * The S-prefixed strings are refreshed by the text watchers on each edit; the register click
     * reads the EditText views directly rather than these copies.
     */
    private String Semail;
    private String Sfirstname;
    private String Slastname;
    private String Smobileno;
    private String Spincode;
    private TextView tvRARegister;
    private TextView rrlogin;
    private EditText etRAFirstName;
    private EditText etRALastName;
    private EditText etRAMobileNumber;
    private EditText etRAPinCode;
    private EditText et_RA_email;
    private TextView tvRAVerify;
    private TextView tvRAVerifyEmail;
    private EditText et_RA_otp,et_RA_emailotp;
    /**
     * Set in onCreate; the register click compares the trimmed mobile code entry with it.
     */
    String expectedMobileOTP;

    /**
     * Filled from code only when the register click reaches its final branch, just before the
     * comparison.
     */
    private String expectedOTP;
    /**
     * Passed with the permission request; onRequestPermissionsResult does not look at it.
     */
    private int MY_REQUEST_CODE = 0;
    /**
     * Starts false, so the first tap on the verify button shows the field and the second hides it.
     */
    private boolean isOtpVisible = false;
    private boolean isEmailOtpVisible = false;
    /**
     * code is drawn once when the activity is built: nextInt(899999) gives 0 to 899998, so code
     * runs from 100000 to 999998, and every resend mails the same number until the activity is
     * recreated.
     */
    Random random=new SecureRandom();
    // six-digit OTP sent by e-mail
    int code=random.nextInt(899999)+100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this layout.
        setContentView(R.layout.activity_register);
        expectedMobileOTP="12345";
        // The action bar depends on the theme and may be null; with it, the up arrow calls
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            setTitle("Registration");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Views must be looked up before any listener below uses them.
        initView();
        // When offline, permissions are not asked here; the restarted instance asks once it finds
        // a network.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            askpermissions();
        }
        tvRAVerifyEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips first, so the new value picks the branch: the first tap shows,
                // the next hides.
                isEmailOtpVisible = !isEmailOtpVisible;
                if (isEmailOtpVisible) {
                    // Show the otp element
                    et_RA_emailotp.setEnabled(true);
                    // TYPE_CLASS_TEXT brings the keyboard back after TYPE_NULL was set while
                    // hidden.
                    et_RA_emailotp.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_RA_emailotp.setFocusableInTouchMode(true);
                    et_RA_emailotp.setVisibility(View.VISIBLE);
                    SpannableString stringBuilder = new SpannableString("Enter Email OTP");
                    // The span runs from 0 to 15, the full length of "Enter Email OTP", so the
                    // whole hint is white.
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_RA_emailotp.setHint(stringBuilder);
                    // A mail goes out each time the field is shown, so hiding and showing it again
                    // resends the same code.
                    EmailOtp();
                } else {
                    // Hide the otp element
                    et_RA_emailotp.setEnabled(false);
                    // TYPE_NULL, disabled and GONE keep the keyboard away; any text typed stays in
                    // the field and the register click still reads it.
                    et_RA_emailotp.setInputType(InputType.TYPE_NULL);
                    et_RA_emailotp.setFocusableInTouchMode(false);
                    et_RA_emailotp.setVisibility(View.GONE);
                    et_RA_emailotp.setHint("");

                }
            }
        });

        tvRAVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isOtpVisible = !isOtpVisible;

                if (isOtpVisible) {
                    // Show the otp element
                    et_RA_otp.setEnabled(true);
                    et_RA_otp.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_RA_otp.setFocusableInTouchMode(true);
                    et_RA_otp.setVisibility(View.VISIBLE);
                    SpannableString stringBuilder = new SpannableString("Enter OTP");
                    // 9 is the length of "Enter OTP", so the span covers the whole hint.
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_RA_otp.setHint(stringBuilder);
                } else {
                    // Hide the otp element
                    et_RA_otp.setEnabled(false);
                    et_RA_otp.setInputType(InputType.TYPE_NULL);
                    et_RA_otp.setFocusableInTouchMode(false);
                    et_RA_otp.setVisibility(View.GONE);
                    et_RA_otp.setHint("");

                }
            }
        });

        rrlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity is started without finishing this screen, so back returns to the
                // form.
                Intent loginIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });


        // The token arrives asynchronously; it is kept in the shared Util.TokenID field that
        // AddUserRegistrationAPI sends.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Util.TokenID = token);

        tvRARegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its toast and ends
                // the click. Here the pin code needs only six or more characters; the watcher's
                // stricter pattern only marks the field.
                if (etRAFirstName.getText().toString().isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "Please insert First Name..", Toast.LENGTH_SHORT).show();
                } else if (etRALastName.getText().toString().isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "Please insert Last Name..", Toast.LENGTH_SHORT).show();
                } else if (etRAMobileNumber.getText().toString().isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();
                } else if (etRAPinCode.getText().toString().length() < 6) {
                    Toast.makeText(RegisterActivity.this, "Please insert correct pin code", Toast.LENGTH_SHORT).show();
                } else if (et_RA_email.getText().toString().isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "Please insert Email", Toast.LENGTH_SHORT).show();
                } else if (et_RA_otp.getText().toString().isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "Please Enter Mobile OTP", Toast.LENGTH_SHORT).show();
                }
                else if (!et_RA_otp.getText().toString().trim().equals(expectedMobileOTP)) {
                    Toast.makeText(RegisterActivity.this, "Incorrect Mobile OTP. Please try again.", Toast.LENGTH_SHORT).show();
                }
                else if (et_RA_emailotp.getText().toString().isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "Please Enter Email OTP", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (!etRAMobileNumber.getText().toString().isEmpty()) {

                            // lastChar holds the first character of the trimmed number, while the
                            // length checks use the untrimmed text. For example, "9876543210" has
                            // length 10 and starts with 9, so it passes every check; "6123456789"
                            // is stopped at 6, and "98765" fails the length test.
                            char lastChar = etRAMobileNumber.getText().toString().trim().charAt(0);
                            if (etRAMobileNumber.getText().toString().length() > 10) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (etRAMobileNumber.getText().toString().length() < 10) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("0")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("+")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("1")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("2")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("3")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("4")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("5")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else if (String.valueOf(lastChar).equals("6")) {
                                Toast.makeText(RegisterActivity.this, "Please insert correct Mobile Number..", Toast.LENGTH_SHORT).show();


                            } else {
                                // The number becomes text for the comparison; for example, code
                                // 483920 gives "483920", which must equal the trimmed entry.
                                expectedOTP = String.valueOf(code);
                                String enteredOTP = et_RA_emailotp.getText().toString().trim();
                                if (enteredOTP.equals(expectedOTP)) {
                                    // The pin code lookup leads on to registration; the match
                                    // toast shows while that request runs.
                                    PinCodeApi(etRAPinCode.getText().toString().trim());
                                    Toast.makeText(RegisterActivity.this, "OTP Match Successfully", Toast.LENGTH_SHORT).show();
                                } else if (enteredOTP.isEmpty()) {
                                    Toast.makeText(RegisterActivity.this, "Please enter the OTP.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(RegisterActivity.this, "Incorrect OTP. Please try again.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
            }

        });


        etRAFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher only focuses the field and sets an error mark; it never blocks the
                // register click.
                Sfirstname = etRAFirstName.getText().toString();
                if (Sfirstname.length() == 0) {
                    etRAFirstName.requestFocus();
                    etRAFirstName.setError("!Please enter Name");
                } else if (!Sfirstname.matches("[a-zA-Z ]*$")) {
                    etRAFirstName.requestFocus();
                    etRAFirstName.setError("!Please enter valid Name \ne.g. - Sam Carter");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRALastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Slastname = etRALastName.getText().toString();
                if (Slastname.length() == 0) {
                    etRALastName.requestFocus();
                    etRALastName.setError("!Please enter Last Name");
                } else if (!Slastname.matches("[a-zA-Z ]*$")) {
                    etRALastName.requestFocus();
                    etRALastName.setError("!Please enter valid Name \ne.g. - Sam Carter");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRAMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Smobileno = etRAMobileNumber.getText().toString();
                if (Smobileno.length() == 0) {
                    etRAMobileNumber.requestFocus();
                    etRAMobileNumber.setError("Please enter Mobile Number");
                } else if (!Smobileno.matches("(0/91)?[7-9][0-9]{9}")) {
                    etRAMobileNumber.requestFocus();
                    etRAMobileNumber.setError("!Please enter a valid Mobile Number\ne.g. - +91 0000000000\n");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRAPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Spincode = etRAPinCode.getText().toString();

                if (Spincode.length() == 0) {

                    etRAPinCode.requestFocus();
                    etRAPinCode.setError("Please enter Pincode");
                } else if (!Spincode.matches("^[1-9][0-9]{5}$")) {
                    etRAPinCode.requestFocus();
                    etRAPinCode.setError("!Invalid Pincode\ne.g. - 452009");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_RA_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Semail = et_RA_email.getText().toString();
                if (Semail.length() == 0) {
                    et_RA_email.requestFocus();
                    et_RA_email.setError("!Please enter E-mail");
                } else if (!Semail.matches("[a-zA-Z0-9,_.-]+@[a-z]+\\.+[a-z]+")) {
                    et_RA_email.requestFocus();
                    et_RA_email.setError("!You have entered an invalid e-mail address. Please try again\ne.g. - sam@mail.example");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void EmailOtp() {
        // The address is read when the mail is built, so edits after the tap do not change this
        // message.
        String recipientEmail = et_RA_email.getText().toString();
        String username = "support@store.example";
        String password = "YOUR_SMTP_PASSWORD";

        Properties properties = new Properties();
        // The session logs in to the SMTP server and upgrades to TLS with STARTTLS on port 587.
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", "mail.store.example");
        properties.put("mail.smtp.port", 587);

        // The authenticator hands over the login when the server asks for it during sending.
        javax.mail.Session session = javax.mail.Session.getInstance(properties,
                new javax.mail.Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(username, password);
                    }
                });

        // The mail goes out on a worker thread: Android refuses network calls on the main thread.
        new Thread(() -> {
            try {
                Message message = new MimeMessage(session);
                message.setFrom(new InternetAddress(username));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipientEmail));
                message.setSubject("Your OTP");
                // The body holds the same code that the register click compares with the entry.
                message.setText("Your OTP is: " + code);
                Transport.send(message);
                // A Toast must be shown from the main thread, so both results are posted back with
                // runOnUiThread.
                runOnUiThread(() -> Toast.makeText(this, "OTP Send Successfully", Toast.LENGTH_SHORT).show());

            } catch (MessagingException e) {
                // MessagingException covers failures such as an unparsable address, a refused
                // connection or a rejected login; only the failure toast follows.
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "OTP Failed", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * It maps layout ids to fields and must run after setContentView.
     */
    private void initView() {
        etRAFirstName = findViewById(R.id.et_RA_first_name);
        etRALastName = findViewById(R.id.et_RA_last_name);
        etRAMobileNumber = findViewById(R.id.et_RA_mobile_number);
        et_RA_otp = findViewById(R.id.et_RA_mobile_otp);
        et_RA_emailotp = findViewById(R.id.et_RA_mobile_otpemail);
        tvRAVerify = findViewById(R.id.btn_verify);
        tvRAVerifyEmail = findViewById(R.id.btn_verifyemail);
        etRAPinCode = findViewById(R.id.et_RA_pincode);
        et_RA_email = findViewById(R.id.et_RA_email);
        tvRARegister = findViewById(R.id.tv_RA_register);
        rrlogin = findViewById(R.id.rrlogin);
    }

    private void PinCodeApi(String PinCode) {
        // The dialog ignores back presses and outside touches; the callbacks below dismiss it.
        final ProgressDialog pd = new ProgressDialog(RegisterActivity.this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        // A new client is built for each lookup, and Gson turns the JSON reply into
        // PostalCodeResult objects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<List<PostalCodeResult>> call = apiInterface.get_postal_details(PinCode);
        // enqueue returns at once; Retrofit on Android delivers the callbacks on the main thread,
        // so they can touch the dialog and toasts.
        call.enqueue(new Callback<List<PostalCodeResult>>() {
            @Override
            public void onResponse(Call<List<PostalCodeResult>> call, Response<List<PostalCodeResult>> response) {
                // When Util.failedWithoutBody returns true, the handler stops before reading the
                // body.
                if (Util.failedWithoutBody(this, call, response)) return;


                pd.dismiss();

                // The isEmpty check guards the get(0) calls that follow.
                List<PostalCodeResult> list = new ArrayList<>(response.body());

                // Only the first result and its first post office are used: status "Success" sends
                // that office's name, district and state onward, and any other status shows the
                // pin code toast.
                if (!list.isEmpty() && list.get(0).getStatus().equals("Success")) {
                    AddUserRegistrationAPI(list.get(0).getPostOffice().get(0).getName(),
                            list.get(0).getPostOffice().get(0).getDistrict(),
                            list.get(0).getPostOffice().get(0).getState());
                } else {
                    Toast.makeText(RegisterActivity.this, "Please insert correct pin code", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<List<PostalCodeResult>> call, Throwable t) {
                pd.dismiss();
                // The toast shows the failure's own message.
                Toast.makeText(RegisterActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void AddUserRegistrationAPI(String Name, String Distric, String State) {
        final ProgressDialog pd = new ProgressDialog(RegisterActivity.this);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The arguments follow the order user_registration expects: action "add", 0, the names,
        // the mobile number, the e-mail, empty strings for the unused fields, district, state, pin
        // code and the messaging token.
        Call<UserRegistrationResult> call = apiInterface.user_registration("add", 0, etRAFirstName.getText().toString().trim(),
                etRALastName.getText().toString().trim(), etRAMobileNumber.getText().toString(),
                et_RA_email.getText().toString().trim(), "", "",
                "", "", "", Distric, State, "", "", etRAPinCode.getText().toString().trim(), Util.TokenID);

        call.enqueue(new Callback<UserRegistrationResult>() {
            @Override
            public void onResponse(Call<UserRegistrationResult> call, Response<UserRegistrationResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                pd.dismiss();
                // Success is sent back as the string "true", not a boolean.
                if (response.body().getSuccess().equals("true")) {
                    Toast.makeText(RegisterActivity.this.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // LoginActivity opens, but this screen is not finished.
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(RegisterActivity.this.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserRegistrationResult> call, Throwable t) {

                pd.dismiss();
                // Network failures show one generic message instead of the exception text.
                Toast.makeText(RegisterActivity.this.getApplicationContext(), "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void askpermissions() {
        // Before API 23, permissions are granted at install, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            // If any one of the four is missing, all four are requested together; Android prompts
            // only for those not yet granted.
            if (this.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || this.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED
                    || this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, MY_REQUEST_CODE);

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks again once, and only while Android may still show the request: a permission denied
        // for good answers at once, and asking again would loop.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[i])) {
                askpermissions();
                break;
            }
        }

    }

    /**
     * The dialog cannot be dismissed, so the only way out is TRY AGAIN.
     */
    public void NoConnectionPopUp() {
        // Display the no connection pop up here
        new MaterialDialog.Builder(RegisterActivity.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Relaunching the same intent and finishing this instance runs onCreate
                        // again, which checks the network anew and shows this dialog again if
                        // still offline.
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so that case counts
        // as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, closes the screen and
        // reports the event as handled.
        finish();
        return true;
    }

}
