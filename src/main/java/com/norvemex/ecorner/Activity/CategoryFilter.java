/*
 * Shows the sub categories of one category for a shop and, when the user presses the next button,
 * asks the server whether products match before opening CartActivity. onCreate reads the vendor,
 * category and id extras from the launch intent and fires SubCategoryAPI, whose successful
 * response is appended to subCategoryResultList and shown through SubCategoryAdapterfilter with a
 * checkbox per row. The next button first stores a prepared CartActivity intent in cartIntent and
 * only then calls getproductfilter, whose success callback starts that intent. Three further
 * adapters read categoryResultList or the shared subCategoryResultList, always through the first
 * response in those lists.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.CategoryResult;
import com.norvemex.ecorner.Results.ProductResult;
import com.norvemex.ecorner.Results.SubCategoryResult;
import com.norvemex.ecorner.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategoryFilter extends AppCompatActivity {
    private LinearLayoutManager llmCategoryList;
    private GridLayoutManager glmSubCategory;
    RecyclerView rv_CA_category_filter;
    RecyclerView rv_SCA_sub_categoryfilter;
    /**
     * Each successful CategoryAPI response is appended here; the adapters in this class read only
     * element 0, so the first successful response is the one they show.
     */
    private List<CategoryResult> categoryResultList = new ArrayList<>();
    /**
     * Reset on each successful product response so it holds only the latest one.
     */
    private List<ProductResult> productResultList = new ArrayList<>();
    /** CartActivity with the chosen extras, opened once the filter request has found products. */
    private Intent cartIntent;
    /**
     * vendorID comes from the vendor_id extra and is sent with the product filter request; the
     * other three keep launch extras.
     */
    private String vendorID,masterid,cateid,categorName;
    Button next_activity;
    /**
     * The category_id extra; sent as the category of the product filter request and forwarded to
     * CartActivity.
     */
    private String categoryID;
    private ArrayList<String> masterCategoryIdArray= new ArrayList<>();
    /**
     * The id extra; the default id forwarded to CartActivity before any sub category has loaded.
     */
    private String CaId;
    private Map<String, List<String>> categoryItemMap;
    /**
     * Successful sub category responses are appended here by every SubCategoryAPI in this class;
     * SubCategoryAdapterfilter and the next button read only the first element, so the list shown
     * comes from the first successful response.
     */
    private List<SubCategoryResult> subCategoryResultList = new ArrayList<>();
    private LinearLayoutManager llmCategoryList1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_filter);
        // The sub category list gets its vertical layout manager here, before any adapter exists,
        // so the adapter set in a later callback can lay out at once.
        rv_SCA_sub_categoryfilter = findViewById(R.id.rv_SCA_sub_categoryfilter);
        llmCategoryList1 = new LinearLayoutManager(CategoryFilter.this, RecyclerView.VERTICAL, false);
        next_activity= findViewById(R.id.next_activity);
        next_activity.setVisibility(View.VISIBLE);
        rv_SCA_sub_categoryfilter.setLayoutManager(llmCategoryList1);

        // vendor_id, category_id and id must be present in the launch intent, because toString is
        // called on each value as soon as it is read.
        vendorID = getIntent().getStringExtra("vendor_id");
        Log.e("vendor_id", vendorID.toString());
        categoryID = getIntent().getStringExtra("category_id");
        Log.e("category_id", categoryID.toString());
        CaId = getIntent().getStringExtra("id");
        Log.e("catid", CaId.toString());


        next_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is filled from the launch extras and fields; when a key is put twice,
                // the later value is the one CartActivity receives.
                Intent i = new Intent(CategoryFilter.this, CartActivity.class);
                i.putExtra("master_category_id", getIntent().getStringExtra("master_category_id"));
                i.putExtra("category_id", getIntent().getStringExtra("category_id"));
                i.putExtra("category_id",categoryID);
                i.putExtra("id",CaId);
                // Once the sub categories have arrived, this replaces the id set just above, so
                // CartActivity receives the id of the first sub category in the first sub category
                // response.
                if (!subCategoryResultList.isEmpty() && !subCategoryResultList.get(0).getData().isEmpty()) {
                    i.putExtra("id",subCategoryResultList.get(0).getData().get(0).getId());
                }
                i.putExtra("vendor_id", vendorID);
                i.putExtra("shop_name", getIntent().getStringExtra("shop_name"));
                i.putExtra("vendor_id", getIntent().getStringExtra("vendor_id"));
                i.putExtra("sub_category_id", getIntent().getStringExtra("sub_category_id"));
                i.putExtra("category_name", getIntent().getStringExtra("category_name"));
                // Stored before the request starts, because the success callback in
                // getproductfilter starts cartIntent and has no other way to reach it.
                cartIntent = i;

                // CartActivity opens when this request finds products; otherwise its alert shows
                // here.
                getproductfilter("filter", getIntent().getStringExtra("category_id"), getIntent().getStringExtra("id"), "");
                // Shown at once, before the filter response comes back.
                Toast.makeText(CategoryFilter.this, vendorID.toString(), Toast.LENGTH_SHORT).show();

            }
        });
        // Kept from the launch intent; the request below reads the extras again directly rather
        // than these fields.
        masterid = getIntent().getStringExtra("master_category_id");
        cateid = getIntent().getStringExtra("category_id");
        categorName = getIntent().getStringExtra("category_name");
        // The sub category name and image are sent empty, and the status as "1".
        SubCategoryAPI("get", getIntent().getStringExtra("id"), getIntent().getStringExtra("master_category_id"), getIntent().getStringExtra("category_id"), "", "", "1");


    }

    /**
     * Sends the product filter request and waits for it behind a blocking dialog. The call passes
     * filter, then sub_category_id, then the categoryID field as the category, then s and
     * vendorID; a "true" success result starts cartIntent, any other result shows an alert that
     * closes this screen, and a failure only shows a toast.
     */
    private void getproductfilter(String filter, String sme_id, String sub_category_id, String s) {
        // Not cancelable by back or an outside touch, so the screen stays blocked until a callback
        // dismisses the dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // BODY level logs full request and response bodies, headers included.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // connectTimeout and readTimeout change the builder itself, so the 60-second limits reach
        // the client built below; the clients returned by these build() calls are not kept.
        builder.connectTimeout(60, TimeUnit.SECONDS).build();
        builder.readTimeout(60, TimeUnit.SECONDS).build();
        builder.addInterceptor(interceptor);

        // Each call builds its own client and Retrofit instance; the ApiInterface paths resolve
        // against this base URL and Gson parses the JSON body.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, so they may touch views.
        api.productlist1(filter, sub_category_id, categoryID, s, vendorID).enqueue(new Callback<ProductResult>() {
            @Override
            public void onResponse(Call<ProductResult> call, Response<ProductResult> response) {
                // When Util.failedWithoutBody returns true, the handler stops here and reads no
                // body.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                // success is compared as the string "true"; any other value, such as "false",
                // leads to the alert.
                if (response.body().getSuccess().equals("true")) {
                    if (productResultList != null) {
                        productResultList = new ArrayList<>();
                        productResultList.add(response.body());
                    }
                    // Starts the intent built by the next button's click handler.
                    startActivity(cartIntent);
                } else {
                    // cancelable(false) and autoDismiss(false) mean only the Close button ends the
                    // dialog, and Close also finishes this activity.
                    new MaterialDialog.Builder(CategoryFilter.this)
                            .title("Alert..!")
                            .content("Sorry, Product is not available. Please try another Category or Shop.")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Close")
                            .positiveColor(getResources().getColor(R.color.orange))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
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
            public void onFailure(Call<ProductResult> call, Throwable t) {
                // On a network or parsing failure the screen stays open, CartActivity is not
                // started, and the user sees the throwable's message.
                progressDialog.dismiss();
                Toast.makeText(CategoryFilter.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the sub categories and appends the whole response to subCategoryResultList. On
     * success it installs a new adapter on the activity's list. On a "false" result it shows an
     * alert that closes the screen.
     */
    private void SubCategoryAPI(String action, String id, String master_category_id, String category_id, String sub_category_name, String sub_category_image, String sub_category_status) {
        // Blocks the screen while the list loads, in the same way as getproductfilter.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The 60-second timeouts stay on the builder, as in getproductfilter.
        builder.connectTimeout(60, TimeUnit.SECONDS).build();
        builder.readTimeout(60, TimeUnit.SECONDS).build();
        builder.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        // Arguments go to the API in the order coming_from, id, master category, category, sub
        // category name, image and status.
        api.sub_categoryfilter(action, id, master_category_id, category_id, sub_category_name, sub_category_image, sub_category_status).enqueue(new Callback<SubCategoryResult>() {
            @Override
            public void onResponse(Call<SubCategoryResult> call, Response<SubCategoryResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                if (response.body().getSuccess().equals("true")) {
                    // The response is appended, not stored in place of earlier ones; since the
                    // adapter reads index 0, a later successful response is kept in the list but
                    // does not change the rows shown.
                    subCategoryResultList.add(response.body());
                    // A fresh adapter is made for each response, so its checkbox states start with
                    // nothing checked.
                    SubCategoryAdapterfilter SubCategoryAdapter = new SubCategoryAdapterfilter();
                    rv_SCA_sub_categoryfilter.setAdapter(SubCategoryAdapter);
                    SubCategoryAdapter.notifyDataSetChanged();


                } else {
                    // Same closing alert as in getproductfilter: only Close dismisses it, and
                    // Close finishes the activity.
                    new MaterialDialog.Builder(CategoryFilter.this)
                            .title("Alert..!")
                            .content("Sorry, Product is not available. Please try another Category or Shop.")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Close")
                            .positiveColor(getResources().getColor(R.color.orange))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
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
            public void onFailure(Call<SubCategoryResult> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CategoryFilter.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests categories with the given action, id, master category, name, image and status. A
     * "true" result is appended to categoryResultList for the adapters that read its first
     * element; any other result shows the server's message as a toast and leaves the screen open.
     */
    private void CategoryAPI(String action, String id, String master_category_id, String category_name, String category_image, String category_status) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS).build();
        builder.readTimeout(60, TimeUnit.SECONDS).build();
        builder.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        api.categoryfilter(action, id, master_category_id, category_name, category_image, category_status).enqueue(new Callback<CategoryResult>() {
            @Override
            public void onResponse(Call<CategoryResult> call, Response<CategoryResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                if (response.body().getSuccess().equals("true")) {
                    categoryResultList.add(response.body());

                } else {
                    // Unlike the sub category requests, a failed category result does not close
                    // the screen.
                    Toast.makeText(CategoryFilter.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<CategoryResult> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CategoryFilter.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A RecyclerView adapter over the categories in the first response of the activity's
     * categoryResultList; tapping a category name may request that category's sub categories
     * through this adapter's own SubCategoryAPI.
     */
    private class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.ViewHolder> {
        private List<CategoryResult> categoryDataList;
        /**
         * One flag for the whole adapter, not one per row. Example: tapping row A turns it on and
         * requests A's sub categories; tapping row B next turns it off and requests nothing; a
         * third tap on any row requests again.
         */
        private boolean isSubcategoryVisible = false;

        @Override
        public CategoryFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CategoryFilter.this).inflate(R.layout.content_category_filter, parent, false);
            return new CategoryFilterAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CategoryFilterAdapter.ViewHolder holder, int position) {
            // Reads the activity's categoryResultList, which needs at least one response here;
            // categoryDataList is not read by this adapter.
            holder.tv_CCL_category_name.setText(categoryResultList.get(0).getData().get(position).getCategory_name());

            holder.tv_CCL_category_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the state; sub categories are only requested when it turns on
                    isSubcategoryVisible = !isSubcategoryVisible;
                    if (isSubcategoryVisible) {
                        // This call resolves to the adapter's own SubCategoryAPI below, which
                        // hides the activity's method of the same name; position is the one
                        // captured at bind time.
                        SubCategoryAPI("get", categoryResultList.get(0).getData().get(position).getId(), getIntent().getStringExtra("master_category_id"), getIntent().getStringExtra("category_id"), "", "", "1");
                    }
                }
            });
        }

        /**
         * Makes the same request as the activity's SubCategoryAPI; the dialog uses
         * CategoryFilter.this as its Context.
         */
        private void SubCategoryAPI(String action, String id, String master_category_id, String category_id, String sub_category_name, String sub_category_image, String sub_category_status) {
            final ProgressDialog progressDialog = new ProgressDialog(CategoryFilter.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS).build();
            builder.readTimeout(60, TimeUnit.SECONDS).build();
            builder.addInterceptor(interceptor);

            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl("https://store.example/user_application/mobUserApis/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ApiInterface api = retrofit.create(ApiInterface.class);
            api.sub_categoryfilter(action, id, master_category_id, category_id, sub_category_name, sub_category_image, sub_category_status).enqueue(new Callback<SubCategoryResult>() {
                @Override
                public void onResponse(Call<SubCategoryResult> call, Response<SubCategoryResult> response) {
                    if (Util.failedWithoutBody(this, call, response)) return;
                    progressDialog.dismiss();
                    if (response.body().getSuccess().equals("true")) {
                        // The adapter has no list of this name, so this appends to the activity's
                        // subCategoryResultList.
                        subCategoryResultList.add(response.body());
                        // As on the first load, the activity's list gets a new adapter.
                        SubCategoryAdapterfilter SubCategoryAdapter = new SubCategoryAdapterfilter();
                        rv_SCA_sub_categoryfilter.setAdapter(SubCategoryAdapter);
                        SubCategoryAdapter.notifyDataSetChanged();

                    } else {
                        new MaterialDialog.Builder(CategoryFilter.this)
                                .title("Alert..!")
                                .content("Sorry, Product is not available. Please try another Category or Shop.")
                                .cancelable(false)
                                .autoDismiss(false)
                                .positiveText("Close")
                                .positiveColor(getResources().getColor(R.color.colorAccent))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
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
                public void onFailure(Call<SubCategoryResult> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(CategoryFilter.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is the number of categories in the first response, so categoryResultList
            // must hold a response before the list lays out.
            return categoryResultList.get(0).getData().size();
        }

        /**
         * Holds the views of one content_category_filter row; binding sets only the category name.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView arrowIndicator;
            private GridLayoutManager glmSubCategory;
            ArrayList<String> masterCategoryIDArray;
            private List<SubCategoryResult> subCategoryResultList = new ArrayList<>();
            TextView tv_CCL_category_name;
            CardView cv_CCL_category_filtercard;
            RecyclerView rv_SCA_sub_categoryfilter;
            LinearLayout subcategoryContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_CCL_category_name = itemView.findViewById(R.id.tv_CCL_category_name);
                cv_CCL_category_filtercard = itemView.findViewById(R.id.cv_CCL_category_filtercard);
                rv_SCA_sub_categoryfilter = itemView.findViewById(R.id.rv_SCA_sub_categoryfilter);
                subcategoryContainer = itemView.findViewById(R.id.subcategoryContainer);
            }
        }
    }

    /**
     * Shows one checkbox row for each sub category in the first sub category response; each row's
     * checked state is held by position in this adapter.
     */
    private class SubCategoryAdapterfilter extends RecyclerView.Adapter<SubCategoryAdapterfilter.ViewHolder> {
        /** Checked state by position, as recycled rows must not carry another row's state. */
        private final SparseBooleanArray checked = new SparseBooleanArray();

        @Override
        public SubCategoryAdapterfilter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CategoryFilter.this).inflate(R.layout.content_subcatfilter, parent, false);
            return new SubCategoryAdapterfilter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SubCategoryAdapterfilter.ViewHolder holder, int position) {
            // Reads index 0 of the activity's subCategoryResultList and the entry at this position
            // in its data.
            holder.tv_CHG_subcat_name.setText(subCategoryResultList.get(0).getData().get(position).getSub_category_name());

            // A new listener is set on every bind, after the row shows its own position's state.
            holder.iv_CHG_checkbox.setOnCheckedChangeListener(null);
            // Clearing the listener first keeps this setChecked from firing the listener of the
            // row the view showed before, which would write the value under that old position;
            // positions never touched read as false.
            holder.iv_CHG_checkbox.setChecked(checked.get(position));
            holder.iv_CHG_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keyed by the position captured when the row was bound. Example: checking row
                    // 3 stores 3 → true, and any view later bound to position 3 shows as checked.
                    checked.put(position, isChecked);
                    if(isChecked){
                        holder.iv_CHG_checkbox.isChecked();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count is the size of the first sub category response's data, so this adapter is
            // only installed after a response has been appended.
            return subCategoryResultList.get(0).getData().size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            CheckBox iv_CHG_checkbox;
            TextView tv_CHG_subcat_name;
            public ViewHolder(View itemView) {
                super(itemView);
                iv_CHG_checkbox = itemView.findViewById(R.id.iv_CHG_checkbox);
                tv_CHG_subcat_name = itemView.findViewById(R.id.tv_CHG_subcat_name);
            }
        }
    }


    /**
     * A ListView style adapter over the first response in the list given to its constructor. Each
     * row shows a category name, and tapping a row requests that category's sub categories through
     * this adapter's own SubCategoryAPI.
     */
    public class CategoryListAdapter extends BaseAdapter {
        private GridLayoutManager glmSubCategory;

        private Context context;
        /**
         * This field hides the activity's field of the same name, so inside this adapter
         * categoryResultList means the constructor's list.
         */
        private List<CategoryResult> categoryResultList;
        private LayoutInflater inflater;

        public CategoryListAdapter(Context context,
                                   List<CategoryResult> categoryResultList) {

            this.context = context;
            this.categoryResultList = categoryResultList;
            inflater = LayoutInflater.from(this.context);
        }

        public int getCount() {
            // getView indexes the data of the first response by position, so that data list gives
            // the count.
            return this.categoryResultList.isEmpty() ? 0 : this.categoryResultList.get(0).getData().size();
        }

        /**
         * Returns the response at this index of the list, whereas getView's rows are entries in
         * the data of the first response.
         */
        @Override
        public Object getItem(int position) {
            return this.categoryResultList.get(position);
        }

        /**
         * Ids are positions, so they are not stable when the data changes.
         */
        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when there is no view to reuse, and its holder is kept in
            // the view's tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.content_category_filter, parent, false);
                holder = new ViewHolder();
                holder.tv_CCL_category_name = convertView.findViewById(R.id.tv_CCL_category_name);
                holder.rv_SCA_sub_categoryfilter = convertView.findViewById(R.id.rv_SCA_sub_categoryfilter);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_CCL_category_name.setText(categoryResultList.get(0).getData().get(position).getCategory_name());

            // The listener is set again on each getView, so a reused view sends the id for its
            // current position rather than an old one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resolves to this adapter's SubCategoryAPI, and uses the id of the category
                    // at this row.
                    SubCategoryAPI("get", categoryResultList.get(0).getData().get(position).getId(), getIntent().getStringExtra("master_category_id"), getIntent().getStringExtra("category_id"), "", "", "1");


                }
            });

            return convertView;
        }

        /**
         * Makes the same request and uses the same handling as the activity's SubCategoryAPI; a
         * success installs a new adapter on the activity's sub category list.
         */
        private void SubCategoryAPI(String action, String id, String master_category_id, String category_id, String sub_category_name, String sub_category_image, String sub_category_status) {
            final ProgressDialog progressDialog = new ProgressDialog(CategoryFilter.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS).build();
            builder.readTimeout(60, TimeUnit.SECONDS).build();
            builder.addInterceptor(interceptor);

            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl("https://store.example/user_application/mobUserApis/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ApiInterface api = retrofit.create(ApiInterface.class);
            api.sub_categoryfilter(action, id, master_category_id, category_id, sub_category_name, sub_category_image, sub_category_status).enqueue(new Callback<SubCategoryResult>() {
                @Override
                public void onResponse(Call<SubCategoryResult> call, Response<SubCategoryResult> response) {
                    if (Util.failedWithoutBody(this, call, response)) return;
                    progressDialog.dismiss();
                    if (response.body().getSuccess().equals("true")) {
                        // There is no adapter field of this name, so this appends to the
                        // activity's subCategoryResultList.
                        subCategoryResultList.add(response.body());
                        SubCategoryAdapterfilter SubCategoryAdapter = new SubCategoryAdapterfilter();
                        // The adapter has no field of this name, so this is the activity's list.
                        rv_SCA_sub_categoryfilter.setAdapter(SubCategoryAdapter);
                        SubCategoryAdapter.notifyDataSetChanged();


                    } else {
                        new MaterialDialog.Builder(CategoryFilter.this)
                                .title("Alert..!")
                                .content("Sorry, Product is not available. Please try another Category or Shop.")
                                .cancelable(false)
                                .autoDismiss(false)
                                .positiveText("Close")
                                .positiveColor(getResources().getColor(R.color.colorAccent))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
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
                public void onFailure(Call<SubCategoryResult> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(CategoryFilter.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }




        /**
         * Row views cached through setTag so that recycled rows skip the lookups.
         */
        private class ViewHolder {
            TextView tv_CCL_category_name;
            RecyclerView rv_SCA_sub_categoryfilter;
        }
    }
    /**
     * An expandable list adapter: each group is one category response in the constructor list,
     * titled by its first category's name. A group's children are the strings in categoryItemMap
     * stored under the name of the first sub category in the activity's sub category response at
     * the same index.
     */
    public class ExpandableCategoryListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<CategoryResult> categoryResultList;
        /**
         * Maps a sub category name to the child item names shown under the group.
         */
        private Map<String, List<String>> categoryItemMap;

        public ExpandableCategoryListAdapter(Context context, List<CategoryResult> categoryResultList, Map<String, List<String>> categoryItemMap) {
            this.context = context;
            this.categoryResultList = categoryResultList;
            this.categoryItemMap = categoryItemMap;
        }

        @Override
        public int getGroupCount() {
            // Counts responses in the list, not the categories inside one response.
            return categoryResultList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The map is keyed as in getChildView.
            return  categoryItemMap.get(subCategoryResultList.get(groupPosition).getData().get(0).getSub_category_name()).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return categoryResultList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Needs a sub category response at groupPosition and an entry under its name in the
            // map; a missing key makes get return null.
            return categoryItemMap.get(subCategoryResultList.get(groupPosition).getData().get(0).getSub_category_name()).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // With stable ids set to true, positions serve as ids, so a group's id changes when
            // the groups change order.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Inflated without a parent only when the list offers no view to reuse.
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.content_category_filter, null);
            }
            // The group title is the first category in the response at this group position.
            String categoryName = categoryResultList.get(groupPosition).getData().get(0).getCategory_name();

            TextView textView = convertView.findViewById(R.id.tv_CCL_category_name);
            categoryResultList.get(0).getData().get(0).getCategory_name();
            textView.setText(categoryName);
            return convertView;
        }

        /**
         * Makes the same request and uses the same handling as the activity's SubCategoryAPI,
         * including the closing alert on a failed result.
         */
        private void SubCategoryAPI(String action, String id, String master_category_id, String category_id, String sub_category_name, String sub_category_image, String sub_category_status) {
            final ProgressDialog progressDialog = new ProgressDialog(CategoryFilter.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS).build();
            builder.readTimeout(60, TimeUnit.SECONDS).build();
            builder.addInterceptor(interceptor);

            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl("https://store.example/user_application/mobUserApis/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ApiInterface api = retrofit.create(ApiInterface.class);
            api.sub_categoryfilter(action, id, master_category_id, category_id, sub_category_name, sub_category_image, sub_category_status).enqueue(new Callback<SubCategoryResult>() {
                @Override
                public void onResponse(Call<SubCategoryResult> call, Response<SubCategoryResult> response) {
                    if (Util.failedWithoutBody(this, call, response)) return;
                    progressDialog.dismiss();
                    if (response.body().getSuccess().equals("true")) {
                        subCategoryResultList.add(response.body());
                        SubCategoryAdapterfilter SubCategoryAdapter = new SubCategoryAdapterfilter();
                        rv_SCA_sub_categoryfilter.setAdapter(SubCategoryAdapter);
                        SubCategoryAdapter.notifyDataSetChanged();

                    } else {
                        new MaterialDialog.Builder(CategoryFilter.this)
                                .title("Alert..!")
                                .content("Sorry, Product is not available. Please try another Category or Shop.")
                                .cancelable(false)
                                .autoDismiss(false)
                                .positiveText("Close")
                                .positiveColor(getResources().getColor(R.color.colorAccent))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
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
                public void onFailure(Call<SubCategoryResult> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(CategoryFilter.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child rows reuse the content_subcatfilter layout, but only its name text is set
            // here.
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.content_subcatfilter, null);
            }
            TextView textView = convertView.findViewById(R.id.tv_CHG_subcat_name);

            // The key is the first sub category name in the response at this group position, as in
            // getChildrenCount.
            String mastername = subCategoryResultList.get(groupPosition).getData().get(0).getSub_category_name();

            List<String> itemList = categoryItemMap.get(mastername);
            String itemName = itemList.get(childPosition);
            textView.setText(itemName);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false means taps on child rows are not treated as selections.
            return false;
        }
    }



        }
