/*
 * Shows the shops for a master category and pincode taken from the launching intent. onCreate
 * checks connectivity, then GetVendorShopListApi sends the request through Retrofit. On success
 * the single VendorDetailsResult is stored in vendorListArray and the adapter is attached, so
 * onBindViewHolder and getItemCount read vendorListArray.get(0).getData(). Each row can open that
 * vendor's cart, dial the shop, or open category browsing chosen by the coming_from extra. The
 * action-bar cart badge and cart button read the shared Util.productDetailsResultList, and the
 * cart button opens checkout for a vendor from the loaded list.
 */
package com.norvemex.ecorner.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.ProductResult;
import com.norvemex.ecorner.Results.SubCategoryResult;
import com.norvemex.ecorner.Results.VendorDetailsResult;
import com.norvemex.ecorner.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VenderList extends AppCompatActivity {

    /**
     * Badge view inside the cart menu item's action view. It stays null until onCreateOptionsMenu
     * runs, which is why setupBadge checks it before use.
     */
    private TextView textCartItemCount;
    private RecyclerView rvVSLAVendorShopList, rvCACartList;
    private LinearLayoutManager llmVendorShopList;
    private List<ProductResult> productResultList;
    /**
     * Null until the first successful response. After that it holds exactly one
     * VendorDetailsResult whose getData() list supplies one row per shop, so the adapter and the
     * cart button always index element 0.
     */
    private List<VendorDetailsResult> vendorListArray;
    ArrayList<Integer> distinctProductListId = new ArrayList<>();
    ArrayList<String> distinctProductList = new ArrayList<>();

    /**
     * Copied from the launching intent in onCreate; of these, only pinCode is sent with the
     * request.
     */
    String vendorID, CategoryId,pinCode;
    private final List<SubCategoryResult> subCategoryResultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vender_list);
        // The title and up arrow are set only when the theme supplies an action bar; the title is
        // the master category name from the intent.
        if (getSupportActionBar() != null) {
            setTitle(getIntent().getStringExtra("master_category_name"));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        vendorID = getIntent().getStringExtra("vendor_id");
        CategoryId = getIntent().getStringExtra("category_id");
        pinCode = getIntent().getStringExtra("pincode");
        initView();
        // Without a connection no request is made, and the retry dialog is shown instead.
        if (isNetworkAvailable() == false) {
            NoConnectionPopUp();
        } else {
            // Only the first argument (the master category id) and the Pincode slot carry values;
            // every other filter is sent as an empty string.
            GetVendorShopListApi(getIntent().getStringExtra("master_category_id"), "", "", "","","","","","","",
                    pinCode,"","","","","","","",
                    "");
        }
    }

    /**
     * The list gets its vertical layout here, but it has no adapter until a successful response
     * arrives.
     */
    private void initView() {
        rvVSLAVendorShopList = findViewById(R.id.rv_VSLA_vendor_shop_list);
        llmVendorShopList = new LinearLayoutManager(VenderList.this, RecyclerView.VERTICAL, false);
        rvVSLAVendorShopList.setLayoutManager(llmVendorShopList);
    }

    /**
     * Builds a fresh Retrofit client on each call and requests vendor details; the result either
     * fills the list or shows an alert that closes the screen. Each String parameter maps by
     * position to ApiInterface.vendor_details.
     */
    private void GetVendorShopListApi(String MasterCategoryId, String Master_category_id, String Master_category_name, String Shop_name,String Owner_name,
                                      String Own_mob_no, String Shop_phn_no, String Vendor_id, String Password, String Shop_address,
                                      String Pincode,String Shop_latitude,String Shop_longitude,String Shop_act_lic_no,String Shop_gst_no,
                                      String Shop_image,String Shop_desc,String Token_id,String Reg_date)
    {
        // The dialog cannot be cancelled, so the user cannot interact with the screen until a
        // callback dismisses it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();

        // Logs full request and response bodies; the connect and read timeouts are both 60
        // seconds.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS).build();
        httpClient.readTimeout(60, TimeUnit.SECONDS).build();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl("https://api.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final ApiInterface apiService = retrofit.create(ApiInterface.class);
        // The argument order must match the parameter order of ApiInterface.vendor_details.
        // Util.UserID is passed in the second-to-last slot (userid) and Reg_date in the last.
        Call<VendorDetailsResult> call = apiService.vendor_details(
                MasterCategoryId,
                Master_category_id,
                Master_category_name,
                Shop_name,
                Owner_name,
                Own_mob_no,
                Shop_phn_no,
                Vendor_id,
                Password,
                Shop_address,
                Pincode,
                Shop_latitude,
                Shop_longitude,
                Shop_act_lic_no,
                Shop_gst_no,
                Shop_image,
                Shop_desc,
                Token_id,
                Util.UserID,
                Reg_date);

        // With Retrofit's default executor on Android, these callbacks run on the main thread, so
        // views can be updated directly.
        call.enqueue(new Callback<VendorDetailsResult>() {
            @Override
            public void onResponse(Call<VendorDetailsResult> call, Response<VendorDetailsResult> response) {
                // Stops here when Util.failedWithoutBody returns true; the lines after this read
                // response.body() without a null check.
                if (Util.failedWithoutBody(this, call, response)) return;
                pd.dismiss();

                // success is compared as the exact string "true", so any other value takes the
                // alert branch.
                if (response.body().getSuccess().equals("true"))
                {
                    if (equals("status"))
                    {
                        finish();
                        Intent intent = getIntent();
                        startActivity(intent);
                    }
                    else {
                        // A new list replaces any earlier one. The adapter is created only after
                        // the list is filled because getItemCount reads it as soon as the adapter
                        // is attached.
                        vendorListArray = new ArrayList<>();
                        vendorListArray.add(response.body());
                        VendorShopListAdapter vendorShopListAdapter = new VendorShopListAdapter();
                        rvVSLAVendorShopList.setAdapter(vendorShopListAdapter);
                        vendorShopListAdapter.notifyDataSetChanged();

                    }
                } else {

                    // The alert cannot be cancelled or auto-dismissed; Close is the only way out,
                    // and it also finishes this screen.
                    new MaterialDialog.Builder(VenderList.this)
                            .title("Alert..!")
                            .content("Sorry, Shop details is not available. Please try another Category.")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Close")
                            .positiveColor(getResources().getColor(R.color.orange))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .show();


                }
            }

            @Override
            public void onFailure(Call<VendorDetailsResult> call, Throwable t) {
                // Network or conversion errors dismiss the progress dialog and show the
                // throwable's message; the screen stays open with no adapter.
                pd.dismiss();
                Toast.makeText(VenderList.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The cart item uses a custom action view, which receives taps itself, so its click listener
     * forwards them to onOptionsItemSelected with the same MenuItem.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        // The badge is set from the current cart size each time the menu is built.
        setupBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            // Checks run in order: an empty cart comes first, then version status "2" shows
            // Util.GetVersionInfo and blocks checkout. Checkout opens only when neither applies.
            if (Util.productDetailsResultList.size() == 0) {
                Toast.makeText(VenderList.this, "Cart is Empty", Toast.LENGTH_SHORT).show();
            } else if (Util.GetVersionStatus.equals("2")) {
                new MaterialDialog.Builder(VenderList.this)
                        .title("Important News..!")
                        .content(Util.GetVersionInfo)
                        .positiveText("CLOSE")
                        .cancelable(false)
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
            else{
                // vendorListArray holds one response, so this loop runs once with i = 0. Checkout
                // is opened for the first vendor in the response data; before the list has arrived
                // there is none.
                for (int i = 0; vendorListArray != null && i < vendorListArray.size();i++) {
                    Intent CartIntent = new Intent(VenderList.this, CheckOutActivity.class);
                    CartIntent.putExtra("vendor_id", vendorListArray.get(0).getData().get(i).getVendor_id());
                    Log.e("vend_id", vendorListArray.get(0).getData().get(i).getVendor_id());
                    Bundle bundle = new Bundle();
                    bundle.putString("vendor_id", vendorListArray.get(0).getData().get(i).getVendor_id());
                    CartIntent.putExtras(bundle);
                    startActivity(CartIntent);
                }
            }
            return true;
        }

        //for back button on action bar
        finish();
        // Any item other than the cart reaches this point, not only home, and finish() has already
        // been called by then.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the cart count capped at 99, so 3 items show "3" and 150 show "99"; an empty cart
     * hides the badge. Visibility is changed only when it differs from the wanted state.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (Util.productDetailsResultList.size() == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(Util.productDetailsResultList.size(), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * TRY AGAIN restarts this screen with the same intent, so onCreate reruns the connectivity
     * check and, once online, the request.
     */
    public void NoConnectionPopUp() {
        new MaterialDialog.Builder(VenderList.this)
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

    /**
     * getActiveNetworkInfo returns null when no network is active, and that case counts as
     * offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        return isConnected;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The adapter reads vendorListArray directly instead of holding its own data, so it must only
     * be attached after that field is set.
     */
    private class VendorShopListAdapter extends RecyclerView.Adapter<VendorShopListAdapter.ViewHolder> {
        /**
         * Looks up each row's views once, when the row is inflated, so onBindViewHolder only sets
         * text and listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCVSShopName, tvCVSMasterCategory, tvCVSAddress, tvCSVPinCode, tv_CVS_shop_GST,
                    tvCVSRating, tvCVSOwnerName, tvCVSCall, tvCVSDetails;
            CardView cvCVSCardView;

            private Context context;
            private List<SubCategoryResult> subCategoryResultList = new ArrayList<>();

            ImageView ivCVSVendorShopImage;

            public ViewHolder(View itemView) {
                super(itemView);
                cvCVSCardView = itemView.findViewById(R.id.cv_CVS_card_view);
                tvCVSShopName = itemView.findViewById(R.id.tv_CVS_vendor_shop_name);
                tv_CVS_shop_GST = itemView.findViewById(R.id.tv_CVS_shop_GST);
                tvCVSMasterCategory = itemView.findViewById(R.id.tv_CVS_master_category);
                tvCVSAddress = itemView.findViewById(R.id.tv_CVS_shop_address);
                tvCSVPinCode = itemView.findViewById(R.id.tv_CVS_shop_pincode);
                tvCVSOwnerName = itemView.findViewById(R.id.tv_CVS_owner_name);
                tvCVSCall = itemView.findViewById(R.id.tv_CVS_call);
                tvCVSRating = itemView.findViewById(R.id.tv_CVS_rating);
                tvCVSDetails = itemView.findViewById(R.id.tv_CVS_details);
                ivCVSVendorShopImage = itemView.findViewById(R.id.iv_CVS_Shop_Image);

            }
        }

        public VendorShopListAdapter() {

        }

        @Override
        public VendorShopListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false keeps the row layout's parameters
            // and lets RecyclerView attach the view itself.
            View view = LayoutInflater.from(VenderList.this).inflate(R.layout.content_vendor_shop, parent, false);

            VendorShopListAdapter.ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(VendorShopListAdapter.ViewHolder holder, final int position) {

            // position indexes the shop list inside the single response element; for example,
            // position 2 binds getData().get(2).
            holder.tvCVSShopName.setText(vendorListArray.get(0).getData().get(position).getShop_name());
            holder.tv_CVS_shop_GST.setText(vendorListArray.get(0).getData().get(position).getShop_gst_no());
            String imagePath = vendorListArray.get(0).getData().get(position).getShop_image();
            // The shop image file name is appended to the vendor image base path, and Glide loads
            // it asynchronously into the row.
            Glide.with(VenderList.this).load("https://api.example/partner/vendor_image/" + imagePath).into(holder.ivCVSVendorShopImage);
            holder.tvCVSMasterCategory.setText(vendorListArray.get(0).getData().get(position).getMaster_category_name());
            holder.tvCVSAddress.setText(vendorListArray.get(0).getData().get(position).getShop_address());
            holder.tvCSVPinCode.setText(vendorListArray.get(0).getData().get(position).getPincode());
            holder.tvCVSOwnerName.setText(vendorListArray.get(0).getData().get(position).getOwner_name());
            holder.tvCVSRating.setText("5.00");
            holder.tvCVSCall.setText(vendorListArray.get(0).getData().get(position).getShop_phn_no());

            // Listeners are set again on every bind and capture that bind's position, so a
            // recycled row always acts on the shop it currently shows.
            holder.tvCVSShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the shop name opens that vendor's cart. The category context from this
                    // screen's intent is passed through for the cart's Filter.
                    Intent cartIntent = new Intent(VenderList.this, Cart1Activity.class);
                    cartIntent.putExtra("vendor_id", vendorListArray.get(0).getData().get(position).getVendor_id());
                    Log.e("vend_id", vendorListArray.get(0).getData().get(position).getVendor_id());
                    cartIntent.putExtra("master_category_id", getIntent().getStringExtra("master_category_id"));
                    cartIntent.putExtra("master_category_name", getIntent().getStringExtra("master_category_name"));
                    cartIntent.putExtra("category_id", getIntent().getStringExtra("category_id"));
                    cartIntent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                    startActivity(cartIntent);
                }
            });
            holder.tvCVSCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials at once without showing the dialer, and it needs the
                    // CALL_PHONE permission.
                    // Without it the permission is asked for, and a later tap calls.
                    if (ContextCompat.checkSelfPermission(VenderList.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(VenderList.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                        return;
                    }
                    // The tel: URI is built from this row's shop phone number, the same value
                    // shown in tvCVSCall.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + vendorListArray.get(0).getData().get(position).getShop_phn_no()));
                    startActivity(intent);
                }
            });

            // Routes by the coming_from extra. master_category opens CategoryActivity with the
            // shop and master category data, category opens SubCatfilter with the category data as
            // well, and any other value does nothing.
            holder.tvCVSDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getStringExtra("coming_from").equals("master_category")) {
                        Intent intent = new Intent(VenderList.this, CategoryActivity.class);
                        intent.putExtra("shop_name", vendorListArray.get(0).getData().get(position).getShop_name());
                        intent.putExtra("shop_gst", vendorListArray.get(0).getData().get(position).getShop_gst_no());
                        Log.d("shop_name", vendorListArray.get(0).getData().get(position).getShop_name());
                        Log.d("shop_gst", vendorListArray.get(0).getData().get(position).getShop_gst_no());
                        intent.putExtra("vendor_id", vendorListArray.get(0).getData().get(position).getVendor_id());
                        Log.d("vendor_id",vendorListArray.get(0).getData().get(position).getVendor_id());
                        intent.putExtra("master_category_id", getIntent().getStringExtra("master_category_id"));
                        intent.putExtra("master_category_name", getIntent().getStringExtra("master_category_name"));
                        startActivity(intent);
                    } else if (getIntent().getStringExtra("coming_from").equals("category")) {
                        Intent intent = new Intent(VenderList.this, SubCatfilter.class);
                        intent.putExtra("shop_name", vendorListArray.get(0).getData().get(position).getShop_name());
                        intent.putExtra("vendor_id", vendorListArray.get(0).getData().get(position).getVendor_id());
                        intent.putExtra("shop_gst", vendorListArray.get(0).getData().get(position).getShop_gst_no());
                        intent.putExtra("master_category_id", getIntent().getStringExtra("master_category_id"));
                        intent.putExtra("master_category_name", getIntent().getStringExtra("master_category_name"));
                        intent.putExtra("category_id", getIntent().getStringExtra("category_id"));
                        intent.putExtra("category_name", getIntent().getStringExtra("category_name"));
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count is the number of shops in the response's data list.
            return vendorListArray.get(0).getData().size();
        }
    }
}
