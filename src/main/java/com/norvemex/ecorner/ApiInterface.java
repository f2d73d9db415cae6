/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface. Each method turns its
 * arguments into a request and returns a Call that has not yet run; the JSON reply is converted
 * into the result type named in the signature. Most endpoints are form-encoded POSTs to scripts
 * under one base path, and a few are GETs with query strings. One method takes its whole URL at
 * call time, and one reaches an outside postal-code service by absolute URL. Several methods share
 * an endpoint and differ only in the fields sent or in the class the reply is read into.
 */
package com.norvemex.ecorner;

import com.norvemex.ecorner.Results.Addaddress;
import com.norvemex.ecorner.Results.CategoryListResult;
import com.norvemex.ecorner.Results.CategoryResult;
import com.norvemex.ecorner.Results.GetVersionResult;
import com.norvemex.ecorner.Results.MasterCategoryResult;
import com.norvemex.ecorner.Results.MsgModel;
import com.norvemex.ecorner.Results.OrderDetailsResult;
import com.norvemex.ecorner.Results.OrderMResult;
import com.norvemex.ecorner.Results.OrderPdf;
import com.norvemex.ecorner.Results.OrderPlacedUser;
import com.norvemex.ecorner.Results.PostalCodeResult;
import com.norvemex.ecorner.Results.ProductResult;
import com.norvemex.ecorner.Results.Shopterms;
import com.norvemex.ecorner.Results.SubCategoryResult;
import com.norvemex.ecorner.Results.UserAddresult;
import com.norvemex.ecorner.Results.UserHomeResponseResult;
import com.norvemex.ecorner.Results.UserLoginResult;
import com.norvemex.ecorner.Results.UserRegistrationResult;
import com.norvemex.ecorner.Results.UserResponse;
import com.norvemex.ecorner.Results.VendorDetailsResult;
import com.norvemex.ecorner.Results.ViewPaperImageResultnew;
import com.norvemex.ecorner.Results.address1;
import com.norvemex.ecorner.Results.address2;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime from these annotations. A returned Call does
 * nothing until execute or enqueue is called, and each Call can run only once, so a retry has to
 * use clone.
 */
public interface ApiInterface {
    /**
     * Retrofit requires a base URL to end in a slash. With it, relative paths such as
     * user_login.php resolve as files inside this directory rather than replacing its last path
     * segment.
     */
    String BASEURL = "https://store.example/user_application/mobUserApis/";

    @GET
    Call<MsgModel> getmessege(@Url String url, @Query("messege") String messege);

    @FormUrlEncoded
    @POST("user_registration.php")
    Call<UserRegistrationResult> user_registration(@Field("coming_from") String coming_from,
                                                   @Field("user_id") Integer user_id,
                                                   @Field("first_name") String first_name,
                                                   @Field("last_name") String last_name,
                                                   @Field("mobile_number") String mobile_number,
                                                   @Field("email") String email,
                                                   @Field("house_no") String house_no,
                                                   @Field("wing_name") String wing_name,
                                                   @Field("appartment_name") String appartment_name,
                                                   @Field("street_details") String street_details,
                                                   @Field("landmark_details") String landmark_details,
                                                   @Field("city") String city,
                                                   @Field("state") String state,
                                                   @Field("latitude") String latitude,
                                                   @Field("longitude") String longitude,
                                                   @Field("pincode") String pincode,
                                                   @Field("token_id") String token_id);

    /**
     * Login is keyed by the mobile number alone, and token_id goes along in the same form body.
     */
    @FormUrlEncoded
    @POST("user_login.php")
    Call<UserLoginResult> user_login(@Field("mobile_number") String mobile_number,
                                     @Field("token_id") String token_id);

    /**
     * user_registration1, 3, 4 and 5 all post the same address fields to user_addresses.php, and 3
     * to 5 add addressStatus. They differ in which result class the reply is mapped into, so
     * choose the one whose fields the caller actually reads.
     */
    @FormUrlEncoded
    @POST("user_addresses.php")
    Call<UserAddresult> user_registration1(@Field("coming_from") String coming_from,
                                           @Field("user_id") Integer user_id,
                                           @Field("address_type") String address_type,
                                           @Field("house_no") String house_no,
                                           @Field("wing_name") String wing_name,
                                           @Field("appartment_name") String appartment_name,
                                           @Field("street_details") String street_details,
                                           @Field("landmark_details") String landmark_details,
                                           @Field("city") String city,
                                           @Field("state") String state,
                                           @Field("pincode") String pincode);

