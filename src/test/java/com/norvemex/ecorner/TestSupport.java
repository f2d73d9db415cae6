package com.norvemex.ecorner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Does the host's part that Robolectric leaves out, waits for the app's calls to the stand-in
 * servers, and reads the mail they received.
 */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * What Android does before the app's code runs: FirebaseInitProvider starts Firebase, and
     * Retrofit, finding the Dalvik VM, delivers callbacks on the main thread.
     */
    static void startHost() {
        Context context = RuntimeEnvironment.getApplication();
        // The user has granted what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        failing();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds, as the app's network callbacks arrive. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Makes the stand-in store answer just these scripts (and "pincode", the post-office look-up)
     * with HTTP 500 and no body, as a failing server does; with none, every script answers.
     */
    static void failing(String... scripts) {
        OkHttpClient client = new OkHttpClient();
        List<String> switches = new ArrayList<>(Arrays.asList(scripts));
        switches.add(0, "");
        for (String script : switches) {
            try (okhttp3.Response answer = client.newCall(new Request.Builder()
                    .url("https://store.example/stub/fail/" + script).build()).execute()) {
                if (!answer.isSuccessful()) {
                    throw new AssertionError("stub switch: HTTP " + answer.code());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest dialog is a showing MaterialDialog with this title, and gives it. */
    static MaterialDialog dialogTitled(String title) {
        waitFor(title, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals(title)
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The app's store API, for checking what the store holds. */
    static ApiInterface api() {
        return new Retrofit.Builder().baseUrl(ApiInterface.BASEURL).addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiInterface.class);
    }

    /** The text that a screen's view shows. */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the view with this id in each row that the list shows, laid out on a tall screen. */
    static List<String> rowTexts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row of the list whose view with this id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        int at = rowTexts(list, id).indexOf(text);
        if (at < 0) {
            throw new AssertionError(text + " is not listed");
        }
        return list.getChildAt(at);
    }

    /** Waits until the list has an adapter with rows, then gives the rows' texts. */
    static List<String> listed(RecyclerView list, int id) {
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return rowTexts(list, id);
    }

    /** The newest mail that the SMTP stand-in received, or "" when there is none. */
    static String latestMail() throws IOException {
        File[] mails = new File(System.getProperty("stubs.mail")).listFiles();
        if (mails == null || mails.length == 0) {
            return "";
        }
        Arrays.sort(mails);
        return new String(Files.readAllBytes(mails[mails.length - 1].toPath()), StandardCharsets.UTF_8);
    }
}
