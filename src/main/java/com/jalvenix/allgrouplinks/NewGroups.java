/*
 * Lets the user submit a new group made of a name, an invite link and a category picked from a
 * spinner. The spinner listener stores the choice in the category field. When the link carries the
 * expected invite prefix, joinn picks that category's endpoint and hands all three values to
 * adding. adding sends the request on a background task, shows the shared loading dialog while it
 * runs, and on success restarts this screen empty. A banner ad loads on create, and an
 * interstitial is shown as soon as it finishes loading.
 */
package com.jalvenix.allgrouplinks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class NewGroups extends AppCompatActivity {
Spinner dynamicSpinner;
EditText groupLink;
    EditText groupName;
/**
 * Last category reported by the spinner, and null until the first selection callback.
 */
String category;
    InterstitialAd mInterstitialAd;
    /**
     * Shared by the submit task and onDestroy, so the dialog can be closed from either place.
     */
    ProgressDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_groups);

        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        dynamicSpinner = findViewById(R.id.static_spinner);
        groupLink=findViewById(R.id.grouplink);
        groupName=findViewById(R.id.groupname);

        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        // Spinner Drop down elements
        String[] items = new String[]{"","Business", "Buy and Sale", "Community", "Education", "Fan Club", "Food", "Funny","Games", "Health", "News", "Social", "Spiritual","Sports", "Tech","Others"};

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, items);

        // Index 0 is an empty entry. With it selected, category is the empty string, which matches
        // none of the branches in joinn, so a valid link then submits nothing and shows no
        // message.
        dynamicSpinner.setAdapter(dataAdapter);

        dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                category=(String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(NewGroups.this, "Please select category", Toast.LENGTH_SHORT).show();

            }
        });

    }



    /**
     * Reads both fields at tap time and sends at most one request, since the category names are
     * distinct and no more than one of the equals checks below can match. A link without the
     * prefix only shows a toast, whatever the category.
     */
    public void joinn(View v){
        String name=groupName.getText().toString();
        String link=groupLink.getText().toString();
        // category is set only by the spinner listener, so it stays null until a selection is
        // reported and category.equals would then throw.
        if (link.contains("https://chat.whatsapp.com/")){
            // Each category goes to its own submission script. The string must match the spinner
            // entry exactly, including case and spaces, as in Buy and Sale.
            if (category.equals("Business")) {
                adding(name, category,link,"http://grouplinks.example/linkss/busadd.php");
            }
            if (category.equals("Buy and Sale")) {
                adding(name, category,link,"http://grouplinks.example/linkss/buysa.php");
            }
            if (category.equals("Community")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Communia.php");
            }
            if (category.equals("Education")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Edua.php");
            }
            if (category.equals("Fan Club")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Fanca.php");
            }
            if (category.equals("Food")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Foodda.php");
            }if (category.equals("Funny")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Funnya.php");
            }if (category.equals("Games")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Gamesa.php");
            }
            if (category.equals("Health")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Healtha.php");
            }
            if (category.equals("News")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Newsa.php");
            }
            if (category.equals("Social")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Sociala.php");
            }
            if (category.equals("Spiritual")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Spirituala.php");
            }
            if (category.equals("Sports")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Sportsa.php");
            }
            if (category.equals("Tech")) {
                adding(name, category,link,"http://grouplinks.example/linkss/Techa.php");
            }
            if (category.equals("Others")) {
                adding(name, category,link,"http://grouplinks.example/linkss/adding.php");
            }

        }
        else
        {
            Toast.makeText(this, "Please Check the link ", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * The params are passed in the order name, category, link, and doInBackground reads them by
     * that index. The url is captured from the enclosing call instead.
     */
    private void adding(final String name, final String category,final String link,final String url) {
        class AddGroup extends AsyncTask<String, Void, String> {
            RequestHandler requestHandler = new RequestHandler();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The last argument makes the dialog cancelable, so the user can dismiss it while
                // the request keeps running.
                loading = ProgressDialog.show(NewGroups.this, "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //this method will be running on UI thread
                loading.dismiss();
                // Only this exact reply counts as failure, and any other string, the empty one
                // included, is taken as success.
                if (s.equals("oops! Please try again!")){
                    Toast.makeText(NewGroups.this, "Try Again Later", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Starting a new instance and finishing this one gives the user an empty form
                    // for the next submission.
                    startActivity(new Intent(NewGroups.this, NewGroups.class));
                    finish();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<>();
                // The key names differ from their values: shortdesc holds the category and price
                // holds the link.
                data.put("title", params[0]);
                data.put("shortdesc", params[1]);
                data.put("price", params[2]);
                return requestHandler.sendPostRequest(url, data);
            }
        }

        // The call returns at once, and the server reply arrives later in onPostExecute on the UI
        // thread.
        new AddGroup().execute(name, category, link);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation destroys this window while a submit may still be running; its dialog goes with it.
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void showInterstitial() {
        // Guarded so that a call before the ad is ready does nothing. Here it is reached only from
        // onAdLoaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
