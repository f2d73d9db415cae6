/*
 * Fetches the sub categories of one category from the store API and lists them, and a tapped row
 * opens CartActivity for that sub category. onCreate reads the launch extras, sets up a vertical
 * list and makes a single SubCategoryAPI call. Its callback stores the whole response in
 * subCategoryResultList and only then attaches SubCategoryAdapterfilter, which reads every row
 * from the first stored response. A reply whose success flag is not "true" shows a dialog that
 * closes the screen, and a network failure shows the error message as a toast.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.SubCategoryResult;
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

public class SubCatfilter extends AppCompatActivity {

    /**
     * Holds whole API responses, not single sub categories; the adapter reads only element 0, so
     * this list must be filled before the adapter is attached.
     */
    private List<SubCategoryResult> subCategoryResultList = new ArrayList<>();
    private LinearLayoutManager llmCategoryList;
    private String masterid;
    private String cateid;
    private String categorName;
    RecyclerView rv_SCA_sub_categoryfilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_catfilter);

        masterid = getIntent().getStringExtra("master_category_id");
        cateid = getIntent().getStringExtra("category_id");
        categorName = getIntent().getStringExtra("category_name");

        rv_SCA_sub_categoryfilter = findViewById(R.id.rv_SCA_sub_categoryfilter);
        llmCategoryList = new LinearLayoutManager(SubCatfilter.this, RecyclerView.VERTICAL, false);
        rv_SCA_sub_categoryfilter.setLayoutManager(llmCategoryList);

        // The extras are read again here rather than from the fields above, which hold the same
        // values. Sub category name and image are sent empty, and the status as "1".
        SubCategoryAPI("get" ,"id", getIntent().getStringExtra("master_category_id"), getIntent().getStringExtra("category_id"), "" , "" , "1");
    }

    /**
     * Shows a blocking progress dialog, builds a fresh Retrofit client and enqueues the sub
     * category request; the callback runs later on the main thread and is where the list gets
     * filled.
     */
    private void SubCategoryAPI(String operation, String id, String master_category_id, String category_id, String sub_category_name, String sub_category_image, String sub_category_status) {
        final ProgressDialog progressDialog = new ProgressDialog(SubCatfilter.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key can close this dialog, so it stays up until the
        // callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs the full request and response bodies through the interceptor added
        // below.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The clients built on these two lines are discarded, but the timeouts stay set on the
        // builder, so they carry into the client passed to Retrofit below.
        httpClient.connectTimeout(60, TimeUnit.SECONDS).build();
        httpClient.readTimeout(60, TimeUnit.SECONDS).build();
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<SubCategoryResult> apiCall = apiInterface.sub_categoryfilter(operation , id, master_category_id, category_id, sub_category_name, sub_category_image, sub_category_status);

        apiCall.enqueue(new Callback<SubCategoryResult>() {
            @Override
            public void onResponse(Call<SubCategoryResult> call, Response<SubCategoryResult> response) {
                // When the helper reports a failed reply, the callback returns before it reads the
                // body or touches the progress dialog.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                // Success is compared as a string, so only the exact text "true" shows the list;
                // "false" or any other value takes the dialog branch.
                if (response.body().getSuccess().equals("true")) {
                    // Each successful call appends one more response; the adapter is created after
                    // this add so that its item count can read element 0.
                    subCategoryResultList.add(response.body());
                    SubCatfilter.SubCategoryAdapterfilter subCategoryAdapter = new SubCategoryAdapterfilter();
                    rv_SCA_sub_categoryfilter.setAdapter(subCategoryAdapter);
                    subCategoryAdapter.notifyDataSetChanged();
                } else {
                    // autoDismiss(false) keeps this dialog open until the Close handler dismisses
                    // it and finishes the activity, which returns to the previous screen.
                    new MaterialDialog.Builder(SubCatfilter.this)
                            .title("Alert..!")
                            .content("Sorry, Product is not available. Please try another Category or Shop.")
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText("Close")
                            .positiveColor(getResources().getColor(R.color.colorAccent))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    SubCatfilter.this.finish();
                                }
                            })
                            .show();
                }
            }
            @Override
            public void onFailure(Call<SubCategoryResult> call, Throwable t) {
                progressDialog.dismiss();
                // Only the throwable's message is shown, and the screen stays open with no rows.
                Toast.makeText(SubCatfilter.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds one row per entry in the data list of the first stored response, showing the sub
     * category name and opening CartActivity on tap.
     */
    private class SubCategoryAdapterfilter extends RecyclerView.Adapter<SubCategoryAdapterfilter.ViewHolder> {

        @Override
        public SubCatfilter.SubCategoryAdapterfilter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SubCatfilter.this).inflate(R.layout.content_subcatfilter, parent, false);
            return new SubCatfilter.SubCategoryAdapterfilter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SubCatfilter.SubCategoryAdapterfilter.ViewHolder holder, final int position) {

            holder.tv_CHG_subcat_name.setText(subCategoryResultList.get(0).getData().get(position).getSub_category_name());
            // A tapped sub category opens its products, with the shop and category carried on.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubCatfilter.this, CartActivity.class);
                    // Each of these seven extras is copied from this screen's own launch intent; a
                    // key it was not started with is passed on as null.
                    for (String key : new String[]{"vendor_id", "shop_gst", "shop_name", "master_category_id", "master_category_name", "category_id", "category_name"}) {
                        intent.putExtra(key, getIntent().getStringExtra(key));
                    }
                    // This is the tapped sub category's own id, taken from the same data entry as
                    // the row's name.
                    intent.putExtra("id", subCategoryResultList.get(0).getData().get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count equals the size of the first response's data list; for example, three
            // sub categories returned give three rows.
            return subCategoryResultList.get(0).getData().size();
        }

        /**
         * Caches a row's views once per inflated layout, so binding does not look them up again.
         */
        public  class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox iv_CHG_checkbox;
            TextView tv_CHG_subcat_name;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_CHG_checkbox = itemView.findViewById(R.id.iv_CHG_checkbox);
                tv_CHG_subcat_name = itemView.findViewById(R.id.tv_CHG_subcat_name);
            }
        }
    }
}