    /**
     * Same request as user_registration4 and user_registration5; the reply is read as Addaddress.
     */
    @FormUrlEncoded
    @POST("user_addresses.php")
    Call<Addaddress> user_registration3(@Field("coming_from") String coming_from,
                                        @Field("user_id") Integer user_id,
                                        @Field("address_type") String address_type,
                                        @Field("house_no") String house_no,
                                        @Field("wing_name") String wing_name,
                                        @Field("appartment_name") String appartment_name,
                                        @Field("street_details") String street_details,
                                        @Field("landmark_details") String landmark_details,
                                        @Field("city") String city,
                                        @Field("state") String state,
                                        @Field("pincode") String pincode,
                                        @Field("addressStatus") String addressStatus);

    /**
     * Same request as user_registration3 and user_registration5; the reply is read as address1.
     */
    @FormUrlEncoded
    @POST("user_addresses.php")
    Call<address1> user_registration4(@Field("coming_from") String coming_from,
                                      @Field("user_id") Integer user_id,
                                      @Field("address_type") String address_type,
                                      @Field("house_no") String house_no,
                                      @Field("wing_name") String wing_name,
                                      @Field("appartment_name") String appartment_name,
                                      @Field("street_details") String street_details,
                                      @Field("landmark_details") String landmark_details,
                                      @Field("city") String city,
                                      @Field("state") String state,
                                      @Field("pincode") String pincode,
                                      @Field("addressStatus") String addressStatus);

    /**
     * Same request as user_registration3 and user_registration4; the reply is read as address2.
     */
    @FormUrlEncoded
    @POST("user_addresses.php")
    Call<address2> user_registration5(@Field("coming_from") String coming_from,
                                      @Field("user_id") Integer user_id,
                                      @Field("address_type") String address_type,
                                      @Field("house_no") String house_no,
                                      @Field("wing_name") String wing_name,
                                      @Field("appartment_name") String appartment_name,
                                      @Field("street_details") String street_details,
                                      @Field("landmark_details") String landmark_details,
                                      @Field("city") String city,
                                      @Field("state") String state,
                                      @Field("pincode") String pincode,
                                      @Field("addressStatus") String addressStatus);

    /**
     * Posts only coming_from; the home-screen data comes back in one UserHomeResponseResult.
     */
    @FormUrlEncoded
    @POST("user_home_response.php")
    Call<UserHomeResponseResult> user_home_response(@Field("coming_from") String coming_from);

    /**
     * This is a GET, so every argument becomes a query parameter in the URL, in argument order. A
     * null argument drops its parameter, so a caller can set just the few values it filters on and
     * pass null for the rest.
     */
    @GET("vendor_list.php")
    Call<VendorDetailsResult> vendor_details(
            @Query("id") String id,
            @Query("master_category_id") String master_category_id,
            @Query("master_category_name") String master_category_name,
            @Query("shop_name") String shop_name,
            @Query("owner_name") String owner_name,
            @Query("own_mob_no") String own_mob_no,
            @Query("shop_phn_no") String shop_phn_no,
            @Query("vendor_id") String vendor_id,
            @Query("password") String password,
            @Query("shop_address") String shop_address,
            @Query("pincode") String pincode,
            @Query("shop_latitude") String shop_latitude,
            @Query("shop_longitude") String shop_longitude,
            @Query("shop_act_lic_no") String shop_act_lic_no,
            @Query("shop_gst_no") String shop_gst_no,
            @Query("shop_image") String shop_image,
            @Query("shop_desc") String shop_desc,
            @Query("token_id") String token_id,
            @Query("userid") String userid,
            @Query("reg_date") String reg_date);


    /**
     * A query-string lookup. With only user_id and order_status set, the URL carries just those
     * two parameters, because null coming_from and id are omitted.
     */
    @GET("order_details.php")
    Call<OrderDetailsResult> order_details(
            @Query("coming_from") String coming_from,
            @Query("id") String id,
            @Query("user_id") String user_id,
            @Query("order_status") String order_status);

