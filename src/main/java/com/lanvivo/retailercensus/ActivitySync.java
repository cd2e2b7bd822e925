/*
 * Shows how much census data and how many captured files are waiting on the device, and on one
 * button press uploads them to the census server one item at a time. onCreate loads each kind of
 * pending work into a list field and fills the count labels; the shop profiles come from the DAOs,
 * and the file lists are read from folders under external storage. Each sync stage sends only the
 * head of its list. AsyncHandler makes the network call off the UI thread, and on success its
 * onPostExecute deletes the local copy, drops the head and calls the same stage again, so requests
 * go out one after another. A stage whose list is empty hands over to the next stage, while a
 * missing network or a failed reply stops the chain and leaves the rest for a later press.
 */
package com.lanvivo.retailercensus;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanvivo.retailercensus.DataAccess.DAO.BeverageDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.InvoiceDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.LocationDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopObservationDAO;
import com.lanvivo.retailercensus.DataAccess.DAO.ShopProfileDAO;
import com.lanvivo.retailercensus.DataAccess.HttpHandler;
import com.lanvivo.retailercensus.Helper.KeyValueDB;
import com.lanvivo.retailercensus.Helper.MultipartUtility;
import com.lanvivo.retailercensus.Helper.Utility;
import com.lanvivo.retailercensus.Model.Beverage;
import com.lanvivo.retailercensus.Model.Invoice;
import com.lanvivo.retailercensus.Model.Location;
import com.lanvivo.retailercensus.Model.ShopObservation;
import com.lanvivo.retailercensus.Model.ShopProfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySync extends AppCompatActivity
{
    /**
     * Count labels. setLabels fills them first. Later list loaders and each successful upload
     * overwrite the matching label with the current list size, so the wording of a label changes
     * as the sync runs.
     */
    TextView lblTotalInvoices;
    TextView lblLocations;
    TextView lblUpdatedShops;
    TextView lblTotalShopImages;
    TextView lblApplicationVersionName, lblShopProfile, lblShopObservation, lblBeverageSection, lblCoolerImages, lblAudioFiles;
    Button btnScreenShot, btnSyncRecruitment;

    /**
     * Work queues, each consumed from index 0. A stage uploads the head, and onPostExecute removes
     * it only after a good reply. If the chain stops, the item is still on disk or in the database
     * and is listed again the next time the queues are loaded.
     */
    List<File> fileList;
    List<File> invoiceListImages;
    List<File> coolerListImages;
    List<File> shopImages;
    /**
     * shopProfiles holds every stored profile and is sent with its observation, beverage and
     * invoices looked up by ID. updatedShopProfiles holds what getUpdated returns, and its related
     * rows are looked up by shop code.
     */
    List<ShopProfile> shopProfiles;
    List<ShopProfile> updatedShopProfiles;
    List<Invoice> invoices;
    List<File> screenShotsImages;
    List<ShopObservation> shopObservations;
    List<Beverage> beverageList;
    List<Location> locations;

    /**
     * Request tags handed to AsyncHandler. Both doInBackground and onPostExecute compare them with
     * equalsIgnoreCase to pick their work, so every tag in use must stay distinct from the others,
     * ignoring case.
     */
    String REQUEST_SHOP_PROFILE = "shopProfile";
    String REQUEST_UPDATED_DATA = "SyncDataUpdated";
    String REQUEST_BEVERAGE_SECTION = "beverageSection";
    String REQUEST_SKU_ED_AVAILABILITY = "skuEDAvailability";
    String REQUEST_ED_VOLUME_PRICE = "volumePriceED";
    String REQUEST_SKU_JNSD_AVAILABILITY = "skuJNSDAvailability";
    String REQUEST_JNSD_VOLUME_PRICE = "volumePriceJNSD";
    String REQUEST_RECRUITMENT = "recruitment";
    String FILE_UPLOAD = "fileUpload";
    String FILE_INVOICES = "invoicesFile";
    String FILE_COOLERIMAGES = "coolerImages";
    String REQUEST_LOCATION = "location";
    String FILE_SHOPIMAGES = "shopImages";
    String FILE_SCREEN_SHOTS = "screenshots";
    Toolbar toolbar;
    /**
     * Each of these is raised by one for every shop-profile reply and every location reply that
     * parses, whatever the reply says.
     */
    int itemCount = 0;
    int itemCountSKU = 0;
    String workFolder = null;
    private boolean commandValidationFailedFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        lblApplicationVersionName = (TextView) findViewById(R.id.lblApplicationVersionName);
        btnSyncRecruitment = (Button) findViewById(R.id.btnRecruitmentSync);
        btnScreenShot = (Button) findViewById(R.id.btnScreenShot);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lblShopProfile = (TextView) findViewById(R.id.lblShopProfile);
        lblShopObservation = (TextView) findViewById(R.id.lblShopObservation);
        lblBeverageSection = (TextView) findViewById(R.id.lblBeverageSection);
        lblCoolerImages = (TextView) findViewById(R.id.lblTotalCoolerImages);
        lblAudioFiles = (TextView) findViewById(R.id.lblTotalAudioFiles);
        lblTotalShopImages = (TextView) findViewById(R.id.lblTotalShopImages);
        lblTotalInvoices = (TextView) findViewById(R.id.lblTotalInvoices);
        lblLocations = (TextView) findViewById(R.id.lblTotalLications);
        lblUpdatedShops = (TextView) findViewById(R.id.lblUpdatedShops);

        // Setting a null transformation method shows the caption exactly as written, instead of
        // the all-caps text a themed button would otherwise display.
        btnSyncRecruitment.setOnClickListener(btnRecSync_OnClickListener);
        btnSyncRecruitment.setTransformationMethod(null);
        btnScreenShot.setOnClickListener(btnScreenShot_OnClickListener);
        btnScreenShot.setTransformationMethod(null);
        // The profile queues are loaded before setLabels runs. Both lists are reused by the first
        // two sync stages without being re-read, so profiles saved while this screen is open are
        // not sent until it is opened again.
        getAllShopProfile();
        getUpdatesShops();
        toolbar.setTitle("Synchronise");
        toolbar.setTitleTextColor(Color.WHITE);
        // sms is declared further down, but field initializers run when the activity is
        // constructed, before onCreate, so this assignment replaces the empty default.
        sms = setLabels();
        // These loaders run after setLabels. getInvoicesList and getCoolerImages therefore
        // overwrite the invoice and cooler labels with their own list sizes, which count every
        // plain file rather than only .jpg names.
        getLocations();
        getCoolerImages();
        getFiles();
        getInvoicesList();
        getShopImages();
    }

    String sms = "";

    /**
     * Reads the app version from the package manager, then takes each total from a DAO or a folder
     * count and writes it into its label. It returns the profile and observation totals with the
     * user line from makeMessage placed in front. A missing package only logs a stack trace; the
     * counts are still filled in.
     */
    private String setLabels()
    {
        String summary = "";

        try
        {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionN = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            lblApplicationVersionName.setText("Application Version :" + versionN + "\n Version Code: " + versionCode);

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        ShopProfileDAO shopProfileDAO = new ShopProfileDAO(this);
        ShopObservationDAO shopObservationDAO = new ShopObservationDAO(this);
        BeverageDAO beverageDAO = new BeverageDAO(this);
        InvoiceDAO invoiceDao = new InvoiceDAO(this);
        LocationDAO locationDAO = new LocationDAO(this);

        // Each total sits on its own line under its caption. For example, five stored profiles
        // give "Total Shop Profile :" followed by a newline and "5".
        String shopProfile = "Total Shop Profile :" + "\n" + shopProfileDAO.getAll().size();
        String shopObservation = "Total Shop Observation :" + "\n" + shopObservationDAO.getAll().size();
        String beverageSection = "Total Beverage :" + "\n" + beverageDAO.getAll().size();
        String audioFiles = "Total Files Shops: " + "\n" + getAudioFilesCount();
        String shopInvoices = "Total Invoices: " + "\n" + getInvoiceCount();
        String coolerImages = "Total Cooler Images: " + "\n" + getCoolerImagesCount();
        String shopImages = "Total Shop Images:" + getShopImagesCount();
        String totalLocations = "Total Locations: " + locationDAO.getLocations().size();
        String totalUpdates = "Total Updates Shops: " + shopProfileDAO.getUpdated().size();

        lblShopProfile.setText(shopProfile);
        lblAudioFiles.setText(audioFiles);
        lblShopObservation.setText(shopObservation);
        lblBeverageSection.setText(beverageSection);
        lblCoolerImages.setText(coolerImages);
        lblTotalShopImages.setText(shopImages);
        lblTotalInvoices.setText(shopInvoices);
        lblLocations.setText(totalLocations);
        lblUpdatedShops.setText(totalUpdates);
        summary = shopProfile + "\n" + shopObservation;
        // Only the profile and observation totals go into the returned summary; the file and
        // location counts appear in the labels alone.
        summary = makeMessage(summary);
        return summary;
    }

    private String makeMessage(String summary)
    {
        // The key-value store wraps the private SharedPreferences file named by the keyValueDb
        // string resource. A missing key yields the empty default, so with nothing stored the
        // first line is just "-".
        KeyValueDB db = new KeyValueDB(getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE));

        String message = db.getValue("hrid", "") + "-" + db.getValue("userName", "");
        message = message + "\n" + summary;
        return message;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private View.OnClickListener btnScreenShot_OnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            takeScreenshot();
        }
    };

    /**
     * Counts names that contain ".mp3" anywhere, so both "a.mp3" and "a.mp3.tmp" count. A folder
     * that is missing or cannot be listed gives a null array and a count of 0.
     */
    private int getAudioFilesCount()
    {
        int count = 0;
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/Audio";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            Log.d("Files", "Size: " + file.length);

            for (int i = 0; i < file.length; i++)
            {
                Log.d("Files", "FileName:" + file[i].getName());

                if (file[i].getName().contains(".mp3"))
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts only names containing ".jpg". getInvoicesList queues every plain file in the same
     * folder, so the two totals differ when the folder also holds other files.
     */
    private int getInvoiceCount()
    {
        int count = 0;
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/Invoices";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i = 0; i < file.length; i++)
            {
                Log.d("Files", "FileName:" + file[i].getName());

                if (file[i].getName().contains(".jpg"))
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Same rule as the invoice count, applied to the shop image folder; files without ".jpg" in
     * the name are not counted.
     */
    private int getShopImagesCount()
    {
        int count = 0;
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/ShopImage";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i = 0; i < file.length; i++)
            {
                Log.d("Files", "FileName:" + file[i].getName());

                if (file[i].getName().contains(".jpg"))
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Same rule applied to the cooler image folder. A missing folder gives 0 instead of an error.
     */
    private int getCoolerImagesCount()
    {
        int count = 0;
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/CoolerImage";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i = 0; i < file.length; i++)
            {
                Log.d("Files", "FileName:" + file[i].getName());

                if (file[i].getName().contains(".jpg"))
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Rebuilds fileList from scratch, so calling it again discards the queue's progress and
     * re-reads the folder. Only names containing ".mp3" are queued, in the order listFiles returns
     * them, which is not sorted.
     */
    private void getFiles()
    {
        fileList = new ArrayList<File>();
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/Audio";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            Log.d("Files", "Size: " + file.length);

            for (int i = 0; i < file.length; i++)
            {
                Log.d("Files", "FileName:" + file[i].getName());

                if (file[i].getName().contains(".mp3"))
                {
                    fileList.add(file[i]);
                }
            }
        }


    }

    /**
     * Queues every plain file in the invoices folder whatever its extension, skips subfolders, and
     * overwrites the invoice label with the queue size.
     */
    private void getInvoicesList()
    {
        invoiceListImages = new ArrayList<File>();
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/Invoices";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i = 0; i < file.length; i++)
            {
                if (!file[i].isDirectory())
                {
                    Log.d("Files", "FileName:" + file[i].getName());

                    invoiceListImages.add(file[i]);
                }
            }
        }

        lblTotalInvoices.setText("Total Invoices: " + invoiceListImages.size());
    }

    /**
     * Queues every plain file in the shop image folder. No label is set here, so the shop image
     * label keeps the .jpg count from setLabels until the first upload.
     */
    private void getShopImages()
    {
        shopImages = new ArrayList<File>();
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/ShopImage";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i = 0; i < file.length; i++)
            {
                if (!file[i].isDirectory())
                {
                    Log.d("Files", "FileName:" + file[i].getName());

                    shopImages.add(file[i]);
                }
            }
        }

    }

    /**
     * Queues every plain file in the cooler image folder and then replaces the cooler label with
     * the queue size.
     */
    private void getCoolerImages()
    {
        coolerListImages = new ArrayList<File>();
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/CoolerImage";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i = 0; i < file.length; i++)
            {
                if (!file[i].isDirectory())
                {
                    Log.d("Files", "FileName:" + file[i].getName());

                    coolerListImages.add(file[i]);
                }
            }
        }

        lblCoolerImages.setText("Total Cooler: " + coolerListImages.size());
    }

    /**
     * Fills the screenshot queue. It is called on each sync press rather than in onCreate, so
     * screenshots saved after the screen opened are still included.
     */
    private void getScreenShotImages()
    {
        screenShotsImages = new ArrayList<File>();
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.Infinity/ScreenShots";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        if (file != null)
        {
            for (int i = 0; i < file.length; i++)
            {
                if (!file[i].isDirectory())
                {
                    Log.d("Files", "FileName:" + file[i].getName());

                    screenShotsImages.add(file[i]);
                }
            }
        }

        lblCoolerImages.setText("Total Cooler: " + coolerListImages.size());
    }

    /**
     * The screenshot queue is re-listed before the chain starts because the screenshot stage near
     * the end reads screenShotsImages, which stays null until getScreenShotImages has run.
     */
    private View.OnClickListener btnRecSync_OnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            getScreenShotImages();
            syncAllShopProfile();
        }
    };

    private View.OnClickListener btnSyncVolumeAndPrice_OnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
        }
    };

    private View.OnClickListener btnQuestionnaire_OnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
        }
    };

    /**
     * Starts at the audio stage, so the profile and shop image stages are passed over and the
     * chain continues from audio onward.
     */
    private View.OnClickListener btnAudioSync_OnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            syncAudioFiles();
        }
    };

    /**
     * A fresh DAO is created for each lookup. The list it returns becomes the updated-shop queue
     * that syncUpdatedShops consumes.
     */
    private void getUpdatesShops()
    {
        ShopProfileDAO shopProfileDAO = new ShopProfileDAO(this);

        updatedShopProfiles = shopProfileDAO.getUpdated();
    }

    private void getAllShopProfile()
    {
        ShopProfileDAO shopProfileDAO = new ShopProfileDAO(this);

        shopProfiles = shopProfileDAO.getAll();
    }

    /**
     * The lookup key is whatever string the caller passes: the profile ID for new shops, or the
     * shop code for updated ones.
     */
    private ShopObservation getShopObservation(String shopId)
    {

        ShopObservationDAO shopObservationDAO = new ShopObservationDAO(this);

        return shopObservationDAO.getShopObservation(shopId);
    }

    /**
     * Returns the invoices stored for the given shop ID. They are serialized as one JSON array and
     * sent with the new-shop request.
     */
    private List<Invoice> getInvoices(String shopId)
    {

        InvoiceDAO invoiceDAO = new InvoiceDAO(this);

        return invoiceDAO.getInvoices(shopId);
    }

    private void getAllShopObservation()
    {
        ShopObservationDAO shopObservationDAO = new ShopObservationDAO(this);

        shopObservations = shopObservationDAO.getAll();
    }

    /**
     * Uses the same keying as getShopObservation. The Beverage it returns carries a stored JSON
     * string that the stages parse before sending.
     */
    private Beverage getBeverageSection(String shopId)
    {
        BeverageDAO beverageDAO = new BeverageDAO(this);

        return beverageDAO.getBeverages(shopId);
    }

    private void getAllBeverageSection()
    {
        BeverageDAO beverageDAO = new BeverageDAO(this);

        beverageList = beverageDAO.getAll();
    }

    private void getAllInvoices()
    {
        InvoiceDAO invoiceDAO = new InvoiceDAO(this);

        invoices = invoiceDAO.getInvoices();
    }

    /**
     * Loads a single batch through getTenSetsOfLocations. The location stage deletes that batch
     * after a successful reply, reloads, and repeats until a load comes back empty.
     */
    private void getLocations()
    {
        LocationDAO locationDAO = new LocationDAO(this);

        locations = locationDAO.getTenSetsOfLocations();
    }

    // Sync chain: new shops -> updated shops -> shop images -> audio -> cooler images -> invoices -> screenshots -> locations
    private void syncAllShopProfile()
    {
        // An empty queue passes straight to the updated-shop stage, so the chain still runs when
        // there are no new profiles.
        if (shopProfiles.size() == 0)
        {
            syncUpdatedShops();

        } else
        {

            if (isNetworkAvailable())
            {
                // Only the head profile is sent. Its observation, beverage and invoices are
                // fetched by its ID and serialized with Gson, and each part is placed in the
                // request body as a JSON string rather than as a nested object.
                String json = getShopProfile(shopProfiles.get(0));

                ShopObservation shopObservation = getShopObservation("" + shopProfiles.get(0).getID());

                String shopObservationJSon = getShopObservationJsonObject(shopObservation);

                Beverage beverage = getBeverageSection("" + shopProfiles.get(0).getID());

                // The beverage record keeps its data as a JSON string. That string is parsed into
                // a Beverage and serialized again, so only fields Gson can map onto Beverage reach
                // the server.
                Beverage jsonBeverage = convertToJson(beverage.getRetailCensusJSON());

                String beverageJson = getBeverageSectionJsonObject(jsonBeverage);

                List<Invoice> invoices = getInvoices("" + shopProfiles.get(0).getID());

                String jsoninvoices = getInvoiceJson(invoices);

                JSONObject jsonParams = new JSONObject();

                try
                {
                    jsonParams.put("shopProfile", json);
                    jsonParams.put("shopObservation", shopObservationJSon);
                    jsonParams.put("beverage", beverageJson);
                    jsonParams.put("invoice", jsoninvoices);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                Log.i("Url", "http://census-server.example/infinity.svc/syncdata");
                Log.i("Parameters", jsonParams.toString());
                // params[0] is the URL and params[1] is the body. After a reply with val "1",
                // onPostExecute removes this head and calls syncAllShopProfile again for the next
                // one.
                new AsyncHandler(REQUEST_SHOP_PROFILE).execute("http://census-server.example/infinity.svc/syncdata", jsonParams);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }

    private void syncUpdatedShops()
    {
        // An empty updated-shop queue moves on to the shop image stage.
        if (updatedShopProfiles.size() == 0)
        {
            syncShopImages();

        } else
        {

            if (isNetworkAvailable())
            {
                String shopProfileJson = getShopProfile(updatedShopProfiles.get(0));

                // Here the observation and beverage are looked up by shop code instead of the ID
                // used for new shops, and no invoices are sent.
                ShopObservation shopObservation = getShopObservation("" + updatedShopProfiles.get(0).getShopCode());

                String shopObservationJSon = getShopObservationJsonObject(shopObservation);

                Beverage beverage = getBeverageSection("" + updatedShopProfiles.get(0).getShopCode());

                Beverage jsonBeverage = convertToJson(beverage.getRetailCensusJSON());

                String beverageJson = getBeverageSectionJsonObject(jsonBeverage);

                JSONObject jsonParams = new JSONObject();

                try
                {
                    jsonParams.put("shopProfile", shopProfileJson);
                    jsonParams.put("shopObservation", shopObservationJSon);
                    jsonParams.put("beverage", beverageJson);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                Log.i("Url", "http://census-server.example/infinity.svc/SyncDataUpdated");
                Log.i("Parameters", jsonParams.toString());
                // The reply is handled under REQUEST_UPDATED_DATA, which removes rows by shop code
                // on success and then sends the next updated shop.
                new AsyncHandler(REQUEST_UPDATED_DATA).execute("http://census-server.example/infinity.svc/SyncDataUpdated", jsonParams);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }

    private void syncLocations()
    {

        // This is the only place the chain reports success. The dialog appears only after every
        // earlier stage has found its queue empty and the last location batch has been removed.
        if (locations.size() == 0)
        {
            showDilog("All Record Successfully synced");
        } else
        {

            if (isNetworkAvailable())
            {
                // The whole batch goes in one request, unlike the other stages, which send a
                // single item each time.
                String location_ObjectJson = getLocationJSONObject(locations);

                JSONObject jsonParams = new JSONObject();

                try
                {
                    jsonParams.put("location", location_ObjectJson);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                Log.i("Url", "http://census-server.example/infinity.svc/synclocation");
                Log.i("Parameters", jsonParams.toString());
                new AsyncHandler(REQUEST_LOCATION).execute("http://census-server.example/infinity.svc/synclocation", jsonParams);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }

    private void syncAudioFiles()
    {

        // An empty audio queue moves on to the cooler image stage.
        if (fileList.size() == 0)
        {
            syncCoolerImages();
        } else
        {
            if (isNetworkAvailable())
            {
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd hh:mm:ss");
                String dateString = dateFormatter.format(new Date(fileList.get(0).lastModified()));

                // Worked example: "S12_OUT7_20.mp3" becomes "S12_OUT7_20_mp3" and splits into S12,
                // OUT7, 20 and mp3, so the Path value is "S12_OUT7". Every queued name contains
                // ".mp3", so the replace always leaves at least one underscore and index 1 exists.
                String fileName = fileList.get(0).getName().replace(".", "_");

                String[] splittedFileName = fileName.split("_");

                String getShopOutletCode = splittedFileName[0] + "_" + splittedFileName[1];

                // Only the URL is passed. doInBackground takes the file from the head of fileList
                // itself, so the queue must not change while the task runs.
                new AsyncHandler(FILE_UPLOAD).execute("http://census-server.example/infinity.svc/UploadAudios?Path=" + getShopOutletCode);

                Log.i("Url", "http://census-server.example/infinity.svc/UploadAudios" + getShopOutletCode);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }

    private void syncShopImages()
    {

        // An empty shop image queue moves on to the audio stage.
        if (shopImages.size() == 0)
        {
            syncAudioFiles();
        } else
        {
            if (isNetworkAvailable())
            {
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd hh:mm:ss");
                String dateString = dateFormatter.format(new Date(shopImages.get(0).lastModified()));

                // Example: "Shop 12.jpg" becomes "Shop 12,jpg". The part before the first comma is
                // "Shop 12", and removing whitespace gives "Shop12" as the Path value. A comma
                // already in the name also cuts the code short at that point.
                String fileName = shopImages.get(0).getName().replace(".",",");

                String[] splittedFileName = fileName.split(",");

                String getShopOutletCode = splittedFileName[0];

                getShopOutletCode = getShopOutletCode.replaceAll("\\s", "");

                new AsyncHandler(FILE_SHOPIMAGES).execute("http://census-server.example/infinity.svc/UploadShopImages?Path=" + getShopOutletCode);

                Log.i("Url", "http://census-server.example/infinity.svc/UploadImages" + getShopOutletCode);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }

    private void syncScreenShots()
    {

        // An empty screenshot queue moves on to the location stage, the last one.
        if (screenShotsImages.size() == 0)
        {
            syncLocations();
        } else
        {
            if (isNetworkAvailable())
            {
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd hh:mm:ss");
                SharedPreferences appPreferences = getSharedPreferences(getResources().getString(R.string.keyValueDb), Context.MODE_PRIVATE);
                KeyValueDB db = new KeyValueDB(appPreferences);

                // hrId is read under this exact key and appended to the code. For example, a file
                // "abc.jpg" with hrId "H1" gives Path "abc_H1"; with no value stored the Path ends
                // in "_".
                String hrId = db.getValue("hrId", "");

                String dateString = dateFormatter.format(new Date(screenShotsImages.get(0).lastModified()));

                String fileName = screenShotsImages.get(0).getName().replace(".", ",");

                String[] splittedFileName = fileName.split(",");

                String getShopOutletCode = splittedFileName[0];

                getShopOutletCode = getShopOutletCode.replaceAll("\\s", "");

                new AsyncHandler(FILE_SCREEN_SHOTS).execute("http://census-server.example/infinity.svc/UploadScreenShots?Path=" + getShopOutletCode + "_" + hrId);

                Log.i("Url", "http://census-server.example/infinity.svc/UploadScreenShots" + getShopOutletCode);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }

    private void syncInvoiceImages()
    {

        // An empty invoice queue moves on to the screenshot stage.
        if (invoiceListImages.size() == 0)
        {
            syncScreenShots();
        } else
        {
            if (isNetworkAvailable())
            {
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd hh:mm:ss");
                String dateString = dateFormatter.format(new Date(invoiceListImages.get(0).lastModified()));

                String fileName = invoiceListImages.get(0).getName().replace(".",",");

                String[] splittedFileName = fileName.split(",");

                String getShopOutletCode = splittedFileName[0];

                getShopOutletCode = getShopOutletCode.replaceAll("\\s", "");

                // The Path value is the name before its first dot, with whitespace removed, built
                // the same way as for shop images.
                new AsyncHandler(FILE_INVOICES).execute("http://census-server.example/infinity.svc/UploadImages?Path=" + getShopOutletCode);

                Log.i("Url", "http://census-server.example/infinity.svc/UploadImages" + getShopOutletCode);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }


    private void syncCoolerImages()
    {

        // An empty cooler queue moves on to the invoice stage.
        if (coolerListImages.size() == 0)
        {
            syncInvoiceImages();
        } else
        {
            if (isNetworkAvailable())
            {
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd hh:mm:ss");
                String dateString = dateFormatter.format(new Date(coolerListImages.get(0).lastModified()));

                String fileName = coolerListImages.get(0).getName().replace(".",",");

                String[] splittedFileName = fileName.split(",");

                String getShopOutletCode = splittedFileName[0];

                getShopOutletCode = getShopOutletCode.replaceAll("\\s", "");

                // The file itself is not in the execute arguments; doInBackground reads the head
                // of coolerListImages.
                new AsyncHandler(FILE_COOLERIMAGES).execute("http://census-server.example/infinity.svc/UploadCoolerimages?Path=" + getShopOutletCode);

                Log.i("Url", "http://census-server.example/infinity.svc/UploadCoolerimages" + getShopOutletCode);
            } else
            {
                showDilog("Internet connection not found");
            }
        }
    }

    /**
     * Shows a plain alert whose Ok button only closes it. No stage is restarted, so the user must
     * press sync again to continue.
     */
    private void showDilog(String message)
    {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Every stage
     * checks this before sending its head item, so the chain can stop partway through.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Gson serializes the object's fields by reflection, and a null argument yields the text
     * "null". The same holds for the other serializers below.
     */
    public String getShopObservationJsonObject(ShopObservation obj)
    {
        Gson gson = new Gson();

        String json = gson.toJson(obj);

        return json;
    }

    /**
     * Parses a JSON string into a Beverage. Gson returns null for null or empty input, so the
     * caller then serializes a null.
     */
    private Beverage convertToJson(String str)
    {
        Gson gson = new Gson();

        return gson.fromJson(str, Beverage.class);
    }

    public String getBeverageSectionJsonObject(Beverage obj)
    {
        Gson gson = new Gson();

        String json = gson.toJson(obj);

        return json;
    }

    public String getShopProfile(ShopProfile objShopProfile)
    {
        Gson gsonObj = new Gson();

        String json = gsonObj.toJson(objShopProfile);

        return json;
    }

    /**
     * The list is written as a JSON array. An empty list gives "[]".
     */
    public String getInvoiceJson(List<Invoice> invoice)
    {
        Gson gsonObj = new Gson();

        String json = gsonObj.toJson(invoice);

        return json;
    }

    /**
     * The whole batch is written as a single JSON array string, and that string becomes the
     * "location" value in the request body.
     */
    public String getLocationJSONObject(List<Location> list)
    {
        Gson gson = new Gson();

        String json = gson.toJson(list);

        return json;
    }

    /**
     * One task per request. The request tag decides both what doInBackground sends and how
     * onPostExecute treats the reply. An AsyncTask instance can run only once, so each stage call
     * builds a new one.
     */
    public class AsyncHandler extends AsyncTask<Object, Void, String>
    {
        ProgressDialog pDialog = null;
        String request;

        public AsyncHandler(String request)
        {
            this.request = request;
        }

        @Override
        protected void onPreExecute()
        {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it, even when the reply is a failure.
            pDialog = new ProgressDialog(ActivitySync.this);
            pDialog.setMessage("Please Wait");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs on the UI thread, so it can update labels and start the next request. Each branch
         * that continues the chain does so by calling its stage method again.
         */
        @Override
        protected void onPostExecute(String result)
        {
            if (pDialog.isShowing())
                pDialog.dismiss();

            try
            {
                if (request.equalsIgnoreCase(REQUEST_SHOP_PROFILE))
                {
                    // The reply must be a JSON string literal that wraps a JSON object. Gson
                    // unwraps the quoted text and org.json parses the object. A body holding the
                    // quoted text {"val":"1","msg":"ok"} gives val 1 and msg ok, while a bare
                    // object throws and lands in the catch below.
                    String json = new JsonParser().parse(result).getAsString();

                    JSONObject jobj = new JSONObject(json);

                    Toast.makeText(ActivitySync.this, jobj.getString("msg"), Toast.LENGTH_SHORT).show();

                    itemCount++;

                    // A val of "1" means the shop was accepted. Only then are the local profile,
                    // observation and beverage rows deleted and the next head sent. Any other
                    // value just shows msg, and the shop stays queued.
                    if (jobj.getString("val").equalsIgnoreCase("1") && shopProfiles.size() > 0)
                    {
                        ShopProfileDAO shopProfileDAO = new ShopProfileDAO(ActivitySync.this);
                        BeverageDAO beverageDAO = new BeverageDAO(ActivitySync.this);
                        ShopObservationDAO shopObservationDAO = new ShopObservationDAO(ActivitySync.this);

                        // The rows are deleted before the head is removed, because the deletes
                        // read its ID from shopProfiles.get(0).
                        shopProfileDAO.delete(shopProfiles.get(0).getID());
                        shopObservationDAO.delete("" + shopProfiles.get(0).getID());
                        beverageDAO.delete("" + shopProfiles.get(0).getID());
                        shopProfiles.remove(0);
                        lblShopProfile.setText("Total Shop Profile : " + shopProfiles.size());
                        syncAllShopProfile();
                    }
                } else if (request.equalsIgnoreCase(REQUEST_UPDATED_DATA))
                {
                    String json = new JsonParser().parse(result).getAsString();

                    JSONObject jobj = new JSONObject(json);

                    Toast.makeText(ActivitySync.this, jobj.getString("msg"), Toast.LENGTH_SHORT).show();

                    // Same success rule as for new shops. The profile row is deleted by ID, and
                    // the observation and beverage rows by shop code, matching how they were
                    // looked up when sent.
                    if (jobj.getString("val").equalsIgnoreCase("1"))
                    {
                        if (updatedShopProfiles.size() > 0)
                        {
                            ShopProfileDAO shopProfileDAO = new ShopProfileDAO(ActivitySync.this);
                            BeverageDAO beverageDAO = new BeverageDAO(ActivitySync.this);
                            ShopObservationDAO shopObservationDAO = new ShopObservationDAO(ActivitySync.this);

                            shopProfileDAO.delete(updatedShopProfiles.get(0).getID());
                            shopObservationDAO.deleteUpdatedShops("" + updatedShopProfiles.get(0).getShopCode());
                            beverageDAO.deleteUpdatedShops("" + updatedShopProfiles.get(0).getShopCode());
                            updatedShopProfiles.remove(0);
                            lblUpdatedShops.setText("Total Updated Shops : " + updatedShopProfiles.size());
                            syncUpdatedShops();
                        }
                    }
                } else if (request.equalsIgnoreCase(REQUEST_LOCATION))
                {
                    String json = new JsonParser().parse(result).getAsString();

                    JSONObject jobj = new JSONObject(json);

                    Toast.makeText(ActivitySync.this, jobj.getString("msg"), Toast.LENGTH_SHORT).show();

                    itemCountSKU++;

                    // A val other than "1" returns before anything is deleted, so the same batch
                    // is loaded again on a later press.
                    if (!jobj.getString("val").equalsIgnoreCase("1"))
                        return;

                    LocationDAO locationDAO = new LocationDAO(ActivitySync.this);

                    // Deletes exactly the rows that were sent, then reloads a new batch from the
                    // DAO instead of trimming the list, and repeats until a load is empty.
                    locationDAO.delete(locations);

                    lblLocations.setText("Total TotalLocations: " + locationDAO.getLocations().size());

                    locations = locationDAO.getTenSetsOfLocations();

                    syncLocations();
                } else if (request.equalsIgnoreCase(FILE_UPLOAD))
                {
                    // For file uploads any non-null reply counts as success; its contents are not
                    // examined. The file is deleted from storage, dropped from the queue, and the
                    // stage restarts with the new head.
                    if (result != null && fileList.size() > 0)
                    {
                        File file = fileList.get(0);

                        try
                        {
                            fileList.get(0).delete();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        fileList.remove(0);

                        // The label shows the remaining count on its own line, for example "Total
                        // Audio Files" over "3" after one of four files has gone.
                        lblAudioFiles.setText("Total Audio Files" + "\n" + fileList.size());

                        syncAudioFiles();
                    }
                } else if (request.equalsIgnoreCase(FILE_INVOICES))
                {
                    // Same handling for invoice images: delete the file, drop the head, relabel,
                    // and send the next one.
                    if (result != null && invoiceListImages.size() > 0)
                    {
                        File file = invoiceListImages.get(0);

                        try
                        {
                            invoiceListImages.get(0).delete();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        invoiceListImages.remove(0);

                        lblTotalInvoices.setText("Total Invoices" + "\n" + invoiceListImages.size());

                        syncInvoiceImages();
                    }
                } else if (request.equalsIgnoreCase(FILE_COOLERIMAGES))
                {
                    // Same handling for cooler images, ending in another call to syncCoolerImages.
                    if (result != null && coolerListImages.size() > 0)
                    {
                        File file = coolerListImages.get(0);

                        try
                        {
                            coolerListImages.get(0).delete();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        coolerListImages.remove(0);

                        lblCoolerImages.setText("Total Cooler Images" + "\n" + coolerListImages.size());

                        syncCoolerImages();
                    }
                } else if (request.equalsIgnoreCase(FILE_SHOPIMAGES))
                {
                    // Same handling for shop images. When the queue is empty, syncShopImages moves
                    // the chain on to audio.
                    if (result != null && shopImages.size() > 0)
                    {
                        File file = shopImages.get(0);

                        try
                        {
                            shopImages.get(0).delete();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        shopImages.remove(0);

                        lblTotalShopImages.setText("Total Shop Images: " + shopImages.size());

                        syncShopImages();
                    }
                } else if (request.equalsIgnoreCase(FILE_SCREEN_SHOTS))
                {
                    // Same handling for screenshots, but there is no screenshot label to update.
                    if (result != null && screenShotsImages.size() > 0)
                    {
                        File file = screenShotsImages.get(0);

                        try
                        {
                            screenShotsImages.get(0).delete();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        screenShotsImages.remove(0);

                        syncScreenShots();
                    }
                }
            } catch (JSONException | RuntimeException e)
            {
                // No reply, or not a JSON string: nothing is deleted and the chain stops here.
                e.printStackTrace();
            }
        }

        /**
         * Runs off the UI thread. File tags upload the head of the matching queue; any other tag
         * posts params[1] as JSON. It returns null when a step throws before the response is set.
         */
        @Override
        protected String doInBackground(Object... params)
        {
            // params[0] is always the URL string. params[1] exists only for the JSON requests.
            String URL = (String) params[0];

            String response = null;

            if (request.equalsIgnoreCase(FILE_UPLOAD))
            {
                URL url = null;
                try
                {
                    url = new URL(URL);
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // The head file is sent as the part named "someFile". The bytes that finish
                    // returns are decoded as UTF-8 and become the response checked by
                    // onPostExecute.
                    MultipartUtility utility = new MultipartUtility(url);
                    utility.addFilePart("someFile", fileList.get(0));
                    byte[] finishUpload = utility.finish();
                    response = new String(finishUpload, "UTF-8");

                    OutputStream os = null;
                    try
                    {
                        os = new FileOutputStream(fileList.get(0));
                        os.write(finishUpload);
                        os.close();
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                } catch (IOException e)
                {
                    // An IOException leaves the response null. onPostExecute treats null as a
                    // failure, so the file stays queued and the chain stops.
                    e.printStackTrace();
                }
            } else if (request.equalsIgnoreCase(FILE_INVOICES))
            {
                URL url = null;
                try
                {
                    url = new URL(URL);
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    MultipartUtility utility = new MultipartUtility(url);
                    // Same upload steps as for audio, reading the head of the invoice queue.
                    utility.addFilePart("someFile", invoiceListImages.get(0));
                    byte[] finishUpload = utility.finish();
                    response = new String(finishUpload, "UTF-8");

                    OutputStream os = null;
                    try
                    {
                        os = new FileOutputStream(invoiceListImages.get(0));
                        os.write(finishUpload);
                        os.close();
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            } else if (request.equalsIgnoreCase(FILE_COOLERIMAGES))
            {
                URL url = null;
                try
                {
                    url = new URL(URL);
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    MultipartUtility utility = new MultipartUtility(url);
                    // Same upload steps, reading the head of the cooler queue.
                    utility.addFilePart("someFile", coolerListImages.get(0));
                    byte[] finishUpload = utility.finish();
                    response = new String(finishUpload, "UTF-8");

                    OutputStream os = null;
                    try
                    {
                        os = new FileOutputStream(coolerListImages.get(0));
                        os.write(finishUpload);
                        os.close();
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            } else if (request.equalsIgnoreCase(FILE_SHOPIMAGES))
            {
                URL url = null;
                try
                {
                    url = new URL(URL);
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    MultipartUtility utility = new MultipartUtility(url);
                    // Same upload steps, reading the head of the shop image queue.
                    utility.addFilePart("someFile", shopImages.get(0));
                    byte[] finishUpload = utility.finish();
                    response = new String(finishUpload, "UTF-8");

                    OutputStream os = null;
                    try
                    {
                        os = new FileOutputStream(shopImages.get(0));
                        os.write(finishUpload);
                        os.close();
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            } else if (request.equalsIgnoreCase(FILE_SCREEN_SHOTS))
            {
                URL url = null;
                try
                {
                    url = new URL(URL);
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    MultipartUtility utility = new MultipartUtility(url);
                    // Same upload steps, reading the head of the screenshot queue.
                    utility.addFilePart("someFile", screenShotsImages.get(0));
                    byte[] finishUpload = utility.finish();
                    response = new String(finishUpload, "UTF-8");

                    OutputStream os = null;
                    try
                    {
                        os = new FileOutputStream(screenShotsImages.get(0));
                        os.write(finishUpload);
                        os.close();
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            } else
            {
                // Every remaining tag is a JSON post. HttpHandler sends the body from params[1],
                // and PostServer's result becomes the reply that onPostExecute parses.
                JSONObject json = (JSONObject) params[1];

                HttpHandler sh = new HttpHandler(URL, json, ActivitySync.this);

                response = sh.PostServer();
            }

            return response;
        }
    }

    /**
     * Deletes only plain files directly inside the folder; subfolders and their contents are left
     * in place.
     */
    private void deleteImages() throws IOException
    {
        String filepath = Environment.getExternalStorageDirectory().toString() + "/.TradeTracker";
        Log.d("Files", "Path: " + filepath);
        File f = new File(filepath);

        File file[] = f.listFiles();
        for (int i = 0; i < file.length; i++)
        {
            if (!file[i].isDirectory())
            {
                file[i].delete();
            }
        }
    }

    /**
     * Renames inside the audio folder only when both the folder and the old file exist; otherwise
     * it does nothing. It returns nothing, so callers get no sign of the outcome.
     */
    public static void renameFile(String oldFilename, String newFilename)
    {
        File sdCard = new File(Environment.getExternalStorageDirectory().toString() + "/.TTWS/Audio");
        File fileOld = new File(sdCard, oldFilename);
        File fileNew = new File(sdCard, newFilename);

        if (sdCard.exists())
        {
            if (fileOld.exists())
            {
                fileOld.renameTo(fileNew);
            }
        }
    }

    /**
     * The checks run left to right and stop at the first false: parent folder, then source file,
     * then the rename itself, whose own result is returned.
     */
    private boolean rename(File from, File to)
    {
        return from.getParentFile().exists() && from.exists() && from.renameTo(to);
    }

    String demoVideoFolder = null;

    String demoVideoPath = null;

    String vkLogPath = null;

    /**
     * Copies the window's root view from its drawing cache and writes it as a full-quality JPEG to
     * the root of external storage, named by the current time. It then hands that path, the
     * screenshots folder and a "screenshot_" name with the current millisecond count to an
     * ImageCompression task.
     */
    private void takeScreenshot()
    {
        Date now = new Date();
        // Colons and spaces are not allowed in names on external storage.
        CharSequence name = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try
        {

            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + name + ".jpg";
            Utility.ImageCompression imageCompression = new Utility().new ImageCompression(this);


            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The bitmap is created while the cache is on. Turning the cache off afterwards
            // returns the view to normal drawing.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // The three arguments are the source path, the screenshots folder that
            // getScreenShotImages lists, and the new file name.
            imageCompression.execute(mPath,
                    "/.Infinity/ScreenShots/",
                    "screenshot_" + System.currentTimeMillis());


        } catch (Throwable e)
        {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
            // Any failure, out-of-memory included, ends in this toast, and the compression task is
            // not started.
            Toast.makeText(this, "Screenshot not saved", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Splits the message into SMS-sized parts and sends them as one multipart message, using the
     * same sent and delivered intents for every part. Each call registers two new receivers that
     * turn the result codes into toasts.
     */
    void sendSMS(String phoneNumber, String message)
    {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        // Request code 0 with the same action gives back the same PendingIntent each time, so
        // every part reports through one broadcast action and the toasts cannot tell the parts
        // apart.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED), 0);

//---when the SMS has been sent---
        SmsManager sms = SmsManager.getDefault();
        ArrayList<String> parts = sms.divideMessage(message);
        ArrayList<PendingIntent> sentInts = new ArrayList<>();
        ArrayList<PendingIntent> deliveryInts = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++)
        {
            sentInts.add(sentPI);
            deliveryInts.add(deliveredPI);
        }
        registerReceiver(new BroadcastReceiver()
        {
                             @Override
                             public void onReceive(Context arg0, Intent arg1)
                             {
                                 // Result codes not listed here show no toast.
                                 int state = getResultCode();
                                 switch (state)
                                 {
                                     case SmsManager.RESULT_ERROR_RADIO_OFF:
                                         Toast.makeText(getBaseContext(), "Radio off",
                                                 Toast.LENGTH_SHORT).show();
                                         break;
                                     case SmsManager.RESULT_ERROR_NULL_PDU:
                                         Toast.makeText(getBaseContext(), "Null PDU",
                                                 Toast.LENGTH_SHORT).show();
                                         break;
                                     case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                                         Toast.makeText(getBaseContext(), "Generic failure",
                                                 Toast.LENGTH_SHORT).show();
                                         break;
                                     case SmsManager.RESULT_ERROR_NO_SERVICE:
                                         Toast.makeText(getBaseContext(), "No service",
                                                 Toast.LENGTH_SHORT).show();
                                         break;
                                     case RESULT_OK:
                                         Toast.makeText(getBaseContext(), "SMS sent",
                                                 Toast.LENGTH_SHORT).show();
                                         break;
                                 }
                             }

                         }, new IntentFilter(SENT)
        );
//---when the SMS has been delivered---
        registerReceiver(new BroadcastReceiver()
        {
                             @Override
                             public void onReceive(Context arg0, Intent arg1)
                             {
                                 // A delivery report gives either OK or CANCELED. Any other code
                                 // is ignored.
                                 switch (getResultCode())
                                 {
                                     case RESULT_OK:
                                         Toast.makeText(getBaseContext(), "SMS delivered",
                                                 Toast.LENGTH_SHORT).show();
                                         break;
                                     case RESULT_CANCELED:
                                         Toast.makeText(getBaseContext(), "SMS not delivered",
                                                 Toast.LENGTH_SHORT).show();
                                         break;
                                 }
                             }
                         }, new IntentFilter(DELIVERED)
        );
        // The null argument means no service-centre address is given, so the default one is used.
        sms.sendMultipartTextMessage(phoneNumber, null, parts, sentInts, deliveryInts);
    }
}
