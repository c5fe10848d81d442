/*
 * Binds a fixed number of skin rows into a RecyclerView and saves a chosen skin to shared storage.
 * Each row shows a preview image, download and view counts and a title, all taken from the
 * FirebaseDataModel list entry at the same index. Every position is its own view type, so a holder
 * is built per position and keeps that index for its two click handlers: the button runs the
 * permission check and then SaveSkinToPhone, and the image opens SkinRenderActivity. Saving
 * increments the skin's download counter in the realtime database, writes the bundled drawable as
 * a PNG, asks the media scanner to index it and then triggers an interstitial ad. The database
 * field is assigned only when a holder is constructed, so saving relies on at least one holder
 * existing first.
 */
package com.talridor.mcpe.Adapters;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talridor.mcpe.Activities.SkinRenderActivity;
import com.talridor.mcpe.Ads.Ads;
import com.talridor.mcpe.Ads.AwoInterstitialAds;
import com.talridor.mcpe.Configs;
import com.talridor.mcpe.R;
import com.talridor.mcpe.models.FirebaseDataModel;
import com.talridor.mcpe.models.FirebaseMVC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.HolidayHolder> {

    LayoutInflater layoutInflater;
    /**
     * Assigned in the HolidayHolder constructor, not in the adapter constructor; both save methods
     * read it.
     */
    FirebaseDatabase database;
    Activity activity;
    /**
     * myRefDown is replaced on every save, and the read callback writes through this field, so it
     * uses whatever reference the field holds when the read returns. myRefView is set per holder
     * to that row's views path.
     */
    DatabaseReference myRefView, myRefDown;
    /**
     * Source of every row: binding, the click handlers and the save calls all index
     * getFirebaseMVCArrayList() with the adapter position.
     */
    FirebaseDataModel firebaseDataModel;
    int[] imgShow;

    /**
     * Takes an Activity rather than a plain Context because the holder calls
     * startActivityForResult on it and the permission checks and Dexter run against it.
     */
    public SkinAdapter(Activity context, FirebaseDataModel firebaseDataModel) {
        layoutInflater = LayoutInflater.from(context);
        this.activity = context;
        this.firebaseDataModel = firebaseDataModel;
    }

    @Override
    public HolidayHolder onCreateViewHolder(ViewGroup parent, final int i) {
        View view = layoutInflater.inflate(R.layout.layout_recyclerview, parent, false);
        // i is the view type, which getItemViewType makes equal to the position, so the holder
        // receives its own row index here.
        return new HolidayHolder(view, i);
    }


    @Override
    public void onBindViewHolder(HolidayHolder holder, final int position) {
        setData(holder, position);
    }

    /**
     * Fills the given holder's widgets with row i.
     */
    private void setData(HolidayHolder holder, final int i) {

        // getShowSkinID() supplies the drawable resource used as the row's preview.
        holder.imageView.setImageResource(firebaseDataModel.getFirebaseMVCArrayList().get(i).getShowSkinID());
        // Any exception while setting the two counter texts is swallowed and leaves those texts
        // unchanged; the image above and the title below are still set.
        try {
            holder.tvDownload.setText(firebaseDataModel.getFirebaseMVCArrayList().get(i).downStr + " " +
                    activity.getResources().getString(R.string.download_tv));
            holder.tvView.setText(firebaseDataModel.getFirebaseMVCArrayList().get(i).viewStr + " " +
                    activity.getResources().getString(R.string.views));

        } catch (Exception e) {

        }

        // Titles count from one: an entry whose skinPosition is 0 shows as Skin 1.
        holder.tvTitle.setText("Skin " + (firebaseDataModel.getFirebaseMVCArrayList().get(i).skinPosition + 1));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at TOTAL_SKIN, so getFirebaseMVCArrayList() must hold at least that
        // many entries or binding throws IndexOutOfBoundsException.
        return Configs.TOTAL_SKIN;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so RecyclerView never
        // reuses a holder for another position; that is what lets HolidayHolder keep the index it
        // received at construction.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, matching the one-holder-per-position scheme.
        return position;
    }


    /**
     * Follows the same steps as CheckPermissionAndSaveSkin; it receives the row index and maps it
     * to the skin number through getSkinPosition().
     */
    public void CheckPermissionAndSaveSkin1(final int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                SaveSkinToPhone(firebaseDataModel.getFirebaseMVCArrayList().get(position).getSkinPosition());
                return;
            }

            DexterBuilder.MultiPermissionListener permission = Dexter.withActivity(activity)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            permission.withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        SaveSkinToPhone(firebaseDataModel.getFirebaseMVCArrayList().get(position).getSkinPosition());
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                }

            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                    // Same handling as the error listener in CheckPermissionAndSaveSkin.
                    if (error.toString().equals("REQUEST_ONGOING")) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                }
            }).check();
        }
    }

    /**
     * Runs only on API level M or higher; below that it returns without saving. If write and read
     * storage access are both granted it saves at once; otherwise it asks Dexter for write access
     * alone, saves when the report says every requested permission was granted, and shows the
     * permission error toast when any was refused.
     */
    public void CheckPermissionAndSaveSkin(final int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                SaveSkinToPhone(firebaseDataModel.getFirebaseMVCArrayList().get(position).getSkinPosition());
                return;
            }

            DexterBuilder.MultiPermissionListener permission = Dexter.withActivity(activity)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            permission.withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        SaveSkinToPhone(firebaseDataModel.getFirebaseMVCArrayList().get(position).getSkinPosition());
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                }

            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                    // The error is matched by its string form; in that case the user sees the
                    // error toast and is sent to this app's system settings page to grant access
                    // by hand.
                    if (error.toString().equals("REQUEST_ONGOING")) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                }
            }).check();
        }
    }

    /**
     * Takes the skin number from the model entry, not the row index.
     */
    public void SaveSkinToPhone(int skinPosition) {
        String skinPos = String.valueOf(skinPosition);
        // Pads to four digits for the database key: 7 gives "0007", 42 gives "0042", 123 gives
        // "0123", 1234 stays "1234", and 10000 or more keeps the plain digits set on the line
        // above.
        if (skinPosition < 10) {
            skinPos = "000" + skinPosition;
        } else if (skinPosition > 9 & skinPosition < 100) {
            skinPos = "00" + skinPosition;
        } else if (skinPosition > 99 & skinPosition < 1000) {
            skinPos = "0" + skinPosition;
        } else if (skinPosition > 999 & skinPosition < 10000) {
            skinPos = String.valueOf(skinPosition);
        }

        // With skin 42 this is skinDatabase/skin0042/downloads.
        myRefDown = database.getReference("skinDatabase/skin" + skinPos + "/downloads");

        // Read from the database
        final String[] downStr = {null};
        // One-time read; the counter is kept as a decimal string, so it is parsed, increased by
        // one and written back, e.g. "41" becomes "42", and a missing value starts at "1". This
        // runs asynchronously, and the file save below does not wait for it.
        myRefDown.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Called once with the current value; increments the download counter
                downStr[0] = dataSnapshot.getValue(String.class);
                Log.d(TAG, "Value is: " + downStr[0]);
                if (downStr[0] != null) {
                    myRefDown.setValue(String.valueOf(Integer.parseInt(downStr[0]) + 1));
                } else {
                    myRefDown.setValue("1");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });

        /*

        REGION SAVE IMAGE TO PHONE

         */
        String drawable = "b" + skinPosition;
        // Drawable names are "b" plus the skin number, so skin 5 loads b5; getIdentifier returns 0
        // when no drawable has that name.
        int imageResource = activity.getResources().getIdentifier(drawable, "drawable", activity.getPackageName());
        Log.e("KESTREL Skin ID", imageResource + " PATH " + drawable);
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), imageResource);
        // Files go in a folder named by the app_name string at the root of external storage,
        // created with any missing parents; skin 5 is written there as Skin5.PNG, replacing an
        // existing file of that name.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + activity.getResources().getString(R.string.app_name);

        File dse = new File(savePath);
        if (!dse.exists()) {
            dse.mkdirs();
        }

        File file = new File(savePath, "Skin" + skinPosition + ".PNG");

        // On IOException the error toast is shown and the method returns before the media scan,
        // the success toast and the ad.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is a lossless format, the compression factor (100) is ignored
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.skin_not_saved), Toast.LENGTH_SHORT).show();
            return;
        }

        String[] tobeScanned = new String[]{
                file.toString()
        };
        // Scanning makes the new file visible to gallery apps; the completion callback does
        // nothing.
        MediaScannerConnection.scanFile(activity, tobeScanned, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        Toast.makeText(activity,
                activity.getResources().getString(R.string.skin_saved),
                Toast.LENGTH_SHORT).show();

        // Ad after saving the skin
        Ads.loadInters1(activity);

    }

    /**
     * Same as SaveSkinToPhone except for the interstitial call.
     */
    public void SaveSkinToPhone1(int skinPosition) {

        // Builds the same four-digit key as SaveSkinToPhone, e.g. 42 gives "0042".
        String skinPos = String.valueOf(skinPosition);
        if (skinPosition < 10) {
            skinPos = "000" + skinPosition;
        } else if (skinPosition > 9 & skinPosition < 100) {
            skinPos = "00" + skinPosition;
        } else if (skinPosition > 99 & skinPosition < 1000) {
            skinPos = "0" + skinPosition;
        } else if (skinPosition > 999 & skinPosition < 10000) {
            skinPos = String.valueOf(skinPosition);
        }

        myRefDown = database.getReference("skinDatabase/skin" + skinPos + "/downloads");

        // Read from the database
        final String[] downStr = {null};
        // Same string counter update as in SaveSkinToPhone, also running without the save below
        // waiting for it.
        myRefDown.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Called once with the current value; increments the download counter
                downStr[0] = dataSnapshot.getValue(String.class);
                Log.d(TAG, "Value is: " + downStr[0]);
                if (downStr[0] != null) {
                    myRefDown.setValue(String.valueOf(Integer.parseInt(downStr[0]) + 1));
                } else {
                    myRefDown.setValue("1");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });

        /*

        REGION SAVE IMAGE TO PHONE

         */
        String drawable = "b" + skinPosition;
        int imageResource = activity.getResources().getIdentifier(drawable, "drawable", activity.getPackageName());
        Log.e("KESTREL Skin ID", imageResource + " PATH " + drawable);
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), imageResource);
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + activity.getResources().getString(R.string.app_name);

        File dse = new File(savePath);
        if (!dse.exists()) {
            dse.mkdirs();
        }

        // Same folder and file name scheme as SaveSkinToPhone: skin 5 becomes Skin5.PNG.
        File file = new File(savePath, "Skin" + skinPosition + ".PNG");

        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is a lossless format, the compression factor (100) is ignored
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            // The exception message is logged before the stack trace and the failure toast, then
            // the method returns before the scan and the ad.
            Log.e("KESTREL STREAM ERROR", e.getMessage());
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.skin_not_saved), Toast.LENGTH_SHORT).show();
            return;
        }

        String[] tobeScanned = new String[]{
                file.toString()
        };

        // Indexes the written file for gallery apps; the callback is empty.
        MediaScannerConnection.scanFile(activity, tobeScanned, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        Toast.makeText(activity,
                activity.getResources().getString(R.string.skin_saved),
                Toast.LENGTH_SHORT).show();

        // Reached only after a successful write, the scan request and the success toast.
        AwoInterstitialAds.ShowInterstitialWithInterval(activity);

    }


    /**
     * Holds one row's views.
     */
    class HolidayHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button btnDownload;
        TextView tvDownload, tvView, tvTitle;

        /**
         * i is the adapter position passed through onCreateViewHolder; both click listeners keep
         * it for the life of this holder.
         */
        public HolidayHolder(final View itemView, final int i) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            tvDownload = itemView.findViewById(R.id.tvDownload);
            tvView = itemView.findViewById(R.id.tvView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Sets the adapter-wide database field that both save methods depend on.
            database = FirebaseDatabase.getInstance();

            // Uses the row index unpadded, so row 7 gives skinDatabase/skin7/views, unlike the
            // four-digit key the save methods build from the skin number.
            myRefView = database.getReference("skinDatabase/skin" + i + "/views");

            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the row index; CheckPermissionAndSaveSkin maps it to the skin number
                    // before saving.
                    CheckPermissionAndSaveSkin(i);
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // SKIN_ID and POS come from this row's model entry, POS_ORGI is the row index
                    // itself, and request code 21 tells this result apart in the activity's
                    // onActivityResult.
                    Intent intent = new Intent(activity, SkinRenderActivity.class);
                    intent.putExtra("SKIN_ID", firebaseDataModel.getFirebaseMVCArrayList().get(i).getDownSkinID());
                    intent.putExtra("POS", firebaseDataModel.getFirebaseMVCArrayList().get(i).getSkinPosition());
                    intent.putExtra("POS_ORGI", i);
                    activity.startActivityForResult(intent, 21);
                }
            });
        }
    }
}
