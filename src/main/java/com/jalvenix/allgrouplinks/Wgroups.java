/*
 * Main listing screen with sixteen entries, All Groups followed by fifteen categories. A tap opens
 * Groupss with the matching listing endpoint passed as the message extra. A floating button opens
 * NewGroups for submitting a group. A banner ad loads on create, and an interstitial loaded at the
 * same time is shown on back press, after which the screen finishes once the ad is closed. If the
 * interstitial is not ready, back behaves normally.
 */
package com.jalvenix.allgrouplinks;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Wgroups extends AppCompatActivity {
    ListView listView;
    /**
     * Created and set loading in onCreate. onBackPressed calls isLoaded on it, so it must be set
     * before the first back press.
     */
    InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgroups);
        listView=findViewById(R.id.list);
        // Order matters because the click handler chooses by index, so position 4 is Education and
        // maps to the Edu endpoint. If an entry here is inserted or moved without changing the
        // index checks below, taps go to the wrong category.
        String []values={"All Groups","Business","Buy and Sale","Community","Education","Fan Club","Food","Funny","Games","Health","News","Social","Spiritual","Sports","Tech","Others"};
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // simple_list_item_2 has two text views, and the adapter fills only text1, so the second
        // line stays empty.
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_2, android.R.id.text1,values);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each index launches the same activity and differs only in the URL. Because the
                // indexes are distinct, exactly one branch matches a tap, and 0 to 15 covers every
                // entry.
                if(i==0) {
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    // These listing endpoints are separate from the submission scripts in
                    // NewGroups, which also keeps its own category list, so a new category needs
                    // an entry in both places.
                    myIntent.putExtra("message","http://grouplinks.example/linkss/all.php");
                    // The opened screen receives the URL under the key message and must read it by
                    // that same key.
                    startActivityForResult(myIntent, 0);
                }
                if(i==1){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/business.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==2){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/buys.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==3){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Communi.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==4){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Edu.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==5){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Fanc.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==6){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Foodd.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==7){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Funny.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==8){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Games.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==9){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Health.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==10){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/News.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==11){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Social.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==12){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Spiritual.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==13){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Sports.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==14){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Tech.php");
                    startActivityForResult(myIntent, 0);
                }
                if(i==15){
                    Intent myIntent = new Intent(view.getContext(), Groupss.class);
                    myIntent.putExtra("message","http://grouplinks.example/linkss/Api.php");
                    startActivityForResult(myIntent, 0);}
             }
         });
        FloatingActionButton fab = findViewById(R.id.fab);

        // The button opens the submission form. That form replaces itself with a fresh copy after
        // each success, so backing out of it returns here.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), NewGroups.class);
                startActivityForResult(myIntent, 0);
            }
        });

    }


    @Override
    public void onBackPressed() {

        // Showing Interstitial Ad
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        } else {
            // Without a loaded ad, back falls through to the default handling and closes the
            // screen straight away.
            super.onBackPressed();
        }

    }
}
