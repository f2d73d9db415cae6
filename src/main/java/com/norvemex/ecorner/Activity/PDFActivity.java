/*
 * Requests the invoice for the "OrderId" extra through getpdf; a "true" answer carries a PDF URL.
 * Its bytes are then downloaded with a direct OkHttp call and handed to the PDFView. The progress
 * dialog spans both steps. It is dismissed in the main-thread post after the download, or directly
 * when the answer is not "true" or the request fails.
 */
package com.norvemex.ecorner.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.OrderPdf;
import com.norvemex.ecorner.Util;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the invoice of the order whose code comes as "OrderId".
 */
public class PDFActivity extends AppCompatActivity {
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        if (getSupportActionBar() != null) {
            setTitle(getIntent().getStringExtra("OrderId"));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pdfView = findViewById(R.id.pdfView);
        // The same extra serves as both the title and the order id sent to the server.
        GetInvoiceAPI(getIntent().getStringExtra("OrderId"));
    }

    private void GetInvoiceAPI(String orderId) {
        final ProgressDialog pd = new ProgressDialog(PDFActivity.this);
        pd.setMessage("Getting invoice...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(Util.gson))
                .client(Util.configureTimeouts())
                .build();
        retrofit.create(ApiInterface.class).getpdf(orderId).enqueue(new Callback<OrderPdf>() {
            @Override
            public void onResponse(Call<OrderPdf> call, Response<OrderPdf> response) {
                // The null check comes first, so a response without a body goes to the else branch
                // with the "Invoice not found" fallback.
                if (response.body() != null && response.body().getSuccess().equals("true")) {
                    // The PDF itself is fetched off the main thread and handed to the viewer on it.
                    String url = response.body().getPdf_url();
                    new Thread(() -> {
                        byte[] pdf = null;
                        // Try-with-resources closes the OkHttp response; a non-success status
                        // leaves pdf as null.
                        try (okhttp3.Response file = Util.configureTimeouts().newCall(new Request.Builder().url(url).build()).execute()) {
                            if (file.isSuccessful()) {
                                pdf = file.body().bytes();
                            }
                        } catch (IOException e) {
                            // A failed download also leaves pdf as null, which leads to the toast
                            // below.
                            e.printStackTrace();
                        }
                        // The lambda below needs an effectively final variable, and pdf is
                        // reassigned, so its value is copied here.
                        byte[] loaded = pdf;
                        // Posting to the main looper runs the dialog and view calls on the UI
                        // thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            pd.dismiss();
                            if (loaded != null) {
                                pdfView.fromBytes(loaded).load();
                            } else {
                                Toast.makeText(PDFActivity.this, "Invoice could not be loaded", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }).start();
                } else {
                    pd.dismiss();
                    // Uses the server's message when a body exists, otherwise a fixed fallback.
                    Toast.makeText(PDFActivity.this, response.body() != null ? response.body().getMessage() : "Invoice not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderPdf> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(PDFActivity.this, "Please Try Again Later..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
