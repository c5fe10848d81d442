/*
 * Shows one skin as a 3D model in a full-screen GL view and counts the visit in Firebase. onCreate
 * reads POS and SKIN_ID from the starting intent and bumps the views counter of the entry matching
 * POS. It then lays out a SkinGLSurfaceView driven by MinecraftSkinRenderer at half the screen
 * height and loads the SKIN_ID drawable as its texture, converting old-format skins first. Back
 * sends POS_ORGI back as the result extra POS with RESULT_OK.
 */
package com.talridor.mcpe.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talridor.mcpe.Ads.AwoInterstitialAds;
import com.talridor.mcpe.Ads.LargeBannerAds;
import com.talridor.mcpe.Configs;
import com.talridor.mcpe.R;
import com.talridor.mcpe.skins.render.MinecraftSkinRenderer;
import com.talridor.mcpe.skins.render.SkinGLSurfaceView;
import com.talridor.mcpe.skins.render.SkinRender;
import com.talridor.mcpe.skins.utils.ScreenSize;

public class SkinRenderActivity extends Activity {
    private static final String TAG = "ContentValues";

    MinecraftSkinRenderer mRenderer;
    FirebaseDatabase database;
    DatabaseReference myRefView;


    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // getExtras is used without a null check. Example: started with POS_ORGI 5, the result
        // carries POS = 5, which a caller such as MainActivity.onActivityResult stores for request
        // 21.
        intent.putExtra("POS", getIntent().getExtras().getInt("POS_ORGI"));
        setResult(RESULT_OK, intent);

        finish();
    }

    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        AwoInterstitialAds.ShowInterstitialWithInterval(this);

        // Window features must be requested before setContentView, which comes later in this
        // method; the platform throws otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        database =FirebaseDatabase.getInstance();

        int originPosition = getIntent().getExtras().getInt("POS");
        // Same four-digit padding as MainActivity.setCreatePathRef: POS 42 gives
        // skinDatabase/skin0042/views under MAIN_DATABASE_PATH.
        String formatted = String.valueOf(originPosition);
        if (originPosition < 10) {
            formatted = "000" + originPosition;
        } else if ((originPosition > 9) & (originPosition < 100)) {

            formatted = "00" + originPosition ;
        } else if ((originPosition > 99) & (originPosition < 1000)) {

            formatted= "0" + originPosition ;
        } else if ((originPosition > 999) & (originPosition < 10000)) {

            formatted = String.valueOf(originPosition);
        }
        myRefView=database.getReference(Configs.MAIN_DATABASE_PATH+"/skin" +(formatted) + "/views");

        // A one-element array lets the anonymous listener store the value, because captured locals
        // must be effectively final.
        final String[] data = {null};



        myRefView.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                data[0] = dataSnapshot.getValue(String.class);

                Log.d(TAG, "Value is: " + data[0]);

                // Reads, adds one and writes back as a string: "41" becomes "42". A missing value
                // starts the counter at "1", and a non-numeric one makes Integer.parseInt throw
                // NumberFormatException.
                if (data[0] != null) {
                    int upgradeView = Integer.parseInt(data[0]);
                    myRefView.setValue(String.valueOf(upgradeView + 1));

                }else {
                    myRefView.setValue("1");
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });

        this.setContentView(R.layout.full_skin_render);

        FrameLayout frameLayout = findViewById(R.id.frameBanner);
        // Keeps the banner container drawn above its sibling views.
        frameLayout.bringToFront();

        LargeBannerAds.LargeBanner(this, frameLayout);

        SkinGLSurfaceView fullScreenSurfaceView = findViewById(R.id.fullScreenSurfaceView);

        ConstraintLayout fullScreenCons =findViewById(R.id.fullScreenCons);
        mRenderer = new MinecraftSkinRenderer(this, R.drawable.nullchar, false);
        // Requests 8-bit red, green, blue and alpha, a 16-bit depth buffer and no stencil; of the
        // two setFormat calls, TRANSLUCENT is applied last.
        fullScreenSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        fullScreenSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        fullScreenSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Places the GL surface above the activity window.
        fullScreenSurfaceView.setZOrderOnTop(true);
        fullScreenSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        fullScreenSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mRenderer.mCharacter.SetRunning(true);


        // Half the screen height, rounded: 1920 px gives 960.
        int full_height = ScreenSize.getHeightPX(this);
        double full_height_half = full_height;
        full_height_half *= 0.5;
        full_height_half = Math.round(full_height_half) ;
        int full_height_int =(int) full_height_half;



        // full_width_fin is the larger of that half-height and the screen width: 960 against 1080
        // gives 1080.
        int full_width = Math.round(ScreenSize.getWidthPX(this));
        int full_width_fin;
        if(full_height_int > full_width){
            full_width_fin = full_height_int;
        } else{
            full_width_fin = full_width;
        }

        Log.d(TAG,"GLSurfaceView: Full height " + ScreenSize.getHeightPX(this)/2);
        Log.d(TAG,"GLSurfaceView: Full width " + ScreenSize.getWidthPX(this));
        Log.d(TAG,"GLSurfaceView: height " + full_height_int );
        Log.d(TAG,"GLSurfaceView: width " + full_width_fin );

        // The container takes the full width and half the screen height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                full_height_int);
        // Math.round(-0.15) is 0, so the top margin ends up as 0.
        double cons_y = 0-0.15;
        params.setMargins(0,(int) Math.round(cons_y),0,0);
        fullScreenCons.setLayoutParams(params);

        this.setSkinBitmap(this.CreateBitmapFromDrawable(getIntent().getExtras().getInt("SKIN_ID")));

    }

    /**
     * Any exception from conversion or texture upload is printed and the activity carries on.
     */
    protected void setSkinBitmap(Bitmap bitmap) {
        try {
            if (SkinRender.isOldSkin(bitmap)) {
                Log.d(TAG, "setSkinBitmap: isOldSkin");
                bitmap = SkinRender.convertSkin(bitmap);
            }


            mRenderer.updateTexture(bitmap);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected Bitmap CreateBitmapFromDrawable(int resource) {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(getResources(), resource);
    }
}
