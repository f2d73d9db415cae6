/*
 * Walks the ordering flow under Robolectric. A product goes into the cart, the checkout totals are
 * checked, an address and a payment option are chosen and the order is placed. The store's own
 * order list is then queried to confirm what was stored. Before each test the host is started, the
 * shared cart list Util.productDetailsResultList is emptied and the stored test number is logged
 * in. After each test a new PaymentGateway is put back, so a test that replaced it cannot affect
 * the next. ShopTest and TestSupport helpers open screens, find list rows, wait for dialogs and
 * make chosen endpoints fail.
 */
package com.norvemex.ecorner;

import static com.norvemex.ecorner.ShopTest.next;
import static com.norvemex.ecorner.ShopTest.products;
import static com.norvemex.ecorner.TestSupport.api;
import static com.norvemex.ecorner.TestSupport.dialogTitled;
import static com.norvemex.ecorner.TestSupport.listed;
import static com.norvemex.ecorner.TestSupport.row;
import static com.norvemex.ecorner.TestSupport.text;
import static com.norvemex.ecorner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.norvemex.ecorner.Activity.Addaddress1;
import com.norvemex.ecorner.Activity.Addaddress2;
import com.norvemex.ecorner.Activity.AddressActivity;
import com.norvemex.ecorner.Activity.AnewaddressActivity;
import com.norvemex.ecorner.Activity.Cart1Activity;
import com.norvemex.ecorner.Activity.CartActivity;
import com.norvemex.ecorner.Activity.CheckOutActivity;
import com.norvemex.ecorner.Activity.HomeNewActivity;
import com.norvemex.ecorner.Activity.OnlinePayment;
import com.norvemex.ecorner.Activity.ReviewActivity;
import com.norvemex.ecorner.Activity.UpdateOfficeAddress;
import com.norvemex.ecorner.Activity.Updateaddress1;
import com.norvemex.ecorner.Activity.Updateaddress2;
import com.norvemex.ecorner.Activity.VenderList;
import com.norvemex.ecorner.Results.OrderMResult;
import com.norvemex.ecorner.Results.ProductDetailsResult;
import com.norvemex.ecorner.Results.UserLoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import payment.PaymentGateway;

