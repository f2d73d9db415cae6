/*
 * Runs checkout for the shared cart in Util.productDetailsResultList. onCreate reads the vendor id
 * and shop GST from the intent, binds the views, starts the shop terms request and three address
 * requests, computes the totals and lists the cart. The quantity buttons in ProductListAdapter
 * edit that shared list and then call CheckoutCalculation, which rewrites the summary labels,
 * SGrandtotal and each item's final amount. The checkout button needs one address choice and one
 * payment choice: online payment hands SGrandtotal to OnlinePayment, while the other choice asks
 * for confirmation and calls OrderPlaceAPI, which clears the cart, sends a Firebase message and
 * offers tracking or a review. onPause stores the cart as JSON in the default SharedPreferences.
 */
package com.norvemex.ecorner.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.Addaddress;
import com.norvemex.ecorner.Results.OrderPlacedUser;
import com.norvemex.ecorner.Results.Shopterms;
import com.norvemex.ecorner.Results.address1;
import com.norvemex.ecorner.Results.address2;
import com.norvemex.ecorner.Util;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Per-screen state lives in the fields below, but the cart itself lives in
 * Util.productDetailsResultList, which other screens share. The adapters and listeners here read
 * and change that list in place rather than working on a copy.
 */
public class CheckOutActivity extends AppCompatActivity {
    private TextView tvCOAGrandTotal;
    private ProductListAdapter productListAdapter;
    private LinearLayoutManager llmProductList;
    private RecyclerView rvCOAProductList;
    private RecyclerView rv_COA_product_terms;
    private TextView tv_COA_editaddress, tv_COAaddoffice, tv_COA_addaddress1,tv_COA_addaddress2, tv_COA_editaddress2,tv_COA_editaddress1, tv_COA_address3, tvCOAAddress2, tvCOACheckOut,tv_COA_GrandMRP, tv_COA_ProdDiscount, tv_COA_ProdCgst, tv_COA_ProdSgst;
    private LinearLayout llCOAAddress;
    private TextView tvCOAAddress;
    private RecyclerView tv_COA_addr3;
    private LinearLayoutManager llmProductterms;
    private LinearLayoutManager llmProductaddress,llmProductaddress1,llmProductaddress2;
    private RadioButton tv_COA_officeradio, tv_COA_address1radio,tv_COA_address2radio, tv_COA_homeradio, tv_COA_Cashondelivery, tv_COA_Onlinepayement;
    private RadioGroup radiogroupid, radiogrouppayment;
    private Button tv_COA_Addbutton;
    private String addaddress2type;
    private String addaddress1type;
    private String radiobuttnid;
    /**
     * Shop GST from the intent extra "shop_gst". When it is null or empty, the cash-on-delivery
     * confirmation disables its radio button and places no order.
     */
    private String SHOPGST;
    private String cashondelivery;
    /**
     * Vendor id from the extra "vendor_id". It goes to the shop terms request, to every address
     * add and edit screen, to the review screen and into the Firebase message data. It is null
     * when the intent has no extras.
     */
    private String vendID;
    /**
     * Holds the label text of a radio button, not an address. Addaddress() first sets it to the
     * office button's label. The checkout button then always overwrites it with the label of the
     * checked address button before it goes to OnlinePayment or OrderPlaceAPI.
     */
    private String addressType;
    private String Onlinepayment;
    private String Homeaddress;
    /**
     * Each of the address and terms lists below holds exactly one element, the whole response of
     * its request. Each successful reply replaces the list.
     */
    private List<Addaddress> userAddresultList;
    private List<String> addresslist = new ArrayList<>();
    private List<Shopterms> shoptermsList;
    private List<address1> useraddress1list;
    private List<address2> useraddress2list;
    /**
     * Null until updatepriceonline runs in onCreate. After that it holds the cart total formatted
     * with two decimals, such as "90.00".
     */
    private String SGrandtotal;
    private SharedPreferences sharedPreferences;
    private ProductTermsAdapter productListterms;
    private RecyclerView tv_COA_address1user;
    private RecyclerView tv_COA_addre2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);

        // The title and Up arrow are set only when the theme provides an action bar. The Up press
        // reaches onOptionsItemSelected, which closes the screen.
        if (getSupportActionBar() != null) {
            setTitle("order_details");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without extras, vendID and SHOPGST stay null. The terms request then gets a null vendor
        // id, and the cash-on-delivery path never places an order.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            vendID = bundle.getString("vendor_id");
            SHOPGST = bundle.getString("shop_gst");
            Log.e("vid", String.valueOf(vendID));
        } else  {
            Log.e("vendorid", "No extras found");
        }
