/*
 * Shows the items of one order whose identifiers, status, amount and address arrive as intent
 * extras, and lets the user cancel that order while it is still at the request stage. onCreate
 * fills the header from the extras, checks connectivity, and then fetches the order's details
 * through Retrofit. The whole response is stored as the single element of orderDetailsResultList,
 * which the inner adapter reads to build every row. Cancelling goes from a confirmation dialog to
 * OrderCancelAPI and closes the screen once the server confirms. Each request shows a
 * non-cancelable progress dialog. Failures and every "Cancel" or "DONE" choice finish the
 * activity.
 */
package com.norvemex.ecorner.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.OrderDetailsResult;
import com.norvemex.ecorner.Results.OrderMResult;
import com.norvemex.ecorner.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen for one order's line items; every request reads the "OrderId" extra, so that extra must
 * be present in the starting intent.
 */
public class TrackOrderDetailsActivity extends AppCompatActivity {

    private RecyclerView rvTODADetailsList;
    private LinearLayoutManager llmDetailsList;
    private TextView tvTODAGrandTotal, tvTODAAddress, tvTODACancelOrder;
    /**
     * Stays null until the first successful details response; it then holds exactly one element,
     * the full response, and the adapter always reads index 0.
     */
    private List<OrderDetailsResult> orderDetailsResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout is set before initView looks up views, and initView runs
        // before the fetch or the header text touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order_details);

