package com.norvemex.ecorner.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.norvemex.ecorner.ApiInterface;
import com.norvemex.ecorner.R;
import com.norvemex.ecorner.Results.GetVersionResult;
import com.norvemex.ecorner.Results.ProductDetailsResult;
import com.norvemex.ecorner.Results.Shopterms;
import com.norvemex.ecorner.Results.UserHomeResponseResult;
import com.norvemex.ecorner.Results.UserLoginResult;
import com.norvemex.ecorner.Results.UserResponse;
import com.norvemex.ecorner.Results.VendorDetailsResult;
import com.norvemex.ecorner.Results.ViewPaperImageResultnew;
import com.norvemex.ecorner.Util;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeNewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code handed to requestPermissions in askpermissions, so a result for this request
     * can be told apart; it stays 0.
     */
    private int MY_REQUEST_CODE = 0;
    private TextView tvHNANorveMex;
    /**
     * Default preferences, assigned by updateNavHeader and getSharedPref. onPause, the exit dialog
     * and logout all write through this field, so it must be set before any of them run. onCreate
     * calls updateNavHeader on both the online and the offline path, which sets it.
     */
    private SharedPreferences sharedPreferences;
    private List<VendorDetailsResult> vendorListArray;
    /**
     * Badge text inside the cart action view. It is null until onCreateOptionsMenu has run, which
     * is why setupBadge checks for null before touching it.
     */
    private TextView textCartItemCount;
    /**
     * Read by the cart action before CheckOutActivity is opened; when it is null or empty, an
     * error dialog is shown instead.
     */
    private List<Shopterms> shoptermsList;
    /**
     * Copied into Util.UserID at the start of onCreate; updateNavHeader replaces that value from
     * preferences shortly after.
     */
    private String Uid;

    /**
     * Timer task that steps its pager forward one page per tick, from the page that the pager
     * shows, so a manual swipe is continued from where it settled.
     */
    class RemindTask extends TimerTask {

        /**
         * Page count captured when the timer is scheduled; later growth of the backing lists
         * doesn't reach it.
         */
        int size;
        ViewPager pager;

        public RemindTask(ViewPager pager, int size) {
            this.pager = pager;
            this.size = size;
        }

        /**
         * Runs on the Timer's own background thread, so the page change is posted to the UI
         * thread, where the ViewPager must be driven.
         */
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {

                    // After the last page the pager starts again at 0. With size 3 the ticks show
                    // items 1, 2, 0, 1, ...
                    int page = pager.getCurrentItem() + 1;
                    // When size is 0, page is 1 and this branch runs on every tick, so a pager
                    // with no pages is just asked for item 0 every three seconds.
                    if (page >= size) {

                        pager.setCurrentItem(0);
                        pager.invalidate();

                    } else {
                        pager.setCurrentItem(page);
                    }
                }
            });

        }
    }

    // View Pager Variables
    private TextView tvHAUserName;
    /**
     * Large pager showing the "mid" ad images through ViewPagerMidAdapter; the TabLayout paired
     * with it acts as its page dots.
     */
    private ViewPager viewPagerAppIntroPic;
    /**
     * First small pager, fed the "pre" ad images.
     */
    private ViewPager viewPagerAppIntroPicSmall;
    /**
     * Second small pager, also fed the "pre" images but through its own ViewPagerPreAdapter
     * instance and its own timer.
     */
    private ViewPager viewPagerAppIntroPicSmallAgain;
    private TabLayout tabLayout;
    private TabLayout tabLayoutSmall;
    private TabLayout tabLayoutSmallAgain;
    /**
     * Each successful ad response that carries data is appended here.
     */
    private List<ViewPaperImageResultnew> viewPagerImageResultList = new ArrayList<>();
    /**
     * Four parallel lists for the "mid" ads: index k in each describes the same ad. The adapter
     * counts pages from the id list and loads pictures from the URL list, so all four must grow
     * together, as ViewPagerApi does.
     */
    private ArrayList<String> idViewPagerMidArray = new ArrayList<>();
    private ArrayList<String> imageUrlViewPagerMidArray = new ArrayList<>();
    private ArrayList<String> imageTypeViewPagerMidArray = new ArrayList<>();
    private ArrayList<String> statusViewPagerMidArray = new ArrayList<>();
    /**
     * The same four parallel lists for the "pre" ads, shared by both small pagers.
     */
    private ArrayList<String> idViewPagerPreArray = new ArrayList<>();
    private ArrayList<String> imageUrlViewPagerPreArray = new ArrayList<>();
    private ArrayList<String> imageTypeViewPagerPreArray = new ArrayList<>();
    private ArrayList<String> statusViewPagerPreArray = new ArrayList<>();
    private ViewPagerMidAdapter appIntroPicViewPagerMidAdapter;
    /**
     * Reassigned by viewPagerPreAgain, so after both calls it refers to the second small pager's
     * adapter.
     */
    private ViewPagerPreAdapter appIntroPicViewPagerPreAdapter;
    /**
     * page is written by all three page-change listeners. no_of_pages is overwritten by whichever
     * adapter's getCount ran most recently.
     */
    int page,no_of_pages;
    /** The pagers' timers, cancelled when the screen is destroyed. */
    private final List<Timer> timers = new ArrayList<>();

    // Recycler View Category Variables
    private RecyclerView rvHNAShopByCategory;
    private GridLayoutManager glmShopByCategory;
    /**
     * Response bodies from GetUserHomeResponse. The grouping loops and every grid adapter read
     * only element 0, so the rows shown are those of the first body added.
     */
    private List<UserHomeResponseResult> userHomeResponseResultList = new ArrayList<>();
    /**
     * Distinct master category ids in the order first seen; masterCategoryNameArray holds, at the
     * same index, the name from the first row with that id.
     */
    private ArrayList<String> masterCategoryIdArray = new ArrayList<>();
    private ArrayList<String> masterCategoryNameArray = new ArrayList<>();
    /**
     * Rows whose master category id is "5", one entry per row in response order, kept as four
     * parallel lists: category id, category name, master id and master name. Tile i of the grocery
     * grid reads index i of all four.
     */
    private ArrayList<String> groceryCategoryIdArray = new ArrayList<>();
    private ArrayList<String> groceryCategoryNameArray = new ArrayList<>();
    private ArrayList<String> groceryMasterCategoryIdArray = new ArrayList<>();
    private ArrayList<String> groceryMasterCategoryNameArray = new ArrayList<>();
    /**
     * The same four parallel lists, for rows whose master category id is "14".
     */
    private ArrayList<String> vegetableCategoryIdArray = new ArrayList<>();
    private ArrayList<String> vegetableCategoryNameArray = new ArrayList<>();
    private ArrayList<String> vegetableMasterCategoryIdArray = new ArrayList<>();
    private ArrayList<String> vegetableMasterCategoryNameArray = new ArrayList<>();
    /**
     * The same four parallel lists, for rows whose master category id is "15".
     */
    private ArrayList<String> eggsCategoryIdArray = new ArrayList<>();
    private ArrayList<String> eggsCategoryNameArray = new ArrayList<>();
    private ArrayList<String> eggsCategoryMasterIdArray = new ArrayList<>();
    private ArrayList<String> eggsCategoryMasterNameArray = new ArrayList<>();
    private RecyclerView rvHNAGroceryShopping;
    private GridLayoutManager glmGroceryShopping;
    private RecyclerView rvHNAFruitsAndVegetables;
    private GridLayoutManager glmFruitsAndVegetables;
    private RecyclerView rvHNAEggsMeatAndFish;
    private GridLayoutManager glmEggsMeatAndFish;
    /**
     * Index into the user name response; nothing changes it, so the first data entry is read. The
     * for loops elsewhere declare their own local i, which hides this field.
     */
    private int i=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.activity_home_new);

        setTitle("E-CORNER");

        // The token fetch is asynchronous: the listener stores the token in Util.TokenID later, so
        // the log on the next line prints whatever Util.TokenID held before.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Util.TokenID = token);
        Log.e("tokenuser", Util.TokenID);

        Util.UserID = Uid;
        // Views must be found before the requests below are enqueued, because their callbacks
        // write into the pagers, tab layouts and grids.
        initView();



        // Runs ahead of the branch below, so sharedPreferences is set even when offline, and
        // onPause can write through it.
        updateNavHeader();

        // Offline, only the retry popup is shown and nothing is requested; onResume still runs
        // getSharedPref and setupBadge afterwards.
        if (isNetworkAvailable() != true)
        {
            NoConnectionPopUp();
        }
        else
        {
            // Loads the profile and cart first, so UserLoginAPI sends the stored mobile number and
            // setupBadge sees the restored cart.
            getSharedPref();
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Util.TokenID = token);
            askpermissions();
            // The four requests are enqueued one after another and may answer in any order. Each
            // shows and dismisses its own progress dialog, so several can be stacked while
            // loading.
            GetVersionAPI();
            UserLoginAPI();
            ViewPagerApi("get", "", "", "1");
            GetUserHomeResponse();
            // Does nothing while textCartItemCount is still null, that is before
            // onCreateOptionsMenu has run; that method calls setupBadge again once the badge
            // exists.
            setupBadge();
            // The names come from preferences, where a missing key reads as "0", so a user with no
            // stored names sees "Welcome 0 0".
            tvHAUserName.setText("Welcome " + Util.FirstName + " " + Util.LastName);
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, which is where onCreateOptionsMenu inflates the cart
        // item.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer button in the toolbar and opens or closes the drawer;
        // syncState sets its icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Side Menu Bar
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu();
        // Taps on drawer items arrive in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        tvHAUserName = findViewById(R.id.tv_HNA_user_name);
        viewPagerAppIntroPic = findViewById(R.id.viewPagerHomeScreen);
        tabLayout = findViewById(R.id.tl_HNA_tab_indicator);

        viewPagerAppIntroPicSmall = findViewById(R.id.viewPagerHomeScreenSmall);
        tabLayoutSmall = findViewById(R.id.tl_HNA_tab_indicatorSmall);

        viewPagerAppIntroPicSmallAgain = findViewById(R.id.viewPagerHomeScreenSmallAgain);
        tabLayoutSmallAgain = findViewById(R.id.tl_HNA_tab_indicatorSmallAgain);

        rvHNAShopByCategory = findViewById(R.id.rv_HA_grid_shop_by_category);
        // Every grid uses three columns, so seven tiles lay out as rows of 3, 3 and 1.
        glmShopByCategory = new GridLayoutManager(HomeNewActivity.this, 3);
        rvHNAShopByCategory.setLayoutManager(glmShopByCategory);

        rvHNAGroceryShopping = findViewById(R.id.rv_HA_grid_grocery_shopping);
        glmGroceryShopping = new GridLayoutManager(HomeNewActivity.this, 3);
        rvHNAGroceryShopping.setLayoutManager(glmGroceryShopping);

        rvHNAFruitsAndVegetables = findViewById(R.id.rv_HA_grid_fruits_and_vegetables);
        glmFruitsAndVegetables = new GridLayoutManager(HomeNewActivity.this, 3);
        rvHNAFruitsAndVegetables.setLayoutManager(glmFruitsAndVegetables);

        rvHNAEggsMeatAndFish = findViewById(R.id.rv_HA_grid_eggs_meat_and_fish);
        glmEggsMeatAndFish = new GridLayoutManager(HomeNewActivity.this, 3);
        rvHNAEggsMeatAndFish.setLayoutManager(glmEggsMeatAndFish);
    }

    private void updateNavHeader()
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "0" is both the default here and the value used throughout for a logged-out user.
        Util.UserID = sharedPreferences.getString("id", "0"); // Provide a default value
        Log.d("updateNavHeader", "UserID: " + Util.UserID);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Index 0 is the drawer's first header view, which holds the avatar and the name.
        View navHeader = navigationView.getHeaderView(0);
        CircleImageView imgProfile = navHeader.findViewById(R.id.imageView);
        TextView txtUserName = navHeader.findViewById(R.id.uname);
        // Tapping the avatar starts another instance of this same screen on top of the current
        // one.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeNewActivity.this, HomeNewActivity.class);
                startActivity(intent);
            }
        });

        // Logged out: the header keeps its layout defaults and no request is made.
        if (Util.UserID.equals("0")) {
            Log.d("updateNavHeader", "User ID is 0");
        }

        else
        {
            // A Retrofit instance is built for this one call with the default client; the base URL
            // ends in "/", as Retrofit requires for relative endpoint paths.
            ApiInterface apiInterface = new Retrofit.Builder()
                    .baseUrl("https://store.example/user_application/mobUserApis/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiInterface.class);

            // Retrofit on Android delivers these callbacks on the main thread, so the
            // runOnUiThread block below runs at once, and setImageResource is on the UI thread
            // too.
            apiInterface.getUserName(Util.UserID).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        Log.d("updateNavHeader", "Network request successful");

                        // success arrives as a string and must equal "true"; any other value only
                        // logs the HTTP message.
                        if (response.body().getSuccess().equals("true")) {

                            // Field i is 0, so the name comes from the first entry of data.
                            String userName = response.body().getData().get(i).getUserName();
                            runOnUiThread(() -> {
                                txtUserName.setText(userName);
                                Log.d("updateNavHeader", "UserName set: " + userName);
                            });
                            // The person icon marks a loaded user. A failed request shows the logo
                            // instead, and an unsuccessful answer leaves the layout's default
                            // image.
                            imgProfile.setImageResource(R.drawable.person_24);

                        }else {
                            Log.e("updateNavHeader", "Unsuccessful: " + response.message());
                        }
                    } else {
                        Log.e("updateNavHeader", "Unsuccessful: " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Log.e("updateNavHeader", "Network request failed", t);
                    t.printStackTrace();
                    imgProfile.setImageResource(R.drawable.ecorner_logo);

                }
            });
        }

    }

    private void getSharedPref() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Every key missing from preferences reads as "0", so on a fresh install Util.UserID and
        // every profile field hold the string "0".
        Util.UserID = sharedPreferences.getString("id", "0");
        Util.FirstName = sharedPreferences.getString("first_name", "0");
        Util.LastName = sharedPreferences.getString("last_name", "0");
        Util.MobileNumber = sharedPreferences.getString("mobile_number", "0");
        Util.HouseNo = sharedPreferences.getString("house_no", "0");
        Util.WingName = sharedPreferences.getString("wing_name", "0");
        Util.AppartmentName = sharedPreferences.getString("appartment_name", "0");
        Util.StreetDetails = sharedPreferences.getString("street_details", "0");
        Util.LandmarkDetails = sharedPreferences.getString("landmark_details", "0");
        Util.City = sharedPreferences.getString("city", "0");
        Util.State = sharedPreferences.getString("state", "0");
        Util.Latitude = sharedPreferences.getString("latitude", "0");
        Util.Longitude = sharedPreferences.getString("longitude", "0");
        Util.Pincode = sharedPreferences.getString("pincode", "0");
        Util.AddressStatus = sharedPreferences.getString("address_status", "0");

        // With id "0" the value is written back and read again, so Util.UserID stays "0" and the
        // key is now stored explicitly; commit writes synchronously before the re-read.
        if (Util.UserID.equals("0")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("id", "0");
            editor.commit();
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            Util.UserID = sharedPreferences.getString("id", "0");

        }

        // Restores the cart that onPause and the exit dialog save under the same "listOfProducts"
        // key.
        Gson gson = new Gson();
        String jsonText = sharedPreferences.getString("listOfProducts", "");
        // The anonymous TypeToken subclass keeps the generic type List<ProductDetailsResult>,
        // which erasure would otherwise hide from Gson. Without it the elements would come back as
        // maps, not as ProductDetailsResult.
        Type listType = new TypeToken<List<ProductDetailsResult>>() {}.getType();

        // if the json text is empty, assign that to empty list

        if (jsonText.isEmpty()) {
            // An empty string means nothing was saved yet. The cart then starts as an empty list
            // rather than null, which matters because setupBadge and the cart action call size()
            // on it.
            Util.productDetailsResultList = new ArrayList<>();
        } else {
            Util.productDetailsResultList = gson.fromJson(jsonText, listType);
        }
    }

    private void viewPagerMid(ArrayList<String> values) {

        // A new adapter is made on each call; its page count is read from idViewPagerMidArray
        // whenever the pager asks, not from values.
        appIntroPicViewPagerMidAdapter = new ViewPagerMidAdapter();
        viewPagerAppIntroPic.setAdapter(appIntroPicViewPagerMidAdapter);
        // With autoRefresh true, the tab dots are rebuilt whenever the adapter reports a change,
        // so the dot count follows the page count.
        tabLayout.setupWithViewPager(viewPagerAppIntroPic, true);

        // Every call schedules one more Timer. viewPagerMid, viewPagerPre and viewPagerPreAgain
        // each call this for their own pager.
        pageSwitcher(viewPagerAppIntroPic, values.size());

        // Records the settled page in the shared field page. State 0 is
        // ViewPager.SCROLL_STATE_IDLE, so the write happens only once a swipe or a timer step has
        // come to rest.
        viewPagerAppIntroPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
                if (scrollState == 0) {
                    page = viewPagerAppIntroPic.getCurrentItem();
                }
            }
        });
    }

    private void viewPagerPre(ArrayList<String> values) {
        // Same wiring as viewPagerMid, but for the first small pager over the "pre" lists; its
        // listener writes the same shared page field.
        appIntroPicViewPagerPreAdapter = new ViewPagerPreAdapter();
        viewPagerAppIntroPicSmall.setAdapter(appIntroPicViewPagerPreAdapter);
        tabLayoutSmall.setupWithViewPager(viewPagerAppIntroPicSmall, true);

        pageSwitcher(viewPagerAppIntroPicSmall, values.size());

        viewPagerAppIntroPicSmall.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
                if (scrollState == 0) {
                    page = viewPagerAppIntroPicSmall.getCurrentItem();
                }
            }
        });
    }

    private void viewPagerPreAgain(ArrayList<String> values) {
        // Makes a second adapter over the same "pre" lists, so each small pager has its own
        // adapter instance while showing the same pictures.
        appIntroPicViewPagerPreAdapter = new ViewPagerPreAdapter();
        viewPagerAppIntroPicSmallAgain.setAdapter(appIntroPicViewPagerPreAdapter);
        tabLayoutSmallAgain.setupWithViewPager(viewPagerAppIntroPicSmallAgain, true);

        // Each small pager has its own timer, so the two step separately, and a manual swipe on
        // one doesn't move the other.
        pageSwitcher(viewPagerAppIntroPicSmallAgain, values.size());

        viewPagerAppIntroPicSmallAgain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
                if (scrollState == 0) {
                    page = viewPagerAppIntroPicSmallAgain.getCurrentItem();
                }
            }
        });
    }

    private void GetVersionAPI() {
        // A non-cancelable dialog that blocks the screen until one of the branches below dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(HomeNewActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterface apiInterface = new Retrofit.Builder().
                baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        apiInterface.getVersion().enqueue(new Callback<GetVersionResult>() {
            @Override
            public void onResponse(Call<GetVersionResult> call, Response<GetVersionResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;

                // Only a success of "true" reads the version data; any other value just closes the
                // dialog.
                if ((response.body().getSuccess()).equals("true")) {
                    progressDialog.dismiss();
                    // Requests the messaging token again; the listener updates Util.TokenID
                    // whenever it arrives.
                    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Util.TokenID = token);

                    String version = response.body().getData().getVersion_number();
                    // Kept in Util for the cart action, where status "2" shows GetVersionInfo in a
                    // dialog instead of going to checkout.
                    Util.GetVersionStatus = response.body().getData().getStatus();
                    Util.GetVersionInfo = response.body().getData().getInfo();
                    try {
                        // This is the versionName of the installed package, and it is compared to
                        // the server's version_number by exact string equality. "1.4" against
                        // "1.4" passes, while "1.4" against "1.4.0", or against any other
                        // different string, shows the update dialog.
                        String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        if (!version.equals(currentVersion)) {
                            // The dialog is not cancelable and not auto-dismissed, so UPDATE opens
                            // the store page while the dialog stays up, and the screen underneath
                            // can't be used while the versions differ.
                            new MaterialDialog.Builder(HomeNewActivity.this)
                                    .title("Update")
                                    .content("Please update your application with new functions")
                                    .positiveText("UPDATE")
                                    .cancelable(false)
                                    .autoDismiss(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norvemex.ecorner"));
                                            startActivity(i);
                                        }
                                    })
                                    .show();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Thrown only if this app's own package name isn't found, in which case no
                        // dialog is shown.
                        e.printStackTrace();
                    }

                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetVersionResult> call, Throwable t) {
                progressDialog.dismiss();
                // The retry is the user's: the popup's TRY AGAIN restarts this screen.
                NoConnectionPopUp();
            }
        });
    }

    private void UserLoginAPI()
    {
        // The token fetch is asynchronous, so the Util.TokenID sent below is the value from an
        // earlier fetch, if one has completed.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Util.TokenID = token);
        final ProgressDialog progressDialog = new ProgressDialog(HomeNewActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface apiInterface = new Retrofit.Builder().
                baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        // Sends the stored mobile number and token; the reply only closes the progress dialog, and
        // its body isn't read.
        apiInterface.user_login(Util.MobileNumber, Util.TokenID).enqueue(new Callback<UserLoginResult>() {
            @Override
            public void onResponse(Call<UserLoginResult> call, Response<UserLoginResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserLoginResult> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Public entry to the ad image endpoint; its four arguments go into the request unchanged.
     * onCreate passes "get" with status "1", and only a coming_from of "get" updates the screen
     * when the answer arrives.
     */
    public void ViewPagerApi(String coming_from, String id, String ad_image, String status) {
        final ProgressDialog progressDialog = new ProgressDialog(HomeNewActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The BODY level logs full request and response bodies to logcat for this client.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // The build() results on these two statements are discarded, but the settings stay on the
        // builder. The client built for Retrofit below therefore gets both 60-second timeouts and
        // the logging interceptor.
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .build();
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
                .build();

        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);

        ApiInterface apiInterface = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        apiInterface.view_pager_images(coming_from, id, ad_image, status).enqueue(new Callback<ViewPaperImageResultnew>() {
            @Override
            public void onResponse(Call<ViewPaperImageResultnew> call, Response<ViewPaperImageResultnew> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();
                // The callback captures coming_from; for any other value the answer only closes
                // the dialog.
                if (coming_from.equals("get"))
                {
                    if ((response.body().getSuccess()).equals("true"))
                    {
                        // With an empty data list only the large pager and its dots are hidden;
                        // the small pagers keep their layout visibility.
                        if (response.body().getData().size() != 0)
                        {
                            viewPagerAppIntroPic.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            viewPagerAppIntroPicSmall.setVisibility(View.VISIBLE);
                            tabLayoutSmall.setVisibility(View.VISIBLE);
                            viewPagerImageResultList.add(response.body());
                            // Sorts each item by image_type. For types mid, pre, mid and some
                            // other value, the mid lists get items 0 and 2, the pre lists get item
                            // 1, and item 3 is dropped.
                            for (int i = 0; i < (response.body()).getData().size(); i++)
                            {
                                if ((response.body()).getData().get(i).getImage_type().equals("mid"))
                                {
                                    idViewPagerMidArray.add(response.body().getData().get(i).getId());
                                    imageUrlViewPagerMidArray.add(response.body().getData().get(i).getAd_image());
                                    imageTypeViewPagerMidArray.add(response.body().getData().get(i).getImage_type());
                                    statusViewPagerMidArray.add(response.body().getData().get(i).getStatus());
                                }
                                else if ((response.body()).getData().get(i).getImage_type().equals("pre"))
                                {
                                    idViewPagerPreArray.add(response.body().getData().get(i).getId());
                                    imageUrlViewPagerPreArray.add(response.body().getData().get(i).getAd_image());
                                    imageTypeViewPagerPreArray.add(response.body().getData().get(i).getImage_type());
                                    statusViewPagerPreArray.add(response.body().getData().get(i).getStatus());
                                }
                            }
                            // The lists are passed only for their size, which sets each timer's
                            // page count; the adapters read the fields directly. These fields are
                            // appended to here and never cleared.
                            viewPagerMid(idViewPagerMidArray);
                            viewPagerPre(idViewPagerPreArray);
                            // Both small pagers are built from the same "pre" list.
                            viewPagerPreAgain(idViewPagerPreArray);
                        }
                        else
                        {
                            viewPagerAppIntroPic.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        viewPagerAppIntroPic.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);

                        // A success other than "true" hides the large pager and shows the server's
                        // message.
                        Toast.makeText(HomeNewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewPaperImageResultnew> call, Throwable t) {
                progressDialog.dismiss();
                // On a network failure the exception message is toasted and the pagers stay as
                // laid out.
                Toast.makeText(HomeNewActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the rows for the category grids with the fixed key "user_home_desktop", groups them
     * into the list fields and then builds the four grid adapters.
     */
    private void GetUserHomeResponse() {
        final ProgressDialog progressDialog = new ProgressDialog(HomeNewActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .build();
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
                .build();

        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);

        ApiInterface apiInterface = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .baseUrl("https://store.example/user_application/mobUserApis/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        apiInterface.user_home_response("user_home_desktop").enqueue(new Callback<UserHomeResponseResult>() {
            @Override
            public void onResponse(Call<UserHomeResponseResult> call, Response<UserHomeResponseResult> response) {
                if (Util.failedWithoutBody(this, call, response)) return;
                progressDialog.dismiss();

                if ((response.body().getSuccess()).equals("true"))
                {
                    // The body is appended, and every loop below, like each adapter, reads element
                    // 0 only.
                    userHomeResponseResultList.add(response.body());

                    for (int i = 0; i < userHomeResponseResultList.get(0).getData().size(); i++)
                    {
                        // Both branches add the row the same way, and the contains check keeps the
                        // ids distinct. For rows with master ids 5, 5 and 14, the master lists end
                        // up with 5 and 14, each named from its first row.
                        if (masterCategoryIdArray.size()==0)
                        {
                            masterCategoryIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id());
                            masterCategoryNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_name());
                        }
                        else if (!masterCategoryIdArray.contains(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id()))
                        {
                            masterCategoryIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id());
                            masterCategoryNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_name());
                        }
                    }

                    for (int i = 0; i < userHomeResponseResultList.get(0).getData().size(); i++)
                    {
                        // Rows are matched on master category id only and are not de-duplicated,
                        // so two rows with the same category id give two tiles.
                        if ((userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id()).equals("5"))
                        {
                            groceryCategoryIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getCategory_id());
                            groceryCategoryNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getCategory_name());
                            groceryMasterCategoryIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id());
                            groceryMasterCategoryNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_name());
                        }
                    }

                    for (int i = 0; i < userHomeResponseResultList.get(0).getData().size(); i++)
                    {
                        if ((userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id()).equals("14"))
                        {
                            vegetableCategoryIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getCategory_id());
                            vegetableCategoryNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getCategory_name());
                            vegetableMasterCategoryIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id());
                            vegetableMasterCategoryNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_name());
                        }
                    }

                    for (int i = 0; i < userHomeResponseResultList.get(0).getData().size(); i++)
                    {
                        if ((userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id()).equals("15"))
                        {
                            eggsCategoryIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getCategory_id());
                            eggsCategoryNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getCategory_name());
                            eggsCategoryMasterIdArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_id());
                            eggsCategoryMasterNameArray.add(userHomeResponseResultList.get(0).getData().get(i).getMaster_category_name());
                        }
                    }

                    // Runs after all four groupings are complete, because each adapter's item
                    // count is read from these lists.
                    setHomeScreen(userHomeResponseResultList);
                }
            }

            @Override
            public void onFailure(Call<UserHomeResponseResult> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds four adapters over the same lists; only the key string differs, and it picks which
     * list each grid counts and binds.
     */
    private void setHomeScreen(List<UserHomeResponseResult> userHomeResponseResultList) {
        HomeScreenCategoryAdapter adapterShopByCategory = new HomeScreenCategoryAdapter(userHomeResponseResultList,"master_category",masterCategoryIdArray,
                groceryCategoryIdArray,vegetableCategoryIdArray,eggsCategoryIdArray);
        rvHNAShopByCategory.setAdapter(adapterShopByCategory);
        adapterShopByCategory.notifyDataSetChanged();

        HomeScreenCategoryAdapter adapterGroceryShopping = new HomeScreenCategoryAdapter(userHomeResponseResultList,"grocery_category",masterCategoryIdArray,
                groceryCategoryIdArray,vegetableCategoryIdArray,eggsCategoryIdArray);
        rvHNAGroceryShopping.setAdapter(adapterGroceryShopping);
        adapterGroceryShopping.notifyDataSetChanged();

        HomeScreenCategoryAdapter adapterFruitsAndVegetables = new HomeScreenCategoryAdapter(userHomeResponseResultList,"vegetable_category",masterCategoryIdArray,
                groceryCategoryIdArray,vegetableCategoryIdArray,eggsCategoryIdArray);
        rvHNAFruitsAndVegetables.setAdapter(adapterFruitsAndVegetables);
        adapterFruitsAndVegetables.notifyDataSetChanged();

        HomeScreenCategoryAdapter adapterEggsMeatAndFish = new HomeScreenCategoryAdapter(userHomeResponseResultList,"eggs_category",masterCategoryIdArray,
                groceryCategoryIdArray,vegetableCategoryIdArray,eggsCategoryIdArray);
        rvHNAEggsMeatAndFish.setAdapter(adapterEggsMeatAndFish);
        adapterEggsMeatAndFish.notifyDataSetChanged();
    }

    /**
     * One adapter class for all four grids. finderCategory, one of "master_category",
     * "grocery_category", "vegetable_category" or "eggs_category", picks the list used for the
     * count, the tile text and image, and the extras sent on click; any other key shows no tiles.
     */
    private class HomeScreenCategoryAdapter extends RecyclerView.Adapter<HomeScreenCategoryAdapter.ViewHolder> {

        List<UserHomeResponseResult> userHomeResponseResultList;
        String finderCategory;
        /**
         * These hold the lists that setHomeScreen passes in, which are the activity's own fields,
         * so the adapter sees any later change to them.
         */
        ArrayList<String> masterCategoryIDArray, groceryCategoryIDArray, vegetableCategoryIDArray, eggsCategoryIDArray;

        public HomeScreenCategoryAdapter(List<UserHomeResponseResult> userHomeResponseResultList, String finderCategory, ArrayList<String> masterCategoryIDArray,
                                         ArrayList<String> groceryCategoryIDArray, ArrayList<String> vegetableCategoryIDArray, ArrayList<String> eggsCategoryIDArray) {
            this.userHomeResponseResultList = userHomeResponseResultList;
            this.finderCategory = finderCategory;
            this.masterCategoryIDArray = masterCategoryIDArray;
            this.groceryCategoryIDArray = groceryCategoryIDArray;
            this.vegetableCategoryIDArray = vegetableCategoryIDArray;
            this.eggsCategoryIDArray = eggsCategoryIDArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the RecyclerView's layout params apply
            // and the RecyclerView adds the view itself.
            View v = LayoutInflater.from(HomeNewActivity.this)
                    .inflate(R.layout.content_grid_contact, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int i) {

            // Tile i finds its id by scanning every row, and each matching row writes the same
            // holder, so the last match wins. Several rows share a master id, so a master tile
            // shows the name and image of the last row with that id.
            if (finderCategory.equals("master_category"))
            {
                for (int j = 0; j < userHomeResponseResultList.get(0).getData().size(); j++)
                {
                    if (userHomeResponseResultList.get(0).getData().get(j).getMaster_category_id().equals(masterCategoryIDArray.get(i)))
                    {
                        holder.tvCGCCategoryName.setText(userHomeResponseResultList.get(0).getData().get(j).getMaster_category_name());
                        Glide.with(HomeNewActivity.this)
                                .load("https://store.example/system_admin/master_category/"+userHomeResponseResultList.get(0).getData().get(j).getMaster_category_image())
                                .into(holder.ivCGCCategoryImage);
                    }
                }
            }
            else if (finderCategory.equals("grocery_category"))
            {
                for (int j = 0; j < userHomeResponseResultList.get(0).getData().size(); j++)
                {
                    // Category tiles match on category id and show the category name. Their
                    // picture is the row's master category image, with the logo as placeholder
                    // while it loads.
                    if (userHomeResponseResultList.get(0).getData().get(j).getCategory_id().equals(groceryCategoryIDArray.get(i)))
                    {
                        holder.tvCGCCategoryName.setText(userHomeResponseResultList.get(0).getData().get(j).getCategory_name());
                        Glide.with(HomeNewActivity.this)
                                .load("https://store.example/system_admin/master_category/"+userHomeResponseResultList.get(0).getData().get(j).getMaster_category_image()).placeholder(R.drawable.ecorner_logo)
                                .into(holder.ivCGCCategoryImage);
                    }
                }
            }
            else if (finderCategory.equals("vegetable_category"))
            {
                for (int j = 0; j < userHomeResponseResultList.get(0).getData().size(); j++)
                {
                    if (userHomeResponseResultList.get(0).getData().get(j).getCategory_id().equals(vegetableCategoryIDArray.get(i)))
                    {
                        holder.tvCGCCategoryName.setText(userHomeResponseResultList.get(0).getData().get(j).getCategory_name());
                        Glide.with(HomeNewActivity.this)
                                .load("https://store.example/system_admin/master_category/"+userHomeResponseResultList.get(0).getData().get(j).getMaster_category_image()).placeholder(R.drawable.ecorner_logo)
                                .into(holder.ivCGCCategoryImage);
                    }
                }
            }
            else if (finderCategory.equals("eggs_category"))
            {
                for (int j = 0; j < userHomeResponseResultList.get(0).getData().size(); j++)
                {
                    if (userHomeResponseResultList.get(0).getData().get(j).getCategory_id().equals(eggsCategoryIDArray.get(i)))
                    {
                        holder.tvCGCCategoryName.setText(userHomeResponseResultList.get(0).getData().get(j).getCategory_name());
                        Glide.with(HomeNewActivity.this)
                                .load("https://store.example/system_admin/master_category/"+userHomeResponseResultList.get(0).getData().get(j).getMaster_category_image()).placeholder(R.drawable.ecorner_logo)
                                .into(holder.ivCGCCategoryImage);
                    }
                }
            }

            // A new listener is set on each bind and captures position i, which is why that
            // parameter is final.
            holder.cvCGCCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged out: a pin code is asked for first and sent along as the "pincode"
                    // extra.
                    if (Util.UserID.equals("0"))
                    {
                        AlertDialog.Builder alert = new AlertDialog.Builder(HomeNewActivity.this);
                        alert.setTitle("Enter Pin Code");

                        LayoutInflater factory = LayoutInflater.from(HomeNewActivity.this);
                        // Inflated with no parent because the dialog supplies the container
                        // through setView.
                        final View textEntryView = factory.inflate(R.layout.pincode_vendor, null);


                        final EditText input = textEntryView.findViewById(R.id.pinCodeInput);

                        alert.setView(textEntryView);

                        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // trim drops surrounding spaces, so " 123456 " is accepted as
                                // "123456".
                                String pinCode = input.getText().toString().trim();

                                if (isValidPin(pinCode)) {
                                    Intent intent = new Intent(HomeNewActivity.this, VenderList.class);
                                    intent.putExtra("pincode", pinCode);
                                    // A master tile sends coming_from "master_category" with only
                                    // the master id and name. The other grids send "category" with
                                    // both the category and its master.
                                    if (finderCategory.equals("master_category"))
                                    {
                                        intent.putExtra("coming_from", "master_category");
                                        intent.putExtra("master_category_id", masterCategoryIDArray.get(i));
                                        // The activity's name list is read at the same index,
                                        // which lines up because masterCategoryIdArray and
                                        // masterCategoryNameArray are filled together.
                                        intent.putExtra("master_category_name", masterCategoryNameArray.get(i));
                                    }
                                    else if (finderCategory.equals("grocery_category"))
                                    {
                                        intent.putExtra("coming_from", "category");
                                        intent.putExtra("master_category_id", groceryMasterCategoryIdArray.get(i));
                                        intent.putExtra("master_category_name", groceryMasterCategoryNameArray.get(i));
                                        intent.putExtra("category_id", groceryCategoryIDArray.get(i));
                                        intent.putExtra("category_name", groceryCategoryNameArray.get(i));
                                    }
                                    else if (finderCategory.equals("vegetable_category"))
                                    {
                                        intent.putExtra("coming_from", "category");
                                        intent.putExtra("master_category_id", vegetableMasterCategoryIdArray.get(i));
                                        intent.putExtra("master_category_name", vegetableMasterCategoryNameArray.get(i));
                                        intent.putExtra("category_id", vegetableCategoryIDArray.get(i));
                                        intent.putExtra("category_name", vegetableCategoryNameArray.get(i));
                                    }
                                    else if (finderCategory.equals("eggs_category"))
                                    {
                                        intent.putExtra("coming_from", "category");
                                        intent.putExtra("master_category_id", eggsCategoryMasterIdArray.get(i));
                                        intent.putExtra("master_category_name", eggsCategoryMasterNameArray.get(i));
                                        intent.putExtra("category_id", eggsCategoryIDArray.get(i));
                                        intent.putExtra("category_name", eggsCategoryNameArray.get(i));
                                    }
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(HomeNewActivity.this, "Invalid Pin Code", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // A pin code is exactly six digits
                            private boolean isValidPin(String pinCode) {
                                // matches requires the whole string to be digits: "123456" passes,
                                // "12345" fails on length, and "12a456" fails on the pattern.
                                return pinCode != null && pinCode.length() == 6 && pinCode.matches("\\d+");
                            }
                        });

                        alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

                        alert.show();
                    }
                    else
                    {
                        // Logged in: the same extras, without a pin code.
                        Intent intent = new Intent(HomeNewActivity.this, VenderList.class);
                        if (finderCategory.equals("master_category"))
                        {
                            intent.putExtra("coming_from", "master_category");
                            intent.putExtra("master_category_id", masterCategoryIDArray.get(i));
                            intent.putExtra("master_category_name", masterCategoryNameArray.get(i));
                        }
                        else if (finderCategory.equals("grocery_category"))
                        {
                            intent.putExtra("coming_from", "category");
                            intent.putExtra("master_category_id", groceryMasterCategoryIdArray.get(i));
                            intent.putExtra("master_category_name", groceryMasterCategoryNameArray.get(i));
                            intent.putExtra("category_id", groceryCategoryIDArray.get(i));
                            intent.putExtra("category_name", groceryCategoryNameArray.get(i));
                        }
                        else if (finderCategory.equals("vegetable_category"))
                        {
                            intent.putExtra("coming_from", "category");
                            intent.putExtra("master_category_id", vegetableMasterCategoryIdArray.get(i));
                            intent.putExtra("master_category_name", vegetableMasterCategoryNameArray.get(i));
                            intent.putExtra("category_id", vegetableCategoryIDArray.get(i));
                            intent.putExtra("category_name", vegetableCategoryNameArray.get(i));
                        }
                        else if (finderCategory.equals("eggs_category"))
                        {
                            intent.putExtra("coming_from", "category");
                            intent.putExtra("master_category_id", eggsCategoryMasterIdArray.get(i));
                            intent.putExtra("master_category_name", eggsCategoryMasterNameArray.get(i));
                            intent.putExtra("category_id", eggsCategoryIDArray.get(i));
                            intent.putExtra("category_name", eggsCategoryNameArray.get(i));
                        }
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the id list chosen by the key.
            if (finderCategory.equals("master_category"))
            {
                return masterCategoryIdArray.size();
            }
            else if (finderCategory.equals("grocery_category"))
            {
                return groceryCategoryIDArray.size();
            }
            else if (finderCategory.equals("vegetable_category"))
            {
                return vegetableCategoryIDArray.size();
            }
            else if (finderCategory.equals("eggs_category"))
            {
                return eggsCategoryIDArray.size();
            }

            // An unknown key shows no tiles.
            return 0;
        }

        /**
         * Looks up the card, title and image once per inflated tile, so binding doesn't search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView cvCGCCard;
            TextView tvCGCCategoryName;
            ImageView ivCGCCategoryImage;

            public ViewHolder(View itemView) {
                super(itemView);
                cvCGCCard = itemView.findViewById(R.id.cv_CGC_card_view);
                tvCGCCategoryName = itemView.findViewById(R.id.tv_CGC_title);
                ivCGCCategoryImage = itemView.findViewById(R.id.iv_CGC_image);
            }
        }
    }

    public void askpermissions() {
        // Runtime permission checks exist from API 23; on older versions these permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any of the four is missing, all four are requested together; the system prompts
            // only for those not yet granted.
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION}, MY_REQUEST_CODE);
            }
        }
    }

    /**
     * Starts one Timer per call for the given pager and keeps it in timers, so onDestroy can
     * cancel it.
     */
    public void pageSwitcher(ViewPager pager, int size) {
        Timer timer = new Timer(); // At this line a new Thread will be created
        timers.add(timer);
        // Delay 0 and period 3000 ms mean the first tick runs at once. A three-page pager on item
        // 0 moves to item 1 right away, then to 2, then back to 0, one step every three seconds.
        // Fixed rate means late ticks run in a burst to catch up.
        timer.scheduleAtFixedRate(new RemindTask(pager, size), 0, 3 * 1000); // Period in milliseconds
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops each timer's thread, so no further page changes are posted to the
        // pagers of a destroyed screen.
        for (Timer timer : timers) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer absorbs the first back press.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(Gravity.START);
        }
        else
        {
            // Not cancelable, so the dialog stays up until YES or NO is chosen.
            new MaterialDialog.Builder(HomeNewActivity.this)
                    .title("CLOSE...!")
                    .content("Do you want to close application..?")
                    .cancelable(false)
                    .autoDismiss(false)
                    .positiveText("YES")
                    .negativeText("NO")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            // Retrieve the gson
                            Gson gson = new Gson();

                            // convert product and quantity list to json text
                            String jsonText = gson.toJson(Util.productDetailsResultList);

                            // Place the json text in preference

                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // This is the key that getSharedPref reads, so the cart is restored on
                            // the next launch.
                            editor.putString("listOfProducts", jsonText);
                            // commit writes synchronously, so the cart is stored before
                            // finishAffinity closes the activities.
                            editor.commit();
                            // finishAffinity finishes this activity and every activity below it in
                            // the same task.
                            finishAffinity();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        // The cart item has a custom action view, which takes clicks itself, so the listener below
        // forwards them to onOptionsItemSelected.
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);

        // Now that the badge view exists, shows the current cart count.
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart goes through these checks in order: logged in, cart not empty, version status
        // not "2", shop terms present. Only then is CheckOutActivity opened.
        if (item.getItemId() == R.id.action_cart) {
            if (isLoggedIn()) {
                if (Util.productDetailsResultList.size() == 0) {
                    Toast.makeText(this, "Cart is Empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Status "2" comes from GetVersionAPI and shows the server's info text instead
                    // of opening checkout.
                    if (Util.GetVersionStatus.equals("2")) {
                        new MaterialDialog.Builder(HomeNewActivity.this)
                                .title("Important News..!")
                                .content(Util.GetVersionInfo)
                                .positiveText("CLOSE")
                                .cancelable(false)
                                .autoDismiss(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        // Check if the shopterms list is empty or null
                        if (shoptermsList == null || shoptermsList.isEmpty()) {
                            showErrorMessage("Shop terms not found. Please try again later.");
                        } else {
                            // getShopTNC is called only for its exception: a null first entry
                            // throws NullPointerException, which the catch turns into the same
                            // error dialog, and the returned terms aren't checked.
                            try {
                                // Make sure the shop terms and conditions are present
                                shoptermsList.get(0).getShopTNC();
                                Intent intent = new Intent(this, CheckOutActivity.class);
                                startActivity(intent);
                            } catch (NullPointerException e) {
                                // Handle any NullPointerExceptions that might occur
                                showErrorMessage("Shop terms not found. Please try again later.");
                            }
                        }
                    }
                }
            } else {
                showLoginOrRegisterDialog();
            }
            // The cart item is handled here, and the superclass result is returned.
            return super.onOptionsItemSelected(item);
        }
        else
        {
            // Any other menu item finishes this screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Method to show login and register options
    private void showLoginOrRegisterDialog() {
        // Runs after isLoggedIn has returned false and has already shown its login or register
        // dialog; this adds a short toast on top.
        Toast.makeText(this, "Not available", Toast.LENGTH_SHORT).show();
    }


    private void showErrorMessage(String message) {
        // A one-button dialog; OK only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismiss the dialog
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private boolean isLoggedIn() {
        // Checks and prompts in one step. For id "0" it shows a dialog whose buttons open the
        // login or register screen and finish this one, and it returns false at once without
        // waiting for a choice.
        if (Util.UserID.equals("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please login or register to view your cart.")
                    .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(HomeNewActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("Register", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(HomeNewActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            builder.create().show();
            return false;
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rereads profile and cart from preferences on every return to this screen, so values
        // stored while another screen was in front are picked up, and then refreshes the badge.
        getSharedPref();
        setupBadge();
    }
    private void setupBadge() {

        if (textCartItemCount != null) {
            if (Util.productDetailsResultList.size() != 0) {
                // Counts above 99 are capped, so 150 items show "99" and 3 items show "3".
                textCartItemCount.setText(String.valueOf(Math.min(Util.productDetailsResultList.size(), 99)));

                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty cart hides the badge rather than showing 0.
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    protected void onPause() {
        // Saves the cart on every pause, the counterpart of getSharedPref in onResume. An empty
        // cart is stored as "[]", which Gson reads back as an empty list.
        super.onPause();

        // Retrieve the gson
        Gson gson = new Gson();

        // convert product and quantity list to json text
        String jsonText = gson.toJson(Util.productDetailsResultList);

        // Place the json text in preference

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("listOfProducts", jsonText);
        // commit writes synchronously, so the stored cart is current before the next screen
        // resumes and reads it.
        editor.commit();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts a screen. TrackOrderActivity is opened by two items, told apart
        // by the "coming_from" extra: "Track Order" or "Canceled Order History".
        if (id == R.id.nav_profile) {
            Intent intent = new Intent(this, AddressActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_track_order) {
            Intent intent2 = new Intent(this, TrackOrderActivity.class);
            intent2.putExtra("coming_from", "Track Order");
            startActivity(intent2);
        }
        else if (id == R.id.nav_order_history) {
            // The order history item opens PackedOrder with coming_from "Delivered Order History".
            Intent intent2 = new Intent(this, PackedOrder.class);
            intent2.putExtra("coming_from", "Delivered Order History");
            startActivity(intent2);
        }
        else if (id == R.id.nav_cancel_order) {
            Intent intent2 = new Intent(this, TrackOrderActivity.class);
            intent2.putExtra("coming_from", "Canceled Order History");
            startActivity(intent2);
        }
        else if (id == R.id.nav_contact_us) {
            Intent intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.help_desk) {
            // The help desk item passes the same "Track Order" value, to ChatActivity.
            Intent intent2 = new Intent(this, ChatActivity.class);
            intent2.putExtra("coming_from", "Track Order");
            startActivity(intent2);
        }
        else if (id == R.id.ppolicy) {
            Intent intent = new Intent(this, PrivacyActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.aboutus) {
            Intent intent = new Intent(this, AboutusActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.sdelivery) {
            Intent intent = new Intent(this, ShipingDeleveryActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.tandc) {
            Intent intent = new Intent(this, TermasActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.cpolicy) {
            Intent intent = new Intent(this, CanclepolicyActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_log_out) {

            // Logout asks first, and only YES clears the id.
            new MaterialDialog.Builder(HomeNewActivity.this)
                    .title("Exit")
                    .content("Do you want to logout ?")
                    .positiveText("Yes")
                    .negativeText("No")
                    .positiveColor(getResources().getColor(R.color.orange))
                    .negativeColor(getResources().getColor(R.color.grey))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Only the id is reset to "0"; the other stored profile fields and the
                            // saved cart stay in preferences.
                            editor.putString("id", "0");
                            editor.commit();
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(HomeNewActivity.this);
                            // Rereads the id so Util.UserID is "0" before the task's activities
                            // close.
                            Util.UserID = sharedPreferences.getString("id", "0");

                            dialog.dismiss();
                            finishAffinity();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        // Runs for every item, so the drawer closes even while the logout dialog is still open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected in the drawer.
        return true;
    }

    /**
     * Pager adapter for the "mid" ads; each page is an inflated layout whose view also serves as
     * the page key.
     */
    private class ViewPagerMidAdapter extends PagerAdapter {
        LayoutInflater mInflater;

        @Override
        public int getCount() {
            // Writes the shared no_of_pages field as a side effect, so that field holds the count
            // of whichever adapter was asked last.
            no_of_pages = idViewPagerMidArray.size();
            return no_of_pages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the layout view itself as the key, so a page matches only
            // its own view.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // ViewPager keeps only the pages near the current one. Pages that fall away are
            // removed here and rebuilt by instantiateItem when needed again.
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The inflater is created once per adapter, on first use.
            if (mInflater == null)
                mInflater = LayoutInflater.from(HomeNewActivity.this);
            View myImageLayout = mInflater.inflate(R.layout.viewpager, container, false);
            final ImageView myImage = myImageLayout.findViewById(R.id.iv_viewpager_image);

            // The logo shows until one of the loads below replaces it.
            myImage.setImageDrawable(getResources().getDrawable(R.drawable.ecorner_logo));

            // permitAll replaces the main thread's policy so that the blocking read below may run
            // on the UI thread; under the default policy that read throws
            // NetworkOnMainThreadException. The new policy stays in force for the rest of the main
            // thread's work.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            try {
                // The stored ad_image value is used directly as a URL. When it isn't absolute, new
                // URL throws MalformedURLException, an IOException, so the catch skips ahead to
                // Glide.
                URL url = new URL(imageUrlViewPagerMidArray.get(position));
                Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                myImage.setImageBitmap(bmp);
            } catch (IOException e) {
                // the Glide load below still fills the image
            }

            // Glide loads the same value prefixed with the server's image path, keeps the logo as
            // placeholder, and replaces whatever the direct read set once it finishes.
            Glide.with(HomeNewActivity.this)
                    .load("https://store.example/system_admin/Advertise_Images/" + imageUrlViewPagerMidArray.get(position))
                    .placeholder(R.drawable.ecorner_logo)
                    .into(myImage);

            // The page must be added to the container before it is returned, as PagerAdapter
            // expects.
            container.addView(myImageLayout);
            return myImageLayout;
        }
    }

    /**
     * Builds pages the same way as ViewPagerMidAdapter, over the "pre" lists and the viewpager_pre
     * layout; both small pagers use an instance of it.
     */
    private class ViewPagerPreAdapter extends PagerAdapter {
        LayoutInflater mInflater;

        @Override
        public int getCount() {
            // Also writes the shared no_of_pages field.
            no_of_pages = idViewPagerPreArray.size();
            return no_of_pages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            if (mInflater == null)
                mInflater = LayoutInflater.from(HomeNewActivity.this);
            View myImageLayout = mInflater.inflate(R.layout.viewpager_pre, container, false);
            final ImageView myImage = myImageLayout.findViewById(R.id.iv_viewpager_image);

            myImage.setImageDrawable(getResources().getDrawable(R.drawable.ecorner_logo));

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            try {
                // Same direct read as in the mid adapter; a failed read leaves the logo for Glide
                // to replace.
                URL url = new URL(imageUrlViewPagerPreArray.get(position));
                Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                myImage.setImageBitmap(bmp);
            } catch (IOException e) {
                // the Glide load below still fills the image
            }

            Glide.with(HomeNewActivity.this)
                    .load("https://store.example/system_admin/Advertise_Images/" + imageUrlViewPagerPreArray.get(position))
                    .placeholder(R.drawable.ecorner_logo)
                    .into(myImage);

            container.addView(myImageLayout);
            return myImageLayout;
        }
    }
    public void NoConnectionPopUp() {
        // Not cancelable, so TRY AGAIN is the only way on. It starts this screen again with its
        // own intent and finishes the current one, and the new instance checks the network again
        // in onCreate.
        new MaterialDialog.Builder(HomeNewActivity.this)
                .title("No Internet Connection")
                .content("Unable to connect with server. Please check your internet connection.")
                .positiveText("TRY AGAIN")
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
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
        // No active network, which getActiveNetworkInfo reports as null, counts as unavailable;
        // otherwise the network must report connected, not just connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
