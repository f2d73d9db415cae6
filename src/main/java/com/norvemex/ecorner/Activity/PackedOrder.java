/*
 * Shows the signed-in user's orders for one category, chosen by the "coming_from" intent extra,
 * which also becomes the screen title. When the device is offline, onCreate shows a dialog that
 * restarts the activity. Otherwise it maps the title to a request type and status code and calls
 * GetTrackOrderList. That method fetches the orders through Retrofit behind a blocking progress
 * dialog. On success the whole response is stored as the single element of orderMasterResultList,
 * which the inner adapter reads row by row; tapping a row opens PDFActivity for that order.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.OrderMResult;
import com.norvemex.ecorner.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PackedOrder extends AppCompatActivity {
    private RecyclerView rvTOATrackOrderList;
    private LinearLayoutManager llmTrackOrderList;
    /**
     * Only comingfrom, order_status, userID and StatusDetails are written below; if the extra
     * matches no known title, comingfrom and order_status stay "NA" and are sent as-is.
     */
    private String ComingFrom="NA", comingfrom="NA", coming_From="NA", Order_status="NA", vendID, Status="NA", StatusDetails="NA", coming_from="NA";
    private String order_status="NA", HomeRado, id="NA", userID="NA";
    /**
     * Holds at most one element, the latest successful response; the adapter always reads index 0
     * and takes its rows from that response's data list.
     */
    private List<OrderMResult> orderMasterResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packed_order);

        if (getSupportActionBar() != null) {
            // The same extra drives both the title here and the request choice below, so the title
            // text must match one of the compared strings exactly.
            setTitle(getIntent().getStringExtra("coming_from"));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initView();
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // Each branch sets the request type and status code, e.g. "Delivered Order History"
            // sends ("user_delivered", "2"); Track Order and Canceled both send status "0", so
            // only the request type tells them apart.
            if (getIntent().getStringExtra("coming_from").equals("Track Order")) {
                comingfrom = "user_request";
                order_status = "0";
                userID = Util.UserID;
                StatusDetails = "Track Order Details";
            } else if (getIntent().getStringExtra("coming_from").equals("Delivered Order History")) {
                order_status = "2";
                comingfrom = "user_delivered";
                userID = Util.UserID;
                StatusDetails = "Delivered Order Details";
            } else if (getIntent().getStringExtra("coming_from").equals("Canceled Order History")) {
                order_status = "0";
                comingfrom = "user_canceled";
                userID = Util.UserID;
                StatusDetails = "Canceled Order Details";
            }
            // The request passes Util.UserID directly rather than the userID field set above.
            GetTrackOrderList(comingfrom, order_status);
        }
    }


    private void initView() {
        rvTOATrackOrderList = findViewById(R.id.rv_TO_order_list);
        llmTrackOrderList = new LinearLayoutManager(PackedOrder.this, RecyclerView.VERTICAL, false);
        rvTOATrackOrderList.setLayoutManager(llmTrackOrderList);
    }
    /**
     * Parameters are final so the retry dialog's callback can repeat the exact same request; a new
     * Retrofit instance is built on every call, including retries.
     */
    private void GetTrackOrderList(final String coming_From, final String order_status) {
        final ProgressDialog progressDialog = new ProgressDialog(PackedOrder.this);
        progressDialog.setMessage("Getting Order List...");
        // Non-cancelable so the list cannot be used until a callback dismisses the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/user_application/mobUserApis/").addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<OrderMResult> call = apiInterface.order_master_details1(coming_From,Util.UserID, order_status);
        call.enqueue(new Callback<OrderMResult>() {
            @Override
            public void onResponse(Call<OrderMResult> call, Response<OrderMResult> response) {
                // Returns before any body access whenever Util.failedWithoutBody reports true.
                if (Util.failedWithoutBody(this, call, response)) return;
                // This is the callback method for success response
                if (response.body().getSuccess().equals("true")) {
                    Log.d("TrackOrderActivity", "API response success: " + response.body().getSuccess());
                    Log.d("TrackOrderActivity", "API response body: " + response.raw().body());
                    Log.d("TrackOrderActivity", "Response: " + response.toString());

                    // A fresh list per success, so a retry replaces rather than appends the
                    // earlier response.
                    orderMasterResultList = new ArrayList<>();
                    orderMasterResultList.add(response.body());

                    // The adapter is created only after the list is filled, because getItemCount
                    // and onBindViewHolder read it immediately.
                    OrderMasterAdapter adapter = new OrderMasterAdapter();
                    rvTOATrackOrderList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                }
                else {
                    progressDialog.dismiss();
                    // With autoDismiss(false) each button dismisses the dialog itself; Try Again
                    // reruns the request with the same type and status, Cancel closes the
                    // activity.
                    new MaterialDialog.Builder(PackedOrder.this).title("Alert..!").content("Empty Order list..").cancelable(false).autoDismiss(false).positiveText("Try Again").negativeText("Cancel").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            GetTrackOrderList( coming_From, order_status);
                            Log.d("TrackOrderActivity", "API response success: " + response.body().getSuccess());
                            dialog.dismiss();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Call<OrderMResult> call, Throwable t) {
                // This is the callback method for failure response
                progressDialog.dismiss();
                // Network or conversion failures offer only Cancel, which logs the throwable's
                // message and closes the activity.
                new MaterialDialog.Builder(PackedOrder.this).title("Alert..!").content("Something went wrong.. Please try again later..").cancelable(false).autoDismiss(false).negativeText("Cancel").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Log the error message
                        Log.e("TrackOrderActivity", "API call failed: " + t.getMessage());
                        finish();
                    }
                }).show();
            }
        });
    }


    /**
     * Reads the outer orderMasterResultList rather than holding its own data, so it must only be
     * attached after that list is assigned.
     */
    private class OrderMasterAdapter extends RecyclerView.Adapter<OrderMasterAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView cvCTOOrderMaster;
            TextView tvCTODate, tvCTOStatus, tvCTOOrderCode, tvCTOFinalAmt, tvCTOPayMode, tvCTOAddress;

            public ViewHolder(View itemView) {
                super(itemView);
                cvCTOOrderMaster = itemView.findViewById(R.id.cv_CTO_order_master);
                tvCTODate = itemView.findViewById(R.id.tv_CTO_date);
                tvCTOStatus = itemView.findViewById(R.id.tv_CTO_status);
                tvCTOOrderCode = itemView.findViewById(R.id.tv_CTO_order_no);
                tvCTOFinalAmt = itemView.findViewById(R.id.tv_CTO_order_amt);
                tvCTOPayMode = itemView.findViewById(R.id.tv_CTO_order_paymode);
                tvCTOAddress = itemView.findViewById(R.id.tv_CTO_order_address);
            }
        }

        @Override
        public OrderMasterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to parent; the RecyclerView adds the row itself.
            View v = LayoutInflater.from(PackedOrder.this).inflate(R.layout.content_track_order, parent, false);
            OrderMasterAdapter.ViewHolder viewHolder = new OrderMasterAdapter.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(OrderMasterAdapter.ViewHolder holder, final int position) {
            // Row N shows element N of the data list inside the single wrapped response.
            holder.tvCTODate.setText("created_date: " + orderMasterResultList.get(0).getData().get(position).getCreated_date());
            holder.tvCTOStatus.setText(orderMasterResultList.get(0).getData().get(position).getOrder_status());
            holder.tvCTOOrderCode.setText(orderMasterResultList.get(0).getData().get(position).getOrder_code());
            holder.tvCTOFinalAmt.setText("\u20B9 " + orderMasterResultList.get(0).getData().get(position).getOrder_final_amt());
            holder.tvCTOPayMode.setText(orderMasterResultList.get(0).getData().get(position).getPay_mode());
            holder.tvCTOAddress.setText(orderMasterResultList.get(0).getData().get(position).getUser_address());
            // The status text must be numeric for parseInt; a value of 3 replaces the raw code
            // with "Delivered", any other number keeps the raw code set above.
            if (Integer.parseInt(orderMasterResultList.get(0).getData().get(position).getOrder_status()) == 3) {
                holder.tvCTOStatus.setText("Delivered");
            }


            // The final position is captured, so each card opens PDFActivity with its own order
            // code under the "OrderId" extra.
            holder.cvCTOOrderMaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PackedOrder.this,PDFActivity.class);
                    intent.putExtra("OrderId",orderMasterResultList.get(0).getData().get(position).getOrder_code());
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count equals the number of orders in the wrapped response's data list.
            return orderMasterResultList.get(0).getData().size();
        }
    }


    /**
     * The dialog cannot be cancelled; TRY AGAIN relaunches this activity's own intent and finishes
     * the current one, so onCreate repeats the connectivity check.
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
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; no active network
        // counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Every menu item, including the Up arrow enabled in onCreate, just closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

}
