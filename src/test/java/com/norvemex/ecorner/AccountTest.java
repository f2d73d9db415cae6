/*
 * Drives the account screens under Robolectric and checks what users see: toasts, started intents,
 * dialogs and stored preferences. TestSupport.startHost runs before each test and provides the
 * server answers the screens call. logIn types a number into the login screen and waits until
 * either a next screen or a toast appears; several tests reuse it. Registration tests fill the
 * form with fillRegistration, read the mailed code with mailedOtp and use random mobile numbers,
 * so repeated runs do not collide with users already stored. TestSupport.failing makes named
 * endpoints fail so error paths can be checked.
 */
package com.norvemex.ecorner;

import static com.norvemex.ecorner.TestSupport.api;
import static com.norvemex.ecorner.TestSupport.text;
import static com.norvemex.ecorner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.norvemex.ecorner.Activity.HomeNewActivity;
import com.norvemex.ecorner.Activity.LoginActivity;
import com.norvemex.ecorner.Activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start, log in, register and log out, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startHost() {
        // Runs before every test; the stored user and the home data the tests expect come from the
        // host it starts.
        TestSupport.startHost();
    }

    /** Logs in through LoginActivity and returns the intent it starts. */
    static Intent logIn(String mobileNumber) {
        // Cleared first so a toast left over from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the fields are typed.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_LA_mobile_number)).setText(mobileNumber);
        login.findViewById(R.id.tv_LA_login).performClick();
        // The login answer arrives asynchronously. A started activity means success and a toast
        // means refusal, so the wait accepts either; waiting for only one would never be met in
        // the other case.
        waitFor("login answer", () -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Robolectric's getNextStartedActivity removes the intent it returns and gives null when
        // nothing was started, which unknownNumberShowsServerMessage relies on.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void storedUserLogsInAndLandsOnHomeWithName() {
        Intent next = logIn("9876543210");
        // A stored number goes straight to the home screen.
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());

        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, next).setup().get();
        TextView header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.uname);
        // The drawer name comes from a later request, so it is waited for before the welcome line
        // is read.
        waitFor("user name in the drawer", () -> header.getText().toString().equals("Ravi Kumar"));
        assertEquals("Welcome Ravi Kumar", text(home, R.id.tv_HNA_user_name));
    }

    @Test
    public void unknownNumberShowsServerMessage() {
        // An unknown number starts no screen; the server's refusal text is shown as the toast.
        Intent next = logIn("9000000001");
        assertEquals(null, next);
        assertEquals("Mobile number is not registered. Please register first.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills every field the form checks and taps the mobile verify button before typing 12345, the
     * mobile code the other tests accept. failedCheckRegistersNobody overwrites the first name and
     * code afterwards to break one check at a time.
     */
    private static RegisterActivity fillRegistration(String mobileNumber) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_RA_first_name)).setText("Meera");
        ((EditText) register.findViewById(R.id.et_RA_last_name)).setText("Joshi");
        ((EditText) register.findViewById(R.id.et_RA_mobile_number)).setText(mobileNumber);
        ((EditText) register.findViewById(R.id.et_RA_pincode)).setText("411004");
        ((EditText) register.findViewById(R.id.et_RA_email)).setText("meera@mail.example");
        register.findViewById(R.id.btn_verify).performClick();
        ((EditText) register.findViewById(R.id.et_RA_mobile_otp)).setText("12345");
        return register;
    }

    /** Taps the e-mail verify button and gives the OTP of the mail that the app sends. */
    private static String mailedOtp(RegisterActivity register) throws Exception {
        // Reset so the wait below sees only the toast caused by this tap.
        ShadowToast.reset();
        register.findViewById(R.id.btn_verifyemail).performClick();
        // The toast appears once the mail has been sent, so latestMail is read only after it.
        waitFor("the OTP mail", () -> "OTP Send Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The code is the six digits after "Your OTP is: " in the newest mail; if the mail text
        // changes shape, find() fails the assertion below.
        Matcher otp = Pattern.compile("Your OTP is: (\\d{6})").matcher(TestSupport.latestMail());
        assertTrue("OTP mail received", otp.find());
        return otp.group(1);
    }

    private static String newMobileNumber() {
        // Math.random() times 89999999 cast to int gives 0 to 89999998, so the suffix runs from
        // 10000000 to 99999998 and always has eight digits. For example, 0.5 gives 44999999 +
        // 10000000, and the number is "9854999999".
        return "98" + (10000000 + (int) (Math.random() * 89999999));
    }

    @Test
    public void newUserRegistersWithMailedOtpThenLogsIn() throws Exception {
        String mobileNumber = newMobileNumber();
        RegisterActivity register = fillRegistration(mobileNumber);
        ((EditText) register.findViewById(R.id.et_RA_mobile_otpemail)).setText(mailedOtp(register));
        // The code went to the address typed into the form.
        assertTrue(TestSupport.latestMail().contains("meera@mail.example"));

        register.findViewById(R.id.tv_RA_register).performClick();
        waitFor("registration", () -> shadowOf(register).peekNextStartedActivity() != null);
        // A successful registration sends the user on to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // The newly registered number must now be able to log in.
        Intent next = logIn(mobileNumber);
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        // City and state came from the post-office look-up of the pincode.
        assertEquals("Pune", PreferenceManager.getDefaultSharedPreferences(register).getString("city", ""));
    }

    @Test
    public void wrongEmailOtpIsRefused() throws Exception {
        RegisterActivity register = fillRegistration("9811111111");
        mailedOtp(register);
        ((EditText) register.findViewById(R.id.et_RA_mobile_otpemail)).setText("000000");
        register.findViewById(R.id.tv_RA_register).performClick();
        // The refusal is read right after the click without any wait, so it comes before any
        // request to the store.
        assertEquals("Incorrect OTP. Please try again.", ShadowToast.getTextOfLatestToast());
        // No screen is opened for a refused code.
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void failedCheckRegistersNobody() throws Exception {
        // First name, mobile OTP and the toast: a field left empty, then a wrong mobile OTP.
        String[][] cases = {{"", "12345", "Please insert First Name.."}, {"Meera", "54321", "Incorrect Mobile OTP. Please try again."}};
        // Each case builds a fresh form with a fresh number, so one case's typing and stored state
        // cannot leak into the next.
        for (String[] check : cases) {
            String mobileNumber = newMobileNumber();
            RegisterActivity register = fillRegistration(mobileNumber);
            ((EditText) register.findViewById(R.id.et_RA_first_name)).setText(check[0]);
            ((EditText) register.findViewById(R.id.et_RA_mobile_otp)).setText(check[1]);
            ((EditText) register.findViewById(R.id.et_RA_mobile_otpemail)).setText(mailedOtp(register));
            register.findViewById(R.id.tv_RA_register).performClick();
            // A call to the store would show its progress dialog until the answer came.
            waitFor("the store's answers", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

            // The toast names the check that failed, and no login screen follows.
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(register).getNextStartedActivity());
            // Asks the store directly; a login success of "false" for this number shows that
            // nothing was registered.
            assertEquals("false", api().user_login(mobileNumber, "").execute().body().getSuccess());
        }
    }

    @Test
    public void storeErrorsDuringRegistrationShowAsFailures() throws Exception {
        // The post-office look-up fails, then the store's registration.
        String[][] cases = {{"pincode", "HTTP 500"}, {"user_registration.php", "Please Try Again Later.."}};
        // Each case chooses its failing endpoint before the form is built. The pincode look-up
        // failure shows the raw "HTTP 500", while a registration failure shows the app's retry
        // message.
        for (String[] failure : cases) {
            TestSupport.failing(failure[0]);
            RegisterActivity register = fillRegistration(newMobileNumber());
            ((EditText) register.findViewById(R.id.et_RA_mobile_otpemail)).setText(mailedOtp(register));
            register.findViewById(R.id.tv_RA_register).performClick();
            // Waited for because the failed call answers asynchronously.
            waitFor("the failure", () -> failure[1].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, shadowOf(register).getNextStartedActivity());
        }
    }

    @Test
    public void permissionDeniedForGoodIsNotAskedAgain() {
        // With CALL_PHONE denied, the screen asks for permissions while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The request recorded while the screen was set up.
        ShadowActivity.PermissionsRequest asked = shadowOf(register).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Android shows no rationale for a permission denied for good, and answers at once.
        register.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // assertSame shows that no new request followed the denial, since a second request would
        // replace the recorded one.
        assertSame(asked, shadowOf(register).getLastRequestedPermission());
    }

    @Test
    public void failingVersionCheckAsksTheUserToRetry() {
        // Both the version check and the home categories fail, so the home screen gets no usable
        // answer.
        TestSupport.failing("get_version_code.php", "user_home_response.php");
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        // The retry dialog is recognised by its title once the failed version check has returned.
        waitFor("the retry popup", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("No Internet Connection"));
    }

    @Test
    public void eachAdPagerTurnsItsOwnPagesUntilTheScreenIsGone() throws Exception {
        // The controller is kept so the same screen can be paused, stopped and destroyed later.
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        ViewPager small = controller.get().findViewById(R.id.viewPagerHomeScreenSmall);
        ViewPager smallAgain = controller.get().findViewById(R.id.viewPagerHomeScreenSmallAgain);
        // Both small pagers have to reach page 1 on their own, which shows each one has its own
        // timer.
        waitFor("the small pagers to turn", () -> small.getCurrentItem() == 1 && smallAgain.getCurrentItem() == 1);

        controller.pause().stop().destroy();
        Thread.sleep(3500); // more than one turn of the timers
        // Runs whatever the timers posted to the main thread during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy the page must still be 1; a timer still running would have moved it on.
        assertEquals(1, small.getCurrentItem());
    }

    @Test
    public void homeListsMasterCategoriesFromDataFile() {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_HA_grid_shop_by_category);
        // Four master categories must be listed once the answer arrives.
        waitFor("master categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        grid.measure(0, 0);
        // Robolectric does not lay views out by itself, so the grid is measured and laid out at
        // 1080 x 1920. This creates its child rows before their titles are read.
        grid.layout(0, 0, 1080, 1920);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Titles are joined in display order, each followed by "|".
            names.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_CGC_title)).getText()).append('|');
        }
        assertEquals("Electronics|Grocery|Fruits & Vegetables|Eggs, Meat & Fish|", names.toString());
    }

    @Test
    public void logoutResetsStoredIdAndLeaves() {
        // Logging in first stores an id, so the reset checked below is a real change.
        logIn("9876543210");
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_log_out, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirms the log-out dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Log-out writes "0" as the id rather than removing it, so the default "" would fail this
        // check.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(home).getString("id", ""));
        // The home screen closes itself after logging out.
        assertTrue(home.isFinishing());
    }
}
