/*
 * Holds process-wide state and helpers shared across screens. Static fields keep the current
 * user's profile, address, messaging token and version info, and static lists serve as caches. It
 * also offers a lenient Gson instance, an OkHttp client factory with long timeouts, a helper that
 * reroutes bodiless Retrofit replies to onFailure, and a blocking image download. The static
 * fields live only as long as the process and start again from their initial values after a
 * restart.
 */
package com.norvemex.ecorner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import com.norvemex.ecorner.Results.AddressR;
import com.norvemex.ecorner.Results.ProductDetailsResult;
import com.norvemex.ecorner.Results.Shopterms;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Util {

    public static String State = "";
    public static String Pincode = "";
    public static String City = "";
    public static String Longitude = "";
    public static String Latitude = "";
    public static String LandmarkDetails = "";
    public static String StreetDetails = "";
    public static String AppartmentName = "";
    public static String WingName ="" ;
    public static String HouseNo="";
    public static String LastName="";
    public static String FirstName="";
    public static String MobileNumber="";
    /**
     * Lenient parsing accepts malformed JSON, such as unquoted names or single-quoted strings,
     * that strict Gson rejects.
     */
    public static Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Held as a String; "0" is its value until something assigns a user.
     */
    public static String UserID = "0";
    public static String AddressStatus = "";
    public static String TokenID = "";
    public static String GetVersionStatus = "1";
    public static String GetVersionInfo = "NA";
    public static List<AddressR> addresslist = new ArrayList<>();
    public static List<Shopterms> shoptermsList = new ArrayList<>();
    public static List<ProductDetailsResult> productDetailsResultList = new ArrayList<>();


    /**
     * Returns a new client on every call. With 90 seconds each for connect, write and read, a
     * stalled request can wait that long in each phase before it fails.
     */
    public static OkHttpClient configureTimeouts() {
        return new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A reply with an HTTP error status reaches onResponse with no body. This hands it to the
     * callback's onFailure, where each screen shows its failures, and says whether it did.
     */
    public static <T> boolean failedWithoutBody(Callback<T> callback, Call<T> call, Response<T> response) {
        if (response.body() != null) {
            return false;
        }
        // For example, a 404 reaches onFailure as an IOException with the message HTTP 404. A 204
        // reply also has no body, so it takes this path too.
        callback.onFailure(call, new IOException("HTTP " + response.code()));
        return true;
    }

    public static Bitmap uri(String img) {
        // Allows network work on the calling thread; on the main thread, the default policy would
        // otherwise throw NetworkOnMainThreadException. The new policy stays in place for that
        // thread after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        URL url = null;
        Bitmap bmp = null;

        // A malformed URL or a failed read is caught and leaves bmp null, and a stream
        // BitmapFactory cannot decode also gives null, so callers have to handle a null return.
        try {
            url = new URL(img);
            try (InputStream stream = url.openConnection().getInputStream()) {
                bmp = BitmapFactory.decodeStream(stream);
            }

        } catch (final IOException e) {

        }
        return bmp;

    }

}