    /**
     * Places a cash order. order_details is a single string field, so the whole order has to be
     * encoded into one string before the call.
     */
    @FormUrlEncoded
    @POST("order_detailed.php")
    Call<OrderPlacedUser> order_place(@Field("order_details") String order_details,
                                      @Field("address_type") String address_type,
                                      @Field("cash_on") String cash_on);

    /**
     * Sends the same form as order_place plus paymentid_online, but posts to a separate script.
     * Both replies are read as OrderPlacedUser.
     */
    @FormUrlEncoded
    @POST("onlineOrderPlace.php")
    Call<OrderPlacedUser> order_placeonline(@Field("order_details") String order_details,
                                      @Field("address_type") String address_type,
                                      @Field("cash_on") String cash_on,
                                      @Field("paymentid_online") String paymentid_online);

    /**
     * order_master_details and order_master_details1 take the same three query parameters but call
     * different scripts, and both replies are read as OrderMResult.
     */
    @GET("order_master_detail.php")
    Call<OrderMResult> order_master_details(
            @Query("coming_from") String coming_from,
            @Query("user_id") String user_id,
            @Query("order_status") String order_status);

    @GET("getDeliveredOrder.php")
    Call<OrderMResult> order_master_details1(
            @Query("coming_from") String coming_from,
            @Query("user_id") String user_id,
            @Query("order_status") String order_status);

    @GET("https://api.postalpincode.in/pincode/{pin_code}/")
    Call<List<PostalCodeResult>> get_postal_details(@Path("pin_code") String pin_code);

    /**
     * Sends userid as a query parameter on a GET.
     */
    @GET("getUserName.php")
    Call<UserResponse> getUserName(@Query("userid") String userid);

    /**
     * The order id becomes a path segment after the script name; for example, orderid 42 gives
     * userInvoicePdf.php/42 under the base path.
     */
    @GET("userInvoicePdf.php/{orderid}")
    Call<OrderPdf> getpdf(@Path("orderid") String orderid);

    /**
     * A plain GET with no parameters; the reply is parsed into GetVersionResult.
     */
    @GET("get_version_code.php")
    Call<GetVersionResult> getVersion();


    /**
     * status is an Integer, so null omits it, and a non-null value is written with toString; for
     * example, 1 is sent as status=1.
     */
    @FormUrlEncoded
    @POST("category_list.php")
    Call<CategoryListResult> category_list(
            @Field("coming_from") String coming_from,
            @Field("category_name") String category_name,
            @Field("category_image") String category_image,
            @Field("status") Integer status
    );

    /**
     * category and categoryfilter build identical requests to catList.php and differ only in name.
     */
    @FormUrlEncoded
    @POST("catList.php")
    Call<CategoryResult> category(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("master_category_id") String master_category_id,
            @Field("category_name") String category_name,
            @Field("category_image") String category_image,
            @Field("category_status") String category_status
    );

    /**
     * The master_category_id field taken by the category, sub-category and vendor calls narrows
     * their results to one of the entries this call returns.
     */
    @FormUrlEncoded
    @POST("master_category.php")
    Call<MasterCategoryResult> master_category(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("master_category_name") String master_category_name,
            @Field("master_category_image") String master_category_image,
            @Field("master_category_status") String master_category_status
    );

    /**
     * Identical to category: same endpoint, same fields, same result type.
     */
    @FormUrlEncoded
    @POST("catList.php")
    Call<CategoryResult> categoryfilter(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("master_category_id") String master_category_id,
            @Field("category_name") String category_name,
            @Field("category_image") String category_image,
            @Field("category_status") String category_status
    );

    /**
     * sub_category and sub_categoryfilter take the same fields but post to different scripts,
     * subCatList.php and subCatbyCat.php, and both replies are read as SubCategoryResult.
     */
    @FormUrlEncoded
    @POST("subCatList.php")
    Call<SubCategoryResult> sub_category(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("master_category_id") String master_category_id,
            @Field("category_id") String category_id,
            @Field("sub_category_name") String sub_category_name,
            @Field("sub_category_image") String sub_category_image,
            @Field("sub_category_status") String sub_category_status
    );

    /**
     * Posts to advdrtiseFetch.php with four optional fields; the reply is read as
     * ViewPaperImageResultnew.
     */
    @FormUrlEncoded
    @POST("advdrtiseFetch.php")
    Call<ViewPaperImageResultnew> view_pager_images(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("ad_image") String ad_image,
            @Field("status") String status
    );

