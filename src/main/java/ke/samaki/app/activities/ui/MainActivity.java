/*
 * Home screen of the fish-farm app: it shows six record cards that open list screens, a floating
 * card menu that opens data-entry screens, and a navigation drawer for account, share, update and
 * logout. On create and on every connectivity change it asks the account service for the owner's
 * email, and a 200 reply fans out to nine loaders. Each loader fetches one lookup list on an
 * OkHttp background thread, parses it there, then moves to the UI thread to publish it into static
 * Constants fields and the default SharedPreferences. All loaders share one preferences editor,
 * and the farm and user labels show what getUserData wrote to preferences. A 500 reply clears the
 * stored token and opens an authorization page in a custom tab; logout clears it the same way,
 * opens a logout page and starts LoginActivity.
 */
package ke.samaki.app.activities.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.novoda.merlin.Merlin;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.R;
import ke.samaki.app.activities.Results.DisplayDeadFishRecords;
import ke.samaki.app.activities.Results.DisplayFeedingRecordsActivity;
import ke.samaki.app.activities.Results.DisplayHarvestingRecords;
import ke.samaki.app.activities.Results.DisplaySamplingRecords;
import ke.samaki.app.activities.Results.ViewFishStockActivity;
import ke.samaki.app.activities.Results.ViewRecordsActivity;
import ke.samaki.app.activities.observation.AddFeedStock;
import ke.samaki.app.activities.observation.AddPond;
import ke.samaki.app.activities.observation.AddSamplesActivity;
import ke.samaki.app.activities.observation.DeadFishActivity;
import ke.samaki.app.activities.observation.HarvestingActivity;
import ke.samaki.app.activities.observation.ObservationActivity;
import ke.samaki.app.activities.observation.StockFish;
import ke.samaki.app.models.CustomerModel;
import ke.samaki.app.models.Feeding;
import ke.samaki.app.models.FishTypesModel;
import ke.samaki.app.models.ItemModel;
import ke.samaki.app.models.ObservationCode;
import ke.samaki.app.models.Ponds;
import ke.samaki.app.models.SampleItemsModel;
import ke.samaki.app.models.SupplierModel;
import ke.samaki.app.models.UserAccount;
import ke.samaki.app.models.UserDetailsDbase;
import ke.samaki.app.models.UserDetailsModel;
import ke.samaki.app.services.CustomerService;
import ke.samaki.app.services.FeedingService;
import ke.samaki.app.services.FishTypesService;
import ke.samaki.app.services.ItemService;
import ke.samaki.app.services.ObservationService;
import ke.samaki.app.services.PondsService;
import ke.samaki.app.services.SampleItemsService;
import ke.samaki.app.services.SupplierService;
import ke.samaki.app.services.UserAccountService;
import ke.samaki.app.services.UserDetailsService;
import ke.samaki.app.utils.CardItem;
import ke.samaki.app.utils.MyApplication;
import ke.samaki.app.utils.RapidFloatingActionContentCardListView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        InternetConnectivityListener, RapidFloatingActionContentCardListView.OnRapidFloatingActionContentCardListViewListener {

    public boolean isConnected;
    Context context;

    /**
     * The six record cards all use this activity as their click listener, and onClick tells them
     * apart by object identity.
     */
    CardView ObservationBtn, deadFishRecords, feedingButton, samplingRecords, fishStock, harvestingRecords;
    TextView mUser, mFarm;

    DBHelper dbHelper;

    /**
     * A single editor serves the whole activity: each loader puts values on it, and every apply()
     * writes whatever is pending, including values another loader put without applying.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private UserDetailsDbase userDetailsDbase;

    Toolbar toolbar;
    @BindView(R.id.activity_main_rfab)
    RapidFloatingActionButton rfaBtn;
    @BindView(R.id.activity_main_rfal)
    RapidFloatingActionLayout rfaLayout;

    RapidFloatingActionHelper rfabHelper;
    /**
     * Each list is replaced wholesale by a loader's parse result on the network callback thread
     * and then read by that loader's UI-thread runnable; the loaders only ever read the entry at
     * index 0.
     */
    public ArrayList<UserAccount> mUserEmail = new ArrayList<>();
    public ArrayList<Ponds> mPonds = new ArrayList<>();
    public ArrayList<SampleItemsModel> mSampleItems = new ArrayList<>();
    public ArrayList<ObservationCode> mObCode = new ArrayList<>();
    public ArrayList<CustomerModel> mCustomer = new ArrayList<>();
    public ArrayList<Feeding> mFeeding = new ArrayList<>();
    public ArrayList<UserDetailsModel> mUserDetails = new ArrayList<>();
    public ArrayList<FishTypesModel> mFishTypes = new ArrayList<>();
    public ArrayList<SupplierModel> mSupplier = new ArrayList<>();
    public ArrayList<ItemModel> mItem = new ArrayList<>();
    NavigationView navigationView;
    /**
     * Reassigned on each logout and each 500 reply; the connection unbinds itself once its tab is
     * launched.
     */
    private CustomTabsServiceConnection connection;
    private Merlin merlinsBeard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById or ButterKnife.bind call, or the lookups
        // return null and the bound fields stay unset.
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);

        // Fills rfaBtn and rfaLayout from their BindView ids; the floating menu setup further down
        // uses both.
        ButterKnife.bind(this);

        // init has to run before getInstance; the registered listener is removed again in
        // onDestroy.
        InternetAvailabilityChecker.init(this);
        InternetAvailabilityChecker.getInstance().addInternetConnectivityListener(this);

        dbHelper = new DBHelper(getApplicationContext());

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        userDetailsDbase = new UserDetailsDbase();


        ObservationBtn = findViewById(R.id.obsnRecordsBtn);
        feedingButton = findViewById(R.id.feedingRecordsBtn);
        samplingRecords = findViewById(R.id.samplingRecordsBtn);
        deadFishRecords = findViewById(R.id.deadFishRecordsBtn);
        harvestingRecords = findViewById(R.id.harvestingRecordBtn);
        fishStock = findViewById(R.id.fish_stock);

        mFarm = findViewById(R.id.farmNametv);
        mUser = findViewById(R.id.usernameTv);

        // Runs this early because its UI-thread callback writes to mFarm, mUser, dbHelper and
        // editor, all assigned above; it runs a second time once the account email loads.
        getUserData();

        List<RFACLabelItem> rfacAccLab = new ArrayList<>();

        RapidFloatingActionContentCardListView rfaContent = new RapidFloatingActionContentCardListView(MainActivity.this);
        rfaContent.setOnRapidFloatingActionContentCardListViewListener(this);

        // The order of this list fixes the positions handled in onRFACCardListItemClick, from Add
        // Pond at 0 to Add Observation at 6, so reordering one means reordering the other.
        List<CardItem> data = new ArrayList<>();
        data.add(new CardItem().setName("Add Pond").setResId(R.drawable.fish));
        data.add(new CardItem().setName("Add Fish Stock").setResId(R.drawable.archive));
        data.add(new CardItem().setName("Add Feeding record").setResId(R.drawable.note));
        data.add(new CardItem().setName("Add Sample record").setResId(R.drawable.samp_menu));
        data.add(new CardItem().setName("Add Harvest record").setResId(R.drawable.harvesting));
        data.add(new CardItem().setName("Add Deadfish record").setResId(R.drawable.deadfish_menu));
        data.add(new CardItem().setName("Add Observation record").setResId(R.drawable.obv_men));

        rfaContent.setList(data);

        rfaLayout.setIsContentAboveLayout(false);
        rfaLayout.setDisableContentDefaultAnimation(true);

        rfacAccLab.add(new RFACLabelItem().setLabel("Add Pond")
                        .setResId(R.drawable.deadfish_menu)
                        .setIconNormalColor(0xffffffff)
                        .setIconPressedColor(0xff1a237e)
                        .setLabelColor(0xff283593)
                        .setWrapper(0)
        );
        rfacAccLab.add(new RFACLabelItem().setLabel("Add Fish Stock")
                        .setResId(R.drawable.harvesting)
                        .setIconNormalColor(0xffffffff)
                        .setIconPressedColor(0xff1a237e)
                        .setLabelColor(0xff283593)
                        .setWrapper(1)
        );

        rfacAccLab.add(new RFACLabelItem().setLabel("Add Feed Stock record")
                        .setResId(R.drawable.harvesting)
                        .setIconNormalColor(0xffffffff)
                        .setIconPressedColor(0xff1a237e)
                        .setLabelColor(0xff283593)
                        .setWrapper(2)
        );

        rfacAccLab.add(new RFACLabelItem().setLabel("Add harvest record")
                .setResId(R.drawable.harvesting)
                .setIconNormalColor(0xffffffff)
                .setIconPressedColor(0xff1a237e)
                .setLabelColor(0xff283593)
                .setWrapper(3)
        );

        rfacAccLab.add(new RFACLabelItem().setLabel("Add sample record")
                        .setResId(R.drawable.samp_menu)
                        .setIconNormalColor(0xffffffff)
                        .setIconPressedColor(0xff1a237e)
                        .setLabelColor(0xff283593)
                        .setLabelSizeSp(14)
                        .setWrapper(4)
        );

        rfacAccLab.add(new RFACLabelItem().setLabel("Add Feed")
                        .setResId(R.drawable.feed_menu)
                        .setIconNormalColor(0xffffffff)
                        .setIconPressedColor(0xff1a237e)
                        .setLabelColor(0xff283593)
                        .setWrapper(5)
        );

        rfacAccLab.add(new RFACLabelItem().setLabel("Add deadfish")
                        .setResId(R.drawable.deadfish_menu)
                        .setIconNormalColor(0xffffffff)
                        .setIconPressedColor(0xff1a237e)
                        .setLabelColor(0xff283593)
                        .setWrapper(6)
        );

        rfacAccLab.add(new RFACLabelItem().setLabel("Add observation")
                        .setResId(R.drawable.obv_men)
                        .setIconNormalColor(0xffffffff)
                        .setIconPressedColor(0xff1a237e)
                        .setLabelColor(0xff283593)
                        .setWrapper(7)
        );

        // build() joins the layout, the button and the card list content, so pressing the button
        // shows the seven cards above.
        rfabHelper = new RapidFloatingActionHelper(
                this,
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // Drawer item taps are handled by onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        ObservationBtn.setOnClickListener(this);
        feedingButton.setOnClickListener(this);
        harvestingRecords.setOnClickListener(this);
        samplingRecords.setOnClickListener(this);
        deadFishRecords.setOnClickListener(this);
        fishStock.setOnClickListener(this);

        // Called last because its callback writes to the navigation header and the toolbar title,
        // so navigationView and toolbar must already be assigned.
        getEmail();

    }

    /**
     * Reloads the account and, through it, all lookup data on every connectivity callback,
     * whatever isConnected holds. The banner tells which of the two it is; its colour is fixed.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {

        getEmail();
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), isConnected ? "Internet is available" : "No internet connection", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#FF1616"));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    /**
     * Identity comparison against the six cards; a click from any other view falls through and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v == ObservationBtn){
            startActivity(new Intent(MainActivity.this,ViewRecordsActivity.class));
        }else if(v == feedingButton){
            startActivity(new Intent(MainActivity.this,DisplayFeedingRecordsActivity.class));
        }else if(v == samplingRecords){
            startActivity(new Intent(MainActivity.this,DisplaySamplingRecords.class));
        }else if(v == deadFishRecords){
            startActivity(new Intent(MainActivity.this,DisplayDeadFishRecords.class));
        }else if(v == harvestingRecords){
            startActivity(new Intent(MainActivity.this,DisplayHarvestingRecords.class));
        }else if(v == fishStock){
            startActivity(new Intent(MainActivity.this, ViewFishStockActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the about item is handled here; every other id goes to the superclass.
        if (id == R.id.about_samaki) {
            startActivity(new Intent(this,About.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Finishing and restarting this activity reruns onCreate, which reloads the account and
        // all lookup data.
        if (id == R.id.homeBtn) {
            finish();
            startActivity(new Intent(MainActivity.this,MainActivity.class));
        } else if (id == R.id.accBtn) {
            startActivity(new Intent(this, AccountDetails.class));
        }else if(id == R.id.aboutBtn){
            startActivity(new Intent(MainActivity.this,About.class));
        } else if (id == R.id.nav_share) {

            // A plain-text send wrapped in a chooser, so the user picks the target app each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Samaki");

            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Samaki App: https://play.google.com/store/apps/details?id=ke.samaki.app ");

            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } else if (id == R.id.nav_faqs) {
            // The FAQ drawer item opens OfflineRecordsActivity.
            startActivity(new Intent(this,OfflineRecordsActivity.class));

        } else if (id == R.id.nav_update) {
            Uri webpage = Uri.parse("https://play.google.com/store/apps/details?id=ke.samaki.app");
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // startActivity would throw ActivityNotFoundException if no installed app could handle
            // the view intent, so in that case the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else if (id == R.id.nav_logout) {

            // The token row is deleted and the helper closed before the tab is bound, so the local
            // session is gone even if the logout page never opens.
            dbHelper.deleteTableToken();
            dbHelper.close();

            // Once the tab service connects, it builds a tab with a coloured toolbar, warms the
            // browser, opens the logout page and unbinds itself so the binding ends with the
            // launch.
            connection = new CustomTabsServiceConnection() {


                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(Color.parseColor("#512DA8"));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsClient.warmup(0L);
                    customTabsIntent.launchUrl(MainActivity.this, Uri.parse("http://farm-portal.example?cmd=web_logout"));
                    unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
            // Binding is asynchronous, so LoginActivity starts at once without waiting for the
            // logout page; the package name passed picks which browser supplies the tab service,
            // and if binding fails no tab opens while login still starts.
            CustomTabsClient.bindCustomTabsService(MainActivity.this, "com.android.chrome",connection);
            startActivity(new Intent(MainActivity.this,LoginActivity.class));
        }

        // Every branch ends here: the drawer closes, and returning true marks the tapped item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Loads the owner's account and gates everything else on its status code: 200 publishes the
     * email and starts the nine lookup loaders, 500 clears the session and sends the user to
     * authorize again, and any other code only shows a toast.
     */
    private void getEmail() {

        final UserAccountService userAccountService = new UserAccountService();
        userAccountService.ownerEmail(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure is only printed, so nothing loads until the next connectivity
                // callback or a fresh onCreate.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // Parsing runs on the OkHttp callback thread before the hop to the UI thread,
                // which keeps reading the response body off the main thread.
                mUserEmail = userAccountService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Logs every status code at error level under the tag CODE.
                        Log.e("CODE", String.valueOf(response.code()));
                        if (response.code() == 200) {

                            // On a 200 reply, at least one account entry is expected in the parsed
                            // list.
                            String email_owner = mUserEmail.get(0).getEmail();
                            // This value is only staged on the shared editor; the next apply() on
                            // it, such as the one in getPondList or getUserData, writes it out.
                            editor.putString("User email", email_owner);
                            Constants.AccountEmail = email_owner;

                            // Header view 0 is the drawer header that holds the ownerEmail text.
                            View headerLayout = navigationView.getHeaderView(0);
                            TextView email = headerLayout.findViewById(R.id.ownerEmail);

                            email.setText(email_owner);

                            // The title is the part before the at sign, with its first letter
                            // upper-cased and the rest lower-cased, so an address whose local part
                            // is FARMer becomes Farmer.
                            toolbar.setTitle(email_owner.split("@")[0].substring(0, 1).toUpperCase() + email_owner.split("@")[0].substring(1).toLowerCase());

                            // These loaders start only after the account succeeds and run
                            // concurrently, so they finish in no fixed order and each publishes
                            // its own data independently.
                            getPondList();
                            getSampleDetails();
                            getObservationCode();
                            getCustomerNames();
                            getFeedData();
                            getUserData();
                            getFishTypes();
                            getSupplier();
                            getItems();
                        } else if (response.code() == 500) {

                            // A 500 reply clears the stored token and closes the helper before
                            // sending the user to the authorization page.
                            dbHelper.deleteTableToken();
                            dbHelper.close();

                        // Shown before the custom tab opens, and dismissed as it opens.
                        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                        progressDialog.setMessage("Loading");
                        progressDialog.show();

                        // Same pattern as logout: when the tab service connects, the loading
                        // dialog is dismissed right before the authorization page opens, and the
                        // connection unbinds itself.
                        connection = new CustomTabsServiceConnection() {
                            @Override
                            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                builder.setToolbarColor(Color.parseColor("#512DA8"));
                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsClient.warmup(0L);
                                progressDialog.dismiss();
                                customTabsIntent.launchUrl(MainActivity.this, Uri.parse("https://farm-portal.example/api/method/frappe.integrations.oauth2.authorize?redirect_uri=abc%3A%2F%2Fapp.getpostman.com%2Foauth2%2Fcallback&response_type=code&client_id=YOUR_CLIENT_ID&scope=all&data="));
                                unbindService(this);
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName componentName) {

                            }
                        };
                        CustomTabsClient.bindCustomTabsService(MainActivity.this, "com.android.chrome",connection);
                    } else {
                          // No loader starts on this path, so the lookup data keeps whatever
                          // values it held before.
                          Toast.makeText(MainActivity.this,"Problem authenticating",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the farm's ponds; on 200 it stores ids and names in preferences as sets and publishes
     * the lists into Constants along with the default pond for the performance and fish-stock
     * screens.
     */
    private void getPondList(){
        final PondsService pondsService = new PondsService();
        pondsService.getPondList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Parsed on the callback thread; the status check happens later on the UI thread.
                mPonds = pondsService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){

                            // The preference sets keep no order; the published lists are the
                            // server's own, so name i and id i stay the same pond.
                            Set<String> pondIdSet = new HashSet<>(mPonds.get(0).getPondsList());
                            Set<String> pondNameSet = new HashSet<>(mPonds.get(0).getPondsName());
                            editor.putStringSet("pondList",pondIdSet);
                            editor.putStringSet("pondNames",pondNameSet);
                            editor.apply();
                            // Constants.PondsList holds this same parsed list rather than a copy.
                            List<String> pondIds = mPonds.get(0).getPondsList();
                            Constants.PondsList = pondIds;
                            // Filled in place: the home screen's chart and table spinners show
                            // this list from before it loaded.
                            Constants.PondsName.clear();
                            Constants.PondsName.addAll(mPonds.get(0).getPondsName());
                            // The server's first pond is the default; a farm with no pond has none.
                            if (!pondIds.isEmpty()) {
                                // Both defaults take the first id, so for ids P1 and P2 the
                                // performance and fish-stock screens both start on P1.
                                Constants.performancePond = pondIds.get(0);
                                Constants.fsPond = pondIds.get(0);
                            }
                            Log.v("PondsNameList",Constants.PondsList.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same pattern as getPondList(): SamplePonds and SampleListNames are published in the server's
     * order, index-aligned. It reads element 0 without a size check.
     */
    private void getSampleDetails(){
        final SampleItemsService sampleItemsService = new SampleItemsService();
        sampleItemsService.getSampleNames(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                mSampleItems = sampleItemsService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){

                            // The stored sets drop order and duplicates, while Constants keep the
                            // server's index-aligned lists.
                            Set<String> sampleList = new HashSet<>(mSampleItems.get(0).getPondsNameList());
                            Set<String> sampleListNames = new HashSet<>(mSampleItems.get(0).getSampleNamesList());
                            editor.putStringSet("sampleList",sampleList);
                            editor.putStringSet("sampleListNames",sampleListNames);
                            editor.apply();
                            Constants.SamplePonds = mSampleItems.get(0).getPondsNameList();
                            Constants.SampleListNames = mSampleItems.get(0).getSampleNamesList();

                        }
                    }
                });
            }
        });
    }

    /**
     * Loads customer names; the Constants list is read back from the set just stored, so it holds
     * no duplicates and follows the set's order, not the server's.
     */
    private void getCustomerNames(){
        final CustomerService customerService = new CustomerService();
        customerService.getCustomerList(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                mCustomer = customerService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){

                            Set<String> customerNamesList = new HashSet<>(mCustomer.get(0).getCustomerName());
                            editor.putStringSet("customerNames",customerNamesList);
                            editor.apply();
                            // apply() updates the in-memory preferences at once, so this read
                            // returns the set put just above; for server names A, B, A the
                            // published list holds A and B in an unspecified order.
                            ArrayList<String> customerNames = new ArrayList<String>(pref.getStringSet("customerNames", null));
                            Constants.CustomerNames = customerNames;

                        }
                    }
                });
            }
        });
    }

    /**
     * Loads observation codes; when a 200 reply parses to an empty list, it logs and leaves
     * Constants.ObCode as it was.
     */
    private void getObservationCode(){
        final ObservationService observationService = new ObservationService();
        observationService.observations(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                mObCode = observationService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){
                            if(mObCode.size() != 0){
                                // The codes are the names held by the first parsed entry.
                                Constants.ObCode = mObCode.get(0).getObservationCodeName();
                            }else{
                                Log.e("Error","No observation record");
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Fills Constants.FeedingCodes and FeedingPonds, index-aligned in the server's order, from the
     * first parsed entry. It expects a non-empty list.
     */
    private void getFeedData(){
        final FeedingService feedingService = new FeedingService();
        feedingService.getFeedData(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                mFeeding = feedingService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){
                            Constants.FeedingCodes = mFeeding.get(0).getName();

                            // The stored sets lose order and duplicates; FeedingCodes and
                            // FeedingPonds keep the server's index-aligned lists.
                            Set<String> feedingPonds = new HashSet<>(mFeeding.get(0).getPond_name());
                            Set<String> feedingCodes = new HashSet<>(mFeeding.get(0).getName());
                            editor.putStringSet("feedingCode",feedingCodes);
                            editor.putStringSet("feedingPond",feedingPonds);
                            editor.apply();
                            Constants.FeedingPonds = mFeeding.get(0).getPond_name();

                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the user's profile, both from onCreate and after the account loads; each 200 reply
     * overwrites the user and farm preferences, but the local database row is only written when
     * none exists.
     */
    private void getUserData(){
        final UserDetailsService userDetailsService = new UserDetailsService();
        userDetailsService.getUserDetails(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                mUserDetails = userDetailsService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){
                            if(mUserDetails.size() != 0){

                                String user = mUserDetails.get(0).getUser();
                                String farm = mUserDetails.get(0).getFarm();
                                String email = mUserDetails.get(0).getEmail();
                                String contact = mUserDetails.get(0).getPhoneNumber();

                                // The database keeps the first details it ever stored: with one
                                // row already present, a changed farm name reaches preferences and
                                // the labels but not the table.
                                if(dbHelper.getDetails().size() == 0){
                                    dbHelper.addUserDetails(user,farm,email,contact);
                                }

                                // The helper is closed after each use here, as the logout and 500
                                // paths also do.
                                dbHelper.close();

                                editor.putString("user",user);
                                editor.putString("farm",farm);
                                editor.apply();

                                // The labels and Constants.farm read back the values just put,
                                // since apply() updates the in-memory preferences immediately; the
                                // empty default applies only when a key is missing.
                                Constants.farm = pref.getString("farm","");
                                mFarm.setText(pref.getString("farm",""));
                                mUser.setText(pref.getString("user",""));

                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Loads fish types through the same set round trip as customers; an empty parse leaves
     * Constants.fishTypes as it was.
     */
    private void getFishTypes(){

        final FishTypesService fishTypesService = new FishTypesService();
        fishTypesService.getFishTypes(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                mFishTypes = fishTypesService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){

                            if(mFishTypes.size() != 0){
                                ArrayList<String> fishtypes = mFishTypes.get(0).getFishTypes();

                                // Duplicates collapse here: Tilapia, Catfish, Tilapia become a
                                // two-element set, and the published list takes the set's order.
                                Set<String> types = new HashSet<>(fishtypes);

                                editor.putStringSet("fishTypes",types);
                                editor.apply();

                                ArrayList<String> fishTypesList = new ArrayList<String>(pref.getStringSet("fishTypes", null));

                                Constants.fishTypes = fishTypesList;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads supplier names the same way as fish types, under the supplier key; an empty parse
     * changes nothing.
     */
    private void getSupplier(){
        final SupplierService supplierService = new SupplierService();
        supplierService.getSupplier(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                mSupplier = supplierService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){

                            if(mSupplier.size() != 0){
                                ArrayList<String> suppliers = mSupplier.get(0).getSupplierModel();

                                Set<String> supplierList = new HashSet<>(suppliers);

                                editor.putStringSet("supplier",supplierList);
                                editor.apply();

                                // The published list comes from the stored set, so it is
                                // deduplicated and its order is not the server's.
                                ArrayList<String> suppliers_list = new ArrayList<String>(pref.getStringSet("supplier", null));

                                Constants.suppliers = suppliers_list;
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Loads item names the same way as suppliers, under the item key; an empty parse changes
     * nothing.
     */
    private void getItems(){
        final ItemService itemService = new ItemService();
        itemService.getItems(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                mItem = itemService.processResults(response);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.code() == 200){

                            if(mItem.size() != 0){
                                ArrayList<String> itemList = mItem.get(0).getItem();

                                Set<String> items = new HashSet<>(itemList);

                                editor.putStringSet("item",items);
                                editor.apply();

                                // Read back from the set just stored, so each item name appears
                                // once, in the set's order.
                                ArrayList<String> itemNames = new ArrayList<String>(pref.getStringSet("item", null));

                                Constants.items = itemNames;
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * The position indexes the card list built in onCreate: 0 Add Pond up to 6 Add Observation;
     * any other position does nothing.
     */
    @Override
    public void onRFACCardListItemClick(int position) {
        if(position == 0){
            startActivity(new Intent(MainActivity.this,AddPond.class));
        }else if(position == 1){
            startActivity(new Intent(MainActivity.this,StockFish.class));
        }else if(position == 2){
            startActivity(new Intent(MainActivity.this,AddFeedStock.class));
        }else if(position == 3){
            startActivity(new Intent(MainActivity.this,AddSamplesActivity.class));
        }else if(position == 4){
            startActivity(new Intent(MainActivity.this,HarvestingActivity.class));
        }else if(position == 5){
            startActivity(new Intent(MainActivity.this,DeadFishActivity.class));
        }else if(position == 6){
            startActivity(new Intent(MainActivity.this, ObservationActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();// On Pause notify the Application
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();//On Resume notify the Application
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate so connectivity callbacks stop reaching this
        // destroyed activity and stop starting reloads.
        InternetAvailabilityChecker.getInstance().removeInternetConnectivityListener(this);
        super.onDestroy();
    }

}