// initView must run before everything below. The fetch methods read radio button labels, and the
// totals write to text views, and both kinds of view are looked up there.
initView();
// These four requests start together, each with its own non-cancellable progress dialog, and their
// replies may arrive in any order. Each one that fails shows a dialog whose Cancel closes
// checkout.
// With AddressStatus "1" this screen goes on to send the user to AddressActivity and close, so
// nothing is requested.
if (!Util.AddressStatus.equals("1")) {
VenderTerms();
Addaddress();
address1();
address2();
}
        // Totals are computed from the shared cart at once, whatever the network state or
        // AddressStatus, so SGrandtotal is set before any click can read it.
        updatepriceonline();



        // With no active connection, only the retry dialog is shown and the product list and
        // address summary stay unset. When AddressStatus is not "1", the four requests above are
        // already under way by this point.
        if (!isNetworkAvailable()) {
            NoConnectionPopUp();
        } else {
            // With AddressStatus "1" the user is sent to AddressActivity and this screen closes.
            if (Util.AddressStatus.equals("1")) {
                startActivity(new Intent(CheckOutActivity.this, AddressActivity.class));
                finish();
            } else {
                Log.e("UtilProd", new Gson().toJson(Util.productDetailsResultList));
                Log.e("vid", new Gson().toJson(vendID));
                // The adapter takes no list of its own. It reads Util.productDetailsResultList at
                // each bind, so changes to that list show after a notify.
                productListAdapter = new ProductListAdapter();
                rvCOAProductList.setAdapter(productListAdapter);
                productListAdapter.notifyDataSetChanged();
                // The same totals are computed again, now that the product list is attached.
                CheckoutCalculation();
                // The summary is built from the address fields kept in Util. House number, wing,
                // apartment and street go on the first line, and landmark and pincode go after the
                // line break.
                tvCOAAddress2.setText(Util.HouseNo + ", " + Util.WingName + ", " + Util.AppartmentName + ", " + Util.StreetDetails + ",\n" + Util.LandmarkDetails + " - " + Util.Pincode);
            }
        }






        // The six add and edit links below differ only in the screen they open and the key of
        // their second extra. Each passes vendID plus the label text of the related radio button.
        // The address lists on this screen are fetched only in onCreate, so changes made on those
        // screens show once this activity is created again.
        tv_COAaddoffice.setOnClickListener(view -> {
            // Retrieve the text from the RadioButton
            String officeAddress = tv_COA_officeradio.getText().toString();

            // Create an intent to start the AnewaddressActivity
            Intent intent = new Intent(CheckOutActivity.this, AnewaddressActivity.class);

            // Put the vendor ID and office address into the intent's extras
            Bundle bundle1 = new Bundle();
            bundle1.putString("vendor_id", vendID);
            bundle1.putString("officeaddress", officeAddress);
            // Start the activity with the intent
            intent.putExtras(bundle1);
            startActivity(intent);


        });
        // This is the edit counterpart of the office add link. It sends the same two extras but
        // opens UpdateOfficeAddress.
        tv_COA_editaddress.setOnClickListener(view -> {
            // Retrieve the text from the RadioButton
            String officeAddress = tv_COA_officeradio.getText().toString();

            // Create an intent to start the UpdateOfficeAddress activity
            Intent intent = new Intent(CheckOutActivity.this, UpdateOfficeAddress.class);

            // Put the vendor ID and office address into the intent's extras
            Bundle bundle1 = new Bundle();
            bundle1.putString("vendor_id", vendID);
            bundle1.putString("officeaddress", officeAddress);
            // Start the activity with the intent
            intent.putExtras(bundle1);
            startActivity(intent);


        });
        // The address 1 add and edit links send the label of tv_COA_address1radio under the key
        // "address1".
        tv_COA_addaddress1.setOnClickListener(view -> {
            // Retrieve the text from the RadioButton
            String officeAddress = tv_COA_address1radio.getText().toString();

            // Create an intent to start the Addaddress1 activity
            Intent intent = new Intent(CheckOutActivity.this, Addaddress1.class);

            // Put the vendor ID and address type into the intent's extras
            Bundle bundle1 = new Bundle();
            bundle1.putString("vendor_id", vendID);
            bundle1.putString("address1", officeAddress);
            // Start the activity with the intent
            intent.putExtras(bundle1);
            startActivity(intent);


        });
        tv_COA_editaddress1.setOnClickListener(view -> {
            // Retrieve the text from the RadioButton
            String officeAddress = tv_COA_address1radio.getText().toString();

            // Create an intent to start the Updateaddress1 activity
            Intent intent = new Intent(CheckOutActivity.this, Updateaddress1.class);

            // Put the vendor ID and address type into the intent's extras
            Bundle bundle1 = new Bundle();
            bundle1.putString("vendor_id", vendID);
            bundle1.putString("address1", officeAddress);
            // Start the activity with the intent
            intent.putExtras(bundle1);
            startActivity(intent);


        });

        // The address 2 add and edit links send the label of tv_COA_address2radio under the key
        // "address2".
        tv_COA_addaddress2.setOnClickListener(view -> {
            // Retrieve the text from the RadioButton
            String officeAddress = tv_COA_address2radio.getText().toString();

            // Create an intent to start the Addaddress2 activity
            Intent intent = new Intent(CheckOutActivity.this, Addaddress2.class);

            // Put the vendor ID and address type into the intent's extras
            Bundle bundle1 = new Bundle();
            bundle1.putString("vendor_id", vendID);
            bundle1.putString("address2", officeAddress);
            // Start the activity with the intent
            intent.putExtras(bundle1);
            startActivity(intent);


        });

        tv_COA_editaddress2.setOnClickListener(view -> {
            // Retrieve the text from the RadioButton
            String officeAddress = tv_COA_address2radio.getText().toString();

            // Create an intent to start the Updateaddress2 activity
            Intent intent = new Intent(CheckOutActivity.this, Updateaddress2.class);

            // Put the vendor ID and address type into the intent's extras
            Bundle bundle1 = new Bundle();
            bundle1.putString("vendor_id", vendID);
            bundle1.putString("address2", officeAddress);
            // Start the activity with the intent
            intent.putExtras(bundle1);
            startActivity(intent);


        });

        // The empty listener still makes the address block clickable, so taps on it are taken and
        // do nothing.
        llCOAAddress.setOnClickListener(view -> {
        });
        // Both radio groups must have a checked button. After that, the online payment button
        // sends the user to OnlinePayment, and any other payment choice goes through a
        // confirmation dialog to OrderPlaceAPI.
        tvCOACheckOut.setOnClickListener(view -> {

            // The groups are looked up again on each click. They are the same views that initView
            // found.
            radiogroupid = findViewById(R.id.radiogroupid);
            int selectedId = radiogroupid.getCheckedRadioButtonId();

            radiogrouppayment = findViewById(R.id.radiogrouppayment);
            int selectedPaymentid = radiogrouppayment.getCheckedRadioButtonId();

            // Check if a radio button is selected

            if (selectedId != -1 && selectedPaymentid != -1) {
                // This is the online path. Only the online button's checked state decides it, not
                // which address button is checked.
                if (tv_COA_Onlinepayement.isChecked()) {
                    radiogrouppayment = findViewById(R.id.radiogrouppayment);

                    // Find the selected radio button by its ID
                    if (selectedPaymentid != -1) {
                        RadioButton selectedRadioButton = findViewById(selectedPaymentid);

                        // Get the text (value) of the selected radio button
                        Onlinepayment = selectedRadioButton.getText().toString();
                    }

                    radiogroupid = findViewById(R.id.radiogroupid);

                    // Find the selected radio button by its ID
                    if (selectedId != -1) {
                        // addressType, addaddress2type and Homeaddress all receive the same label
                        // of the checked address button. Only addressType is sent on.
                        RadioButton selectedRadioButton2 = findViewById(selectedId);
                        addressType = selectedRadioButton2.getText().toString();
                        String wholeAddress1 = ((RadioButton) findViewById(selectedId)).getText().toString();
                        RadioButton selectedRadioButton23 = findViewById(selectedId);
                        addaddress2type = selectedRadioButton23.getText().toString();
                        RadioButton selectedRadioButton234 = findViewById(selectedId);
                        Homeaddress = selectedRadioButton234.getText().toString();
                        Log.e("officeaddress", addressType.toString());
                        Log.e("officeaddress1", wholeAddress1.toString());
                        Log.e("officeaddress2", addaddress2type.toString());
                        Log.e("homeadd", Homeaddress.toString());
                    }
                    // The value sent as "online" is the online button's own label, whatever was
                    // read into Onlinepayment above.
                    Onlinepayment = tv_COA_Onlinepayement.getText().toString();
                    Intent intent = new Intent(CheckOutActivity.this, OnlinePayment.class);
                    // SGrandtotal is the latest total from CheckoutCalculation, so quantity
                    // changes made on this screen are included. Nothing is cleared here, and the
                    // cart stays as it is while OnlinePayment runs.
                    intent.putExtra("grandtotal", SGrandtotal.toString());
                    intent.putExtra("addresstype", addressType.toString());
                    intent.putExtra("online", Onlinepayment.toString());
                    startActivity(intent);
                } else {
                    // This is the other payment path, where the order is confirmed first. With
                    // autoDismiss(false), each button callback must dismiss the dialog itself, and
                    // both do.
                    new MaterialDialog.Builder(CheckOutActivity.this).title("Order Place").content("Do you want to place this order..?").cancelable(false).autoDismiss(false).positiveText("YES").negativeText("NO").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            radiogroupid = findViewById(R.id.radiogroupid);

                            // Find the selected radio button by its ID
                            int selectedId1 = radiogroupid.getCheckedRadioButtonId();
                            if (selectedId1 != -1) {
                                RadioButton selectedRadioButton = findViewById(selectedId1);
                                addressType = selectedRadioButton.getText().toString();
                                String wholeAddress = ((RadioButton) findViewById(selectedId1)).getText().toString();
                                RadioButton selectedRadioButton2 = findViewById(selectedId1);
                                addaddress2type = selectedRadioButton2.getText().toString();
                                RadioButton selectedRadioButton23 = findViewById(selectedId1);
                                Homeaddress = selectedRadioButton23.getText().toString();
                                Log.e("officeaddress", addressType.toString());
                                Log.e("officeaddress1", wholeAddress.toString());
                                Log.e("officeaddress2", addaddress2type.toString());
                                Log.e("homeadd", Homeaddress.toString());
                            }

                            radiogrouppayment = findViewById(R.id.radiogrouppayment);

                            // Find the selected radio button by its ID
                            int selectedId3 = radiogrouppayment.getCheckedRadioButtonId();
                            RadioButton radioButtoncod= findViewById(R.id.tv_COA_Cashondelivery);
                            RadioButton radioButtonOnline= findViewById(R.id.tv_COA_Onlinepayement);
                            // Both payment buttons are made visible. Cash on delivery is enabled
                            // only when SHOPGST has text; with no GST the online button is left as
                            // it was.
                            radioButtoncod.setVisibility(View.VISIBLE);
                            radioButtonOnline.setVisibility(View.VISIBLE);

                            if (SHOPGST!=null && !SHOPGST.isEmpty()) {
                                radioButtoncod.setEnabled(true);
                                radioButtonOnline.setEnabled(true);


                            } else {
                                radioButtoncod.setEnabled(false);

                            }


                            // An order is placed only when a payment button is checked and SHOPGST
                            // is non-empty; otherwise YES just closes the dialog. For example,
                            // with shop_gst "" the cash-on-delivery button becomes disabled and no
                            // request is sent.
                            if (selectedId3 != -1) {
                                RadioButton selectedRadioButton = findViewById(selectedId3);
                                // cashondelivery holds the checked payment button's label and
                                // becomes the third argument of the order request.
                                cashondelivery = selectedRadioButton.getText().toString();
                                Log.e("cashon", cashondelivery);
                                 if (SHOPGST!=null&&!SHOPGST.isEmpty()){

                                Log.e("ordrdetils", new Gson().toJson(Util.productDetailsResultList));
                                OrderPlaceAPI(addressType, cashondelivery);}

                            }


                            dialog.dismiss();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            } else {

                Toast.makeText(CheckOutActivity.this, "Please select address type and payment option", Toast.LENGTH_SHORT).show();

            }

        });
    }

    /**
     * Called once after an order succeeds. It fetches this device's Firebase token asynchronously.
     * Only a successful, non-empty token leads to sendNotificationToVendor; a failed fetch is
     * logged and otherwise ignored.
     */
    private void sendVendor() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                String tokens = task.getResult();
                Log.e("token", tokens);
                // Check again if token is not null or empty before proceeding
                if (tokens != null && !tokens.isEmpty()) {
                    // vendID goes into the message data as "userid". The token, not the vendor id,
                    // is what addresses the message.
                    String userid = vendID; // The vendor ID received with the intent extras

                    // Call method to send notification with retrieved data
                    sendNotificationToVendor(tokens, userid, "New Order", "A new order has been placed.");
                }
            } else {
                // Handle errors when retrieving FCM token
                Log.e("token", "Error getting FCM token: " + task.getException());
            }
        });
    }

    // Method to send a notification to a vendor
    private void sendNotificationToVendor(String mobile, String userid, String title, String message) {
        // Prepare notification data
        Map<String, String> data = new HashMap<>();
        // The message carries only a data payload: the title, the body, and the vendor id under
        // "userid". The first parameter, named mobile, receives the Firebase token, and
        // RemoteMessage.Builder uses it as the message destination.
        data.put("title", title);
        data.put("body", message);
        data.put("userid", userid);

        // Build RemoteMessage object
        RemoteMessage remoteMessage = new RemoteMessage.Builder(mobile)
                .setData(data)
                .build();

        // Send message using FirebaseMessaging
        FirebaseMessaging.getInstance().send(remoteMessage);
    }
    /**
     * Shown after the user taps Done on the order success dialog. YES opens ReviewActivity with
     * vendID under "userid" and leaves this screen open, while NO only closes the dialog. Each
     * callback dismisses explicitly because autoDismiss is off.
     */
    private void showReviewDialog() {
        new MaterialDialog.Builder(this)
                .title("Order Placed")
                .content("Thank you for your order. Would you like to leave a review?")
                .cancelable(false)
                .autoDismiss(false)
                .positiveText("YES")
                .negativeText("NO")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(CheckOutActivity.this, ReviewActivity.class);
                        intent.putExtra("userid", vendID);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Totals the shared cart. For each item, orgAmt is org_mrp × qty, and the discounted amount
     * takes discount_per percent off it; CGST and SGST are percentages of orgAmt, shown apart from
     * the total. For example, org_mrp "50", qty "2", discount_per "10", cgst "9" and sgst "9" give
     * MRP 100.00, discount 10.00, CGST 9.00, SGST 9.00 and Final Amount 90.00. Every one of these
     * fields must parse as a number, or Double.parseDouble throws.
     */
    private void updatepriceonline() {
        double totalFinalAmount = 0; // Variable to store the sum of final amounts
        double totalMrp = 0, totalCgst = 0, totalSgst = 0; // and of MRP and taxes, for the summary labels

        for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
            // Calculate product amounts
            double orgAmt = Double.parseDouble(Util.productDetailsResultList.get(i).getOrg_mrp()) * Double.parseDouble(Util.productDetailsResultList.get(i).getProductQty());
            double disAmt = orgAmt - ((Double.parseDouble(Util.productDetailsResultList.get(i).getDiscount_per()) * orgAmt) / 100);
            // Add the discounted amount for this product to the total
            totalFinalAmount += disAmt;

            totalMrp += orgAmt;
            // The labels are rewritten on each pass with the running sums, so after the last item
            // they show the whole cart. An empty cart leaves them with whatever text they had,
            // while the final amount becomes 0.00.
            tv_COA_GrandMRP.setText("MRP: ₹ " + String.format("%.2f", totalMrp));
            tv_COA_ProdDiscount.setText("Discount amount: ₹ " + String.format("%.2f", totalMrp - totalFinalAmount));

            double cgstt = (Double.parseDouble(Util.productDetailsResultList.get(i).getProd_cgst()) * orgAmt) / 100;
            totalCgst += cgstt;
            tv_COA_ProdCgst.setText("CGST ₹ " + String.format("%.2f", totalCgst));

            double Scgstt = (Double.parseDouble(Util.productDetailsResultList.get(i).getProd_sgst()) * orgAmt) / 100;
            totalSgst += Scgstt;
            tv_COA_ProdSgst.setText("SGST ₹ " + String.format("%.2f", totalSgst));
        }

        // Update the grand total text view with the sum of final amounts
        tvCOAGrandTotal.setText(" Final Amount : ₹ " + String.format("%.2f", totalFinalAmount));
        // The amount that OnlinePayment receives as "grandtotal", current after every change.
        SGrandtotal = String.format("%.2f", totalFinalAmount);

        // Set final amount for each product in your list
        for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
            // Each item stores the whole cart total, not its own amount. Items totalling 90.00 and
            // 45.00 both store "135.00".
            Util.productDetailsResultList.get(i).setProductFinalAmt(String.format("%.2f", totalFinalAmount));
        }
    }

    /**
     * Shows bottomsheet_layout in a plain Dialog with no title. The dialog is stretched to full
     * width, given a transparent background and pinned to the bottom of the screen.
     */
    private void Bottomsheet() {
        Dialog bottomSheetDialog = new Dialog(CheckOutActivity.this);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_layout);

        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Binds every view the rest of the activity uses and gives each of the five RecyclerViews its
     * own vertical LinearLayoutManager. A RecyclerView without a layout manager shows no rows, and
     * one manager cannot be attached to two lists.
     */
    private void initView() {
        tvCOAGrandTotal = findViewById(R.id.tv_COA_grand_total);
        tv_COA_addaddress1 = findViewById(R.id.tv_COA_addaddress1);
        tv_COA_editaddress1 = findViewById(R.id.tv_COA_editaddress1);
        tv_COA_addaddress2 = findViewById(R.id.tv_COA_addaddress2);
        tv_COA_editaddress2 = findViewById(R.id.tv_COA_editaddress2);
        tv_COA_GrandMRP = findViewById(R.id.tv_COA_MRP);
        tv_COA_ProdDiscount = findViewById(R.id.tv_COA_Discount);
        tv_COA_ProdCgst = findViewById(R.id.tv_COA_Cgst);
        tv_COA_ProdSgst = findViewById(R.id.tv_COA_Sgst);
        tv_COAaddoffice = findViewById(R.id.tv_COAaddoffice);
        tv_COA_editaddress = findViewById(R.id.tv_COA_editaddress);
        radiogroupid = findViewById(R.id.radiogroupid);
        radiogrouppayment = findViewById(R.id.radiogrouppayment);
        tv_COA_officeradio = findViewById(R.id.tv_COA_officeradio);
        tv_COA_address1radio = findViewById(R.id.tv_COA_address1radio);
        tv_COA_address2radio = findViewById(R.id.tv_COA_address2radio);
        tv_COA_homeradio = findViewById(R.id.tv_COA_homeradio);
        tv_COA_Cashondelivery = findViewById(R.id.tv_COA_Cashondelivery);
        tv_COA_Onlinepayement = findViewById(R.id.tv_COA_Onlinepayement);
        tvCOAAddress2 = findViewById(R.id.tv_COA_address2);
        tvCOACheckOut = findViewById(R.id.tv_COA_checkout);
        llCOAAddress = findViewById(R.id.ll_COA_address);
        rvCOAProductList = findViewById(R.id.rv_COA_product_list);
        rv_COA_product_terms = findViewById(R.id.rv_COA_product_terms);
        tv_COA_addr3 = findViewById(R.id.tv_COA_addr3);
        tv_COA_address1user = findViewById(R.id.tv_COA_address1user);
        tv_COA_addre2 = findViewById(R.id.tv_COA_addre2);
        llmProductList = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvCOAProductList.setLayoutManager(llmProductList);
        llmProductterms = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_COA_product_terms.setLayoutManager(llmProductterms);
        llmProductaddress = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        tv_COA_addr3.setLayoutManager(llmProductaddress);
        llmProductaddress1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        tv_COA_address1user.setLayoutManager(llmProductaddress1);
        llmProductaddress2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        tv_COA_addre2.setLayoutManager(llmProductaddress2);
    }

    /**
     * Fetches the second extra address. The "get" request carries the user id, the label of
     * tv_COA_address2radio as the type, and nine empty strings; Integer.valueOf throws if
     * Util.UserID is not a whole number. A "true" reply is wrapped in a one-element list for
     * ProductAddress2Adapter. Any other success value dismisses the progress dialog and keeps the
     * previous list.
     */
    private void address2() {

        final ProgressDialog pd = new ProgressDialog(CheckOutActivity.this);
        pd.setMessage("Getting address2 List...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // A new Retrofit instance is built for each request, with the default Gson converter and
        // default client. OrderPlaceAPI differs: it uses Util.gson and Util.configureTimeouts().
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop-api.example/user_application/mobUserApis/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInter = retrofit.create(ApiInterface.class);
        // addaddress2type is seeded with the label here. The checkout button overwrites it later
        // with the checked address label.
        addaddress2type = tv_COA_address2radio.getText().toString();

        Call<address2> call7 = apiInter.user_registration5("get",Integer.valueOf(Util.UserID),addaddress2type,"","","","","","","","","");
        call7.enqueue(new Callback<address2>() {

            @Override
            public void onResponse(@NonNull Call<address2> call, @NonNull Response<address2> response) {
                // When Util.failedWithoutBody reports true, the callback ends here, before this
                // method's own pd.dismiss().
                if (Util.failedWithoutBody(this, call, response)) return;
                pd.dismiss();
                if (response.body().getSuccess().equals("true")) {

                    useraddress2list = new ArrayList<>();
                    useraddress2list.add(response.body());

                    ProductAddress2Adapter productListAdapter1 = new ProductAddress2Adapter(CheckOutActivity.this, useraddress2list);
                    tv_COA_addre2.setAdapter(productListAdapter1);
                    productListAdapter1.notifyDataSetChanged();


                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<address2> call, Throwable t) {
                pd.dismiss();
                new MaterialDialog.Builder(CheckOutActivity.this).title("Alert..!").content("Something went wrong.. Please try again later..").cancelable(false).autoDismiss(false).negativeText("Cancel").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        });
    }
    /**
     * Fetches the first extra address the same way as address2. It uses the label of
     * tv_COA_address1radio and user_registration4, and fills tv_COA_address1user through
     * ProductAddress1Adapter.
     */
    private void address1() {

        final ProgressDialog pd = new ProgressDialog(CheckOutActivity.this);
        pd.setMessage("Getting address1 List...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop-api.example/user_application/mobUserApis/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInter = retrofit.create(ApiInterface.class);
        addaddress1type = tv_COA_address1radio.getText().toString();

        Call<address1> call6 = apiInter.user_registration4("get",Integer.valueOf(Util.UserID),addaddress1type,"","","","","","","","","");
        call6.enqueue(new Callback<address1>() {

            @Override
            public void onResponse(@NonNull Call<address1> call, @NonNull Response<address1> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                pd.dismiss();
                if (response.body().getSuccess().equals("true")) {

                    useraddress1list = new ArrayList<>();
                    useraddress1list.add(response.body());

                    ProductAddress1Adapter productListAdapter = new ProductAddress1Adapter(CheckOutActivity.this, useraddress1list);
                    tv_COA_address1user.setAdapter(productListAdapter);
                    productListAdapter.notifyDataSetChanged();


                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<address1> call, Throwable t) {
                pd.dismiss();
                new MaterialDialog.Builder(CheckOutActivity.this).title("Alert..!").content("Something went wrong.. Please try again later..").cancelable(false).autoDismiss(false).negativeText("Cancel").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        });
    }
    /**
     * Fetches the office address the same way. It uses the label of tv_COA_officeradio and
     * user_registration3, and fills tv_COA_addr3 through ProductAddressAdapter. It also seeds
     * addressType with the office label, which the checkout button replaces before sending.
     */
    private void Addaddress() {

        final ProgressDialog pd = new ProgressDialog(CheckOutActivity.this);
        pd.setMessage("Getting address List...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://shop-api.example/user_application/mobUserApis/").addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInter = retrofit.create(ApiInterface.class);
        addressType = tv_COA_officeradio.getText().toString();

        Call<Addaddress> call5 = apiInter.user_registration3("get",Integer.valueOf(Util.UserID),addressType,"","","","","","","","","");
        call5.enqueue(new Callback<Addaddress>() {

            @Override
            public void onResponse(@NonNull Call<Addaddress> call, @NonNull Response<Addaddress> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                pd.dismiss();
                if (response.body().getSuccess().equals("true")) {

                    userAddresultList = new ArrayList<>();
                    userAddresultList.add(response.body());

                    ProductAddressAdapter productListAdapter = new ProductAddressAdapter(CheckOutActivity.this, userAddresultList);
                    tv_COA_addr3.setAdapter(productListAdapter);
                    productListAdapter.notifyDataSetChanged();


                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Addaddress> call, Throwable t) {
                pd.dismiss();
                new MaterialDialog.Builder(CheckOutActivity.this).title("Alert..!").content("Something went wrong.. Please try again later..").cancelable(false).autoDismiss(false).negativeText("Cancel").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        });
    }
    /**
     * Loads the shop terms for vendID into rv_COA_product_terms. vendID is the second of eight
     * arguments and the only non-empty one. Unlike the address requests, this one checks
     * response.isSuccessful() rather than a success flag, then wraps the body in a one-element
     * list.
     */
    private void VenderTerms() {
        final ProgressDialog pd = new ProgressDialog(CheckOutActivity.this);
        pd.setMessage("Getting Terms List...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-api.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiInter = retrofit.create(ApiInterface.class);


        Call<Shopterms> call1 = apiInter.shoptermslist("", vendID, "", "", "","","","");
        call1.enqueue(new Callback<Shopterms>() {
            @Override
            public void onResponse(@NonNull Call<Shopterms> call, @NonNull Response<Shopterms> response) {
                if (Util.failedWithoutBody(this, call, response)) return;

                pd.dismiss();

                // Only 2xx replies reach the adapter. Other replies dismiss the progress dialog
                // and show nothing.
                if (response.isSuccessful()) {
                    try {
                        shoptermsList = new ArrayList<>();
                        shoptermsList.add(response.body());

                        // Show the shop terms in the list
                        ProductTermsAdapter productListterms = new ProductTermsAdapter(CheckOutActivity.this, shoptermsList);
                        rv_COA_product_terms.setAdapter(productListterms);
                        productListterms.notifyDataSetChanged();

                        pd.dismiss();
                    }catch (NullPointerException e)
                    {
                        showErrorMessage("Shop terms not found or shop is closed.");
                    }
                }
            }

            // This alert is shown when building the terms list throws NullPointerException. Try
            // Again only closes the alert and leaves checkout open, while Cancel closes checkout.
            private void showErrorMessage(String message) {
                new MaterialDialog.Builder(CheckOutActivity.this)
                        .title("ALERT...!")
                        .content(message)
                        .cancelable(false)
                        .autoDismiss(false)
                        .positiveText("Try Again")
                        .negativeText("Cancel")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Call<Shopterms> call, Throwable t) {

                pd.dismiss();
                new MaterialDialog.Builder(CheckOutActivity.this).title("Alert..!").content("Something went wrong.. Please try again later..").cancelable(false).autoDismiss(false).negativeText("Cancel").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        });

    }

    /**
     * Sends the order. The parameters shadow the fields of the same names, so a retry resends
     * exactly the values of the first try. The cart goes as a JSON string of
     * Util.productDetailsResultList, which by now carries the quantities and final amounts written
     * by CheckoutCalculation.
     */
    private void OrderPlaceAPI(String addressType, String cashondelivery) {

        final ProgressDialog pd = new ProgressDialog(CheckOutActivity.this);
        pd.setMessage("Getting Product List...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        // Use the shared Gson object
        Gson gson = Util.gson;

        // Configure the Retrofit instance
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop-api.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(Util.configureTimeouts())
                .build();

        Gson gson1 = new Gson();
        // This JSON string is the first argument of order_place.
        String productDetailsResultListJson = gson1.toJson(Util.productDetailsResultList);
        String addressListJson = gson1.toJson(Util.addresslist); // Convert addresslist to JSON
        ApiInterface apiInter = retrofit.create(ApiInterface.class);

        // Create a JSON object to hold the address and product details
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("officeaddress", addressType); // Add the address to the JSON object
        jsonObject.add("productDetails", Util.gson.toJsonTree(Util.productDetailsResultList));

        // Log the address details
        Log.e("address", new Gson().toJson(Util.addresslist));
        Log.e("AddressType", addressType);

        // The arguments are the cart JSON, the checked address button's label and the checked
        // payment button's label.
        Call<OrderPlacedUser> call4 = apiInter.order_place(productDetailsResultListJson, addressType, cashondelivery);
        call4.enqueue(new Callback<OrderPlacedUser>() {
            @Override
            public void onResponse(@NonNull Call<OrderPlacedUser> call, @NonNull Response<OrderPlacedUser> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                pd.dismiss();
                // On success the shared cart is cleared first. The JSON stored by onPause then
                // becomes an empty list, and other screens using Util see no items.
                if (response.body().getSuccess().equals("true")) {
                    Util.productDetailsResultList.clear();
                    // The vendor message is sent once per successful order, whichever button the
                    // user taps next.
                    sendVendor();
                    // Track Order opens TrackOrderActivity with coming_from "Track Order" and
                    // keeps this screen open. Done leads to the review prompt.
                    new MaterialDialog.Builder(CheckOutActivity.this).title("ORDER PLACE").content(response.body().getMessage()).cancelable(false).autoDismiss(false).positiveText("Track Order").negativeText("Done").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            Intent i = new Intent(CheckOutActivity.this, TrackOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("coming_from", "Track Order");
                            i.putExtras(bundle);
                            startActivity(i);

                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                           dialog.dismiss();
                            showReviewDialog();
                        }
                    }).show();


                } else {
                    // A reply whose success is not "true" shows the server's message. Try Again
                    // repeats the request with the same address and payment labels, and Cancel
                    // closes checkout with the cart untouched.
                    new MaterialDialog.Builder(CheckOutActivity.this).title("ALERT...!").content(response.body().getMessage()).cancelable(false).autoDismiss(false).positiveText("Try Again").negativeText("Cancel").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            OrderPlaceAPI(addressType, cashondelivery);
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Call<OrderPlacedUser> call, Throwable t) {
                pd.dismiss();
                new MaterialDialog.Builder(CheckOutActivity.this).title("Alert..!").content("Something went wrong.. Please try again later..").cancelable(false).autoDismiss(false).negativeText("Cancel").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        });

    }

    /**
     * Computes exactly as updatepriceonline does. This version is called after the list is shown
     * and after every quantity tap, so SGrandtotal and each item's final amount track the current
     * quantities.
     */
    private void CheckoutCalculation() {
        double totalFinalAmount = 0; // Variable to store the sum of final amounts
        double totalMrp = 0, totalCgst = 0, totalSgst = 0; // and of MRP and taxes, for the summary labels

        for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
            // Calculate product amounts
            double orgAmt = Double.parseDouble(Util.productDetailsResultList.get(i).getOrg_mrp()) * Double.parseDouble(Util.productDetailsResultList.get(i).getProductQty());
            double disAmt = orgAmt - ((Double.parseDouble(Util.productDetailsResultList.get(i).getDiscount_per()) * orgAmt) / 100);
            // Add the discounted amount for this product to the total
            totalFinalAmount += disAmt;

            totalMrp += orgAmt;
            tv_COA_GrandMRP.setText("MRP: ₹ " + String.format("%.2f", totalMrp));
            tv_COA_ProdDiscount.setText("Discount amount: ₹ " + String.format("%.2f", totalMrp - totalFinalAmount));

            double cgstt = (Double.parseDouble(Util.productDetailsResultList.get(i).getProd_cgst()) * orgAmt) / 100;
            totalCgst += cgstt;
            tv_COA_ProdCgst.setText("CGST ₹ " + String.format("%.2f", totalCgst));

            double Scgstt = (Double.parseDouble(Util.productDetailsResultList.get(i).getProd_sgst()) * orgAmt) / 100;
            totalSgst += Scgstt;
            tv_COA_ProdSgst.setText("SGST ₹ " + String.format("%.2f", totalSgst));
        }

        // Update the grand total text view with the sum of final amounts
        tvCOAGrandTotal.setText(" Final Amount : ₹ " + String.format("%.2f", totalFinalAmount));
        // The amount that OnlinePayment receives as "grandtotal", current after every change.
        SGrandtotal = String.format("%.2f", totalFinalAmount);

        // Set final amount for each product in your list
        for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
            Util.productDetailsResultList.get(i).setProductFinalAmt(String.format("%.2f", totalFinalAmount));
        }
    }

    /**
     * Shows the office address reply. The list always holds the single response object, so
     * getItemCount is 1 and the only row binds entry 0 of getData(). The stored context is not
     * used for inflating, which takes the parent's context.
     */
    private class ProductAddressAdapter extends RecyclerView.Adapter<ProductAddressAdapter.ViewHolder> {
        private List<Addaddress> userAddresultList;
        private Context context;

        public ProductAddressAdapter(Context context, List<Addaddress> userAddresultList ) {
            this.userAddresultList = userAddresultList;
            this.context=context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.address_office, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each field is read through get(0) on the list and get(position) on the data.
            // position indexes the data entries, while the row count comes from the list size.
            holder.houseno.setText(userAddresultList.get(0).getData().get(position).getHouseNo());
            holder.wingname.setText(userAddresultList.get(0).getData().get(position).getWingName());
            holder.city.setText(userAddresultList.get(0).getData().get(position).getCityName());
            holder.apartment.setText(userAddresultList.get(0).getData().get(position).getAppartmentName());
            holder.streetdetails.setText(userAddresultList.get(0).getData().get(position).getStreetDetails());
            holder.state.setText(userAddresultList.get(0).getData().get(position).getStateName());
            holder.pin.setText(userAddresultList.get(0).getData().get(position).getPincodeNo());
            }

        @Override
        public int getItemCount() {
            return userAddresultList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView  houseno, wingname, city, state,pin,apartment,streetdetails;

            public ViewHolder(View itemView) {
                super(itemView);
                houseno = itemView.findViewById(R.id.houseno);
                wingname= itemView.findViewById(R.id.wingname);
                city=itemView.findViewById(R.id.city);
                state=itemView.findViewById(R.id.state);
                pin=itemView.findViewById(R.id.pin);
                apartment=itemView.findViewById(R.id.apartment);
                streetdetails=itemView.findViewById(R.id.streetdetails);


            }
        }
    }
    /**
     * Uses the same binding for the first extra address reply, inflating address_address1.
     */
    private class ProductAddress1Adapter extends RecyclerView.Adapter<ProductAddress1Adapter.ViewHolder> {
        private List<address1> useraddress1list;
        private Context context;

        public ProductAddress1Adapter(Context context, List<address1> useraddress1list ) {
            this.useraddress1list = useraddress1list;
            this.context=context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.address_address1, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.houseno.setText(useraddress1list.get(0).getData().get(position).getHouseNo());
            holder.wingname.setText(useraddress1list.get(0).getData().get(position).getWingName());
            holder.city.setText(useraddress1list.get(0).getData().get(position).getCityName());
            holder.apartment.setText(useraddress1list.get(0).getData().get(position).getAppartmentName());
            holder.streetdetails.setText(useraddress1list.get(0).getData().get(position).getStreetDetails());
            holder.state.setText(useraddress1list.get(0).getData().get(position).getStateName());
            holder.pin.setText(useraddress1list.get(0).getData().get(position).getPincodeNo());
        }

        @Override
        public int getItemCount() {
            return useraddress1list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView  houseno, wingname, city, state,pin,apartment,streetdetails;

            public ViewHolder(View itemView) {
                super(itemView);
                houseno = itemView.findViewById(R.id.houseno);
                wingname= itemView.findViewById(R.id.wingname);
                city=itemView.findViewById(R.id.city);
                state=itemView.findViewById(R.id.state);
                pin=itemView.findViewById(R.id.pin);
                apartment=itemView.findViewById(R.id.apartment);
                streetdetails=itemView.findViewById(R.id.streetdetails);


            }
        }
    }
    /**
     * Uses the same binding for the second extra address. It also inflates address_address1, so
     * both extra addresses share one row layout.
     */
    private class ProductAddress2Adapter extends RecyclerView.Adapter<ProductAddress2Adapter.ViewHolder> {
        private List<address2> useraddress2list;
        private Context context;

        public ProductAddress2Adapter(Context context, List<address2> useraddress2list ) {
            this.useraddress2list = useraddress2list;
            this.context=context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.address_address1, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.houseno.setText(useraddress2list.get(0).getData().get(position).getHouseNo());
            holder.wingname.setText(useraddress2list.get(0).getData().get(position).getWingName());
            holder.city.setText(useraddress2list.get(0).getData().get(position).getCityName());
            holder.apartment.setText(useraddress2list.get(0).getData().get(position).getAppartmentName());
            holder.streetdetails.setText(useraddress2list.get(0).getData().get(position).getStreetDetails());
            holder.state.setText(useraddress2list.get(0).getData().get(position).getStateName());
            holder.pin.setText(useraddress2list.get(0).getData().get(position).getPincodeNo());
        }

        @Override
        public int getItemCount() {
            return useraddress2list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView  houseno, wingname, city, state,pin,apartment,streetdetails;

            public ViewHolder(View itemView) {
                super(itemView);
                houseno = itemView.findViewById(R.id.houseno);
                wingname= itemView.findViewById(R.id.wingname);
                city=itemView.findViewById(R.id.city);
                state=itemView.findViewById(R.id.state);
                pin=itemView.findViewById(R.id.pin);
                apartment=itemView.findViewById(R.id.apartment);
                streetdetails=itemView.findViewById(R.id.streetdetails);


            }
        }
    }

    /**
     * Shows one row per Shopterms object. The list built in VenderTerms always has one.
     */
    private class ProductTermsAdapter extends RecyclerView.Adapter<ProductTermsAdapter.ViewHolder> {
        private List<Shopterms> shoptermsList;
        private Context context;

        public ProductTermsAdapter(Context context, List<Shopterms> shoptermsList ) {
            this.shoptermsList = shoptermsList;
            this.context=context;
        }

        @Override
        public ProductTermsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_listterms, parent, false);
            return new ProductTermsAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ProductTermsAdapter.ViewHolder holder, int position) {
            Shopterms  product = shoptermsList.get(position);
            String terms = product.getShopTNC();
            String Dtime = product.getDelivery_time();
            String shoptime = product.getShop_time();
            String radiusshop = product.getRadius();
            // The view named shop_status shows the minimum order value. The other four views show
            // the terms, delivery time, shop time and radius.
            String shop_status = product.getMinOrderValue();

            holder.termslist.setText(terms);
            holder.Dtime.setText(Dtime);
            holder.shoptime.setText(shoptime);
            holder.radiusshop.setText(radiusshop);
            holder.shop_status.setText(shop_status);
        }

        @Override
        public int getItemCount() {
            return shoptermsList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView  termslist, Dtime, shoptime, radiusshop,shop_status;

            public ViewHolder(View itemView) {
                super(itemView);
                termslist= itemView.findViewById(R.id.termslist);
                Dtime= itemView.findViewById(R.id.Dtime);
                shoptime= itemView.findViewById(R.id.shoptime);
                radiusshop= itemView.findViewById(R.id.radiusshop);
                shop_status= itemView.findViewById(R.id.shop_status);
            }
        }
    }

    /**
     * Rows for the cart, read straight from Util.productDetailsResultList, so getItemCount is that
     * list's size and removals here shrink the shared cart. Quantity taps update the row, every
     * matching item in the list, and then the checkout totals.
     */
    private class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(CheckOutActivity.this).inflate(R.layout.content_cart_card_layout, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The spinner gets one disabled entry made of org_mrp, a unit and the product value.
            // For example, attribute_id "2", org_mrp "1" and product_value "40" show "1 kg / ₹
            // 40".
            ArrayList<String> SpinnerValue = new ArrayList<>();

            String UnitName;

            // attribute_id "1", "2" and "3" map to gm, kg and nop. Any other id gives an empty
            // unit.
            if (Util.productDetailsResultList.get(position).getAttribute_id().equals("1")) {
                UnitName = "gm";
            } else if (Util.productDetailsResultList.get(position).getAttribute_id().equals("2")) {
                UnitName = "kg";
            } else if (Util.productDetailsResultList.get(position).getAttribute_id().equals("3")) {
                UnitName = "nop";
            } else {
                UnitName = "";
            }

            SpinnerValue.add(Util.productDetailsResultList.get(position).getOrg_mrp() + " " + UnitName + " / ₹ " + Util.productDetailsResultList.get(position).getProduct_value());

            ArrayAdapter<String> productAttributesArr = new ArrayAdapter<>(CheckOutActivity.this, android.R.layout.simple_spinner_item, SpinnerValue);
            productAttributesArr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spCAProductAttributes.setEnabled(false);
            holder.spCAProductAttributes.setAdapter(productAttributesArr);

            holder.tvCAProductName.setText(Util.productDetailsResultList.get(position).getProduct_name());
            // The shown quantity starts as the item's productQty. The amounts below and every
            // later tap read the count back from this text.
            holder.tvCAQty.setText(Util.productDetailsResultList.get(position).getProductQty());


            Glide.with(CheckOutActivity.this).load("https://shop-api.example/partner/product_images/" + Util.productDetailsResultList.get(position).getProduct_image()).into(holder.ivCAProductImage);
            // The MRP text is struck through by adding the paint flag, which keeps any flags
            // already on the view.
            holder.tvCAProductOrgAmt.setPaintFlags(holder.tvCAProductOrgAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvCAProductDisPer.setText(Util.productDetailsResultList.get(position).getDiscount_per() + " %\noff");

            // Example row: org_mrp "50", qty "2", discount_per "10" and cgst "9" show "MRP: ₹
            // 100.00", "₹ 90.00" and "CGST9.00". Only CGST is shown per row; SGST appears only in
            // the summary.
            double orgAmt = Double.parseDouble(Util.productDetailsResultList.get(position).getOrg_mrp()) * Double.parseDouble(holder.tvCAQty.getText().toString());
            holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", orgAmt));

            double disAmt = orgAmt - ((orgAmt * Double.parseDouble(Util.productDetailsResultList.get(position).getDiscount_per())) / 100);
            holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", disAmt));

            double cgstt = (Double.parseDouble(Util.productDetailsResultList.get(position).getProd_cgst()) * orgAmt) / 100;
            holder.tv_CA_prodcgst.setText("CGST" + String.format("%.2f", cgstt));

            holder.llCAAdd.setVisibility(View.VISIBLE);

            // This listener is replaced by the increment listener set below
            holder.ivCAPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.tvCAQty.getText().toString().equals("1")) {
                        for (int i = 0; i < Util.productDetailsResultList.size(); i++) {

                            if (Util.productDetailsResultList.get(i).getId().equals(Util.productDetailsResultList.get(position).getId())) {
                                Util.productDetailsResultList.remove(i);
                            }


                        }

                        productListAdapter.notifyDataSetChanged();
                        if (Util.productDetailsResultList.size() == 0) {
                            finish();
                        }
                    } else {
                        holder.tvCAQty.setText(String.valueOf(Integer.parseInt(holder.tvCAQty.getText().toString()) - 1));

                        if (Util.productDetailsResultList.size() != 0) {
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                if (Util.productDetailsResultList.get(i).getId().equals(Util.productDetailsResultList.get(position).getId())) {
                                    Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                }
                            }
                        }

                        double orgAmt = Double.parseDouble(Util.productDetailsResultList.get(position).getOrg_mrp()) * Double.parseDouble(holder.tvCAQty.getText().toString());
                        holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", orgAmt));
                        double disAmt = orgAmt - ((orgAmt * Double.parseDouble(Util.productDetailsResultList.get(position).getDiscount_per())) / 100);
                        holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", disAmt));

                        double cgstt = (Double.parseDouble(Util.productDetailsResultList.get(position).getProd_cgst()) * orgAmt) / 100;
                        holder.tv_CA_prodcgst.setText("CGST" + String.format("%.2f", cgstt));
                    }

                    CheckoutCalculation();
                }
            });
            // At quantity 1, a tap removes the item from the cart by id, rebinds all rows, and
            // closes checkout when the cart becomes empty. Higher quantities go down by one, the
            // new count is written into every item with the same id, and the row amounts are
            // recomputed. The totals are refreshed in both cases.
            holder.ivCAMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check is on the displayed text, so an item shown as "1" is removed
                    // rather than set to 0.
                    if (holder.tvCAQty.getText().toString().equals("1")) {
                        for (int i = 0; i < Util.productDetailsResultList.size(); i++) {

                            if (Util.productDetailsResultList.get(i).getId().equals(Util.productDetailsResultList.get(position).getId())) {
                                Util.productDetailsResultList.remove(i);
                            }


                        }

                        productListAdapter.notifyDataSetChanged();
                        // After finish() the totals call below still runs. With an empty list it
                        // sets the final amount to 0.00.
                        if (Util.productDetailsResultList.size() == 0) {
                            finish();
                        }
                    } else {
                        // For example, "3" becomes "2", and "2" is stored back as productQty.
                        holder.tvCAQty.setText(String.valueOf(Integer.parseInt(holder.tvCAQty.getText().toString()) - 1));

                        if (Util.productDetailsResultList.size() != 0) {
                            for (int i = 0; i < Util.productDetailsResultList.size(); i++) {
                                if (Util.productDetailsResultList.get(i).getId().equals(Util.productDetailsResultList.get(position).getId())) {
                                    Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                                }
                            }
                        }

                        double orgAmt = Double.parseDouble(Util.productDetailsResultList.get(position).getOrg_mrp()) * Double.parseDouble(holder.tvCAQty.getText().toString());
                        holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", orgAmt));
                        double disAmt = orgAmt - ((orgAmt * Double.parseDouble(Util.productDetailsResultList.get(position).getDiscount_per())) / 100);
                        holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", disAmt));

                        double cgstt = (Double.parseDouble(Util.productDetailsResultList.get(position).getProd_cgst()) * orgAmt) / 100;
                        holder.tv_CA_prodcgst.setText("CGST" + String.format("%.2f", cgstt));
                    }

                    CheckoutCalculation();
                }
            });
            // Raises the count by one with no upper limit, for example from "2" to "3", and writes
            // it to every item with this id. The row is then redrawn: org_mrp 50 and discount 10
            // give MRP 150.00 and ₹ 135.00. Finally the totals are refreshed.
            holder.ivCAPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tvCAQty.setText(String.valueOf(Integer.parseInt(holder.tvCAQty.getText().toString()) + 1));
                    if (Util.productDetailsResultList.size() != 0) {
                        for (int i = 0; i < Util.productDetailsResultList.size(); i++) {

                            if (Util.productDetailsResultList.get(i).getId().equals(Util.productDetailsResultList.get(position).getId())) {
                                Util.productDetailsResultList.get(i).setProductQty(holder.tvCAQty.getText().toString());
                            }
                        }
                    }

                    double orgAmt = Double.parseDouble(Util.productDetailsResultList.get(position).getOrg_mrp()) * Double.parseDouble(holder.tvCAQty.getText().toString());
                    holder.tvCAProductOrgAmt.setText("MRP: ₹ " + String.format("%.2f", orgAmt));
                    double disAmt = orgAmt - ((orgAmt * Double.parseDouble(Util.productDetailsResultList.get(position).getDiscount_per())) / 100);
                    holder.tvCAProductDisAmt.setText("₹ " + String.format("%.2f", disAmt));

                    double cgstt = (Double.parseDouble(Util.productDetailsResultList.get(position).getProd_cgst()) * orgAmt) / 100;
                    holder.tv_CA_prodcgst.setText("CGST" + String.format("%.2f", cgstt));

                    CheckoutCalculation();
                }
            });


        }

        @Override
        public int getItemCount() {
            return Util.productDetailsResultList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCAProductName, tvCAProductDisPer, tvCAProductOrgAmt, tvCAProductDisAmt, tvCAQty, tvCAAdd,tv_CA_prodcgst;
            Spinner spCAProductAttributes;
            ImageView ivCAProductImage, ivCAMinus, ivCAPlus;
            LinearLayout llCAAdd;

            public ViewHolder(View itemView) {
                super(itemView);
                ivCAProductImage = itemView.findViewById(R.id.iv_CA_product_image);
                tvCAProductName = itemView.findViewById(R.id.tv_CA_product_name);
                spCAProductAttributes = itemView.findViewById(R.id.sp_CA_product_attributes);
                tvCAProductDisPer = itemView.findViewById(R.id.tv_CA_product_dis_per);
                tvCAProductOrgAmt = itemView.findViewById(R.id.tv_CA_product_org_amt);
                tvCAProductDisAmt = itemView.findViewById(R.id.tv_CA_product_dis_amt);
                llCAAdd = itemView.findViewById(R.id.ll_CA_add);
                tvCAAdd = itemView.findViewById(R.id.tv_CA_add);
                ivCAMinus = itemView.findViewById(R.id.iv_CA_minus);
                tvCAQty = itemView.findViewById(R.id.tv_CA_qty);
                ivCAPlus = itemView.findViewById(R.id.iv_CA_plus);
                tv_CA_prodcgst=itemView.findViewById(R.id.tv_CA_cgst);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so back does not close it. TRY AGAIN starts this activity
     * again with the same intent, extras included, and finishes the current one. onCreate and the
     * network check then run afresh.
     */
    public void NoConnectionPopUp() {
        new MaterialDialog.Builder(this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent i = getIntent();
                        startActivity(i);
                        finish();
                    }
                })
                .show();
    }

    /* Method to check Internet is available or not*/
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active. A network that exists but
        // is still connecting also counts as unavailable.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Saves the cart as JSON under "listOfProducts" each time the screen leaves the foreground.
     * That includes opening an address screen or OnlinePayment, and the moment after a successful
     * order has cleared the cart. commit() writes synchronously on the main thread.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("listOfProducts", new Gson().toJson(Util.productDetailsResultList));
        editor.commit();
    }

    /**
     * Back closes checkout, and onPause then stores the current cart.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Any menu item, including the Up arrow enabled in onCreate, closes checkout. Returning true
     * marks the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();

        return true;

    }
}
