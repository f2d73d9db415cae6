/*
 * Fetches and lists the categories for the "master_category_id" extra, under the "shop_name" extra
 * as title. onCreate checks connectivity first and either offers a retry dialog or calls
 * CategoryAPI. A "true" answer is stored in categoryResult, and only then is a CategoryAdapter
 * attached, because the adapter reads that field on every count and bind. Tapping a row starts
 * SubCatfilter with five extras copied from this screen's intent plus the tapped category's id and
 * name. Any other answer shows a dialog that closes the screen.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.CategoryResult;
import com.norvemex.ecorner.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the categories of a shop's master category. A tapped category opens its sub categories,
 * with the shop's details carried on.
 */
public class CategoryActivity extends AppCompatActivity {
    private RecyclerView rvCACategoryList;
    /**
     * Null until CategoryAPI gets a "true" answer; the adapter is never attached before that, so
     * its reads of this field always find a result.
     */
    private CategoryResult categoryResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Title and up arrow are set only when an action bar exists; the up arrow reaches
        // onOptionsItemSelected, which finishes the screen.
        if (getSupportActionBar() != null) {
            setTitle(getIntent().getStringExtra("shop_name"));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rvCACategoryList = findViewById(R.id.rv_CA_category_list);
        rvCACategoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Offline, no request is made at all; the popup's only button restarts this screen, which
        // runs this check again.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            CategoryAPI();
        }
    }

    /**
     * Shows a blocking progress dialog, then sends one category request on a Retrofit instance
     * built for this call.
     */
    private void CategoryAPI() {
        final ProgressDialog progressDialog = new ProgressDialog(CategoryActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch can close the dialog, so it stays until a callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        // Arguments are passed positionally: "get" first, the master category id third and "1"
        // last, with empty strings in the other three places.
        api.category("get", "", getIntent().getStringExtra("master_category_id"), "", "", "1").enqueue(new Callback<CategoryResult>() {
            @Override
            public void onResponse(Call<CategoryResult> call, Response<CategoryResult> response) {
                // Returns at once when Util.failedWithoutBody reports true; the lines below read
                // response.body() only after it returns false.
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                // Success is an exact string match on "true"; any other value, including "false",
                // takes the alert branch.
                if (response.body().getSuccess().equals("true")) {
                    categoryResult = response.body();
                    rvCACategoryList.setAdapter(new CategoryAdapter());
                } else {
                    // autoDismiss(false) keeps the alert up after its button is tapped, so onClick
                    // must dismiss it itself before finishing.
                    new MaterialDialog.Builder(CategoryActivity.this)
                            .title("Alert..!")
                            .content("Sorry, Category is not available. Please try another Shop.")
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
            public void onFailure(Call<CategoryResult> call, Throwable t) {
                progressDialog.dismiss();
                // On failure the Throwable's message is shown and no adapter is attached, so the
                // list stays empty.
                Toast.makeText(CategoryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(CategoryActivity.this).inflate(R.layout.content_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions index categoryResult's data list directly, the same list getItemCount
            // sizes, so they stay in range.
            CategoryResult.Data category = categoryResult.getData().get(position);
            holder.tvCCCategoryName.setText(category.getCategory_name());
            // The listener is set again on each bind because holders are recycled, and it captures
            // this position's category.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CategoryActivity.this, SubCatfilter.class);
                    // Each key is copied from this screen's intent; a key that is absent is passed
                    // on as a null string.
                    for (String key : new String[]{"shop_name", "shop_gst", "vendor_id", "master_category_id", "master_category_name"}) {
                        intent.putExtra(key, getIntent().getStringExtra(key));
                    }
                    intent.putExtra("category_id", category.getId());
                    intent.putExtra("category_name", category.getCategory_name());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryResult.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCCCategoryName;

            ViewHolder(View itemView) {
                super(itemView);
                tvCCCategoryName = itemView.findViewById(R.id.tv_CC_category_name);
            }
        }
    }

    /**
     * The dialog is not cancelable, and its button restarts this screen with its own intent and
     * finishes the current instance, so onCreate runs the connectivity check again.
     */
    public void NoConnectionPopUp() {
        new MaterialDialog.Builder(CategoryActivity.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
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

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, which counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
