/*
 * Builds a three-button menu and routes every tap through open(), so each screen it starts gets
 * the same slide-in transition. The outlet list and sync screens are opened with empty intents.
 * The new-shop button hands ActivityInformation a freshly constructed ShopProfile under the
 * "shopProfile" key.
 */
package com.lanvivo.retailercensus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.lanvivo.retailercensus.Model.ShopProfile;
import com.lanvivo.retailercensus.ShopProfile.ActivityInformation;

/**
 * Home menu: leads to the outlet list, a new shop and the sync screen.
 */
public class ActivityHome extends AppCompatActivity {

    Toolbar toolbar;
    Button btnOutlets, btnNewShop, btnSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // These lookups need setContentView() to have run first, because before it findViewById
        // finds no views and the calls below would fail on null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        toolbar.setTitleTextColor(Color.WHITE);

        btnOutlets = (Button) findViewById(R.id.btnOutlets);
        btnNewShop = (Button) findViewById(R.id.btnNewShop);
        btnSync = (Button) findViewById(R.id.btnSync);

        btnOutlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(ActivityHome.this, ActivityQAShopList.class));
            }
        });

        // A new shop has no ShopCode: it is recruited, and synced as a new shop.
        btnNewShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityHome.this, ActivityInformation.class);
                // The extra key must match the one ActivityInformation reads, or it receives no
                // profile.
                intent.putExtra("shopProfile", new ShopProfile());
                open(intent);
            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(ActivityHome.this, ActivitySync.class));
            }
        });
    }

    /**
     * The animation call comes right after startActivity() so that it applies to the transition
     * just started.
     */
    private void open(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
