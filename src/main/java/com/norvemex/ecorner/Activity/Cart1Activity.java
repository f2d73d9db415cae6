/*
 * Shows one vendor's products as cards grouped by product name, lets the user sort and search
 * them, and records chosen variants in the shared cart list Util.productDetailsResultList.
 * onCreate reads the vendor and category extras and, when a network is available, fetches the
 * product list with Retrofit. The response is kept as the single element of productResultList. Its
 * rows are grouped by name into distinctProductList and distinctProductListId, and each group
 * becomes a JSON object whose product_details array holds every row of that name. CartListAdapter
 * binds those objects and edits the cart in place. A sort choice reorders the rows, regroups them
 * and installs a new adapter, and setupBadge and onPause show and save the cart.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.norvemex.ecorner.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class Cart1Activity extends AppCompatActivity {

    /**
     * The search box at the top of the list. NewProductResultList attaches its query listener, so
     * typing does nothing until the first product list has been grouped.
     */
    SearchView serchid;

    /**
     * Holds the product cards. Each build of the JSON groups installs a fresh CartListAdapter here
     * rather than updating the old one.
     */
    private RecyclerView rvCACartList;
    private LinearLayoutManager llmLayoutManager;
    private CartListAdapter cartListAdapter;

    private List<CategoryResult> categoryResultList = new ArrayList<>();
    /**
     * Stays null until the first successful response, then holds exactly one ProductResult. Every
     * sort branch and groupDistinctProducts read index 0 and sort its getData() list in place, so
     * they need the response to have arrived.
     */
    private List<ProductResult> productResultList;
    private List<String> vendorListArray;

    private List<SortbyAtoZ> productResultList1;

    /**
     * Read from the "id" extra with an empty default and passed on unchanged to CategoryFilter.
     */
    private String SubcategoryID;

    /**
     * vendorID must be present: onCreate logs it through toString(), and it goes into the product
     * request, every new cart entry and the checkout bundle.
     */
    String shopname,ShopName,vendorID,CategoryId,masterid,addressType,addaddress1type,addaddress2type;

    /**
     * textCartItemCount is null until onCreateOptionsMenu finds the badge view, and setupBadge
     * does nothing while it is null.
     */
    private TextView textCartItemCount,sortcategory,sortitem;

    /**
     * Assigned in onPause, just before the cart is written to the default preferences.
     */
    private SharedPreferences sharedPreferences;


   /**
    * Parallel to distinctProductList: entry k is the index in the response data of the first item
    * named distinctProductList.get(k). For data names [Rice, Dal, Rice, Oil], the names list is
    * [Rice, Dal, Oil] and this list is [0, 1, 3]. A sort choice clears both and fills them again
    * in the new row order.
    */
   ArrayList<Integer> distinctProductListId = new ArrayList<>();

    /**
     * Distinct product names in the order their first row appears in the data. Index k here, index
     * k in distinctProductListId and row k of the JSON array built from them all describe the same
     * group.
     */
    List<String> distinctProductList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart1);

        serchid = findViewById(R.id.serchid);

        sortitem = findViewById(R.id.sortitem);
        sortcategory = findViewById(R.id.sortcategory);

        /*----------------------------------------------------------------------------------------*/

        if (getSupportActionBar() != null) {
            // The screen title comes from the category_name extra. It is set only when an action
            // bar exists, together with the Up arrow.
            setTitle(getIntent().getStringExtra("category_name"));

            // Up arrives in onOptionsItemSelected with an id other than action_cart, and that path
            // finishes this screen.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // These extras are forwarded to CategoryFilter and used when building cart entries. A
        // category or sub-category that the shop list did not have is handed on empty.
        vendorID = getIntent().getStringExtra("vendor_id");
        shopname = getIntent().getStringExtra("shop_name");
        masterid = getIntent().getStringExtra("master_category_id");
        // getExtras() must not be null here, so the caller has to pass at least one extra. The
        // two-argument getString returns the default only when the key is absent.
        CategoryId = getIntent().getExtras().getString("category_id", "");
        SubcategoryID = getIntent().getExtras().getString("id", "");
        // Logging through toString() makes a missing vendor_id extra fail right here in onCreate
        // instead of later in the request.
        Log.e("vendor_id",vendorID.toString());



/*----------------------------------------------------------------------------------------*/

        sortcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category filter screen with the same vendor and category ids. This
                // activity is not finished, so Back returns to it.
                Intent intent=new Intent(Cart1Activity.this,CategoryFilter.class);
                intent.putExtra("master_category_name", getIntent().getStringExtra("master_category_name"));
                intent.putExtra("master_category_id", masterid);
                intent.putExtra("id", SubcategoryID);
                // The shop list hands on master_category_id, and CategoryId is at least empty,
                // so both can be logged.
                Log.d("masterid", masterid.toString());
                intent.putExtra("vendor_id", vendorID);
                intent.putExtra("category_id", CategoryId);
                Log.d("catid", CategoryId.toString());
                startActivity(intent);

            }
        });

        /*----------------------------------------------------------------------------------------*/

        sortitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort menu is anchored under the sortitem label and is inflated again on
                // every tap, so it always shows the menu resource's current items.
                PopupMenu popup = new PopupMenu(Cart1Activity.this, sortitem);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.item_sort, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                            // position stays 0 because productResultList holds a single
                            // ProductResult, and every branch below sorts that one's data list.
                            int id = item.getItemId();
                        int position = 0;
                        // Every sort option reorders the product rows of the one ProductResult at
                        // position 0, then groups them by name again in that order.
                        if (id == R.id.AToZ) {
                            Log.i("1", "Sort by acending order using name/string value");
                            // Diagnostic logging of the first row's name, before and after the
                            // reverse below. Only the log output shows it.
                            for (ProductResult order : productResultList) {
                                Log.i("sort", "name" + order.getData().get(position).getProduct_name());
                            }

                            Collections.reverse(productResultList);


                            for (ProductResult order : productResultList) {
                                Log.i("sort", "name" + order.getData().get(position).getProduct_name() + "price" + order.getData().get(position).getNet_cost());
                            }

                            // Case-insensitive name order. Collections.sort is stable, so rows
                            // with equal names keep their earlier relative order. Example: apple,
                            // Banana, avocado becomes apple, avocado, Banana.
                            Collections.sort(productResultList.get(position).getData(), new Comparator<ProductResult.Data>() {
                                @Override
                                public int compare(ProductResult.Data o1, ProductResult.Data o2) {
                                    return o1.getProduct_name().compareToIgnoreCase(o2.getProduct_name());
                                }
                            });
                            // Grouping must follow the sort, because distinctProductListId holds
                            // indices into the data list, and those point at other rows once the
                            // list has been reordered.
                            groupDistinctProducts();

                            // Builds the same group shape as NewProductResultList but installs the
                            // adapter directly. The search listener set earlier keeps working,
                            // because it looks up the current adapter on every keystroke.
                            JSONArray jsonArrayMain = new JSONArray();
                                for (int j = 0; j < distinctProductList.size(); j++) {
                                    JSONObject jsonObjectSmall = new JSONObject();
                                    try {
                                        jsonObjectSmall.put("category_id", productResultList.get(position).getData().get(distinctProductListId.get(j)).getCategory_id()); //Getting Sub-Category ID
                                        jsonObjectSmall.put("product_name", productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_name()); //Getting Product Name
                                        // Backslashes in the image path become forward slashes
                                        // before it is appended to the image URL, for example
                                        // a\b.png becomes a/b.png.
                                        String productImage = productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_image();
                                        productImage = productImage.replace("\\", "/");
                                        jsonObjectSmall.put("product_image", productImage); //Getting Product Image

                                        JSONArray jsonArraySmall = new JSONArray();
                                        // Scans every row for exact, case-sensitive name matches,
                                        // so the variants of a group appear in the sorted order.
                                        // Example: rows Oil 1L, Rice 1kg, Rice 5kg put [Rice 1kg,
                                        // Rice 5kg] under the Rice group.
                                        for (int i = 0; i < productResultList.get(position).getData().size(); i++) {
                                            if (productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_name().equals(productResultList.get(position).getData().get(i).getProduct_name())) {
                                                JSONObject jsonObjectTemp = new JSONObject();
                                                try {
                                                    jsonObjectTemp.put("product_id", productResultList.get(position).getData().get(i).getId()); //Getting product ID
                                                    jsonObjectTemp.put("prod_mrp", productResultList.get(position).getData().get(i).getProd_mrp()); //Getting product MRP
                                                    jsonObjectTemp.put("prod_dis_per", productResultList.get(position).getData().get(i).getProd_dis_per()); //Getting product Discount Per
                                                    jsonObjectTemp.put("attribute_id", productResultList.get(position).getData().get(i).getAttribute_id()); //Getting Product Attribute ID
                                                    jsonObjectTemp.put("attribute_name", productResultList.get(position).getData().get(i).getAttribute_name()); //Getting Product Attribute Name
                                                    jsonObjectTemp.put("net_cost", productResultList.get(position).getData().get(i).getNet_cost()); //Getting product Net Cost
                                                    jsonObjectTemp.put("prod_qty", productResultList.get(position).getData().get(i).getProd_qty()); //Getting product Quantity
                                                    jsonObjectTemp.put("prod_cgst", productResultList.get(position).getData().get(i).getProd_cgst()); //Getting product TAX (CGST)
                                                    jsonObjectTemp.put("prod_sgst", productResultList.get(position).getData().get(i).getProd_sgst()); //Getting product TAX (SGST)
                                                    jsonObjectTemp.put("HSN_Code", productResultList.get(position).getData().get(i).getHsncode()); //Getting product HSN Code
                                                    jsonObjectTemp.put("prod_desc", productResultList.get(position).getData().get(i).getProd_desc()); //Getting product Description
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The variant object is added even when one of its
                                                // puts threw, so a group can hold a variant with
                                                // some keys missing.
                                                jsonArraySmall.put(jsonObjectTemp);
                                            }
                                        }
                                        jsonObjectSmall.put("product_details", jsonArraySmall); //Of Sub-Category Product Information
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonArrayMain.put(jsonObjectSmall);
                                }
                            // A fresh adapter is created each time, so the filter starts from this
                            // newly sorted array and any earlier search text no longer applies.
                            CartListAdapter cartListAdapter = new CartListAdapter(jsonArrayMain);
                            rvCACartList.setAdapter(cartListAdapter);
                            cartListAdapter.notifyDataSetChanged();

                        }


                        else if ( id == R.id.ZToA) {
                            // Reverse case-insensitive name order. NewProductResultList then
                            // regroups, builds the JSON and installs the adapter, and it also
                            // attaches the search listener again.
                            Collections.sort(productResultList.get(position).getData(), new Comparator<ProductResult.Data>() {
                                @Override
                                public int compare(ProductResult.Data o1, ProductResult.Data o2) {
                                    return o2.getProduct_name().compareToIgnoreCase(o1.getProduct_name());
                                }
                            });
                            NewProductResultList();
                        }
                        else if ( id == R.id.pLowtihigh) {

                            Comparator<ProductResult.Data> productPriceComparator = new Comparator<ProductResult.Data>() {
                                @Override
                                public int compare(ProductResult.Data o1, ProductResult.Data o2) {
                                    // net_cost is a string that must parse as a number. A value
                                    // that does not parse makes parseDouble throw
                                    // NumberFormatException out of the sort, and no handler here
                                    // catches it.
                                    double price1 = Double.parseDouble(o1.getNet_cost()); // Get price of o1
                                    double price2 = Double.parseDouble(o2.getNet_cost()); // Get price of o2

                                    // Log the comparison process
                                    Log.e("Sorting", "Comparing prices: " + price1 + " and " + price2);

                                    // Ascending by net cost. Example: "120", "45.5" and "80" sort
                                    // as 45.5, 80, 120.
                                    return Double.compare(price1, price2);
                                }
                            };

// Sort the product rows in ascending order of net price
                            Collections.sort(productResultList.get(position).getData(), productPriceComparator);
                            // After the price sort, groups are ordered by their cheapest row and
                            // each group's variants run from cheapest to dearest. Example: Rice
                            // 120, Dal 45.5, Rice 80 becomes Dal 45.5, Rice 80, Rice 120, which
                            // gives the groups Dal and Rice, with Rice holding [80, 120].
                            groupDistinctProducts();






                            // Same group construction as the other branches, now over the
                            // price-ordered rows.
                            JSONArray jsonArrayMain = new JSONArray();
                                for (int j = 0; j < distinctProductList.size(); j++) {

                                    JSONObject jsonObjectSmall = new JSONObject();
                                    try {
                                        jsonObjectSmall.put("category_id", productResultList.get(position).getData().get(distinctProductListId.get(j)).getCategory_id()); //Getting Sub-Category ID
                                        jsonObjectSmall.put("product_name", productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_name()); //Getting Product Name
                                        String productImage = productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_image();
                                        productImage = productImage.replace("\\", "/");
                                        jsonObjectSmall.put("product_image", productImage); //Getting Product Image

                                        JSONArray jsonArraySmall = new JSONArray();
                                        for (int i = 0; i < productResultList.get(position).getData().size(); i++) {
                                            // Name matching uses equals, the same test
                                            // groupDistinctProducts applies, so every row counted
                                            // into a group is found here.
                                            if (productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_name().equals(productResultList.get(position).getData().get(i).getProduct_name())) {
                                                JSONObject jsonObjectTemp = new JSONObject();
                                                try {
                                                    jsonObjectTemp.put("product_id", productResultList.get(position).getData().get(i).getId()); //Getting product ID
                                                    jsonObjectTemp.put("prod_mrp", productResultList.get(position).getData().get(i).getProd_mrp()); //Getting product MRP
                                                    jsonObjectTemp.put("prod_dis_per", productResultList.get(position).getData().get(i).getProd_dis_per()); //Getting product Discount Per
                                                    jsonObjectTemp.put("attribute_id", productResultList.get(position).getData().get(i).getAttribute_id()); //Getting Product Attribute ID
                                                    jsonObjectTemp.put("attribute_name", productResultList.get(position).getData().get(i).getAttribute_name()); //Getting Product Attribute Name
                                                    jsonObjectTemp.put("net_cost", productResultList.get(position).getData().get(i).getNet_cost()); //Getting product Net Cost
                                                    jsonObjectTemp.put("prod_qty", productResultList.get(position).getData().get(i).getProd_qty()); //Getting product Quantity
                                                    jsonObjectTemp.put("prod_cgst", productResultList.get(position).getData().get(i).getProd_cgst()); //Getting product TAX (CGST)
                                                    jsonObjectTemp.put("prod_sgst", productResultList.get(position).getData().get(i).getProd_sgst()); //Getting product TAX (SGST)
                                                    jsonObjectTemp.put("prod_desc", productResultList.get(position).getData().get(i).getProd_desc()); //Getting product Description
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                jsonArraySmall.put(jsonObjectTemp);
                                            }
                                        }
                                        jsonObjectSmall.put("product_details", jsonArraySmall); //Of Sub-Category Product Information
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonArrayMain.put(jsonObjectSmall);
                                }
                            // Replaces the adapter shown before, so rows from the previous order
                            // are dropped with it.
                            CartListAdapter cartListAdapter = new CartListAdapter(jsonArrayMain);
                            rvCACartList.setAdapter(cartListAdapter);
                            cartListAdapter.notifyDataSetChanged();

                        }
                        else if ( id == R.id.phightolow) {

                            // Descending by net cost, with the arguments swapped in
                            // Double.compare. Example: 45.5, 80, 120 becomes 120, 80, 45.5. A
                            // net_cost that does not parse throws here as well.
                            Collections.sort(productResultList.get(position).getData(), new Comparator<ProductResult.Data>() {
                                @Override
                                public int compare(ProductResult.Data o1, ProductResult.Data o2) {
                                    return Double.compare(Double.parseDouble(o2.getNet_cost()), Double.parseDouble(o1.getNet_cost()));
                                }
                            });
                            // The names are grouped again in the new row order.
                            groupDistinctProducts();

                            // Rebuilds the groups for the highest-first order. The first group
                            // holds the most expensive row.
                            JSONArray jsonArrayMain = new JSONArray();
                                for (int j = 0; j < distinctProductList.size(); j++) {
                                    JSONObject jsonObjectSmall = new JSONObject();
                                    try {
                                        jsonObjectSmall.put("category_id", productResultList.get(position).getData().get(distinctProductListId.get(j)).getCategory_id()); //Getting Sub-Category ID
                                        jsonObjectSmall.put("product_name", productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_name()); //Getting Product Name
                                        String productImage = productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_image();
                                        productImage = productImage.replace("\\", "/");
                                        jsonObjectSmall.put("product_image", productImage); //Getting Product Image

                                        JSONArray jsonArraySmall = new JSONArray();
                                        for (int i = 0; i < productResultList.get(position).getData().size(); i++) {
                                            // Collects every row that shares the group's name, in
                                            // descending price order.
                                            if (productResultList.get(position).getData().get(distinctProductListId.get(j)).getProduct_name().equals(productResultList.get(position).getData().get(i).getProduct_name())) {
                                                JSONObject jsonObjectTemp = new JSONObject();
                                                try {
                                                    jsonObjectTemp.put("product_id", productResultList.get(position).getData().get(i).getId()); //Getting product ID
                                                    jsonObjectTemp.put("prod_mrp", productResultList.get(position).getData().get(i).getProd_mrp()); //Getting product MRP
                                                    jsonObjectTemp.put("prod_dis_per", productResultList.get(position).getData().get(i).getProd_dis_per()); //Getting product Discount Per
                                                    jsonObjectTemp.put("attribute_id", productResultList.get(position).getData().get(i).getAttribute_id()); //Getting Product Attribute ID
                                                    jsonObjectTemp.put("attribute_name", productResultList.get(position).getData().get(i).getAttribute_name()); //Getting Product Attribute Name
                                                    jsonObjectTemp.put("net_cost", productResultList.get(position).getData().get(i).getNet_cost()); //Getting product Net Cost
                                                    jsonObjectTemp.put("prod_qty", productResultList.get(position).getData().get(i).getProd_qty()); //Getting product Quantity
                                                    jsonObjectTemp.put("prod_cgst", productResultList.get(position).getData().get(i).getProd_cgst()); //Getting product TAX (CGST)
                                                    jsonObjectTemp.put("prod_sgst", productResultList.get(position).getData().get(i).getProd_sgst()); //Getting product TAX (SGST)
                                                    jsonObjectTemp.put("prod_desc", productResultList.get(position).getData().get(i).getProd_desc()); //Getting product Description
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                jsonArraySmall.put(jsonObjectTemp);
                                            }
                                        }
                                        jsonObjectSmall.put("product_details", jsonArraySmall); //Of Sub-Category Product Information
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonArrayMain.put(jsonObjectSmall);
                                }
                            // The new adapter replaces the list and restarts filtering from the
                            // full re-sorted array.
                            CartListAdapter cartListAdapter = new CartListAdapter(jsonArrayMain);
                            rvCACartList.setAdapter(cartListAdapter);
                            cartListAdapter.notifyDataSetChanged();

                        }
                        // Returning true marks the menu click as handled for every item, including
                        // ids that match no branch above.
                        return true;
                    }
                });

                // Each tap builds and shows a new popup. No reference to it is kept.
                popup.show();//showing popup menu
            }
        });

