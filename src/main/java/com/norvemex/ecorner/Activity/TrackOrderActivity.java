/*
 * Lists the signed-in user's orders of one kind, chosen by the "coming_from" label the screen is
 * started with, and lets each order open a chat or a PDF view. onCreate sets that label as the
 * title, checks connectivity, maps the label to a request type and a status code, and calls
 * GetTrackOrderList. Its callback wraps the response in a fresh one-element list and attaches
 * OrderMasterAdapter, which reads all rows from that element. Unsuccessful or failed replies show
 * dialogs that either retry the request or close the screen, and a missing connection offers to
 * restart the activity.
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

import androidx.annotation.NonNull;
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

public class TrackOrderActivity extends AppCompatActivity {

    private RecyclerView rvTOATrackOrderList;
    private LinearLayoutManager llmTrackOrderList;

    private String ComingFrom = "NA";
    /**
     * This list is rebuilt on every successful reply and holds just that one response; it stays
     * null until the first success, and the adapter reads its element 0.
     */
    private List<OrderMResult> orderMasterResultList;
    private String comingfrom = "NA";
    private String coming_From = "NA";
    private String Order_status = "NA";
    private String vendID;
    private String Status = "NA";
    private String HomeRado;
    private String StatusDetails="NA";
    private String coming_from = "NA";
    private String order_status = "NA";
    private String id = "NA";
    private String userID = "NA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        if (getSupportActionBar() != null) {
            // The launch label itself becomes the screen title.
            setTitle(getIntent().getStringExtra("coming_from"));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initView();
        // With no active connection no request is made, and the dialog's only way forward is to
        // restart this screen.
        if (!isNetworkAvailable())
            NoConnectionPopUp();
        else {
            // The launching intent is expected to carry "coming_from". Each of the three known
            // labels picks the request type and status code sent to the server; for example,
            // "Delivered Order History" sends "user_delivered" with status "1". A label matching
            // none of them leaves both at "NA", and "NA" is what gets sent.
            if(getIntent().getStringExtra("coming_from").equals("Track Order")) {
                this.comingfrom = "user_request";
                this.order_status = "0";
                this.userID = Util.UserID;
                StatusDetails = "Track Order Details";
            } else if(getIntent().getStringExtra("coming_from").equals("Delivered Order History")) {
                this.order_status = "1";
                this.comingfrom = "user_delivered";
                this.userID = Util.UserID;
                StatusDetails = "Delivered Order Details";
            } else if(getIntent().getStringExtra("coming_from").equals("Canceled Order History")) {
                this.order_status = "2";
                this.comingfrom = "user_canceled";
                this.userID = Util.UserID;
                StatusDetails = "Canceled Order Details";
            }
            // The request asks for the list and status that the matched label set above.
            GetTrackOrderList(comingfrom, order_status);
        }
    }

    private void initView() {
        rvTOATrackOrderList = findViewById(R.id.rv_TO_order_list);
        llmTrackOrderList = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvTOATrackOrderList.setLayoutManager(llmTrackOrderList);
    }

    /**
     * These parameters shadow the fields of the same names; the retry dialog calls back in with
     * these captured values, so a retry repeats exactly the same request.
     */
    private void GetTrackOrderList(String comingfrom, String order_status) {
        final ProgressDialog progressDialog = new ProgressDialog(
                TrackOrderActivity.this);
        progressDialog.setMessage("Getting Order List...");
        // The user cannot dismiss this progress dialog; the success path, the empty-list path and
        // onFailure each close it themselves.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The Gson instance and the OkHttp client both come from Util, so parsing and timeouts
        // follow what that class sets up.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<OrderMResult> apiCall = null;

        // All three branches make the identical order_master_details call with Util.UserID, so
        // which one matches changes nothing; onCreate sets user_* names rather than these labels,
        // so the last branch is the one taken.
        if ("Track Order".equals(comingfrom)) {
            apiCall = apiInterface.order_master_details(comingfrom, Util.UserID, order_status);
        } else if ("Detailed Pack Order".equals(comingfrom)) {
            apiCall = apiInterface.order_master_details(comingfrom, Util.UserID, order_status);
        } else {
            apiCall = apiInterface.order_master_details(comingfrom, Util.UserID, order_status);
        }

        apiCall.enqueue(new Callback<OrderMResult>() {
            @Override
            public void onResponse(Call<OrderMResult> call, Response<OrderMResult> response) {
                // If the helper reports the reply as failed, the callback ends here before the
                // body is read.
                if (Util.failedWithoutBody(this, call, response)) return;

                // Only the exact text "true" counts as success; any other value is treated as an
                // empty order list.
                if (response.body().getSuccess().equals("true")) {
                    Log.d("TrackOrderActivity", "API response success: " + response.body().getSuccess());
// Log the response body
                    Log.d("TrackOrderActivity", "API response body: " + response.raw().body());
                    // Log the response
                    Log.d("TrackOrderActivity", "Response: " + response.toString());
// Add the OrderMResult to the list
                    orderMasterResultList = new ArrayList<>();
                    // The list was recreated just above, so it now holds exactly this response and
                    // nothing from an earlier reply.
                    orderMasterResultList.add(response.body());
// Set up the adapter
                    OrderMasterAdapter adapter = new OrderMasterAdapter();
                    // The adapter is attached only after the list holds a response, because
                    // getItemCount reads element 0 as soon as the view asks for it.
                    rvTOATrackOrderList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The progress dialog closes only after the rows are attached, so input stays
                    // blocked until then.
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    // With autoDismiss(false), neither button closes the dialog by itself, so each
                    // handler dismisses it explicitly.
                    new MaterialDialog.Builder(TrackOrderActivity.this)
                            .title("Alert..!")
                            .content("Empty Order list..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The retry repeats the call with the same request type and
                                    // status and shows a new progress dialog; if the reply is
                                    // again unsuccessful, this dialog appears again.
                                    GetTrackOrderList(comingfrom, order_status);
                                    Log.d("TrackOrderActivity", "API response success: " + response.body().getSuccess());
                                    dialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Cancel leaves the screen without showing any rows.
                                    TrackOrderActivity.this.finish();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<OrderMResult> call, Throwable t) {
                progressDialog.dismiss();
                // Unlike the empty-list dialog, a failed call offers no retry; Cancel logs the
                // error and closes the screen.
                new MaterialDialog.Builder(TrackOrderActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                Log.e("TrackOrderActivity", "API call failed: " + t.getMessage());
                                TrackOrderActivity.this.finish();
                            }
                        })
                        .show();
            }
        });

    }

    //No Connection Dialog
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
                        // Restarting with the same intent reruns onCreate with the same
                        // "coming_from" label, which checks the network again; finishing this
                        // instance removes it from the back stack.
                        Intent i = getIntent();
                        startActivity(i);
                        TrackOrderActivity.this.finish();
                    }
                })
                .show();
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline, the same as a network that is present but not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the Up arrow enabled in onCreate, closes the screen.
        finish();
        return true;
    }

    /**
     * Binds one card per order in the data list of the single stored response. Tapping help opens
     * ChatActivity and tapping the card opens PDFActivity, and each is given the order code as
     * "OrderId".
     */
    private class OrderMasterAdapter extends RecyclerView.Adapter<OrderMasterAdapter.ViewHolder> {

        @Override
        public TrackOrderActivity.OrderMasterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TrackOrderActivity.this).inflate(R.layout.content_track_order, parent, false);
            return new TrackOrderActivity.OrderMasterAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TrackOrderActivity.OrderMasterAdapter.ViewHolder holder, final int position) {

            holder.tvCTODate.setText("created_date: " + orderMasterResultList.get(0).getData().get(position).getCreated_date());
            // The raw status text is set first and stays only when the switch below has no case
            // for it.
            holder.tvCTOStatus.setText(orderMasterResultList.get(0).getData().get(position).getOrder_status());

            holder.tvCTOOrderCode.setText(orderMasterResultList.get(0).getData().get(position).getOrder_code());
            // The amount is shown exactly as sent, prefixed with the rupee sign and not
            // reformatted.
            holder.tvCTOFinalAmt.setText("₹ " + orderMasterResultList.get(0).getData().get(position).getOrder_final_amt());
            holder.tvCTOPayMode.setText(orderMasterResultList.get(0).getData().get(position).getPay_mode());
            holder.tvCTOAddress.setText(orderMasterResultList.get(0).getData().get(position).getUser_address());

            // The status must be numeric text. For example, "2" becomes Shipped, while "5" matches
            // no case and keeps the raw "5" set above.
            int statusNumber = Integer.parseInt(orderMasterResultList.get(0).getData().get(position).getOrder_status());

            switch(statusNumber) {
                case 0:
                    // Status is 0, set TextView to "Received"
                    holder.tvCTOStatus.setText("Received");
                    break;
                case 1:
                    // Status is 1, set TextView to "Packed"
                    holder.tvCTOStatus.setText("Packed");
                    break;
                case 2:
                    // Status is 2, set TextView to "Shipped"
                    holder.tvCTOStatus.setText("Shipped");
                    break;
                case 3:
                    // Status is 3, set TextView to "Delivered"
                    holder.tvCTOStatus.setText("Delivered");
                    break;
            }

            holder.tvCTOhelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent openChatDialog = new Intent(TrackOrderActivity.this, ChatActivity.class);

                    // The order code, not a separate id, identifies the order to the chat screen.
                    openChatDialog.putExtra("OrderId", orderMasterResultList.get(0).getData().get(position).getOrder_code());

                    TrackOrderActivity.this.startActivity(openChatDialog);
                }
            });

            holder.cvCTOOrderMaster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent openOrderDialog = new Intent(TrackOrderActivity.this, PDFActivity.class);
                    openOrderDialog.putExtra("OrderId", orderMasterResultList.get(0).getData().get(position).getOrder_code());
                    TrackOrderActivity.this.startActivity(openOrderDialog);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count equals the number of orders in the stored response; for example, four
            // orders returned give four cards.
            return orderMasterResultList.get(0).getData().size();
        }

        /**
         * Caches the card and its seven text views once per inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView cvCTOOrderMaster;
            TextView tvCTODate, tvCTOStatus, tvCTOOrderCode, tvCTOFinalAmt;
            TextView tvCTOPayMode, tvCTOAddress, tvCTOhelp;

            public ViewHolder(View itemView) {
                super(itemView);
                cvCTOOrderMaster = itemView.findViewById(R.id.cv_CTO_order_master);
                tvCTODate = itemView.findViewById(R.id.tv_CTO_date);
                tvCTOStatus = itemView.findViewById(R.id.tv_CTO_status);
                tvCTOOrderCode = itemView.findViewById(R.id.tv_CTO_order_no);
                tvCTOFinalAmt = itemView.findViewById(R.id.tv_CTO_order_amt);
                tvCTOPayMode = itemView.findViewById(R.id.tv_CTO_order_paymode);
                tvCTOAddress = itemView.findViewById(R.id.tv_CTO_order_address);
                tvCTOhelp = itemView.findViewById(R.id.tv_CTO_order_help);
            }
        }
    }
}
