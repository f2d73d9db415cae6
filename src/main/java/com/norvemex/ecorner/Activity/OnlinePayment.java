/*
 * Shows the "grandtotal" extra and, on tap, passes that same string to the PaymentGateway
 * singleton. Only its onPaid callback leads to OrderPlaceOnlineAPI, which turns
 * Util.productDetailsResultList into JSON and sends it with the "addresstype" and "online" extras
 * and the payment id. A "true" answer clears that shared cart list and shows a dialog that closes
 * the screen. Any other answer, or a failure, writes a message into the status text and leaves the
 * cart untouched.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.OrderPlacedUser;
import com.norvemex.ecorner.Util;

import payment.PaymentGateway;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Takes the online payment for the cart, and only once it is paid places the order with the
 * payment id. The amount, address label and payment label come from checkout.
 */
public class OnlinePayment extends AppCompatActivity {
    private TextView tvOPAmount;
    private TextView tvOPStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        if (getSupportActionBar() != null) {
            setTitle("Online Payment");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvOPAmount = findViewById(R.id.tv_OP_amount);
        tvOPStatus = findViewById(R.id.tv_OP_status);
        // The extra is shown as raw text with no formatting, and the same string is the amount
        // charged.
        tvOPAmount.setText(" Final Amount : ₹ " + getIntent().getStringExtra("grandtotal"));
        findViewById(R.id.tv_OP_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a separate payment through the gateway.
                PaymentGateway.getInstance().pay(OnlinePayment.this, getIntent().getStringExtra("grandtotal"), new PaymentGateway.Result() {
                    @Override
                    public void onPaid(String paymentId) {
                        OrderPlaceOnlineAPI(paymentId);
                    }

                    @Override
                    public void onNotPaid(String reason) {
                        // A payment that does not complete only updates the status text; no order
                        // request is sent.
                        tvOPStatus.setText("Payment was not completed: " + reason);
                    }
                });
            }
        });
    }

    private void OrderPlaceOnlineAPI(String paymentId) {
        final ProgressDialog pd = new ProgressDialog(OnlinePayment.this);
        pd.setMessage("Placing order...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch can close the dialog while the order is being placed.
        pd.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-api.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();
        ApiInterface apiInter = retrofit.create(ApiInterface.class);
        // Serialized with a new default Gson, so any settings that Util.gson carries do not apply
        // to this JSON.
        String orderDetails = new Gson().toJson(Util.productDetailsResultList);
        apiInter.order_placeonline(orderDetails, getIntent().getStringExtra("addresstype"), getIntent().getStringExtra("online"), paymentId)
                .enqueue(new Callback<OrderPlacedUser>() {
                    @Override
                    public void onResponse(Call<OrderPlacedUser> call, Response<OrderPlacedUser> response) {
                        // Returns at once when Util.failedWithoutBody reports true; the body is
                        // used below only after it returns false.
                        if (Util.failedWithoutBody(this, call, response)) return;
                        pd.dismiss();
                        if (response.body().getSuccess().equals("true")) {
                            // The shared cart is cleared only on a "true" answer, so the items
                            // stay in it after any other result.
                            Util.productDetailsResultList.clear();
                            tvOPStatus.setText(response.body().getMessage());
                            new MaterialDialog.Builder(OnlinePayment.this).title("ORDER PLACE").content(response.body().getMessage())
                                    .cancelable(false).positiveText("Done").onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();
                        } else {
                            tvOPStatus.setText(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderPlacedUser> call, Throwable t) {
                        pd.dismiss();
                        // On failure the progress dialog is dismissed and the user sees a generic
                        // message in the status text.
                        tvOPStatus.setText("Something went wrong.. Please try again later..");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