/*----------------------------------------------------------------------------------------*/





        initView();

        /*---------------------------CHECK INTERNET CONNECTION------------------------------------*/

        if (!isNetworkAvailable()) {
            // Without a network no request is made, and the dialog's only action restarts this
            // screen.
            NoConnectionPopUp();
        } else {
            /*-------------------------------METHODS CALLING--------------------------------------*/

            GetProductList();
            // Before the options menu exists the badge view is null and this call does nothing.
            // onCreateOptionsMenu and onResume call it again.
            setupBadge();

            /*------------------------------METHOD CALLING END------------------------------------*/
        }

        /*-------------------------CHECK INTERNET CONNECTION END--------------------------------*/

    }

    /*--------------------------------INT VIEW----------------------------------------------------*/
    private void initView() {
        // Must run before GetProductList, because its response handler sets an adapter on
        // rvCACartList.
        rvCACartList = findViewById(R.id.rv_CA_cart_list);

        // A vertical, non-reversed list with one card per product group.
        llmLayoutManager = new LinearLayoutManager(Cart1Activity.this, LinearLayoutManager.VERTICAL, false);
        rvCACartList.setLayoutManager(llmLayoutManager);
    }
    /*------------------------------END OF INT VIEW-----------------------------------------------*/

    /*-------------------------------PRODUCT LIST GET API-----------------------------------------*/

    private void GetProductList() {
        final ProgressDialog progressDialog;
        // The dialog cannot be dismissed by the user. The success, not-success and failure paths
        // below each dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting Product List...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS).build();
        builder.readTimeout(60, TimeUnit.SECONDS).build();
        builder.addInterceptor(httpLoggingInterceptor);

        // The client and Gson instance come from Util, so timeouts and JSON parsing follow Util's
        // settings for this request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // Requests the products of the vendor passed in the intent. The other two arguments are
        // fixed.
        Call<ProductResult> productresultCall = apiInterface.productlist("get","",vendorID);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched in them.
        productresultCall.enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> call, Response<ProductResult> response) {
                // When the Util check returns true, the handler returns before reading the body.
                if (Util.failedWithoutBody(this, call, response)) return;


                // Success is a string compared with "true" as text, so any other value, including
                // "TRUE", takes the retry dialog path.
                if (response.body().getSuccess().equals("true")) {

                    // A new list replaces any earlier result, so a retry after a failed attempt
                    // starts from this response alone.
                    productResultList = new ArrayList<>();
                    productResultList.add(response.body());

                    // This constructor keeps the adapter's empty arrays, so the list shows zero
                    // rows until NewProductResultList installs the real adapter a few lines later.
                    CartListAdapter cartListAdapter = new CartListAdapter(Cart1Activity.this, distinctProductList);
                    rvCACartList.setAdapter(cartListAdapter);
                    cartListAdapter.notifyDataSetChanged();


                    // Groups the fresh rows by name, shows them and attaches the search listener,
                    // all on the main thread.
                    NewProductResultList();

                    progressDialog.dismiss();


                }
                else {
                    progressDialog.dismiss();
                    // Offers a retry or leaves. autoDismiss(false) keeps the dialog open until a
                    // button handler dismisses it.
                    new MaterialDialog.Builder(Cart1Activity.this)
                            .title("Alert..!")
                            .content("Product list not get..")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Try Again")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Log.d("TrackOrderActivity", "API response success: " + response.body().getMessage());
                                    // Starts the whole request again, with a new progress dialog,
                                    // before this dialog is dismissed.
                                    GetProductList();
                                    dialog.dismiss();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Cancel closes this screen after the dialog goes away.
                                    finish();
                                }
                            })
                            .show();

                }

            }

            @Override
            public void onFailure(Call<ProductResult> call, Throwable t) {
                progressDialog.dismiss();
                // On a network or conversion failure the only choice is Cancel, which closes this
                // screen. No retry is offered here.
                new MaterialDialog.Builder(Cart1Activity.this)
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

    /*---------------------------END OF PRODUCT LIST GET API------------------------------------------*/

    /** Groups the product rows by name again, in their present order. */
    private void groupDistinctProducts() {
        // Reads the one ProductResult at index 0, like the sort branches.
        int position=0;
        // Both lists are cleared together so they stay parallel. On empty data they stay empty and
        // no cards are built.
        distinctProductList.clear();
        distinctProductListId.clear();

        //Add Distinct Product Name in Distinct Product Name LIst Array
        for (int i = 0; i < productResultList.get(position).getData().size(); i++) {
            // contains uses equals, so "Rice" and "rice" form separate groups. The linear search
            // makes grouping quadratic in the number of rows.
            if (!distinctProductList.contains(productResultList.get(position).getData().get(i).getProduct_name())) {
                distinctProductList.add(productResultList.get(position).getData().get(i).getProduct_name());
                // Records the index of the first row with this name. Its category, name and image
                // become the group's header fields.
                distinctProductListId.add(i);
            }
        }
    }

    /**
     * Regroups the rows in their present order, turns each group into a JSON object, shows them
     * through a new adapter and attaches the search listener. Both the first load and the Z-to-A
     * sort end here.
     */
    private void NewProductResultList() {
        int position=0;

        // Grouping runs first because the loop below indexes rows through distinctProductListId.
        groupDistinctProducts();

        //Add Product in Respective Category in Json Object
        JSONArray jsonArrayMain = new JSONArray();
        // One JSON object per distinct name, in first-seen order, so the card order follows the
        // data order.
        for (int i = 0; i < distinctProductList.size(); i++) {
            JSONObject jsonObjectSmall = new JSONObject();
            try {
                // Header fields come from the group's first row. Other rows of that name
                // contribute only to product_details.
                jsonObjectSmall.put("category_id", productResultList.get(position).getData().get(distinctProductListId.get(i)).getCategory_id()); //Getting Sub-Category ID
                jsonObjectSmall.put("product_name", productResultList.get(position).getData().get(distinctProductListId.get(i)).getProduct_name()); //Getting Product Name
                String productImage = productResultList.get(position).getData().get(distinctProductListId.get(i)).getProduct_image();
                // Converts backslashes in the image path to forward slashes before the path is
                // later appended to the image URL.
                productImage = productImage.replace("\\", "/");
                jsonObjectSmall.put("product_image", productImage); //Getting Product Image

                JSONArray jsonArraySmall = new JSONArray();
                // Gathers every row with the group's name, in data order. Example: Rice 1kg, Dal,
                // Rice 5kg gives Rice [1kg, 5kg] and Dal [Dal].
                for (int i1 = 0; i1 < productResultList.get(position).getData().size(); i1++) {
                    if (productResultList.get(position).getData().get(distinctProductListId.get(i)).getProduct_name().equals(productResultList.get(position).getData().get(i1).getProduct_name())) {
                        JSONObject jsonObjectTemp = new JSONObject();
                        try {
                            jsonObjectTemp.put("product_id", productResultList.get(position).getData().get(i1).getId()); //Getting product ID
                            jsonObjectTemp.put("prod_mrp", productResultList.get(position).getData().get(i1).getProd_mrp()); //Getting product MRP
                            jsonObjectTemp.put("prod_dis_per", productResultList.get(position).getData().get(i1).getProd_dis_per()); //Getting product Discount Per
                            jsonObjectTemp.put("attribute_id", productResultList.get(position).getData().get(i1).getAttribute_id()); //Getting Product Attribute ID
                            jsonObjectTemp.put("attribute_name", productResultList.get(position).getData().get(i1).getAttribute_name()); //Getting Product Attribute Name
                            jsonObjectTemp.put("net_cost", productResultList.get(position).getData().get(i1).getNet_cost()); //Getting product Net Cost
                            jsonObjectTemp.put("prod_qty", productResultList.get(position).getData().get(i1).getProd_qty()); //Getting product Quantity
                            jsonObjectTemp.put("prod_cgst", productResultList.get(position).getData().get(i1).getProd_cgst()); //Getting product TAX (CGST)
                            jsonObjectTemp.put("prod_sgst", productResultList.get(position).getData().get(i1).getProd_sgst()); //Getting product TAX (SGST)
                            jsonObjectTemp.put("HSN_Code", productResultList.get(position).getData().get(i1).getHsncode()); //Getting product HSN Code
                            jsonObjectTemp.put("prod_desc", productResultList.get(position).getData().get(i1).getProd_desc()); //Getting product Description
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Added after the try, so a variant is kept even if one of its puts failed
                        // partway.
                        jsonArraySmall.put(jsonObjectTemp);
                    }
                }
                // Stored as a JSONArray value. onBindViewHolder reads it back through getString
                // and parses a copy.
                jsonObjectSmall.put("product_details", jsonArraySmall); //Of Sub-Category Product Information
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArrayMain.put(jsonObjectSmall);
        }
        // A new adapter replaces whatever was shown, with one row per group in this array.
        CartListAdapter cartListAdapter = new CartListAdapter(jsonArrayMain);
        rvCACartList.setAdapter(cartListAdapter);
        cartListAdapter.notifyDataSetChanged();

        // Typing filters the adapter that is shown at the time, which a sort choice may have replaced.
        serchid.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false on submit leaves submit handling to the SearchView. Filtering
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                ((CartListAdapter) rvCACartList.getAdapter()).getFilter().filter(s);
                // Each change runs the adapter's filter, which does its matching in
                // performFiltering and then shows the narrowed rows.
                return true;
            }
        });
    }

    /*---------------------------------ONPAUSE()--------------------------------------------------*/
    @Override
    protected void onPause() {
        super.onPause();

        // The default preferences are fetched on each pause and kept in the field.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Cart1Activity.this);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        // Serialises the whole shared cart list with a new Gson. An empty cart is stored as an
        // empty JSON array.
        String jsonObject = gson.toJson(Util.productDetailsResultList);
        sharedPreferenceEditor.putString("listOfProducts",jsonObject);
        // commit writes synchronously on the main thread and its boolean result is ignored, so the
        // cart is on disk before onPause returns.
        sharedPreferenceEditor.commit();
    }
    /*---------------------------------END OF ONPAUSE()-------------------------------------------*/

    /*---------------------------------ONRESUME()-------------------------------------------------*/
    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the shared cart list every time the screen comes back to the front.
        setupBadge();
    }
    /*---------------------------------END OF ONRESUME()------------------------------------------*/

    /*---------------------------------MENU ITEMS SELECTED----------------------------------------*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // The cart item uses a custom action view, which does not route its own taps to
        // onOptionsItemSelected.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        View actionView = MenuItemCompat.getActionView(menuItem);
        // The badge lives inside that action view. Once it is found, setupBadge can show the
        // count.
        textCartItemCount = actionView.findViewById(R.id.cart_badge);

        // First badge update that can actually reach a view, because the field was null in
        // onCreate.
        setupBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards taps on the custom view so the cart icon behaves like a normal menu
                // item.
                onOptionsItemSelected(menuItem);
            }
        });

        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the cart closes this screen.
        int id = item.getItemId();

        if (id == R.id.action_cart) {
            // An empty cart shows a toast and stays on this screen.
            if (Util.productDetailsResultList.size() == 0) {
                Toast.makeText(Cart1Activity.this, "Cart is Empty", Toast.LENGTH_SHORT).show();
            } else {
                // When Util.GetVersionStatus equals "2", a blocking dialog shows
                // Util.GetVersionInfo instead of opening checkout. CLOSE just dismisses it.
                if (Util.GetVersionStatus.equals("2")){
                    new MaterialDialog.Builder(Cart1Activity.this)
                            .title("Important News..!")
                            .content(Util.GetVersionInfo)
                            .positiveText("CLOSE")
                            .cancelable(false)
                            .autoDismiss(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                }
                else {

                    // Checkout gets only the vendor id in a bundle. The cart itself is read from
                    // the shared Util list.
                    Intent intentCAToCheckOut = new Intent(Cart1Activity.this, CheckOutActivity.class);
                    Bundle checkOutVendorBundle = new Bundle();
                    checkOutVendorBundle.putString("vendor_id", vendorID);
                    intentCAToCheckOut.putExtras(checkOutVendorBundle);
                    startActivity(intentCAToCheckOut);
                }
            }
            // The cart item is consumed here and never reaches finish below.
            return true;
        }
        // Every other item, including Up, closes the screen before the superclass is asked.
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void setupBadge() {

        // Safe to call before the options menu exists, because nothing is updated while the badge
        // view is null.
        if (textCartItemCount != null) {
            if (Util.productDetailsResultList.size() == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // Shows the number of cart entries, not summed quantities, capped at 99. Example:
                // 3 entries show "3", and 120 entries show "99".
                textCartItemCount.setText(String.valueOf(Math.min(Util.productDetailsResultList.size(), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /*----------------------------------END OF MENU ITEMS SELECTED--------------------------------*/

    /*---------------------------------NO INTERNET CONNECTION POPUP-------------------------------*/
    public void NoConnectionPopUp() {
        // A non-cancelable dialog whose single button restarts the activity.
        new MaterialDialog.Builder(Cart1Activity.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Restarting with the same intent keeps all extras, so onCreate runs again
                        // with the same vendor and categories and checks the network once more.
                        Intent intent = getIntent();
                        startActivity(intent);
                        // Removes the old instance so the restarted one replaces it on the back
                        // stack.
                        finish();
                    }
                }).show();
    }
    /*---------------------------------END OF NO INTERNET CONNECTION POPUP------------------------*/

    /*-----------------------------------INTERNET CONNECTION CHECKING-----------------------------*/
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /*------------------------------END OF INTERNET CONNECTION CHECKING-----------------------------*/

    /*------------------------------END THIS ACTIVITY-----------------------------------------------*/
    @Override
    public void onBackPressed() {
        // onPause still runs while the activity finishes, so the cart is saved on the way out.
        super.onBackPressed();
        finish();
    }
    /*------------------------------ON BACK PRESSED FINISH THIS ACTIVITY----------------------------*/

    /*-------------------------------CART RECYCLER VIEW ADAPTER-------------------------------------*/
    private class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.ViewHolder> implements Filterable {

        private List<ProductResult> productResultListall;
        /**
         * The rows being shown. The filter replaces this array, and getItemCount and
         * onBindViewHolder read it.
         */
        JSONArray jsonArrayMain = new JSONArray();
        /**
         * The full array from the constructor. Filtering always starts from it, so clearing the
         * search text brings back every row.
         */
        private JSONArray originalData = new JSONArray();

        /**
         * Rebuilt on every bind for that row's spinner. The field holds whichever list was built
         * last.
         */
        ArrayList<String> SpinnerValue;


        /**
         * Keeps both arrays empty, so an adapter made this way has zero rows and an empty filter.
         */
        public CartListAdapter(Cart1Activity cart1Activity, List<String> distinctProductList) {
        }

        /**
         * The only constructor that keeps data. Rows come from this JSON array of name groups, and
         * the filter narrows them from the full array kept in originalData.
         */
        public CartListAdapter(JSONArray jsonArrayMain) {
            // Both fields start as the same array. The filter builds new arrays and never modifies
            // originalData.
            this.jsonArrayMain = jsonArrayMain;
            this.originalData = jsonArrayMain;
            // With stable ids, RecyclerView keys holders by getItemId, which here is the position.
            setHasStableIds(true);
        }

        @Override
        public Filter getFilter() {
            // The same Filter instance is returned on every call.
            return filter;
        }

        Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Lower-cases the query for case-insensitive matching. Example: "RIC" matches
                    // "Rice" and "Brown Rice".
                    String compname =constraint.toString().toLowerCase();
                    JSONArray filtereditem=new JSONArray();
                    if(compname.isEmpty()){
                        // An empty query shows the full original array again.
                        filtereditem=originalData;
                    }else{
                        for (int i = 0; i < originalData.length(); i++) {
                            JSONObject item = originalData.optJSONObject(i);
                            // optString returns "" for a missing name, so such a group never
                            // matches a non-empty query.
                            if (item.optString("product_name").toLowerCase().contains(compname)) {
                                filtereditem.put(item);
                            }
                        }


                    }


                    FilterResults filterresult=new FilterResults();
                    // The narrowed array is passed to publishResults, which runs on the main
                    // thread.
                    filterresult.values=filtereditem;
                    return filterresult;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // This method is called to notify the adapter about the filtered data

                    jsonArrayMain = (JSONArray) results.values;
                    // Redraws every row from the narrowed array. Positions change, so each bind
                    // looks up its product again.
                    notifyDataSetChanged();
                }
            };

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one card from the content_cart_card_layout layout for a single product
            // group.
            View view = LayoutInflater.from(Cart1Activity.this).inflate(R.layout.content_cart_card_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // The row starts with the Add button showing. The quantity stepper replaces it
                // only when the cart holds this product.
                holder.llCAAdd.setVisibility(View.GONE);
                holder.tvCAAdd.setVisibility(View.VISIBLE);

                // The row shows the cart's quantity for its product, restored below, and 0
                // otherwise: after a search or sort another product can stand at this position.
                holder.tvCAQty.setText("0");
                if (Integer.parseInt(holder.tvCAQty.getText().toString()) > 0) {
                    holder.tvCAAdd.setVisibility(View.GONE);
                    holder.llCAAdd.setVisibility(View.VISIBLE);
                }

                // The group at this position in the array currently shown, whether full or
                // filtered.
                JSONObject jsonObjectMain = jsonArrayMain.getJSONObject(position);

                // OR-ing in the strike-through flag keeps any paint flags the view already had.
                holder.tvCAProductOrgAmt.setPaintFlags(holder.tvCAProductOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.tvCAProductName.setText(jsonObjectMain.getString("product_name"));

                // The image path from the group header is appended to the fixed image URL, and
                // Glide loads it into the card.
                Glide.with(Cart1Activity.this)
                        .load("https://store.example/partner/product_images/"+jsonObjectMain.getString("product_image"))
                        .into(holder.ivCAProductImage);


                holder.tv_card_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the card opens the product detail screen of the variant picked on it.
                        Intent intent=new Intent(Cart1Activity.this,ProductDetaileActivity.class);
                        try {
                            // The spinner's entries are built in product_details order, so the
                            // selected position indexes the matching variant. A JSON error leaves
                            // the extras unset, and the detail screen opens anyway.
                            JSONObject variant = new JSONArray(jsonObjectMain.getString("product_details")).getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition());
                            intent.putExtra("product_name", jsonObjectMain.getString("product_name"));
                            intent.putExtra("prod_desc", variant.getString("prod_desc"));
                            intent.putExtra("product_id", variant.getString("product_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);

                        }
                });


                // getString on an array value returns its JSON text, which is parsed into a new
                // JSONArray. All listeners on this card share this parsed copy.
                JSONArray jsonArraySmall = new JSONArray(jsonObjectMain.getString("product_details"));

                SpinnerValue = new ArrayList<>();

                for (int j = 0; j < jsonArraySmall.length(); j++) {
                    JSONObject jsonObjectAttribute = jsonArraySmall.getJSONObject(j);
                    String attribute = "";
                    // Maps attribute_name codes to unit suffixes. Any other code gets an empty
                    // suffix.
                    if (jsonObjectAttribute.getString("attribute_name").equals("1")) {
                        attribute = "gm";
                    } else if (jsonObjectAttribute.getString("attribute_name").equals("2")) {
                        attribute = "kg";
                    } else if (jsonObjectAttribute.getString("attribute_name").equals("3")) {
                        attribute = "nop";
                    }
                    // Label format is price, rupee sign, slash, suffix, then the raw code.
                    // Example: prod_mrp "50" with attribute_name "2" gives "50₹/kg2".
                    SpinnerValue.add(jsonObjectAttribute.getString("prod_mrp")+'₹' + "/"+attribute+jsonObjectAttribute.getString("attribute_name"));
                }


                ArrayAdapter<String> SpinnerAdapter = new ArrayAdapter<String>(Cart1Activity.this, android.R.layout.simple_spinner_item, SpinnerValue);
                SpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting the adapter resets the spinner to its first entry unless the restore
                // below selects another.
                holder.spCAProductAttributes.setAdapter(SpinnerAdapter);


                //Restore the cart state of this product if it is already in the cart
                if (Util.productDetailsResultList.size() != 0) {
                    // Cart entries are matched by product name here, not by product id, so one
                    // entry brings back whichever variant it last stored.
                    for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                        if (Util.productDetailsResultList.get(i).getProduct_name().equals(jsonObjectMain.getString("product_name"))) {
                            // Selects the stored spinner index. Integer.parseInt throws
                            // NumberFormatException on a non-numeric value, and the JSONException
                            // catch does not cover that.
                            holder.spCAProductAttributes.setSelection(Integer.parseInt(Util.productDetailsResultList.get(i).getSpPosition()));
                            holder.tvCAQty.setText(Util.productDetailsResultList.get(i).getProductQty());
                            holder.tvCAAdd.setVisibility(View.GONE);
                            holder.llCAAdd.setVisibility(View.VISIBLE);

                            //Change MRP Text,Discount Percntage Text, Amount Text
                            double mrpAmt;
                            // Quantity "0" prices a single unit, and anything else multiplies.
                            // Example: prod_mrp 50, quantity 3 and prod_dis_per 10 give MRP
                            // 150.00, discount 15 and a price of ₹ 135.00.
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp"));
                            } else {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());
                            }
                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", mrpAmt));
                            holder.tvCAProductDisAmt.setText("OrgAmt");
                            holder.tvCAProductDisPer.setText(Util.productDetailsResultList.get(i).getDiscount_per());
                            // The discount is a percentage of the already multiplied MRP, so the
                            // shown price equals mrpAmt times (100 − percent) / 100.
                            double DisPer = (Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per")) * mrpAmt) / 100;
                            double DisAmt = mrpAmt - DisPer;
                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", DisAmt));
                        }
                    }
                }

                // Android also calls this for the initial selection once the spinner is laid out,
                // so cards that are not in the cart get their prices filled too.
                holder.spCAProductAttributes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            //Change MRP Text,Discount Percntage Text, Amount Text
                            double mrpAmt;
                            // Uses the quantity on the card at the time of selection. Example:
                            // prod_mrp 40, quantity 0 and prod_dis_per 5 show MRP 40.00 and ₹
                            // 38.00.
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(position).getString("prod_mrp"));
                            } else {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(position).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());
                            }
                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", mrpAmt));
                            // The percentage text gets "%" and a second line "off".
                            holder.tvCAProductDisPer.setText(jsonArraySmall.getJSONObject(position).getString("prod_dis_per") + "%\noff");
                            double DisPer = (Double.parseDouble(jsonArraySmall.getJSONObject(position).getString("prod_dis_per")) * mrpAmt) / 100;
                            double DisAmt = mrpAmt - DisPer;
                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", DisAmt));

                            // Switching variants rewrites the cart entry that has this product
                            // name. Example: an entry for Rice 1kg with quantity 2 becomes the 5kg
                            // variant's id, prices and attribute, still with quantity 2.
                            if (Util.productDetailsResultList.size() != 0) {
                                for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                    try {
                                        if (Util.productDetailsResultList.get(i).getProduct_name().equals(jsonObjectMain.getString("product_name"))) {
                                            // Stores the spinner index, which the restore block
                                            // reads back on the next bind.
                                            Util.productDetailsResultList.get(i).setSpPosition(String.valueOf(position));
                                            Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());

                                            Util.productDetailsResultList.get(i).setAttribute_id(jsonArraySmall.getJSONObject(position).getString("attribute_id"));
                                            Util.productDetailsResultList.get(i).setDiscount_per(jsonArraySmall.getJSONObject(position).getString("prod_dis_per"));
                                            Util.productDetailsResultList.get(i).setId(jsonArraySmall.getJSONObject(position).getString("product_id"));
                                            Util.productDetailsResultList.get(i).setOrg_mrp(jsonArraySmall.getJSONObject(position).getString("prod_mrp"));
                                            Util.productDetailsResultList.get(i).setProduct_desc(jsonArraySmall.getJSONObject(position).getString("prod_desc"));
                                            Util.productDetailsResultList.get(i).setProduct_value(jsonArraySmall.getJSONObject(position).getString("net_cost"));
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
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Adds the selected variant with quantity 1, or resets the quantity of an entry
                // that already has its product id, and then refreshes the badge.
                holder.tvCAAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //SUB CATEGORY DATA ADD VIEW IN CART
                        holder.tvCAAdd.setVisibility(View.GONE);
                        holder.llCAAdd.setVisibility(View.VISIBLE);
                        // The quantity text is set before the entry is built, so the new entry
                        // records "1".
                        holder.tvCAQty.setText(String.valueOf(1));
                        // The variant index is the spinner position, the same index used into
                        // product_details everywhere on this card.
                        Integer productValuePosition = holder.spCAProductAttributes.getSelectedItemPosition();
                        if (Util.productDetailsResultList.size() == 0) {
                            try {
                                // New entry built from the variant row and the group header. The
                                // category comes from the category_id extra, and the spinner
                                // position is passed as a string.
                                Util.productDetailsResultList.add(new ProductDetailsResult(
                                        jsonArraySmall.getJSONObject(productValuePosition).getString("product_id"), Util.UserID, vendorID, addressType, addaddress1type, addaddress2type,
                                        jsonArraySmall.getJSONObject(productValuePosition).getString("prod_cgst"), jsonArraySmall.getJSONObject(productValuePosition).getString("prod_sgst"), getIntent().getStringExtra("category_id"),
                                        jsonObjectMain.getString("product_name"), jsonObjectMain.getString("product_image"),
                                        jsonArraySmall.getJSONObject(productValuePosition).getString("prod_mrp"), jsonArraySmall.getJSONObject(productValuePosition).getString("prod_dis_per"), jsonArraySmall.getJSONObject(productValuePosition).getString("attribute_id"),
                                        jsonArraySmall.getJSONObject(productValuePosition).getString("net_cost"), jsonArraySmall.getJSONObject(productValuePosition).getString("prod_desc"),
                                        holder.tvCAQty.getText().toString(), "", String.valueOf(productValuePosition), "1"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Nothing was stored, so the row shows Add again.
                                holder.tvCAAdd.setVisibility(View.VISIBLE);
                                holder.llCAAdd.setVisibility(View.GONE);
                                holder.tvCAQty.setText("0");
                            }
                        } else {
                            // flag records whether any entry already has this product id. Each
                            // match gets quantity "1" and no duplicate is added.
                            boolean flag = false;
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArraySmall.getJSONObject(productValuePosition).getString("product_id"))) {
                                        Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                        flag = true;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Only a product id not yet in the cart gets a new entry.
                            if (!flag) {
                                try {
                                    Util.productDetailsResultList.add(new ProductDetailsResult(
                                            jsonArraySmall.getJSONObject(productValuePosition).getString("product_id"), Util.UserID, vendorID, addressType, addaddress1type, addaddress2type,
                                            jsonArraySmall.getJSONObject(productValuePosition).getString("prod_cgst"), jsonArraySmall.getJSONObject(productValuePosition).getString("prod_sgst"), getIntent().getStringExtra("category_id"),
                                            jsonObjectMain.getString("product_name"), jsonObjectMain.getString("product_image"),
                                            jsonArraySmall.getJSONObject(productValuePosition).getString("prod_mrp"), jsonArraySmall.getJSONObject(productValuePosition).getString("prod_dis_per"), jsonArraySmall.getJSONObject(productValuePosition).getString("attribute_id"),
                                            jsonArraySmall.getJSONObject(productValuePosition).getString("net_cost"), jsonArraySmall.getJSONObject(productValuePosition).getString("prod_desc"),
                                            holder.tvCAQty.getText().toString(), "", String.valueOf(productValuePosition), "1"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Nothing was stored, so the row shows Add again.
                                    holder.tvCAAdd.setVisibility(View.VISIBLE);
                                    holder.llCAAdd.setVisibility(View.GONE);
                                    holder.tvCAQty.setText("0");
                                }
                            }
                        }
                        // The badge counts entries, so it changes only when a new entry was added.
                        setupBadge();
                    }
                });

                // Adds one to the card's quantity, then writes the new text into every cart entry
                // whose product id matches the selected variant.
                holder.ivCAPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card's text is the source of the quantity. Example: "2" becomes "3".
                        holder.tvCAQty.setText(String.valueOf(Integer.parseInt(holder.tvCAQty.getText().toString()) + 1));
                        if (Util.productDetailsResultList.size() != 0) {
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    // A card whose variant has no entry still counts up on screen,
                                    // but the cart is left unchanged.
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("product_id"))) {
                                        Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Recomputes the card's prices for the new quantity with the same formula
                        // as the spinner listener.
                        try {
                            //Change MRP Text,Discount Percntage Text, Amount Text
                            double mrpAmt;
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp"));
                            } else {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());
                            }
                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", mrpAmt));
                            holder.tvCAProductDisPer.setText(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per") + "%\noff");
                            double DisPer = (Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per")) * mrpAmt) / 100;
                            double DisAmt = mrpAmt - DisPer;
                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", DisAmt));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs the whole cart as JSON after each increment.
                        Log.e("UtilProd",new Gson().toJson(Util.productDetailsResultList));
                    }
                });

                // At quantity 1 the product leaves the cart and the Add button returns. Otherwise
                // the quantity drops by one.
                holder.ivCAMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is compared with "1" as a string, so only exactly "1" takes the
                        // removal path.
                        if (holder.tvCAQty.getText().toString().equals("1")) {
                            holder.llCAAdd.setVisibility(View.GONE);
                            holder.tvCAAdd.setVisibility(View.VISIBLE);
                            holder.tvCAQty.setText(String.valueOf(0));
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("product_id"))) {
                                        // Removes entries whose product id matches the selected
                                        // variant. The badge is refreshed right after the loop.
                                        Util.productDetailsResultList.remove(i);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            setupBadge();
                        } else {
                            // Example: "3" becomes "2", and every matching cart entry stores "2".
                            holder.tvCAQty.setText(String.valueOf(Integer.parseInt(holder.tvCAQty.getText().toString()) - 1));
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                try {
                                    if (Util.productDetailsResultList.get(i).getId().equals(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("product_id"))) {
                                        Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            //Change MRP Text,Discount Percntage Text, Amount Text
                            double mrpAmt;
                            // After a removal the quantity is "0", so the prices fall back to one
                            // unit of the selected variant.
                            if (holder.tvCAQty.getText().toString().equals("0")) {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp"));
                            } else {
                                mrpAmt = Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_mrp")) * Double.parseDouble(holder.tvCAQty.getText().toString());
                            }
                            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", mrpAmt));
                            holder.tvCAProductDisPer.setText(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per") + "%\noff");
                            double DisPer = (Double.parseDouble(jsonArraySmall.getJSONObject(holder.spCAProductAttributes.getSelectedItemPosition()).getString("prod_dis_per")) * mrpAmt) / 100;
                            double DisAmt = mrpAmt - DisPer;
                            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", DisAmt));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs the cart as JSON after each decrement or removal.
                        Log.e("UtilProd",new Gson().toJson(Util.productDetailsResultList));
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * One row per name group that is shown, so the filter's narrowed array sets the count.
         */
        @Override
        public int getItemCount() {
            return jsonArrayMain.length();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so after filtering the same id can belong to a different
            // product.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type puts each position in its own recycling
            // pool, so a holder is rebound only at the position it was created for.
            return position;
        }

        /**
         * Caches the card's views once per holder, so each bind can find them without repeated
         * lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            CardView tv_card_id;
            TextView tv_venderid;
            TextView tvCAProductName;
            TextView tvCAProductDisPer;
            TextView tvCAProductOrgAmt;
            TextView tvCAProductDisAmt;
            TextView tvCAAdd;
            TextView tvCAQty,tv_CA_hsncode;
            Spinner spCAProductAttributes;
            ImageView ivCAProductImage;
            ImageView ivCAMinus;
            ImageView ivCAPlus;
            LinearLayout llCAAdd;

            /**
             * Every view is looked up by id in the card layout. onBindViewHolder sets the
             * visibility, text and listeners of all of them on each bind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                tv_card_id = itemView.findViewById(R.id.tv_card_id);
                tvCAProductName = itemView.findViewById(R.id.tv_CA_product_name);
                tvCAProductDisPer = itemView.findViewById(R.id.tv_CA_product_dis_per);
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
    /*---------------------------------END OF CART RECYCLER VIEW ADAPTER--------------------------*/
}
