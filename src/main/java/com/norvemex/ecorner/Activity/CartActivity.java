/*
 * Lists one vendor's products in a subcategory as cards that a shopper can search, sort and add to
 * a shared cart. onCreate reads the vendor, category and subcategory ids from the launching
 * intent, and GetProductList then fetches the rows. Each sort option in the bottom sheet fetches
 * the rows again, with that option's label as the sort key. Every successful response goes through
 * NewProductResultList, which groups rows sharing a product name into one card with a variant
 * spinner and installs a new CartListAdapter and search listener. The cards read and change
 * Util.productDetailsResultList, which onPause saves, setupBadge counts and the cart menu item
 * hands to checkout after a login check.
 */
package com.norvemex.ecorner.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.CategoryResult;
import com.norvemex.ecorner.Results.ProductDetailsResult;
import com.norvemex.ecorner.Results.ProductResult;
import com.norvemex.ecorner.Results.SortbyAtoZ;
import com.norvemex.ecorner.Results.SubCategoryResult;
import com.norvemex.ecorner.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CartActivity extends AppCompatActivity {


    /**
     * Category id from the "category_id" extra. It is sent as the last argument of every sort
     * request and passed on to CategoryFilter, so the filter screen and the sorted list refer to
     * the same category.
     */
    String CategoryId;

    /**
     * Vendor id from the "vendor_id" extra. It goes into every product and sort request, into each
     * new cart entry and into the checkout intent, so all of them refer to the same shop.
     */
    String vendorID;
    String SORTid;
    /**
     * Texts of the six sort buttons, copied from the sheet by bottomsheet. Each one is later sent
     * to the server as the sort key of its own request. Nothing else assigns them, so they stay
     * null until the sheet has been opened once.
     */
    String sortAtoZLabel,sortZtoALabel,sortPriceLowLabel,sortPriceHighLabel,sortDiscountLowLabel,sortDiscountHighLabel;
    private CartListAdapter cartListAdapter;
    private TextView textCartItemCount;
    String shopname;
    String ShopName;
    private SharedPreferences sharedPreferences;
    private RecyclerView rvCACartList;
    private LinearLayoutManager llmLayoutManager;
    private List<String> vendorListArray;
    /**
     * Holds the latest product response as its only element. Every success branch replaces it with
     * a new one-element list before calling NewProductResultList, which reads element 0.
     */
    private List<ProductResult> productResultList;
    private  List<SortbyAtoZ> productResultList1;
    private  List<SubCategoryResult> subCategoryResultList=new ArrayList<>();
    private  List<CategoryResult> categoryResultList=new ArrayList<>();
    /**
     * Runs parallel to distinctProductList. Entry i is the index, within the response's data, of
     * the first row whose name is entry i of distinctProductList. Both lists are cleared and
     * refilled on each new response.
     */
    ArrayList<Integer> distinctProductListId = new ArrayList<>();
    List<String> distinctProductList = new ArrayList<>();
    String addressType, addaddress1type, addaddress2type;
    String SHOPGST;
    /**
     * Subcategory id from the "id" extra. Both the plain product request and the sort requests
     * filter on it.
     */
    private String SubcategoryID;
    RadioGroup sortid;
    /**
     * Search box. NewProductResultList points its query listener at the adapter it has just built,
     * so typing always filters the list that is currently shown.
     */
    SearchView serchid;
    private TextView sortitem,sortcategory;
    RadioButton tv_COA_homeradio,tv_home_radio;
    String masterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound first, and initView gives the list its layout manager, before any
        // request is sent. NewProductResultList later sets the adapter and the search listener on
        // these same views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        sortid= findViewById(R.id.sortid);
        tv_COA_homeradio= findViewById(R.id.tv_COA_homeradio);
        tv_home_radio= findViewById(R.id.tv_home_radio);

        serchid= findViewById(R.id.serchid);
        sortitem= findViewById(R.id.sortitem);
        sortcategory= findViewById(R.id.sortcategory);
        // The title comes from the "category_name" extra. Home-as-up adds the toolbar arrow, and
        // onOptionsItemSelected answers that arrow by finishing the activity.
        if (getSupportActionBar() != null) {
            this.setTitle(getIntent().getStringExtra("category_name"));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // These extras are read once and kept in fields. The sort requests, the cart entries and
        // the intents for the filter and checkout screens all reuse them.
        vendorID = getIntent().getStringExtra("vendor_id");
        SHOPGST=getIntent().getStringExtra("shop_gst");
        shopname=getIntent().getStringExtra("shop_name");
        masterid = getIntent().getStringExtra("master_category_id");
        CategoryId=getIntent().getStringExtra("category_id");
        SubcategoryID=getIntent().getStringExtra("id");

        // Both the "id" and "category_id" extras must be present. Calling toString on a null
        // string throws a NullPointerException, which would stop onCreate at this point.
        Log.e("subcatid",SubcategoryID.toString());
            Log.e("catid",CategoryId.toString());


        // Opens CategoryFilter with the same master category, category, subcategory and vendor
        // ids, so the filter screen works on the same list shown here. This activity is not
        // finished and stays in the back stack.
        sortcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this, CategoryFilter.class);
                intent.putExtra("master_category_name", getIntent().getStringExtra("master_category_name"));
                intent.putExtra("master_category_id", masterid);
                intent.putExtra("id",SubcategoryID);
                Log.d("masterid",masterid.toString());
                intent.putExtra("vendor_id", vendorID);
                intent.putExtra("category_id",CategoryId);
                Log.d("catid",CategoryId.toString());
                startActivity(intent);
            }

        });

        // The sort text opens the sheet of sort orders. Each click builds a new dialog and reads
        // the labels again.
        sortitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomsheet();
            }
        });

        initView();
        // With no network, only the retry dialog is shown and no request is sent. With a network,
        // the list is loaded and the badge refreshed. setupBadge has no effect here while the menu
        // has not been created yet, because textCartItemCount is still null.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            GetProductList();
            setupBadge();
        }


    }

    /**
     * Builds a new sort dialog on each call, with six buttons for six sort orders. Each button
     * starts its own sort request and then closes the dialog. The dialog stays local, so nothing
     * else keeps a reference to it.
     */
    private void bottomsheet() {


        // A plain Dialog, not a bottom sheet widget. The window settings applied after show are
        // what place it at the bottom of the screen.
        final Dialog mBottomSheetDialog = new Dialog(CartActivity.this);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mBottomSheetDialog.setContentView(R.layout.bottomsheet_layout);
        RadioButton atoz = mBottomSheetDialog.findViewById(R.id.tv_home_radio);
        RadioButton ztoa = mBottomSheetDialog.findViewById(R.id.tv_homeztoa);
        RadioButton pricelow = mBottomSheetDialog.findViewById(R.id.tv_pricelow);
        RadioButton pricehigh = mBottomSheetDialog.findViewById(R.id.tv_pricehigh);
        RadioButton discountlow = mBottomSheetDialog.findViewById(R.id.tv_discountlow);
        RadioButton discounthigh = mBottomSheetDialog.findViewById(R.id.tv_discounthigh);


        // The first button calls SortAtoZ, which sends sortAtoZLabel, the first button's own
        // label. The other buttons map the same way, in order, to the other five labels.
        atoz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortAtoZ();
                mBottomSheetDialog.dismiss();
            }
        });

        ztoa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortZtoA();
                mBottomSheetDialog.dismiss();
            }
        });

        pricelow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sortpricelow();
                mBottomSheetDialog.dismiss();
            }
        });

        pricehigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sortpricehigh();
                mBottomSheetDialog.dismiss();
            }
        });

        discountlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sortdiscountlow();
                mBottomSheetDialog.dismiss();
            }
        });

        discounthigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sortdiscounthigh();
                mBottomSheetDialog.dismiss();
            }
        });


        mBottomSheetDialog.show();
        // After show, the window spans the full screen width at content height. It loses the
        // default dialog background and sits on the bottom edge of the screen.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        // The labels are read while the sheet is being built, before any button can be clicked. So
        // each label field is already set when a click handler sends it to the server.
        sortAtoZLabel=atoz.getText().toString();
        sortZtoALabel= ztoa.getText().toString();
        sortPriceLowLabel=pricelow.getText().toString();
        sortPriceHighLabel=pricehigh.getText().toString();
        sortDiscountLowLabel=discountlow.getText().toString();

        sortDiscountHighLabel=discounthigh.getText().toString();

        Log.e("sortatoz",sortAtoZLabel.toString());
        Log.e("sortztoa",sortZtoALabel.toString());
        Log.e("sortlow",sortPriceLowLabel.toString());
        Log.e("sorthigh",sortPriceHighLabel.toString());
        Log.e("sortdiscountlow",sortDiscountLowLabel.toString());
        Log.e("sortdiscounthigh",sortDiscountHighLabel.toString());
    }
    

    /**
     * Fetches the list again using sortDiscountHighLabel as the sort key, then redraws the cards
     * from the result. Back and outside touches can't cancel the progress dialog, so the screen
     * stays covered until a callback dismisses it.
     */
    private void Sortdiscounthigh() {
        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting Discount high to low list...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        // A new Retrofit instance is built on each call. JSON conversion uses Util.gson, and the
        // HTTP client comes from Util.configureTimeouts().
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);


        // All six sort methods call service.sortZtoA, and only the label passed as the fourth
        // argument tells the orders apart. The arguments are the subcategory, the literal "get",
        // the vendor, the label and the category.
        Call<ProductResult> call = service.sortZtoA(SubcategoryID, "get", vendorID, sortDiscountHighLabel, CategoryId);
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                // When Util.failedWithoutBody returns true, the callback stops here, before body()
                // is read below. Neither branch of this method runs in that case.
                if (Util.failedWithoutBody(this, Response, response)) return;

                // Success is read from the body's success field, which must be the string "true".
                // The HTTP status is not used for this. Any other value, including "True", takes
                // the alert branch.
                if (response.body().getSuccess().equals("true")) {
                    productResultList = new ArrayList<>();
                    // The list is replaced, not appended to. NewProductResultList therefore reads
                    // this response as element 0, and earlier results are dropped.
                    productResultList.add(response.body());
                    NewProductResultList();
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    // Back and outside touches can't dismiss this alert. Try Again repeats this
                    // same sort request, and Cancel closes the activity.
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // This button writes logs, closes the dialog and sends the sort
                                // request again.
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Log.e("Za ",sortAtoZLabel.toString());
                                    Log.d("API Response", response.body().toString());
                                    Log.d("Product Result", "Success: " + response.body().getSuccess());
                                    dialog.dismiss();
                                    Sortdiscounthigh();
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                // Reached on network or conversion errors. The only button offered is Cancel,
                // which ends the activity, so this path has no retry.
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Same flow as Sortdiscounthigh, with sortDiscountLowLabel as the sort key. Its retry calls
     * this method again.
     */
    private void Sortdiscountlow() {
        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting Discount low to high list...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);


        Call<ProductResult> call = service.sortZtoA(SubcategoryID, "get", vendorID, sortDiscountLowLabel, CategoryId);
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                if (Util.failedWithoutBody(this, Response, response)) return;

                // On success, the progress dialog is dismissed only after NewProductResultList has
                // set the new adapter. The old cards therefore stay covered until the redraw is
                // done.
                if (response.body().getSuccess().equals("true")) {
                    productResultList = new ArrayList<>();
                    productResultList.add(response.body());
                    NewProductResultList();
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Log.e("Za ",sortAtoZLabel.toString());
                                    Log.d("API Response", response.body().toString());
                                    Log.d("Product Result", "Success: " + response.body().getSuccess());
                                    dialog.dismiss();
                                    // A retry calls the method afresh. That shows a new progress
                                    // dialog and builds a new Retrofit instance, because neither
                                    // is kept between calls.
                                    Sortdiscountlow();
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Same flow as Sortdiscounthigh, with sortPriceHighLabel as the sort key. The server decides
     * the order, and the cards keep the order of each name's first row.
     */
    private void Sortpricehigh() {
        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting price high to low list...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);


        Call<ProductResult> call = service.sortZtoA(SubcategoryID, "get", vendorID, sortPriceHighLabel, CategoryId);
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                if (Util.failedWithoutBody(this, Response, response)) return;

                if (response.body().getSuccess().equals("true")) {
                    productResultList = new ArrayList<>();
                    productResultList.add(response.body());
                    NewProductResultList();
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Log.e("Za ",sortAtoZLabel.toString());
                                    Log.d("API Response", response.body().toString());
                                    Log.d("Product Result", "Success: " + response.body().getSuccess());
                                    dialog.dismiss();
                                    // Calling the method again sends a new request with the same
                                    // label. The label is a field, so it still holds the text read
                                    // when the sheet was opened.
                                    Sortpricehigh();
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Same flow as Sortdiscounthigh, with sortPriceLowLabel as the sort key.
     */
    private void Sortpricelow() {

        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting price low to high list...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);


        Call<ProductResult> call = service.sortZtoA(SubcategoryID, "get", vendorID, sortPriceLowLabel, CategoryId);
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                if (Util.failedWithoutBody(this, Response, response)) return;

                // A sort result replaces the whole list and the adapter. An active search query is
                // not applied again until the user types into the search box.
                if (response.body().getSuccess().equals("true")) {
                    productResultList = new ArrayList<>();
                    productResultList.add(response.body());
                    NewProductResultList();
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Log.e("Za ",sortAtoZLabel.toString());
                                    Log.d("API Response", response.body().toString());
                                    Log.d("Product Result", "Success: " + response.body().getSuccess());
                                    dialog.dismiss();
                                    Sortpricelow();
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Same flow as Sortdiscounthigh, with sortZtoALabel as the sort key.
     */
    private void SortZtoA() {

        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting ZToA list...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);


        Call<ProductResult> call = service.sortZtoA(SubcategoryID, "get", vendorID, sortZtoALabel, CategoryId);
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                if (Util.failedWithoutBody(this, Response, response)) return;

                if (response.body().getSuccess().equals("true")) {
                    productResultList = new ArrayList<>();
                    productResultList.add(response.body());
                    NewProductResultList();
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Log.e("Za ",sortAtoZLabel.toString());
                                    Log.d("API Response", response.body().toString());
                                    Log.d("Product Result", "Success: " + response.body().getSuccess());
                                    dialog.dismiss();
                                    SortZtoA();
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Same flow as Sortdiscounthigh, with sortAtoZLabel as the sort key. It sends the text of the
     * first button on the sheet.
     */
    private void SortAtoZ() {

        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting ZToA list...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);


        Call<ProductResult> call = service.sortZtoA(SubcategoryID, "get", vendorID, sortAtoZLabel, CategoryId);
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                if (Util.failedWithoutBody(this, Response, response)) return;

                if (response.body().getSuccess().equals("true")) {
                    productResultList = new ArrayList<>();
                    productResultList.add(response.body());
                    NewProductResultList();
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Log.e("Za ",sortAtoZLabel.toString());
                                    Log.d("API Response", response.body().toString());
                                    Log.d("Product Result", "Success: " + response.body().getSuccess());
                                    dialog.dismiss();
                                    SortAtoZ();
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });
    }

    private void GetAtoZ() {

        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting AToZ list...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS).build();
        httpClient.readTimeout(60, TimeUnit.SECONDS).build();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);

        Call<ProductResult> call = service.sortAtoZ1("get", "", vendorID, SORTid, "", SubcategoryID, "","","","","","", "", "", "", "");
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                if (Util.failedWithoutBody(this, Response, response)) return;
                mProgressDialog.dismiss();

                if (response.body().getSuccess().equals("true")) {
                    productResultList.add(response.body());
                    productResultList = new ArrayList<>();
                    NewProductResultList();

                } else {
                    mProgressDialog.dismiss();
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    Log.e("sort", SORTid.toString());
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
            public void onFailure(Call<ProductResult> call, Throwable t) {

                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });


    }

    /**
     * Vertical and not reversed. This must run before the first NewProductResultList, so that the
     * adapter set there has a layout manager.
     */
    private void initView() {
        rvCACartList = findViewById(R.id.rv_CA_cart_list);
        llmLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCACartList.setLayoutManager(llmLayoutManager);

    }

    /**
     * Loads the unsorted list for this vendor and subcategory through service.product. On success
     * it replaces productResultList and rebuilds the cards through NewProductResultList. onCreate
     * calls it only when the network check passes.
     */
    private void GetProductList() {

        final ProgressDialog mProgressDialog = new ProgressDialog(CartActivity.this);
        mProgressDialog.setMessage("Getting Product List...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS).build();
        httpClient.readTimeout(60, TimeUnit.SECONDS).build();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://storefront.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface service = retrofit.create(ApiInterface.class);

        // Only three parameters are filled: "get" first, vendorID third and SubcategoryID fifth.
        // All the others are sent as empty strings.
        Call<ProductResult> call = service.product("get", "", vendorID, "", SubcategoryID, "", "","","","","","", "", "", "", "");
        call.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> Response, Response<ProductResult> response) {
                if (Util.failedWithoutBody(this, Response, response)) return;

                // The same "true" check as in the sort methods. Any other success value shows the
                // alert with Try Again and Cancel.
                if (response.body().getSuccess().equals("true")) {

                    productResultList = new ArrayList<>();
                    productResultList.add(response.body());
                    NewProductResultList();
                    mProgressDialog.dismiss();

                } else {
                    mProgressDialog.dismiss();
                    new MaterialDialog.Builder(CartActivity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Log.d("TrackOrderActivity", "API response success: " + response.body().getSuccess());
                                    // Try Again sends the request before closing the alert. A new
                                    // progress dialog then covers the screen until the new
                                    // callback arrives.
                                    GetProductList();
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                // Network or conversion errors only offer Cancel, which finishes the activity.
                mProgressDialog.dismiss();
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Alert..!")
                        .content("Something went wrong.. Please try again later..")
                        .cancelable(false)
                        .autoDismiss(false)
                        .negativeText("Cancel")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        });


    }

    /**
     * Turns the flat rows of productResultList.get(0).getData() into one JSON object per distinct
     * product name, then hands that array to a new CartListAdapter. For example, rows Rice (0),
     * Oil (1), Rice (2) give distinctProductList [Rice, Oil] and distinctProductListId [0, 1]. The
     * Rice object's product_details then holds rows 0 and 2, in response order. Cards follow the
     * order of each name's first row.
     */
    private void NewProductResultList() {

        // group the product rows by distinct product name, afresh for each new response

        distinctProductList.clear();
        distinctProductListId.clear();
        // Names are compared with List.contains, which means exact and case-sensitive equals.
        // "Rice" and "rice" therefore become two cards. An empty data list leaves both lists
        // empty, and the adapter shows no cards.
        for (int i = 0; i < productResultList.get(0).getData().size(); i++) {
            if (!distinctProductList.contains(productResultList.get(0).getData().get(i).getProduct_name())) {
                distinctProductList.add(productResultList.get(0).getData().get(i).getProduct_name());
                distinctProductListId.add(i);
            }
        }

        JSONArray jsonArrayMain = new JSONArray();

        for (int i = 0; i < distinctProductList.size(); i++) {

            JSONObject jsonObject = new JSONObject();

            try {

                // The card-level fields category_id, product_name and product_image come from the
                // first row with this name. Later rows with the same name add only their
                // per-variant fields below.
                jsonObject.put("category_id", productResultList.get(0).getData().get(distinctProductListId.get(i)).getCategory_id());
                jsonObject.put("product_name", productResultList.get(0).getData().get(distinctProductListId.get(i)).getProduct_name());
                String productImage = productResultList.get(0).getData().get(distinctProductListId.get(i)).getProduct_image();
                // Backslashes become forward slashes because the value is appended to an image URL
                // path when the card is bound. For example, "a\b.jpg" becomes "a/b.jpg".
                productImage = productImage.replace("\\", "/");
                jsonObject.put("product_image", productImage);


                JSONArray jsonArrayProduct = new JSONArray();

                // A second pass over all rows collects every row with this name, including the
                // first. Variant 0 in the spinner is therefore always the name's first row.
                for (int j = 0; j < productResultList.get(0).getData().size(); j++) {
                    if (productResultList.get(0).getData().get(distinctProductListId.get(i)).getProduct_name().equals(productResultList.get(0).getData().get(j).getProduct_name())) {
                        JSONObject jsonObjectProduct = new JSONObject();
                        try {
                            jsonObjectProduct.put("product_id", productResultList.get(0).getData().get(j).getId());
                            jsonObjectProduct.put("prod_mrp", productResultList.get(0).getData().get(j).getProd_mrp());
                            jsonObjectProduct.put("prod_dis_per", productResultList.get(0).getData().get(j).getProd_dis_per());
                            jsonObjectProduct.put("attribute_id", productResultList.get(0).getData().get(j).getAttribute_id());
                            jsonObjectProduct.put("attribute_name", productResultList.get(0).getData().get(j).getAttribute_name());
                            jsonObjectProduct.put("net_cost", productResultList.get(0).getData().get(j).getNet_cost());
                            jsonObjectProduct.put("prod_qty", productResultList.get(0).getData().get(j).getProd_qty());
                            jsonObjectProduct.put("prod_cgst", productResultList.get(0).getData().get(j).getProd_cgst());
                            jsonObjectProduct.put("prod_sgst", productResultList.get(0).getData().get(j).getProd_sgst());
                            jsonObjectProduct.put("HSN_Code", productResultList.get(0).getData().get(j).getHsncode());
                            jsonObjectProduct.put("prod_desc", productResultList.get(0).getData().get(j).getProd_desc());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The variant is added even if one of its puts failed. The spinner
                        // positions and the product_details indices stay in step this way.
                        jsonArrayProduct.put(jsonObjectProduct);
                    }
                }

                jsonObject.put("product_details", jsonArrayProduct);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The object is added even after a failed put, so index i of jsonArrayMain stays tied
            // to entry i of distinctProductList.
            jsonArrayMain.put(jsonObject);

        }
        // A new adapter is made for each response. The search listener below is bound to this
        // instance, so a query always filters the list on screen.
        CartListAdapter cartListAdapter = new CartListAdapter(jsonArrayMain);
        rvCACartList.setAdapter(cartListAdapter);
        cartListAdapter.notifyDataSetChanged();

        // Setting the listener replaces the one bound to the previous adapter, so old adapters
        // receive no more queries.
        serchid.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                // Filters on every keystroke. Filter runs the matching on a worker thread and
                // posts the result back to the main thread. Returning true marks the change as
                // handled.
                cartListAdapter.getFilter().filter(s);
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        // Saves the whole cart list as Gson JSON under "listOfProducts" each time the activity
        // leaves the foreground. commit writes synchronously, so the data is stored before onPause
        // returns.
        super.onPause();

        // write into shared preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();

        sharedPreferenceEditor.putString("listOfProducts", new Gson().toJson(Util.productDetailsResultList));

        sharedPreferenceEditor.commit();
    }

    @Override
    protected void onResume() {
        // The cart list is shared through Util, so the count is read again each time the activity
        // returns to the foreground.
        super.onResume();

        setupBadge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);


        // The badge view is found through the cart item's action view. Until this runs,
        // textCartItemCount is null and setupBadge does nothing.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        setupBadge();

        // A custom action view does not pass its clicks to the menu item by itself. This listener
        // forwards them to onOptionsItemSelected, so tapping the badge behaves like tapping the
        // item.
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
        // The cart item checks the login first. isLoggedIn shows its own dialog and returns false
        // when no user is set, and then nothing below runs.
        if (item.getItemId() == R.id.action_cart) {

            boolean IsUserLog = isLoggedIn();
            isnotLogin();
            if(IsUserLog) {

                // An empty cart only shows a toast. With items in the cart, a version status of
                // "2" shows Util.GetVersionInfo in a notice instead of checkout. Any other status
                // opens CheckOutActivity.
                if (Util.productDetailsResultList.size() == 0) {
                    Toast.makeText(this, "Cart is Empty", Toast.LENGTH_SHORT).show();
                } else if(Util.GetVersionStatus.equals("2")){

                    new MaterialDialog.Builder(CartActivity.this)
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
                            }).show();
                } else {

                // vendor_id is put both as an extra and through a bundle, under the same key and
                // with the same value. shop_gst goes along with it. This activity then finishes,
                // so back from checkout does not return here.
                Intent intent = new Intent(CartActivity.this, CheckOutActivity.class);
                    intent.putExtra("vendor_id", vendorID);
                    intent.putExtra("shop_gst",SHOPGST);

                    Bundle bundle = new Bundle();
                    bundle.putString("vendor_id", vendorID);
                    intent.putExtras(bundle);

                startActivity(intent);

                finish();

            }

            }

        } else {
            // Every other item, the home arrow included, closes the activity. The call below still
            // passes the item to the superclass afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A Util.UserID of "0" counts as not logged in. A dialog then offers Login or Register, and
     * each button opens that screen and finishes this one. The method returns false at once,
     * without waiting for the choice.
     */
    private boolean isLoggedIn() {
        if (Util.UserID.equals("0")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(CartActivity.this);

            builder.setMessage("Please login or register to view your cart.")
                    .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent il = new Intent(CartActivity.this, LoginActivity.class);
                            startActivity(il);
                            finish();
                        }
                    }).setNegativeButton("Register", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent ir = new Intent(CartActivity.this, RegisterActivity.class);
                    startActivity(ir);
                    finish();
                }

            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return false;
        }
        return true;
    }
        private boolean isnotLogin() {

            return true;
        }
        /**
         * Shows the number of cart entries on the menu badge. The badge is hidden at zero and
         * capped at 99, so 120 entries show "99". It counts entries, not quantities: one product
         * at quantity 5 shows 1.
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
     * The only button restarts this activity with its own launch intent, so the same extras come
     * back, and then finishes the current instance. The new instance checks the network again in
     * onCreate.
     */
    public void NoConnectionPopUp() {
        new MaterialDialog.Builder(CartActivity.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intentMerchantList = getIntent();
                        startActivity(intentMerchantList);
                        finish();

                    }
                }).show();
    }
    /**
     * getActiveNetworkInfo returns null when there is no default network, and that reads as
     * offline. A network that exists but is not connected also reads as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();

    }
    /**
     * Binds the grouped product objects built by NewProductResultList to cards and filters them by
     * name. originalData keeps the full array for the filter. filteredData is what the list shows
     * and what positions index. Both start as the same array.
     */
    private class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.ViewHolder> implements  Filterable{

        JSONArray jsonArrayMain = new JSONArray();
        private JSONArray filteredData;
        private JSONArray originalData;

          /**
           * setHasStableIds can only be set while the adapter has no observers. Calling it here,
           * before setAdapter, keeps that order.
           */
          public CartListAdapter(JSONArray jsonArrayMain) {
            this.jsonArrayMain = jsonArrayMain;
            this.originalData = jsonArrayMain;
            this.filteredData = jsonArrayMain;
            setHasStableIds(true);
        }

        /**
         * Rebuilt on every bind and handed to that card's spinner adapter. The field itself ends
         * up holding only the last bound card's labels.
         */
        ArrayList<String> SpinnerValue;

        @Override
        public Filter getFilter() {
            return filter;
        }

        private Filter filter = new Filter() {

            // Runs off the main thread. It only reads originalData, which the adapter never
            // changes after construction.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                JSONArray filteredList = new JSONArray();

                // An empty or null query returns originalData itself, so clearing the search box
                // shows every card again.
                if (constraint == null || constraint.length() == 0) {
                    filteredList = originalData;
                } else {
                    // Matching is a case-insensitive substring test on the trimmed query. A query
                    // of " Ri " becomes "ri" and matches "Rice" and "Brinjal".
                    String filterPattern = constraint.toString().toLowerCase().trim();

                    for (int i = 0; i < originalData.length(); i++) {
                        try {
                            JSONObject jsonObject = originalData.getJSONObject(i);

                            String productName = jsonObject.getString("product_name").toLowerCase();

                            Log.d("Filtering","productName: " + productName + ", filterPattern: " + filterPattern);

                            if (productName.contains(filterPattern)) {
                                filteredList.put(jsonObject);
                            }
                        } catch (JSONException e) {
                            // An object that has no product_name is skipped. The remaining objects
                            // are still checked.
                            e.printStackTrace();
                        }
                    }
                }

                results.values = filteredList;
                results.count = filteredList.length();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. filteredData is swapped and the whole list redrawn, so
                // positions now index the filtered array.
                filteredData = (JSONArray) results.values;
                notifyDataSetChanged();
            }
        };





        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The card is inflated without attaching it to the parent, as RecyclerView requires.
            // The list adds it itself.
            View view = LayoutInflater.from(CartActivity.this)
                    .inflate(R.layout.content_cart_card_layout, parent, false);

            return new ViewHolder(view);
        }

        /**
         * Fills one card from filteredData at this position: name, GST text, image and variant
         * spinner. If the cart holds a product with this name, the card also gets that entry's
         * variant, quantity and prices. It then attaches the listeners for details, variant
         * change, Add, plus and minus. Each of those listeners keeps Util.productDetailsResultList
         * in step with the card.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder,  final int position) {

            try {
                // The card starts with the Add button showing. The quantity stepper replaces it
                // only when the cart holds this product.
                holder.llCAAdd.setVisibility(View.GONE);
                holder.tvCAAdd.setVisibility(View.VISIBLE);

                // The card shows the cart's quantity for its product, restored below, and 0
                // otherwise: after a search or sort another product can stand at this position.
                holder.tvCAQty.setText("0");
                if (Integer.parseInt(holder.tvCAQty.getText().toString()) > 0){
                    holder.tvCAAdd.setVisibility(View.GONE);
                    holder.llCAAdd.setVisibility(View.VISIBLE);
                }

                // Any JSONException from here on stops the rest of this bind. The outer catch only
                // logs it, so the card keeps whatever was set before.
                final JSONObject jsonObject = filteredData.getJSONObject(position);

                // The MRP text is drawn struck through. OR-ing keeps the view's other paint flags.
                holder.tvCAProductOrgAmt.setPaintFlags(holder.tvCAProductOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvCAProductName.setText(jsonObject.getString("product_name"));
                holder.tv_CA_shopgst.setText(SHOPGST);


                Glide.with(CartActivity.this).load("https://storefront.example/partner/product_images/" + jsonObject.getString("product_image")).into(holder.ivCAProductImage);
                holder.tv_card_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the product name, plus the description and
                        // product_id of the variant selected in the spinner at click time.
                        Intent i=new Intent(CartActivity.this,ProductDetaileActivity.class);
                        try {
                            // The details are those of the variant picked on this card.
                            JSONObject variant = new JSONArray(jsonObject.getString("product_details")).getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition());
                            i.putExtra("product_name", jsonObject.getString("product_name"));
                            i.putExtra("prod_desc", variant.getString("prod_desc"));
                            i.putExtra("product_id", variant.getString("product_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(i);
                    }
                });

                // product_details is kept as a JSON array inside the object and parsed again on
                // each bind. jsonArray is final, so the listeners below use this card's own
                // variants.
                final JSONArray jsonArray = new JSONArray(jsonObject.getString("product_details"));

                SpinnerValue = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String UnitName = "";
                    // The attribute_name codes "1", "2" and "3" get the units gm, kg and nop, and
                    // any other code gets no unit. The label is the MRP, the rupee sign, a slash,
                    // the unit and then the code itself, so MRP 50 with code "2" shows "50₹/kg2".
                    if (item.getString("attribute_name").equals("1")) {
                        UnitName = "gm";
                    } else if (item.getString("attribute_name").equals("2")) {
                        UnitName = "kg";
                    } else if (item.getString("attribute_name").equals("3")) {
                        UnitName = "nop";
                    }
                    SpinnerValue.add(item.getString("prod_mrp") + "₹/" + UnitName + item.getString("attribute_name"));
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(CartActivity.this,
                        android.R.layout.simple_spinner_item, SpinnerValue);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.spCAProductAttributes.setAdapter(dataAdapter);

                // Cart entries are matched to the card by product name, not by product id. A
                // stored entry restores the spinner to its saved position, and the card shows its
                // quantity and the stepper.
                if (Util.productDetailsResultList.size() != 0) {
                    for (int i = 0; i < Util.productDetailsResultList.size(); i++) {

                        if (Util.productDetailsResultList.get(i).getProduct_name().equals(jsonObject.getString("product_name"))) {

                            // The saved position is a string index into product_details, in this
                            // response's order. The price lookups below read the variant at that
                            // index.
                            holder.spCAProductAttributes.setSelection(Integer.parseInt(Util.productDetailsResultList.get(i).getSpPosition()));
                            holder.tvCAQty.setText(Util.productDetailsResultList.get(i).getProductQty());

                            holder.tvCAAdd.setVisibility(View.GONE);
                            holder.llCAAdd.setVisibility(View.VISIBLE);
                            double proOrigAmt = 0;
                            // The MRP shown is the variant's MRP times the quantity, or the MRP
                            // alone at quantity 0. For example, MRP 50 at quantity 3 gives 150.00.
                            // A 10 percent discount then gives 150 - 15 = 135.00, and CGST at 2.5
                            // percent of 150 gives 3.75. Both taxes use the undiscounted total.
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp"));
                            } else {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());

                            }

                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", proOrigAmt));

                            holder.tvCAProductDisAmt.setText("OrgAmt");
                            holder.tvCAProductDisPer.setText(Util.productDetailsResultList.get(i).getDiscount_per());
                            double proDisPrice = proOrigAmt - (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per")) * proOrigAmt / 100);

                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", proDisPrice));

                            double product_cgst= (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_cgst")) * proOrigAmt/100);
                            holder.tv_CA_prodcgst.setText("CGST"+String.format("%.2f",product_cgst));
                            double product_sgst = (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_sgst")) * proOrigAmt/100);
                            holder.tv_CA_prodsgst.setText("SGST"+String.format("%.2f",product_sgst));
                        }
                    }
                }

                // Recomputes the card's prices for the newly picked variant. If the cart holds
                // this product by name, that entry is rewritten to the new variant's id, MRP,
                // discount, taxes, net cost and description, keeping the quantity shown. The
                // position parameter here is the variant index and hides the card's own position.
                holder.spCAProductAttributes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        try {

                            double proOrigAmt = 0;
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(position).getString("prod_mrp"));
                            } else {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(position).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());
                            }

                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", proOrigAmt));

                            // The discount text is the percentage followed by "%\noff", so "off"
                            // goes on a second line, for example "10%\noff".
                            holder.tvCAProductDisPer.setText(jsonArray.getJSONObject(position).getString("prod_dis_per") + "%\noff");
                            holder.tv_CA_prodcgst.setText(jsonArray.getJSONObject(position).getString("prod_cgst"));
                            holder.tv_CA_prodsgst.setText(jsonArray.getJSONObject(position).getString("prod_sgst"));
                            double proDisPrice = proOrigAmt - (Double.parseDouble(jsonArray.getJSONObject(position).getString("prod_dis_per")) * proOrigAmt / 100);

                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", proDisPrice));

                            // The selected position equals the position parameter here, so the
                            // taxes come from the same variant as the prices above them.
                            double product_cgst= (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_cgst")) * proOrigAmt/100);
                            holder.tv_CA_prodcgst.setText("CGST"+String.format("%.2f",product_cgst));
                            double product_sgst = (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_sgst")) * proOrigAmt/100);
                            holder.tv_CA_prodsgst.setText("SGST"+String.format("%.2f",product_sgst));
                            if (Util.productDetailsResultList.size() != 0) {
                                for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                    try {
                                        if (Util.productDetailsResultList.get(i).getProduct_name().equals(jsonObject.getString("product_name"))) {
                                            Util.productDetailsResultList.get(i).setSpPosition(String.valueOf(position));
                                            Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                            Util.productDetailsResultList.get(i).setAttribute_id(jsonArray.getJSONObject(position).getString("attribute_id"));
                                            Util.productDetailsResultList.get(i).setDiscount_per(jsonArray.getJSONObject(position).getString("prod_dis_per"));
                                            Util.productDetailsResultList.get(i).setId(jsonArray.getJSONObject(position).getString("product_id"));
                                            Util.productDetailsResultList.get(i).setOrg_mrp(jsonArray.getJSONObject(position).getString("prod_mrp"));
                                            Util.productDetailsResultList.get(i).setProduct_desc(jsonArray.getJSONObject(position).getString("prod_desc"));
                                            Util.productDetailsResultList.get(i).setProduct_value(jsonArray.getJSONObject(position).getString("net_cost"));
                                            Util.productDetailsResultList.get(i).setProd_cgst(jsonArray.getJSONObject(position).getString("prod_cgst"));
                                            Util.productDetailsResultList.get(i).setProd_sgst(jsonArray.getJSONObject(position).getString("prod_sgst"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Puts the product in the cart at quantity 1. A new entry is stored for the
                // selected variant, unless an entry with that variant's product_id already exists,
                // in which case its quantity is set to 1. Each entry holds the variant's ids,
                // texts and prices, the quantity shown and the spinner position as a string, which
                // is used later to restore the card.
                holder.tvCAAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.tvCAAdd.setVisibility(View.GONE);
                        holder.llCAAdd.setVisibility(View.VISIBLE);

                        holder.tvCAQty.setText(String.valueOf(1));

                        // The variant used is the one selected when the button is pressed. Later
                        // spinner changes update the entry through onItemSelected.
                        Integer spAttPosition = holder.spCAProductAttributes.getSelectedItemPosition();
                        if (Util.productDetailsResultList.size() == 0){
                            try {
                                Util.productDetailsResultList.add(new ProductDetailsResult(jsonArray.getJSONObject(spAttPosition).getString("product_id"), Util.UserID, vendorID, addressType, addaddress1type, addaddress2type,jsonArray.getJSONObject(spAttPosition).getString("prod_cgst"),jsonArray.getJSONObject(spAttPosition).getString("prod_sgst"),
                                        getIntent().getStringExtra("category_id"), jsonObject.getString("product_name"), jsonObject.getString("product_image"),
                                        jsonArray.getJSONObject(spAttPosition).getString("prod_mrp"), jsonArray.getJSONObject(spAttPosition).getString("prod_dis_per"), jsonArray.getJSONObject(spAttPosition).getString("attribute_id"), jsonArray.getJSONObject(spAttPosition).getString("net_cost"), jsonArray.getJSONObject(spAttPosition).getString("prod_desc"), holder.tvCAQty.getText().toString(), "", String.valueOf(spAttPosition), "1"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Nothing was stored, so the row shows Add again.
                                holder.tvCAAdd.setVisibility(View.VISIBLE);
                                holder.llCAAdd.setVisibility(View.GONE);
                                holder.tvCAQty.setText("0");
                            }
                        } else {
                            boolean productFound = false;

                            // Matching here is by product_id, so a different variant of the same
                            // product gets its own cart entry.
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArray.getJSONObject(spAttPosition).getString("product_id"))) {
                                        productFound = true;
                                        Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (!productFound) {
                                try {

                                    Util.productDetailsResultList.add(new ProductDetailsResult(jsonArray.getJSONObject(spAttPosition).getString("product_id"), Util.UserID, vendorID, addressType, addaddress1type, addaddress2type,jsonArray.getJSONObject(spAttPosition).getString("prod_cgst"),jsonArray.getJSONObject(spAttPosition).getString("prod_sgst"),getIntent().getStringExtra("category_id"), jsonObject.getString("product_name"), jsonObject.getString("product_image"),
                                            jsonArray.getJSONObject(spAttPosition).getString("prod_mrp"), jsonArray.getJSONObject(spAttPosition).getString("prod_dis_per"), jsonArray.getJSONObject(spAttPosition).getString("attribute_id"), jsonArray.getJSONObject(spAttPosition).getString("net_cost"), jsonArray.getJSONObject(spAttPosition).getString("prod_desc"), holder.tvCAQty.getText().toString(), "", String.valueOf(spAttPosition), "1"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Nothing was stored, so the row shows Add again.
                                    holder.tvCAAdd.setVisibility(View.VISIBLE);
                                    holder.llCAAdd.setVisibility(View.GONE);
                                    holder.tvCAQty.setText("0");
                                }
                            }
                        }

                        // An entry may have been added, so the badge is recounted.
                        setupBadge();
                    }
                });

                // Raises the quantity shown by one, copies it to every cart entry with the
                // selected variant's product_id, and recomputes the prices. At MRP 50, going from
                // 2 to 3 makes the MRP shown 150.00.
                holder.ivCAPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The quantity lives only in the TextView text and is parsed back on each
                        // press, so that text must stay a whole number.
                        holder.tvCAQty.setText(String.valueOf(Integer.parseInt(holder.tvCAQty.getText().toString()) + 1));

                        if (Util.productDetailsResultList.size() != 0) {
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("product_id"))) {
                                        Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            double proOrigAmt = 0;
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp"));
                            } else {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());
                            }

                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", proOrigAmt));
                            holder.tvCAProductDisPer.setText(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per") + "%\noff");
                            holder.tv_CA_prodcgst.setText(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_cgst"));
                            holder.tv_CA_prodsgst.setText(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_sgst"));
                            double proDisPrice = proOrigAmt - (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per")) * proOrigAmt / 100);

                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", proDisPrice));

                            double product_cgst= (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_cgst")) * proOrigAmt/100);
                            holder.tv_CA_prodcgst.setText("CGST"+String.format("%.2f",product_cgst));
                            double product_sgst = (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_sgst")) * proOrigAmt/100);
                            holder.tv_CA_prodsgst.setText("SGST"+String.format("%.2f",product_sgst));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("UtilProd", new Gson().toJson(Util.productDetailsResultList));
                    }
                });

                // At quantity 1, a press returns the card to the Add button, sets the quantity to
                // 0 and removes the cart entry with the selected variant's product_id. Otherwise
                // the quantity drops by one and the matching entry takes the new count.
                holder.ivCAMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (holder.tvCAQty.getText().toString().equals("1")) {

                            holder.llCAAdd.setVisibility(View.GONE);
                            holder.tvCAAdd.setVisibility(View.VISIBLE);

                            holder.tvCAQty.setText(String.valueOf(0));

                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("product_id"))) {
                                        Util.productDetailsResultList.remove(i);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            setupBadge();

                        } else {
                            holder.tvCAQty.setText(String.valueOf(Integer.parseInt(holder.tvCAQty.getText().toString()) - 1));

                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("product_id"))) {
                                        Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            double proOrigAmt = 0;
                            // At 0 the MRP shown falls back to one unit's MRP, so the card still
                            // shows a price after the product leaves the cart.
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp"));
                            } else {
                                proOrigAmt = Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());
                            }

                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", proOrigAmt));
                            holder.tvCAProductDisPer.setText(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per") + "%\noff");
                            double proDisPrice = proOrigAmt - (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per")) * proOrigAmt / 100);

                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", proDisPrice));
                            if (holder.tvCAQty.getText().toString().equals("0")){
                               double  product_cgst= (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_cgst")) * proOrigAmt/100);
                                holder.tv_CA_prodcgst.setText("CGST"+String.format("%.2f",product_cgst));
                            }
                            double product_sgst = (Double.parseDouble(jsonArray.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_sgst")) * proOrigAmt/100);
                            holder.tv_CA_prodsgst.setText("SGST"+String.format("%.2f",product_sgst));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("UtilProd", new Gson().toJson(Util.productDetailsResultList));
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each position has its own view type, so RecyclerView only reuses a holder for the same
         * position. getItemId also returns the position, so holders follow positions, not
         * products.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Counts only the cards that pass the current filter. With no query this is the whole
            // array.
            return filteredData.length();
        }

        /**
         * Looks up the card's views once per holder. tv_card_id is the CardView whose click opens
         * the detail screen. tvCAAdd and llCAAdd are swapped by visibility, so only one of them
         * shows at a time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvCAProductName;
            TextView tv_CA_shopgst;
            CardView tv_card_id;
            TextView tvCAProductDisPer;
            TextView tv_CA_prodcgst;
            TextView tv_CA_prodsgst;

            TextView tvCAProductOrgAmt;
            TextView tvCAProductDisAmt;
            TextView tvCAAdd;
            TextView tvCAQty;
            TextView tv_CA_hsncode;
            Spinner spCAProductAttributes;
            ImageView ivCAProductImage;
            ImageView ivCAMinus;
            ImageView ivCAPlus;
            LinearLayout llCAAdd;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_card_id= itemView.findViewById(R.id.tv_card_id);
                tvCAProductName = itemView.findViewById(R.id.tv_CA_product_name);
                tv_CA_shopgst = itemView.findViewById(R.id.tv_CA_shopgst);
                tvCAProductDisPer = itemView.findViewById(R.id.tv_CA_product_dis_per);
                tv_CA_prodcgst= itemView.findViewById(R.id.tv_CA_cgst);
               tv_CA_prodsgst= itemView.findViewById(R.id.tv_CA_sgst);
                tvCAProductOrgAmt = itemView.findViewById(R.id.tv_CA_product_org_amt);
                tvCAProductDisAmt = itemView.findViewById(R.id.tv_CA_product_dis_amt);
                tvCAAdd = itemView.findViewById(R.id.tv_CA_add);
                tvCAQty = itemView.findViewById(R.id.tv_CA_qty);
                spCAProductAttributes = itemView.findViewById(R.id.sp_CA_product_attributes);
                ivCAProductImage = itemView.findViewById(R.id.iv_CA_product_image);
                ivCAMinus = itemView.findViewById(R.id.iv_CA_minus);
                ivCAPlus = itemView.findViewById(R.id.iv_CA_plus);
                llCAAdd = itemView.findViewById(R.id.ll_CA_add);
            }
        }
    }
}