        // The title comes from the "coming_from" extra; the up arrow enabled here is handled by
        // onOptionsItemSelected, which finishes the screen.
        if (getSupportActionBar() != null) {
            setTitle(getIntent().getStringExtra("coming_from"));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initView();

        // When offline, the popup restarts the screen, so no fetch is made and the total and
        // address stay unset until a later start finds a network.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            GetOrderDetailsAPI(getIntent().getStringExtra("order_status"));
            // The amount extra is shown exactly as passed, with no number formatting.
            tvTODAGrandTotal.setText("Grand Total : ₹ " + getIntent().getStringExtra("order_final_amt"));
            tvTODAAddress.setText(getIntent().getStringExtra("Address"));

        }
        // The cancel button appears only when status is "user_request" and the "OrderCancelStatus"
        // extra is "0". This check runs whether or not the device is online.
        if (getIntent().getStringExtra("order_status").equals("user_request") && getIntent().getStringExtra("OrderCancelStatus").equals("0")) {
            tvTODACancelOrder.setVisibility(View.VISIBLE);
        } else {
            tvTODACancelOrder.setVisibility(View.GONE);
        }
        tvTODACancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because autoDismiss is off, each button dismisses the dialog itself; the dialog
                // also cannot be closed by back or an outside tap.
                new MaterialDialog.Builder(TrackOrderDetailsActivity.this)
                        .title("Order Cancel")
                        .content("Do you want to cancel this order..?")
                        .cancelable(false)
                        .autoDismiss(false)
                        .positiveText("YES")
                        .negativeText("NO")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The request runs asynchronously, so this dialog closes at once
                                // while OrderCancelAPI's own progress dialog stays on screen until
                                // the reply.
                                OrderCancelAPI();
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Binds the list and header views and gives the list a vertical, non-reversed layout; the
     * adapter is attached only later, once data has arrived.
     */
    private void initView() {
        rvTODADetailsList = findViewById(R.id.rv_TODA_order_details_list);
        llmDetailsList = new LinearLayoutManager(TrackOrderDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        rvTODADetailsList.setLayoutManager(llmDetailsList);

        tvTODAGrandTotal = findViewById(R.id.tv_TODA_grand_total);
        tvTODAAddress = findViewById(R.id.tv_TODA_address);
        tvTODACancelOrder = findViewById(R.id.tv_TODA_cancel_order);
    }

    /**
     * Fetches the order's items using the "OrderId" extra, Util.UserID and the fixed "user" and
     * "0" arguments. order_status itself is not sent; it is only handed on when the user retries.
     */
    private void GetOrderDetailsAPI(String order_status) {
        // Blocks interaction until a callback dismisses it; a retry creates a fresh dialog on each
        // call.
        final ProgressDialog progressDialog = new ProgressDialog(TrackOrderDetailsActivity.this);
        progressDialog.setMessage("Getting Order Details...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A new Retrofit client is built on each call, sharing Util's Gson instance and
        // timeout-configured HTTP client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<OrderDetailsResult> call = api.order_details("user", getIntent().getStringExtra("OrderId"), Util.UserID, "0");
        call.enqueue(new Callback<OrderDetailsResult>() {


            @Override
            public void onResponse(Call<OrderDetailsResult> call, Response<OrderDetailsResult> response) {
                // When Util.failedWithoutBody returns true, the callback stops here, before the
                // body is read.
                if (Util.failedWithoutBody(this, call, response)) return;

                // success is a string, and only the exact value "true" counts; anything else, such
                // as "false", leads to the retry dialog.
                if (response.body().getSuccess().equals("true")) {
                    // A new list and a new adapter are made on each success, so a repeated fetch
                    // replaces what was shown instead of adding to it.
                    orderDetailsResultList = new ArrayList<>();
                    orderDetailsResultList.add(response.body());

                    OrderDetailsAdapter orderDetailsAdapter = new OrderDetailsAdapter();
                    rvTODADetailsList.setAdapter(orderDetailsAdapter);
                    orderDetailsAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    // "Try Again" repeats the request with the same status, and "Cancel" leaves
                    // the screen.
                    new MaterialDialog.Builder(TrackOrderDetailsActivity.this)
                            .title("Alert..!")
                            .content("Empty Order list..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The new request is started first; the logging that follows
                                    // describes the earlier unsuccessful response, not the new
                                    // one.
                                    GetOrderDetailsAPI(order_status);
                                    Log.d("TrackdetilseActivity", "API response success: " + response.body().getSuccess());
                                    Log.d("TrackdetilseActivity", "API response body: " + response.raw().body());
                                    Log.d("TrackdetilseActivity", "Response: " + response.toString());
                                    dialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResult> call, Throwable t) {
                // A transport failure offers no retry; its only button closes the screen.
                progressDialog.dismiss();
                new MaterialDialog.Builder(TrackOrderDetailsActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // Before leaving, the shared Util.productDetailsResultList is
                                // written to the log as JSON.
                                Log.e("ordertrack", new Gson().toJson(Util.productDetailsResultList));
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Asks the server to cancel the order named by the "OrderId" extra for Util.UserID, using the
     * "status_update_cancel" action. Success shows a confirmation whose "DONE" closes the screen;
     * a refusal shows the server's message and allows a retry.
     */
    private void OrderCancelAPI() {
        final ProgressDialog progressDialog = new ProgressDialog(TrackOrderDetailsActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface api = retrofit.create(ApiInterface.class);
        Call<OrderMResult> call = api.order_master_details("status_update_cancel",
                getIntent().getStringExtra("OrderId"),
                Util.UserID);
        call.enqueue(new Callback<OrderMResult>() {
            @Override
            public void onResponse(Call<OrderMResult> call, Response<OrderMResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                // As with the details call, only the string "true" means the cancellation was
                // accepted.
                if (response.body().getSuccess().equals("true")) {
                    progressDialog.dismiss();
                    new MaterialDialog.Builder(TrackOrderDetailsActivity.this)
                            .title("Order Cancel..!")
                            .content("Order Canceled Successfully..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .negativeText("DONE")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    progressDialog.dismiss();
                    // The dialog text is the server's own message, so whatever reason it gives for
                    // refusing is shown to the user.
                    new MaterialDialog.Builder(TrackOrderDetailsActivity.this)
                            .title("Alert..!")
                            .content(response.body().getMessage())
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // This dialog is dismissed before the retry starts, and the
                                    // retry shows its own new progress dialog.
                                    OrderCancelAPI();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<OrderMResult> call, Throwable t) {
                progressDialog.dismiss();
                new MaterialDialog.Builder(TrackOrderDetailsActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Restarts the screen by launching this same intent and finishing this instance, so every
     * extra carries over and onCreate checks connectivity again. The popup has no other button and
     * cannot be cancelled, so retrying is the only way forward.
     */
    public void NoConnectionPopUp() {
        new MaterialDialog.Builder(TrackOrderDetailsActivity.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network at all gives null, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, simply closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Each row is one entry of getData() in the single stored response; the adapter is created
     * only after orderDetailsResultList is filled, so index 0 exists whenever it runs.
     */
    private class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TrackOrderDetailsActivity.this).inflate(R.layout.content_track_order_details, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // OR-ing the flag keeps any paint flags already set and adds strike-through to the
            // original price; recycled rows keep it, which is harmless because every row needs it.
            holder.tvCTODOrgAmt.setPaintFlags(holder.tvCTODOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tvCTODProductName.setText(orderDetailsResultList.get(0).getData().get(position).getProduct_name());

            Glide.with(TrackOrderDetailsActivity.this).load("https://store.example/partner/product_images/" +
                    orderDetailsResultList.get(0).getData().get(position).getProduct_image())
                    .placeholder(R.drawable.ecorner_logo)
                    .into(holder.ivCTODProductImage);

            // The quantity string set here is parsed back from this TextView below, so it must be
            // numeric text.
            holder.tvCTODQty.setText(orderDetailsResultList.get(0).getData().get(position).getProduct_qty());

            // The percentage is shown as sent, followed by a line break before "off", for example
            // "10 %" over "off".
            holder.tvCTODProductPer.setText(orderDetailsResultList.get(0).getData().get(position).getDiscount_per() + " %\noff");

            // Example: product_value "500", attribute_name "g" and org_mrp "120" display as "500 g
            // / ₹ 120", the unit price.
            holder.tvCTODAttributes.setText(orderDetailsResultList.get(0).getData().get(position).getProduct_value()
                    + " " + orderDetailsResultList.get(0).getData().get(position).getAttribute_name()
                    + " / ₹ " + orderDetailsResultList.get(0).getData().get(position).getOrg_mrp());

            // disPer ends up holding the discount amount, not the percentage. Example: org_mrp
            // "120" and quantity "3" give orgTotal 360.00; a discount_per of "10" makes the amount
            // 36, so the price shown is 324.00.
            double orgTotal, disTotal, disPer = 0;
            orgTotal = Double.parseDouble(orderDetailsResultList.get(0).getData().get(position).getOrg_mrp())
                    * Double.parseDouble(holder.tvCTODQty.getText().toString());
            // String.format with "%.2f" uses the device's default locale, so the decimal separator
            // may differ from a dot.
            holder.tvCTODOrgAmt.setText("MRP: ₹ " + String.format("%.2f", orgTotal));

            disPer = (Double.parseDouble(orderDetailsResultList.get(0).getData().get(position).getDiscount_per())) * orgTotal / 100;
            disTotal = orgTotal - disPer;
            holder.tvCTODDisAmt.setText("₹ " + String.format("%.2f", disTotal));
        }

        @Override
        public int getItemCount() {
            // The row count is the length of the first result's data list; an empty list simply
            // shows no rows.
            return orderDetailsResultList.get(0).getData().size();
        }

        /**
         * Holds the row's views so that each bind reuses them rather than searching the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvCTODProductName, tvCTODProductPer, tvCTODAttributes, tvCTODOrgAmt, tvCTODDisAmt, tvCTODQty;
            ImageView ivCTODProductImage;

            public ViewHolder(View itemView) {
                super(itemView);

                tvCTODProductName = itemView.findViewById(R.id.tv_CTOD_product_name);
                tvCTODProductPer = itemView.findViewById(R.id.tv_CTOD_product_dis_per);
                tvCTODAttributes = itemView.findViewById(R.id.tv_CTOD_attributes);
                tvCTODOrgAmt = itemView.findViewById(R.id.tv_CTOD_product_org_amt);
                tvCTODDisAmt = itemView.findViewById(R.id.tv_CTOD_product_dis_amt);
                tvCTODQty = itemView.findViewById(R.id.tv_CTOD_product_qty);
                ivCTODProductImage = itemView.findViewById(R.id.iv_CTOD_product_image);
            }
        }
    }
}