/** Checkout, addresses, online payment and review, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * The user whose orders ordersInProgress queries; it must be the user that logIn signs in, or
     * the before and after lists would never differ.
     */
    private static final String USER = "1";

    @Before
    public void startHost() {
        TestSupport.startHost();
        // The cart is a static list shared by screens and tests, so it is emptied before each test
        // to keep checks such as size 1 exact.
        Util.productDetailsResultList.clear();
        // Every test here starts signed in.
        AccountTest.logIn("9876543210");
    }

    @After
    public void unpaid() {
        // Tests may install their own gateway; a fresh default keeps it from leaking into later
        // tests.
        PaymentGateway.setInstance(new PaymentGateway());
    }

    /** The codes of the user's orders in progress, as the store holds them. */
    private static String ordersInProgress() throws Exception {
        // Reads the orders for USER straight from the store with the same arguments each time, so
        // two calls can be compared.
        OrderMResult orders = api().order_master_details("user_request", USER, "0").execute().body();
        StringBuilder codes = new StringBuilder();
        // getData may be null when there are no orders, which gives an empty string.
        if (orders.getData() != null) {
            // Each code is followed by a space. Callers then remove the earlier string with
            // replace and trim the rest, which leaves only the new codes as long as the store
            // lists older orders first and in the same order.
            orders.getData().forEach(o -> codes.append(o.getOrder_code()).append(' '));
        }
        return codes.toString();
    }

    /** Kolam Rice (1 kg, 66.50 after 5 % off) twice in the cart, then checkout. */
    private static CheckOutActivity checkout() {
        CartActivity rice = ShopTest.riceOfGreenBasket();
        RecyclerView list = products(rice);
        listed(list, R.id.tv_CA_product_name);
        // Add puts one bag in the cart and plus raises it to two. The row is looked up again after
        // each click so a rebound list cannot hand back a stale view.
        row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.tv_CA_add).performClick();
        row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.iv_CA_plus).performClick();
        // The cart action opens checkout with the cart as it stands.
        rice.findViewById(R.id.action_cart).performClick();
        CheckOutActivity checkout = next(rice, CheckOutActivity.class);
        // Waits until the shop's terms are listed, so checkout has loaded before it is used.
        listed(checkout.findViewById(R.id.rv_COA_product_terms), R.id.termslist);
        return checkout;
    }

    @Test
    public void cashOrderIsStoredAndEmptiesTheCart() throws Exception {
        String before = ordersInProgress();
        CheckOutActivity checkout = checkout();
        assertEquals("Goods once sold are returned only if damaged.", text(checkout, R.id.termslist));
        // 70.00 less 5 % is 66.50, and two bags make 133.00; the taxes are not added to this final
        // amount.
        assertEquals(" Final Amount : ₹ 133.00", text(checkout, R.id.tv_COA_grand_total));

        // Both a home address and cash on delivery are picked, since checkout refuses to go on
        // without both.
        checkout.findViewById(R.id.tv_COA_homeradio).performClick();
        checkout.findViewById(R.id.tv_COA_Cashondelivery).performClick();
        checkout.findViewById(R.id.tv_COA_checkout).performClick();
        // The first dialog confirms the order and the second reports the one placed.
        dialogTitled("Order Place").getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog placed = dialogTitled("ORDER PLACE");

        // Placing the order empties the shared cart.
        assertTrue(Util.productDetailsResultList.isEmpty());
        // Only the code of the order just placed should remain.
        String added = ordersInProgress().replace(before, "").trim();
        // The confirmation text carries that order's code.
        assertTrue(placed.getContentView().getText().toString().contains(added));
    }

    @Test
    public void reviewOpensForTheShopAfterAnOrder() {
        CheckOutActivity checkout = checkout();
        checkout.findViewById(R.id.tv_COA_homeradio).performClick();
        checkout.findViewById(R.id.tv_COA_Cashondelivery).performClick();
        checkout.findViewById(R.id.tv_COA_checkout).performClick();
        dialogTitled("Order Place").getActionButton(DialogAction.POSITIVE).performClick();
        // Dismissing the order confirmation with its negative button leads to a further dialog,
        // whose positive button opens the shop's rating page.
        dialogTitled("ORDER PLACE").getActionButton(DialogAction.NEGATIVE).performClick();
        dialogTitled("Order Placed").getActionButton(DialogAction.POSITIVE).performClick();

        ReviewActivity review = next(checkout, ReviewActivity.class);
        // The loaded page's URL carries the shop's vendor id, V101, as a query parameter.
        assertEquals("https://store.example/user_application/review.php?vendor_id=V101",
                shadowOf((android.webkit.WebView) review.findViewById(R.id.myWebView)).getLastLoadedUrl());
    }

    @Test
    public void addedOfficeAddressShowsAtCheckout() {
        CheckOutActivity checkout = checkout();
        checkout.findViewById(R.id.tv_COAaddoffice).performClick();
        AnewaddressActivity form = next(checkout, AnewaddressActivity.class);
        // Part of the clock in the house name tells this run's address apart from ones added
        // before.
        String house = "Office " + System.nanoTime() % 1000;
        ((EditText) form.findViewById(R.id.et_AA_house_no)).setText(house);
        ((EditText) form.findViewById(R.id.et_AA_appartment_name)).setText("Tech Park");
        ((EditText) form.findViewById(R.id.et_AA_street_details)).setText("Baner Road");
        ((EditText) form.findViewById(R.id.et_AA_landmark_details)).setText("Near mall");
        ((EditText) form.findViewById(R.id.et_AA_pincode)).setText("411045");
        form.findViewById(R.id.tv_AA_add_address).performClick();
        // Saving calls the store, so the test waits for the next screen to be started.
        waitFor("the saved address", () -> shadowOf(form).peekNextStartedActivity() != null);

        CheckOutActivity again = next(form, CheckOutActivity.class);
        // The address just added must be the first one listed at checkout.
        assertEquals(house, listed(again.findViewById(R.id.tv_COA_addr3), R.id.houseno).get(0));
    }

    @Test
    public void profileAddressUpdateChangesTheStoredUser() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        AddressActivity profile = next(home, AddressActivity.class);
        // The form opens filled with the stored first name.
        assertEquals("Ravi", text(profile, R.id.et_AA_first_name));
        String house = "B-" + System.nanoTime() % 1000;
        ((EditText) profile.findViewById(R.id.et_AA_house_no)).setText(house);
        ((EditText) profile.findViewById(R.id.et_AA_appartment_name)).setText("Sai Heights");
        ((EditText) profile.findViewById(R.id.et_AA_street_details)).setText("MG Road");
        ((EditText) profile.findViewById(R.id.et_AA_landmark_details)).setText("Near bus stand");
        ((EditText) profile.findViewById(R.id.et_AA_pincode)).setText("411001");
        profile.findViewById(R.id.tv_AA_add_address).performClick();
        // The profile screen finishes once the save and the following refresh of the stored user
        // are done.
        waitFor("the refreshed profile", profile::isFinishing);

        // The new house number must reach both the local preferences and the store's record, and
        // the first name must survive the update.
        assertEquals(house, PreferenceManager.getDefaultSharedPreferences(profile).getString("house_no", ""));
        UserLoginResult stored = api().user_login("9876543210", "").execute().body();
        assertEquals(house, stored.getData().getHouse_no());
        assertEquals("Ravi", stored.getData().getFirst_name());
    }

    /** Fills an address form's required fields and submits it. */
    private static void submitAddress(Activity form) {
        ((EditText) form.findViewById(R.id.et_AA_house_no)).setText("C-" + System.nanoTime() % 1000);
        ((EditText) form.findViewById(R.id.et_AA_appartment_name)).setText("Sai Heights");
        ((EditText) form.findViewById(R.id.et_AA_street_details)).setText("MG Road");
        ((EditText) form.findViewById(R.id.et_AA_landmark_details)).setText("Near bus stand");
        ((EditText) form.findViewById(R.id.et_AA_pincode)).setText("411001");
        // Submits after every required field is set; the house number varies with the clock
        // between calls.
        form.findViewById(R.id.tv_AA_add_address).performClick();
    }

    @Test
    public void addressFormsShowStoreErrorsAsFailures() {
        // A home screen is built first, so its start-up requests have run before any form is
        // tried.
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        // All seven forms use the same field ids, which lets one helper fill every one of them.
        List<Class<? extends Activity>> forms = Arrays.asList(AddressActivity.class, Addaddress1.class, Addaddress2.class,
                AnewaddressActivity.class, UpdateOfficeAddress.class, Updateaddress1.class, Updateaddress2.class);
        for (Class<? extends Activity> form : forms) {
            // The save fails; then, where a profile refresh follows a save, the save works and the refresh fails.
            for (String[] failing : new String[][]{{"user_registration.php", "user_addresses.php"}, {"user_login.php"}}) {
                // These three forms do no profile refresh after a save, so the login-failure case
                // does not apply to them.
                if (failing.length == 1 && Arrays.asList(Addaddress1.class, Addaddress2.class, AnewaddressActivity.class).contains(form)) {
                    continue;
                }
                // The failing endpoints are set for each case, and toasts are reset so an earlier
                // case's toast cannot satisfy this wait.
                TestSupport.failing(failing);
                ShadowToast.reset();
                // The extras cover whatever any of the forms may read: a vendor id and three
                // address strings.
                Intent extras = new Intent(RuntimeEnvironment.getApplication(), form).putExtra("vendor_id", "V101")
                        .putExtra("address1", "Address 1").putExtra("address2", "Address 2").putExtra("officeaddress", "Office address");
                submitAddress(Robolectric.buildActivity(form, extras).setup().get());
                // The wait message names the form and the failing endpoint, so a timeout points at
                // the exact case.
                waitFor(form.getSimpleName() + " failing at " + failing[0],
                        () -> "Please Try Again Later..".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
    }

    @Test
    public void signedOutProfileSubmitGetsTheStoresAnswer() {
        // With no user id the profile save still reaches the store, and the store's not-found
        // answer is shown as a toast.
        Util.UserID = null;
        submitAddress(Robolectric.buildActivity(AddressActivity.class).setup().get());
        waitFor("the store's answer", () -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkoutSumsAllLinesAndPaysTheCurrentTotal() {
        CartActivity rice = ShopTest.riceOfGreenBasket();
        RecyclerView list = products(rice);
        listed(list, R.id.tv_CA_product_name);
        row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.tv_CA_add).performClick();
        row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.iv_CA_plus).performClick();
        row(list, R.id.tv_CA_product_name, "Brown Rice").findViewById(R.id.tv_CA_add).performClick();
        rice.findViewById(R.id.action_cart).performClick();
        CheckOutActivity checkout = next(rice, CheckOutActivity.class);
        // Kolam Rice 2 x 70.00 less 5 %, Brown Rice 150.00 less 20 %; taxes 2.5 % each of the MRP.
        assertEquals(" Final Amount : ₹ 253.00", text(checkout, R.id.tv_COA_grand_total));
        // The MRP is 2 x 70 + 150 = 290 and the discounts are 7 + 30 = 37. The final amount is 290
        // - 37 = 253, so the taxes are shown but not added.
        assertEquals("MRP: ₹ 290.00", text(checkout, R.id.tv_COA_MRP));
        assertEquals("Discount amount: ₹ 37.00", text(checkout, R.id.tv_COA_Discount));
        // 2.5 % of 290 is 7.25 for each tax.
        assertEquals("CGST ₹ 7.25", text(checkout, R.id.tv_COA_Cgst));
        assertEquals("SGST ₹ 7.25", text(checkout, R.id.tv_COA_Sgst));

        RecyclerView lines = checkout.findViewById(R.id.rv_COA_product_list);
        // Raising Brown Rice to two on the checkout screen changes that line and the total that is
        // later paid.
        row(lines, R.id.tv_CA_product_name, "Brown Rice").findViewById(R.id.iv_CA_plus).performClick();
        // The line's CGST is 2.5 % of 2 x 150 = 7.50.
        assertEquals("CGST7.50", ((TextView) row(lines, R.id.tv_CA_product_name, "Brown Rice").findViewById(R.id.tv_CA_cgst)).getText().toString());
        checkout.findViewById(R.id.tv_COA_homeradio).performClick();
        checkout.findViewById(R.id.tv_COA_Onlinepayement).performClick();
        checkout.findViewById(R.id.tv_COA_checkout).performClick();
        // Payment uses the new quantities: the rice lines come to 133 plus 2 x 120 = 240, which
        // gives 373.
        assertEquals(" Final Amount : ₹ 373.00", text(next(checkout, OnlinePayment.class), R.id.tv_OP_amount));
    }

    @Test
    public void checkoutShowsStoreErrorsAsFailures() {
        // The terms and address look-ups fail, so opening checkout must show the alert dialog.
        TestSupport.failing("termsByVendor.php", "user_addresses.php");
        CartActivity rice = ShopTest.riceOfGreenBasket();
        listed(products(rice), R.id.tv_CA_product_name);
        row(products(rice), R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.tv_CA_add).performClick();
        rice.findViewById(R.id.action_cart).performClick();
        next(rice, CheckOutActivity.class);
        dialogTitled("Alert..!");

        // Now only the order call fails; a fresh pass through the cart reaches the point of
        // placing the order.
        TestSupport.failing("order_detailed.php");
        CheckOutActivity checkout = checkout();
        checkout.findViewById(R.id.tv_COA_homeradio).performClick();
        checkout.findViewById(R.id.tv_COA_Cashondelivery).performClick();
        checkout.findViewById(R.id.tv_COA_checkout).performClick();
        dialogTitled("Order Place").getActionButton(DialogAction.POSITIVE).performClick();
        dialogTitled("Alert..!");
        // The failed order leaves the cart untouched, still with one product line.
        assertEquals(1, Util.productDetailsResultList.size());
    }

    @Test
    public void profileStillToFillSendsTheUserThereWithoutRequests() {
        // An address status of "1" marks a profile still to be filled, so checkout must hand over
        // to the profile form at once.
        Util.AddressStatus = "1";
        // A single cart line built from JSON gives checkout something to total without opening the
        // shop screens.
        Util.productDetailsResultList.add(new Gson().fromJson("{\"org_mrp\":\"70\",\"ProductQty\":\"1\",\"discount_per\":\"5\","
                + "\"prod_cgst\":\"2.5\",\"prod_sgst\":\"2.5\"}", ProductDetailsResult.class));
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        assertEquals(AddressActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertTrue(checkout.isFinishing());
        // No dialog owned by checkout was shown, so no request's progress dialog appeared.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getOwnerActivity() == checkout));
    }

    private static OnlinePayment onlinePayment() {
        CheckOutActivity checkout = checkout();
        checkout.findViewById(R.id.tv_COA_homeradio).performClick();
        checkout.findViewById(R.id.tv_COA_Onlinepayement).performClick();
        checkout.findViewById(R.id.tv_COA_checkout).performClick();
        OnlinePayment payment = next(checkout, OnlinePayment.class);
        // The payment screen carries over the same 133.00 from checkout.
        assertEquals(" Final Amount : ₹ 133.00", text(payment, R.id.tv_OP_amount));
        return payment;
    }

    @Test
    public void unpaidOnlinePaymentPlacesNoOrder() throws Exception {
        String before = ordersInProgress();
        OnlinePayment payment = onlinePayment();
        // The default gateway reports that payment is unavailable; idling the main looper runs its
        // callback before the checks.
        payment.findViewById(R.id.tv_OP_pay).performClick();
        shadowOf(payment.getMainLooper()).idle();

        assertEquals("Payment was not completed: Online payment is not available", text(payment, R.id.tv_OP_status));
        // Nothing is stored and the cart keeps its line.
        assertEquals(before, ordersInProgress());
        assertEquals(1, Util.productDetailsResultList.size());
    }

    @Test
    public void paidOnlinePaymentPlacesTheOrder() throws Exception {
        // This gateway reports success at once with a payment id unique to this run, so the order
        // goes through without any real payment.
        PaymentGateway.setInstance(new PaymentGateway() {
            @Override
            public void pay(android.app.Activity activity, String amount, Result result) {
                result.onPaid("pay_test_" + System.nanoTime());
            }
        });
        String before = ordersInProgress();
        OnlinePayment payment = onlinePayment();
        payment.findViewById(R.id.tv_OP_pay).performClick();
        // Waits for the order confirmation that follows the paid callback.
        dialogTitled("ORDER PLACE");

        assertTrue(Util.productDetailsResultList.isEmpty());
        String added = ordersInProgress().replace(before, "").trim();
        // The payment screen's status text carries the new order's code.
        assertTrue(text(payment, R.id.tv_OP_status).contains(added));
    }

    @Test
    public void cashOrderNeedsTheShopsGstNumber() throws Exception {
        // The all-products screen hands checkout no GST number.
        VenderList shops = ShopTest.groceryShopsAt411001();
        RecyclerView shopList = shops.findViewById(R.id.rv_VSLA_vendor_shop_list);
        listed(shopList, R.id.tv_CVS_vendor_shop_name);
        // Tapping the shop name itself opens the all-products screen instead of a single category.
        row(shopList, R.id.tv_CVS_vendor_shop_name, "Green Basket").findViewById(R.id.tv_CVS_vendor_shop_name).performClick();
        Cart1Activity all = next(shops, Cart1Activity.class);
        listed(products(all), R.id.tv_CA_product_name);
        row(products(all), R.id.tv_CA_product_name, "Wheat Flour").findViewById(R.id.tv_CA_add).performClick();
        all.findViewById(R.id.action_cart).performClick();
        CheckOutActivity checkout = next(all, CheckOutActivity.class);
        listed(checkout.findViewById(R.id.rv_COA_product_terms), R.id.termslist);

        String before = ordersInProgress();
        checkout.findViewById(R.id.tv_COA_homeradio).performClick();
        checkout.findViewById(R.id.tv_COA_Cashondelivery).performClick();
        checkout.findViewById(R.id.tv_COA_checkout).performClick();
        dialogTitled("Order Place").getActionButton(DialogAction.POSITIVE).performClick();
        // Runs pending main-thread work so any reaction to the confirmation has happened before
        // the checks.
        shadowOf(checkout.getMainLooper()).idle();

        // Without a GST number, cash on delivery ends up disabled and no order is stored.
        assertFalse(checkout.findViewById(R.id.tv_COA_Cashondelivery).isEnabled());
        assertEquals(before, ordersInProgress());
        assertEquals(1, Util.productDetailsResultList.size());
    }

    @Test
    public void checkoutAsksForAddressAndPayment() {
        CheckOutActivity checkout = checkout();
        checkout.findViewById(R.id.tv_COA_homeradio).performClick();
        // Only the address is picked; with no payment option checkout refuses with a toast and
        // opens nothing.
        checkout.findViewById(R.id.tv_COA_checkout).performClick();
        assertEquals("Please select address type and payment option", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(checkout).getNextStartedActivity());
    }
}
