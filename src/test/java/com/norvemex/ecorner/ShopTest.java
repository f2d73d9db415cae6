/*
 * Tests the shopping flow from a home tile through shops, categories and sub-categories to product
 * lists, and on to sorting, search, filters, the cart and checkout. tapHomeTile opens a tile and
 * answers the pincode prompt when there is one. groceryShopsAt411001 builds on it and leads to the
 * shop list, while riceOfGreenBasket and allProductsOfGreenBasket build on that and lead to two
 * different product screens. next is also used by OrdersTest; it waits for the started activity,
 * checks its class and builds it. The cart lives in the static Util.productDetailsResultList,
 * which outlasts every screen, so tests clear it and read it directly. TestSupport.failing makes
 * chosen store endpoints fail, and the error tests check the alert dialog or the "HTTP 500" toast
 * that follows.
 */
package com.norvemex.ecorner;

import static com.norvemex.ecorner.TestSupport.listed;
import static com.norvemex.ecorner.TestSupport.row;
import static com.norvemex.ecorner.TestSupport.rowTexts;
import static com.norvemex.ecorner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.norvemex.ecorner.Activity.Cart1Activity;
import com.norvemex.ecorner.Activity.CartActivity;
import com.norvemex.ecorner.Activity.CategoryActivity;
import com.norvemex.ecorner.Activity.CategoryFilter;
import com.norvemex.ecorner.Activity.CheckOutActivity;
import com.norvemex.ecorner.Activity.HomeNewActivity;
import com.norvemex.ecorner.Activity.ProductDetaileActivity;
import com.norvemex.ecorner.Activity.SubCatfilter;
import com.norvemex.ecorner.Activity.VenderList;
import com.norvemex.ecorner.Results.ProductDetailsResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Shops, categories, products and the cart, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void startHost() {
        TestSupport.startHost();
        // The cart list is static and outlives each test, so it is emptied here, or items added in
        // one test would show up in the next.
        Util.productDetailsResultList.clear();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Waits without consuming, then takes the intent; if another activity was started first,
        // the class check fails instead of skipping past it.
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a home tile; signed out, the tile first asks for a pincode, which gets this one. */
    private static HomeNewActivity tapHomeTile(int gridId, String name, String pincode) {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        RecyclerView grid = home.findViewById(gridId);
        listed(grid, R.id.tv_CGC_title);
        row(grid, R.id.tv_CGC_title, name).findViewById(R.id.cv_CGC_card_view).performClick();
        // Every AlertDialog shown so far gets the pincode typed in and its positive button
        // pressed. When signed in, no prompt is shown and nothing happens here.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).map(d -> (AlertDialog) d).forEach(pin -> {
            ((EditText) pin.findViewById(R.id.pinCodeInput)).setText(pincode);
            pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        return home;
    }

    /** The shops that the Grocery tile opens: those at 411001 when signed out, all of them when signed in. */
    static VenderList groceryShopsAt411001() {
        // A signed-in caller gets no pincode prompt from tapHomeTile, so the 411001 pincode is not
        // used.
        return next(tapHomeTile(R.id.rv_HA_grid_shop_by_category, "Grocery", "411001"), VenderList.class);
    }

    /** Shop, categories, sub categories: the products of Green Basket's rice. */
    static CartActivity riceOfGreenBasket() {
        VenderList shops = groceryShopsAt411001();
        RecyclerView list = shops.findViewById(R.id.rv_VSLA_vendor_shop_list);
        listed(list, R.id.tv_CVS_vendor_shop_name);
        // The details link of a shop opens its categories. Tapping the shop name instead opens
        // every product of the shop, as in allProductsOfGreenBasket.
        row(list, R.id.tv_CVS_vendor_shop_name, "Green Basket").findViewById(R.id.tv_CVS_details).performClick();
        CategoryActivity categories = next(shops, CategoryActivity.class);
        RecyclerView categoryList = categories.findViewById(R.id.rv_CA_category_list);
        // Lists are compared in order, so a change in the order of the store data fails these
        // checks as well as a missing entry.
        assertEquals(Arrays.asList("Staples", "Snacks"), listed(categoryList, R.id.tv_CC_category_name));
        row(categoryList, R.id.tv_CC_category_name, "Staples").performClick();
        SubCatfilter subCategories = next(categories, SubCatfilter.class);
        RecyclerView subList = subCategories.findViewById(R.id.rv_SCA_sub_categoryfilter);
        assertEquals(Arrays.asList("Rice", "Flour"), listed(subList, R.id.tv_CHG_subcat_name));
        row(subList, R.id.tv_CHG_subcat_name, "Rice").performClick();
        // The products screen is opened for the sub-category "Rice".
        return next(subCategories, CartActivity.class);
    }

    static RecyclerView products(Activity screen) {
        // CartActivity and Cart1Activity share this list id, so the helper serves both product
        // screens.
        return screen.findViewById(R.id.rv_CA_cart_list);
    }

    @Test
    public void categoryListsItsShopsAtThePincode() {
        VenderList shops = groceryShopsAt411001();
        // The shop list takes the tile's name as its title.
        assertEquals("Grocery", shops.getTitle().toString());
        // Daily Needs sells groceries too, but not at 411001.
        assertEquals(Arrays.asList("Green Basket"), listed(shops.findViewById(R.id.rv_VSLA_vendor_shop_list), R.id.tv_CVS_vendor_shop_name));
    }

    @Test
    public void shopCategoriesSubCategoriesLeadToProducts() {
        CartActivity rice = riceOfGreenBasket();
        assertEquals("Staples", rice.getTitle().toString());
        assertEquals(Arrays.asList("Basmati Rice", "Kolam Rice", "Brown Rice"), listed(products(rice), R.id.tv_CA_product_name));
        // The card's taxes: 2.5 % each of the 120.00 MRP of Basmati Rice, 1 kg.
        shadowOf(rice.getMainLooper()).idle();
        assertEquals("CGST3.00", ((TextView) row(products(rice), R.id.tv_CA_product_name, "Basmati Rice").findViewById(R.id.tv_CA_cgst)).getText().toString());
    }

    /** Home, Grocery tile, shop name: all the products of Green Basket, once they are listed. */
    private static Cart1Activity allProductsOfGreenBasket() {
        VenderList shops = groceryShopsAt411001();
        RecyclerView list = shops.findViewById(R.id.rv_VSLA_vendor_shop_list);
        listed(list, R.id.tv_CVS_vendor_shop_name);
        // The tap goes to the shop name and not the details link, which opens Cart1Activity with
        // all the shop's products.
        row(list, R.id.tv_CVS_vendor_shop_name, "Green Basket").findViewById(R.id.tv_CVS_vendor_shop_name).performClick();
        Cart1Activity all = next(shops, Cart1Activity.class);
        listed(products(all), R.id.tv_CA_product_name);
        return all;
    }

    @Test
    public void shopNameListsAllItsProducts() {
        // The five products of both categories, in the order they are listed.
        assertEquals(Arrays.asList("Basmati Rice", "Kolam Rice", "Brown Rice", "Wheat Flour", "Cream Biscuits"),
                rowTexts(products(allProductsOfGreenBasket()), R.id.tv_CA_product_name));
    }

    @Test
    public void searchAmongAllProductsOfAShop() {
        Cart1Activity all = allProductsOfGreenBasket();
        SearchView search = all.findViewById(R.id.serchid);
        // Matching ignores case: "RICE" keeps all three rice products. false only sets the text
        // without submitting, so the filter reacts to the text change.
        search.setQuery("RICE", false);
        waitFor("the filter", () -> products(all).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Basmati Rice", "Kolam Rice", "Brown Rice"), rowTexts(products(all), R.id.tv_CA_product_name));
        // An empty query brings back all five products.
        search.setQuery("", false);
        waitFor("all products again", () -> products(all).getAdapter().getItemCount() == 5);
    }

    @Test
    public void sortAllProductsOfAShopByPriceLowToHigh() {
        Cart1Activity all = allProductsOfGreenBasket();
        all.findViewById(R.id.sortitem).performClick();
        // Here the sort choices come from a popup menu; CartActivity offers them in a dialog sheet
        // instead. Kolam Rice's 66.50 is its 70 MRP less 5 %.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.pLowtihigh, 0);
        // Net prices: biscuits 38.00, flour 60.00, Kolam 66.50, Basmati from 108.00, Brown 120.00.
        assertEquals(Arrays.asList("Cream Biscuits", "Wheat Flour", "Kolam Rice", "Basmati Rice", "Brown Rice"),
                rowTexts(products(all), R.id.tv_CA_product_name));
    }

    @Test
    public void filterOfAllProductsListsTheShopsSubCategories() {
        Cart1Activity all = allProductsOfGreenBasket();
        all.findViewById(R.id.sortcategory).performClick();
        // The filter screen is started from the sort-category control and checked with next.
        CategoryFilter filter = next(all, CategoryFilter.class);
        // The Grocery tile's master category: its sub-categories.
        assertEquals(Arrays.asList("Rice", "Flour", "Biscuits"), listed(filter.findViewById(R.id.rv_SCA_sub_categoryfilter), R.id.tv_CHG_subcat_name));
        // Next is pressed without picking a sub-category, and the products shown are those of
        // Rice, the first one listed.
        filter.findViewById(R.id.next_activity).performClick();
        assertEquals(Arrays.asList("Basmati Rice", "Kolam Rice", "Brown Rice"), listed(products(next(filter, CartActivity.class)), R.id.tv_CA_product_name));
    }

    @Test
    public void searchNarrowsTheProducts() {
        CartActivity rice = riceOfGreenBasket();
        listed(products(rice), R.id.tv_CA_product_name);
        ((SearchView) rice.findViewById(R.id.serchid)).setQuery("BROWN", false);
        // The test waits for the count first, because filtering finishes after setQuery returns.
        waitFor("the filter", () -> products(rice).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Brown Rice"), rowTexts(products(rice), R.id.tv_CA_product_name));
    }

    @Test
    public void sortReordersTheProducts() {
        CartActivity rice = riceOfGreenBasket();
        listed(products(rice), R.id.tv_CA_product_name);
        rice.findViewById(R.id.sortitem).performClick();
        // On this screen the sort choices are offered in a dialog, and the latest dialog shown is
        // taken as that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_discounthigh).performClick();
        // Brown Rice 20 % off, Basmati Rice 15 % (5 kg), Kolam Rice 5 %.
        waitFor("the sorted list", () -> rowTexts(products(rice), R.id.tv_CA_product_name).get(0).equals("Brown Rice"));
        assertEquals(Arrays.asList("Brown Rice", "Basmati Rice", "Kolam Rice"), rowTexts(products(rice), R.id.tv_CA_product_name));
    }

    @Test
    public void sortingAgainOrdersTheNewAnswer() {
        CartActivity rice = riceOfGreenBasket();
        listed(products(rice), R.id.tv_CA_product_name);
        // Discount high to low, then price low to high: Kolam Rice 66.50, Basmati Rice from 108.00, Brown Rice 120.00.
        String[][] sorts = {{"Brown Rice", "Basmati Rice", "Kolam Rice"}, {"Kolam Rice", "Basmati Rice", "Brown Rice"}};
        int[] buttons = {R.id.tv_discounthigh, R.id.tv_pricelow};
        for (int i = 0; i < buttons.length; i++) {
            // The sheet is opened again on each pass, because one pass uses up the dialog its
            // choice was made in.
            rice.findViewById(R.id.sortitem).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            // Copied to a local variable because the lambda needs an effectively final value; the
            // wait ends once the expected first product leads the list, and then the full order is
            // checked.
            String first = sorts[i][0];
            waitFor("the sorted list", () -> rowTexts(products(rice), R.id.tv_CA_product_name).get(0).equals(first));
            assertEquals(Arrays.asList(sorts[i]), rowTexts(products(rice), R.id.tv_CA_product_name));
        }
    }

    @Test
    public void aCardShowsTheCartQuantityOfItsOwnProduct() {
        CartActivity rice = riceOfGreenBasket();
        RecyclerView list = products(rice);
        listed(list, R.id.tv_CA_product_name);
        // Basmati Rice, the first row, goes into the cart. Filtering to "BROWN" then shows Brown
        // Rice in that same first position.
        row(list, R.id.tv_CA_product_name, "Basmati Rice").findViewById(R.id.tv_CA_add).performClick();
        ((SearchView) rice.findViewById(R.id.serchid)).setQuery("BROWN", false);
        waitFor("the filter", () -> list.getAdapter().getItemCount() == 1);
        // Brown Rice now stands where Basmati Rice stood; it is not in the cart.
        View brown = row(list, R.id.tv_CA_product_name, "Brown Rice");
        // An add button that is visible and a quantity of "0" show that the card takes its cart
        // state from its own product and not from the row it replaced.
        assertEquals(View.VISIBLE, brown.findViewById(R.id.tv_CA_add).getVisibility());
        assertEquals("0", ((TextView) brown.findViewById(R.id.tv_CA_qty)).getText().toString());
    }

    @Test
    public void anotherVariantKeepsTheChosenQuantity() {
        // The same steps run on both product screens, with the cart emptied before each pass so
        // the first pass leaves nothing in it.
        for (Activity screen : new Activity[]{riceOfGreenBasket(), allProductsOfGreenBasket()}) {
            Util.productDetailsResultList.clear();
            RecyclerView list = products(screen);
            listed(list, R.id.tv_CA_product_name);
            row(list, R.id.tv_CA_product_name, "Basmati Rice").findViewById(R.id.tv_CA_add).performClick();
            // Add puts one in the cart and plus raises it to 2; selecting spinner position 1 then
            // switches the product to another variant.
            row(list, R.id.tv_CA_product_name, "Basmati Rice").findViewById(R.id.iv_CA_plus).performClick();
            ((Spinner) row(list, R.id.tv_CA_product_name, "Basmati Rice").findViewById(R.id.sp_CA_product_attributes)).setSelection(1);
            // Runs the spinner's selection callback, which is queued and not called by
            // setSelection at once.
            shadowOf(screen.getMainLooper()).idle();
            // The first cart entry must now be variant 1002 and keep the quantity of 2 chosen
            // before the switch.
            assertEquals("1002", Util.productDetailsResultList.get(0).getId());
            assertEquals("2", Util.productDetailsResultList.get(0).getProductQty());
        }
    }

    @Test
    public void shopScreensShowStoreErrorsAsFailures() {
        // With the product list failing, the rice path ends in an "Alert..!" dialog, which is
        // dismissed before the next part of the test.
        TestSupport.failing("productListbyVendor.php");
        riceOfGreenBasket();
        TestSupport.dialogTitled("Alert..!");

        ShadowDialog.getLatestDialog().dismiss();
        // The next two failures show up on two screens: the all-products screen gives an alert,
        // and the sub-category screen gives an "HTTP 500" toast.
        TestSupport.failing("subCatbyCat.php", "productList.php");
        VenderList shops = groceryShopsAt411001();
        RecyclerView list = shops.findViewById(R.id.rv_VSLA_vendor_shop_list);
        listed(list, R.id.tv_CVS_vendor_shop_name);
        row(list, R.id.tv_CVS_vendor_shop_name, "Green Basket").findViewById(R.id.tv_CVS_vendor_shop_name).performClick();
        next(shops, Cart1Activity.class);
        TestSupport.dialogTitled("Alert..!");
        row(list, R.id.tv_CVS_vendor_shop_name, "Green Basket").findViewById(R.id.tv_CVS_details).performClick();
        CategoryActivity categories = next(shops, CategoryActivity.class);
        RecyclerView categoryList = categories.findViewById(R.id.rv_CA_category_list);
        listed(categoryList, R.id.tv_CC_category_name);
        row(categoryList, R.id.tv_CC_category_name, "Staples").performClick();
        next(categories, SubCatfilter.class);
        waitFor("the sub-category failure", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));

        // The toast record is cleared so the next wait cannot be met by the sub-category toast
        // from before.
        ShadowToast.reset();
        TestSupport.failing("vendor_list.php");
        VenderList noShops = groceryShopsAt411001();
        waitFor("the shop list failure", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // With something in the cart, the cart icon has no shop to check out with yet.
        Util.productDetailsResultList.add(new ProductDetailsResult("1003", "0", "V101", "", "", "", "2.5", "2.5", "", "Kolam Rice",
                "", "70", "5", "2", "66.50", "", "1", "", "0", "1"));
        // Intents already queued are dropped, so the null check below concerns only what the cart
        // click starts.
        shadowOf(noShops).clearNextStartedActivities();
        noShops.findViewById(R.id.action_cart).performClick();
        assertEquals(null, shadowOf(noShops).getNextStartedActivity());
    }

    @Test
    public void filterNextWorksWithoutTheSubCategories() {
        CartActivity rice = riceOfGreenBasket();
        // The failure is set only after the rice products are shown, so only the filter screen's
        // sub-category request fails.
        TestSupport.failing("subCatbyCat.php");
        rice.findViewById(R.id.sortcategory).performClick();
        CategoryFilter filter = next(rice, CategoryFilter.class);
        waitFor("the sub-category failure", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        filter.findViewById(R.id.next_activity).performClick();
        // Next still opens the rice products even though no sub-categories were loaded.
        assertEquals(Arrays.asList("Basmati Rice", "Kolam Rice", "Brown Rice"), listed(products(next(filter, CartActivity.class)), R.id.tv_CA_product_name));
    }

    @Test
    public void failedFilterOpensNoProducts() {
        CartActivity rice = riceOfGreenBasket();
        rice.findViewById(R.id.sortcategory).performClick();
        CategoryFilter filter = next(rice, CategoryFilter.class);
        listed(filter.findViewById(R.id.rv_SCA_sub_categoryfilter), R.id.tv_CHG_subcat_name);
        // This failure is set after the sub-categories are listed, so only the product request
        // that Next makes fails.
        TestSupport.failing("productListbyVendor.php");
        filter.findViewById(R.id.next_activity).performClick();
        waitFor("the filter failure", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, Next must not have started any screen.
        assertEquals(null, shadowOf(filter).getNextStartedActivity());
    }

    @Test
    public void callingAShopAsksForThePermissionFirst() {
        // With CALL_PHONE denied, the call button has to request the permission first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        VenderList shops = groceryShopsAt411001();
        RecyclerView list = shops.findViewById(R.id.rv_VSLA_vendor_shop_list);
        listed(list, R.id.tv_CVS_vendor_shop_name);
        row(list, R.id.tv_CVS_vendor_shop_name, "Green Basket").findViewById(R.id.tv_CVS_call).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(shadowOf(shops).getLastRequestedPermission().requestedPermissions));
        // Every intent the shop list started is drained, and none of them may be a call.
        for (Intent started = shadowOf(shops).getNextStartedActivity(); started != null; started = shadowOf(shops).getNextStartedActivity()) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }

    @Test
    public void addingAndRaisingQuantityFollowsInBadgeAndCart() {
        // Signed in, the Grocery tile asks for no pincode and lists every shop.
        AccountTest.logIn("9876543210");
        CartActivity rice = riceOfGreenBasket();
        RecyclerView list = products(rice);
        listed(list, R.id.tv_CA_product_name);
        row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.tv_CA_add).performClick();
        row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.iv_CA_plus).performClick();
        row(list, R.id.tv_CA_product_name, "Basmati Rice").findViewById(R.id.tv_CA_add).performClick();

        // Two entries, Kolam Rice first because it was added first, with quantity 2 after add and
        // plus.
        assertEquals(2, Util.productDetailsResultList.size());
        assertEquals("Kolam Rice", Util.productDetailsResultList.get(0).getProduct_name());
        assertEquals("2", Util.productDetailsResultList.get(0).getProductQty());
        assertEquals("2", ((TextView) row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.tv_CA_qty)).getText().toString());
        // The badge shows "2", the number of cart entries, and not the total quantity, which is 3
        // (2 Kolam + 1 Basmati).
        assertEquals("2", ((TextView) rice.findViewById(R.id.cart_badge)).getText().toString());

        // The cart icon leads on to checkout with the shop.
        rice.findViewById(R.id.action_cart).performClick();
        Intent checkout = shadowOf(rice).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout receives the shop's vendor id and GST number as extras.
        assertEquals("V101", checkout.getStringExtra("vendor_id"));
        assertEquals("27ABCDE1234F1Z5", checkout.getStringExtra("shop_gst"));
    }

    @Test
    public void productCardOpensItsDetails() {
        CartActivity rice = riceOfGreenBasket();
        RecyclerView list = products(rice);
        listed(list, R.id.tv_CA_product_name);
        // Tapping the card's id view opens the product's details, which must show this product's
        // name, description and id.
        row(list, R.id.tv_CA_product_name, "Brown Rice").findViewById(R.id.tv_card_id).performClick();
        ProductDetaileActivity details = next(rice, ProductDetaileActivity.class);
        assertEquals("Brown Rice", ((TextView) details.findViewById(R.id.tv_prodname)).getText().toString());
        assertEquals("Whole grain rice.", ((TextView) details.findViewById(R.id.tv_proddesc)).getText().toString());
        assertEquals("1004", ((TextView) details.findViewById(R.id.tv_prodid)).getText().toString());
    }

    @Test
    public void pincodeMustBeSixDigits() {
        // "41100" has five digits, so it is rejected.
        HomeNewActivity home = tapHomeTile(R.id.rv_HA_grid_shop_by_category, "Grocery", "41100");
        // Runs the queued work so that the validation toast has been shown before it is read.
        shadowOf(home.getMainLooper()).idle();
        assertEquals("Invalid Pin Code", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cartSurvivesLeavingTheScreenAndMinusToZeroRemoves() {
        CartActivity rice = riceOfGreenBasket();
        RecyclerView list = products(rice);
        listed(list, R.id.tv_CA_product_name);
        row(list, R.id.tv_CA_product_name, "Brown Rice").findViewById(R.id.tv_CA_add).performClick();
        row(list, R.id.tv_CA_product_name, "Kolam Rice").findViewById(R.id.tv_CA_add).performClick();
        // Minus on a quantity of 1 removes Brown Rice altogether, so only Kolam Rice remains.
        row(list, R.id.tv_CA_product_name, "Brown Rice").findViewById(R.id.iv_CA_minus).performClick();
        assertEquals(1, Util.productDetailsResultList.size());

        // Leaving the screen stores the cart; the next start of the app reads it back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(rice);
        Util.productDetailsResultList.clear();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        assertEquals(1, Util.productDetailsResultList.size());
        assertEquals("Kolam Rice", Util.productDetailsResultList.get(0).getProduct_name());
    }

    @Test
    public void categoryTileLeadsThroughTheShopToItsSubCategories() {
        // This grid holds category tiles; the shop's details link then leads straight to the
        // sub-categories, with no category list on the way.
        VenderList shops = next(tapHomeTile(R.id.rv_HA_grid_grocery_shopping, "Staples", "411001"), VenderList.class);
        RecyclerView list = shops.findViewById(R.id.rv_VSLA_vendor_shop_list);
        listed(list, R.id.tv_CVS_vendor_shop_name);
        row(list, R.id.tv_CVS_vendor_shop_name, "Green Basket").findViewById(R.id.tv_CVS_details).performClick();

        SubCatfilter subCategories = next(shops, SubCatfilter.class);
        assertEquals(Arrays.asList("Rice", "Flour"), listed(subCategories.findViewById(R.id.rv_SCA_sub_categoryfilter), R.id.tv_CHG_subcat_name));
    }

    @Test
    public void filterListsTheSubCategoriesAndShowsTheFirst() {
        CartActivity rice = riceOfGreenBasket();
        rice.findViewById(R.id.sortcategory).performClick();
        CategoryFilter filter = next(rice, CategoryFilter.class);
        assertEquals(Arrays.asList("Rice", "Flour"), listed(filter.findViewById(R.id.rv_SCA_sub_categoryfilter), R.id.tv_CHG_subcat_name));
        filter.findViewById(R.id.next_activity).performClick();
        CartActivity shown = next(filter, CartActivity.class);
        // The products screen is started with id "511", the sub-category shown when none is
        // picked, and lists the rice products.
        assertEquals("511", shown.getIntent().getStringExtra("id"));
        assertEquals(Arrays.asList("Basmati Rice", "Kolam Rice", "Brown Rice"), listed(products(shown), R.id.tv_CA_product_name));
    }
}