    /**
     * Takes sixteen String fields and drops the null ones from the body, written in argument
     * order. attribute_name comes last, and it is the one field this call sends that sortAtoZ1
     * lacks.
     */
    @FormUrlEncoded
    @POST("productListbyVendor.php")
    Call<ProductResult> product(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("vendor_id") String vendor_id,
            @Field("category_id") String category_id,

            @Field("id") String id1,
            @Field("product_name") String product_name,
            @Field("shop_name") String shop_name,
            @Field("product_image") String product_image,
            @Field("prod_mrp") String prod_mrp,
            @Field("prod_dis_per") String prod_dis_per,
            @Field("attribute_id") String attribute_id,
            @Field("prod_qty") String prod_qty,
            @Field("prod_cgst") String prod_cgst,
            @Field("prod_sgst") String prod_sgst,
            @Field("HSN_Code") String HSN_Code,
            @Field("attribute_name") String attribute_name
    );

    /**
     * Same fields as sub_category but a different script; see the note there.
     */
    @FormUrlEncoded
    @POST("subCatbyCat.php")
    Call<SubCategoryResult> sub_categoryfilter(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("master_category_id") String master_category_id,
            @Field("category_id") String category_id,
            @Field("sub_category_name") String sub_category_name,
            @Field("sub_category_image") String sub_category_image,
            @Field("sub_category_status") String sub_category_status
    );

    /**
     * Narrows the product list by sub_category_id, category_id and vendor_id. The fields go into
     * the body in argument order, so sub_category_id comes before id.
     */
    @FormUrlEncoded
    @POST("productListbyVendor.php")
    Call<ProductResult> productlist1(
            @Field("coming_from") String coming_from,
            @Field("sub_category_id") String sub_category_id,
            @Field("id") String id,
            @Field("category_id") String category_id,
            @Field("vendor_id") String vendor_id
    );

    /**
     * Mirrors the fields of product, minus attribute_name and plus sort, which sits between
     * vendor_id and category_id in the body.
     */
    @FormUrlEncoded
    @POST("productListbyVendor.php")
    Call<ProductResult> sortAtoZ1(
            @Field("coming_from") String coming_from,
            @Field("id") String id,
            @Field("vendor_id") String vendor_id,
            @Field("sort") String sort,
            @Field("category_id") String category_id,

            @Field("id") String id1,
            @Field("product_name") String product_name,
            @Field("shop_name") String shop_name,
            @Field("product_image") String product_image,
            @Field("prod_mrp") String prod_mrp,
            @Field("prod_dis_per") String prod_dis_per,
            @Field("attribute_id") String attribute_id,
            @Field("prod_qty") String prod_qty,
            @Field("prod_cgst") String prod_cgst,
            @Field("prod_sgst") String prod_sgst,
            @Field("HSN_Code") String HSN_Code
    );

    /**
     * The first argument, id, comes before coming_from in the form body.
     */
    @FormUrlEncoded
    @POST("productListbyVendor.php")
    Call<ProductResult> sortZtoA(
            @Field("id") String id,
            @Field("coming_from") String coming_from,
            @Field("vendor_id") String vendor_id,
            @Field("sort") String sort,
            @Field("category_id") String category_id
    );

    /**
     * Posts to productList.php, not productListbyVendor.php, and filters by attribute_name and
     * vendor_id.
     */
    @FormUrlEncoded
    @POST("productList.php")
    Call<ProductResult> productlist(
            @Field("coming_from") String coming_from,
            @Field("attribute_name") String attribute_name,
            @Field("vendor_id") String vendor_id
    );

    /**
     * Reads one vendor's shop terms: delivery and shop times, minimum order value, radius, terms
     * text and status. Unset arguments are passed as null so they are left out.
     */
    @FormUrlEncoded
    @POST("termsByVendor.php")
    Call<Shopterms> shoptermslist(
            @Field("id") String id,
            @Field("vendor_id") String vendor_id,
            @Field("delivery_time") String delivery_time,
            @Field("shop_time") String shop_time,
            @Field("minOrderValue") String minOrderValue,
            @Field("Radius") String Radius,
            @Field("shopTNC") String shopTNC,
            @Field("shop_status") String shop_status
    );



}
