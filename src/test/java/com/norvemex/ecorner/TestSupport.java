package com.norvemex.ecorner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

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
