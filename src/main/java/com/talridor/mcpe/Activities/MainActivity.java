/*
 * Shows a drawer-driven list of skins whose view and download counts come from Firebase Realtime
 * Database. onCreate reads the children under MAIN_DATABASE_PATH once. Each child's views and
 * downloads strings are paired, by the child's position in the snapshot, with drawables named by a
 * prefix plus that index, and added to firebaseDataModel, the list SkinAdapter shows. Drawer items
 * reload the list through a lasting listener (GetData), sort the same list in place, or open
 * outside links. onPause removes whichever listener valueEventListener holds, and onResume scrolls
 * to lastPos, which onActivityResult takes from the render screen's result.
 */
package com.talridor.mcpe.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.safedk.android.utils.Logger;
import com.victor.loading.rotate.RotateLoading;
import com.talridor.mcpe.Adapters.SkinAdapter;
import com.talridor.mcpe.Ads.Ads;
import com.talridor.mcpe.Configs;
import com.talridor.mcpe.R;
import com.talridor.mcpe.models.FirebaseDataModel;
import com.talridor.mcpe.models.FirebaseMVC;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * The one list that every listener refills and every sort reorders; each SkinAdapter built
     * here reads it.
     */
    FirebaseDataModel firebaseDataModel;
    SkinAdapter skinAdapter;
    RecyclerView recyclerView;
    /**
     * The last listener registered on myRef, either onCreate's single read or GetData's lasting
     * one; GetData and onPause remove only this one.
     */
    ValueEventListener valueEventListener;
    LinearLayout adFrame;
    FirebaseMVC firebaseMVC;
    /**
     * Zero-based position of the snapshot child being read; reset to -1 before each pass so the
     * first child gets 0.
     */
    int skinIndex = -1;

    DatabaseReference createDownloadsRef;
    DatabaseReference createViewsRef;

    /**
     * Adapter position to scroll back to on resume; stays 0 until a render result arrives.
     */
    int lastPos=0;
    RotateLoading rotateLoading;

    LinearLayoutManager linearLayoutManager;

    @Override
    public void onBackPressed() {

        // Back closes every activity in this task's affinity and then ends the process, rather
        // than returning to an earlier screen.
        finishAffinity();
        System.exit(0);
    }
    /**
     * Returns without doing anything when intent is null; otherwise starts it from the given
     * activity.
     */
    public static void startActivityIfNotNull(MainActivity mainActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/talridor/mcpe/Activities/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        mainActivity.startActivity(intent);
        }

    // Getting data from firebase database to earliest
    DatabaseReference myRef;
    /**
     * Shared by onCreate, which derives myRef from it, and setCreatePathRef, which writes new
     * entries through it.
     */
    FirebaseDatabase database;

    /**
     * Keeps listening for changes; every onDataChange refills the list with the full set of
     * children.
     */
    public void GetData(){
        // Only one listener at a time, so the one that onPause removes is the only one left.
        myRef.removeEventListener(valueEventListener);
        myRef.addValueEventListener(valueEventListener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the list instead of appending to it;
                // with a lasting listener this runs again on every server change.
                firebaseDataModel.getFirebaseMVCArrayList().clear();
                skinIndex =-1;
                for (DataSnapshot DS : dataSnapshot.getChildren()) {

                    skinIndex++;

                    // Both counts are read as String; a child without one of these keys yields
                    // null, which is passed on unchanged.
                    String rawViewData = DS.child("views").getValue(String.class);
                    String rawDownData = DS.child("downloads").getValue(String.class);
                    // Example: the fourth child has skinIndex 3, so its names are TAG_NAME and
                    // TAG_RENDER each followed by 3. The drawable depends on snapshot order, not
                    // on the child's key.
                    String showSkinName = Configs.TAG_NAME +skinIndex ;
                    String renderSkinName = Configs.TAG_RENDER +skinIndex ;

                    // getIdentifier returns 0 when no drawable of that name exists.
                    int showSkinId = getResources().getIdentifier(showSkinName, "drawable", getPackageName());
                    int renderSkinId = getResources().getIdentifier(renderSkinName, "drawable", getPackageName());

                    firebaseDataModel.AddDataToArrayList(rawDownData, rawViewData, showSkinId, renderSkinId,skinIndex);
                    Log.i("SAYI",String.valueOf(skinIndex));

                    // The adapter and layout manager are rebuilt on each pass; the ones from the
                    // final pass stay on the RecyclerView and read the whole shared list.
                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);

                    recyclerView.setAdapter(skinAdapter);

                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager =new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(linearLayoutManager);


                }
                // Also runs when the snapshot has no children, so the spinner stops even on an
                // empty database path.
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);




                Log.i("Marduk FINISG", "Bitti");

            }

            // Nothing happens on cancel here; unlike onCreate's read, the spinner is left as it
            // is.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    // Menu Actions
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each case handles one drawer item; after the switch the drawer is closed and true marks
        // the item as handled.
        switch (menuItem.getItemId()) {

            case R.id.nav_home: {
                // Clears the list at once; GetData's listener fills it again.
                firebaseDataModel.getFirebaseMVCArrayList().clear();

                GetData();

                break;
            }
            case R.id.nav_most_download: {
                // Sorts in place, highest download count first: the comparator returns o2 minus
                // o1, so counts 50 and 120 order as 120 then 50.
                Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(),

                        (o1, o2) -> (o2.getDownStr() - o1.getDownStr()));

                skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);

                recyclerView.setAdapter(skinAdapter);

                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                linearLayoutManager =new LinearLayoutManager(MainActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(linearLayoutManager);


                skinAdapter.notifyDataSetChanged();
                // Shows the number of skins currently in the list.
                Toast.makeText(this, String.valueOf(firebaseDataModel.getFirebaseMVCArrayList().size()), Toast.LENGTH_SHORT).show();

                break;
            }
            case R.id.nav_most_view: {
                // Same in-place sort as above, but by view count, highest first.
                Collections.sort(firebaseDataModel.getFirebaseMVCArrayList(),

                        (o1, o2) -> (o2.getViewStr() - o1.getViewStr()));

                skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);

                recyclerView.setAdapter(skinAdapter);

                recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                linearLayoutManager =new LinearLayoutManager(MainActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                recyclerView.setLayoutManager(linearLayoutManager);

                skinAdapter.notifyDataSetChanged();

                break;


            }
            case R.id.nav_moreapp:
                startActivityIfNotNull(this,new Intent(Intent.ACTION_VIEW, Uri.parse(Configs.MORE_APP_LINK)));
                break;
            case R.id.nav_rateapp:
                // Opens the store page built from this app's own package name.
                startActivityIfNotNull(this,new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.nav_policy:
                startActivityIfNotNull(this,new Intent(Intent.ACTION_VIEW, Uri.parse(Configs.PRIVACY_POLICY)));
                break;
            case R.id.nav_contact:
                // ACTION_SENDTO with a mailto: URI addresses a mail to Configs.MAIL.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + Configs.MAIL));
                startActivityIfNotNull(this,emailIntent);
                break;
            case R.id.nav_exit:
                // Finishes only this activity, unlike back, which closes the affinity and exits
                // the process.
                finish();
                break;
        }
        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    // Get Render Pos
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 21 and RESULT_OK must match the request code used to start the render screen and the
        // result it sets on back.
        if(requestCode == 21) {
            if(resultCode == RESULT_OK) {
                // Falls back to 0 if the result carries no POS extra.
                lastPos =data.getIntExtra("POS", 0 );
            }
        }

    }

    // Scrolling back to the last position on resume
    @Override
    protected void onResume() {

        // The position indexes the list in its current order, which the drawer sorts can change.
        recyclerView.scrollToPosition(lastPos);

        super.onResume();

    }

    // Add new data to firebase.
    public void setCreatePathRef(int skinCode) {
        // Pads the code to four digits so the key matches entries such as skin0007: 7 becomes
        // "0007", 42 becomes "0042", and codes from 10000 up are used as they are.
        String formatted = String.valueOf(skinCode);
        if (skinCode < 10) {
            formatted = "000" + skinCode;
        } else if ((skinCode > 9) & (skinCode < 100)) {

            formatted = "00" + skinCode;
        } else if ((skinCode > 99) & (skinCode < 1000)) {

            formatted = "0" + skinCode;
        } else if ((skinCode > 999) & (skinCode < 10000)) {

            formatted = String.valueOf(skinCode);
        }
        // Each write is the string "1", the same type the listeners read, and it overwrites any
        // count already stored.
        createDownloadsRef = database.getReference(Configs.MAIN_DATABASE_PATH + "/skin" + (formatted) + "/downloads");

        createViewsRef = database.getReference(Configs.MAIN_DATABASE_PATH + "/skin" + (formatted) + "/views");

        createDownloadsRef.setValue("1");
        createViewsRef.setValue("1");
    }

    // Main Actions
    protected void onCreate(Bundle bundle) {
        // Ads are set up before the layout is inflated; the banner waits until adContainer exists.
        super.onCreate(bundle);
        Ads.loadInters1(this);
        setContentView(R.layout.main_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Push Notification
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Kept in mFirebaseAnalytics; only obtained in this method.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseDataModel = new FirebaseDataModel();

        database =FirebaseDatabase.getInstance();

        myRef = database.getReference(Configs.MAIN_DATABASE_PATH);

        rotateLoading=findViewById(R.id.rotateloading);
        // The spinner runs until the first read below completes or is cancelled.
        rotateLoading.start();

        recyclerView = findViewById(R.id.recylerview);


        // For developers only
        for (int i = 0; i < Configs.TOTAL_SKIN; i++) {

            if (Configs.DEVELOPER_MODE){
                setCreatePathRef(i);
            }
        }


        // A single read fires once, so later server changes show only after GetData attaches a
        // lasting listener. The list is not cleared first; here it starts empty because the model
        // was just created.
        myRef.addListenerForSingleValueEvent(valueEventListener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                skinIndex =-1;
                for (DataSnapshot DS : dataSnapshot.getChildren()) {

                    skinIndex++;

                    String rawViewData = DS.child("views").getValue(String.class);
                    String rawDownData = DS.child("downloads").getValue(String.class);
                    String showSkinName = Configs.TAG_NAME +skinIndex ;
                    String renderSkinName = Configs.TAG_RENDER +skinIndex ;

                    int showSkinId = getResources().getIdentifier(showSkinName, "drawable", getPackageName());
                    int renderSkinId = getResources().getIdentifier(renderSkinName, "drawable", getPackageName());

                    firebaseDataModel.AddDataToArrayList(rawDownData, rawViewData, showSkinId, renderSkinId,skinIndex);
                    Log.i("SAYI",String.valueOf(skinIndex));

                    skinAdapter = new SkinAdapter(MainActivity.this, firebaseDataModel);

                    recyclerView.setAdapter(skinAdapter);

                    recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                    linearLayoutManager =new LinearLayoutManager(MainActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(linearLayoutManager);


                }
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);




                Log.i("Marduk FINISG", "Bitti");

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure the spinner is hidden and the list stays empty.
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
            }
        });

        adFrame = findViewById(R.id.adContainer);
        Ads.showBanner(this, adFrame);


        Ads.loadInters(this);
    }

    /**
     * Sized by Configs.TOTAL_SKIN and shared across instances because it is static.
     */
    public  static int [] imgShow =new int[Configs.TOTAL_SKIN];
    ArrayList<Integer> skinPathDown =new ArrayList<Integer>();
    ArrayList<Integer> skinPathShow =new ArrayList<Integer>();


    private FirebaseAnalytics mFirebaseAnalytics;

    // Removing listener when was not wanted.
    protected void onPause() {
        try {
            // Any exception from the removal is ignored, so onPause still reaches super.onPause.
            myRef.removeEventListener(valueEventListener);
        } catch (Exception e){}

        super.onPause();
    }
}
