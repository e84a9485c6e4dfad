/*
 * Shows the logos the app saved in a DCIM subfolder as a three-column grid, with a banner ad above
 * them. onCreate initialises the image loader and works out the cell size. It then either closes
 * the screen when storage read permission is missing or starts MyGalleryAsy. That task fills
 * arrayList on a background thread, then attaches a MySaveLogoAdapter on the main thread and shows
 * an empty-state image when nothing was found. Tapping a logo opens ShareLogoImage with that
 * logo's URI, and when that screen returns the list is cleared and the task runs again.
 */
package com.dev.esportgaminglogomaker.mysavelogo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.asyncTask.BaseTask;
import com.dev.esportgaminglogomaker.asyncTask.iOnDataFetched;
import com.dev.esportgaminglogomaker.interface1.ImageClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MySaveLogoWork extends AppCompatActivity {

    /**
     * The background task appends to this list and the adapter reads it; the adapter is attached
     * only after the task has finished filling it.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private RecyclerView saveLogoRecyclerView;
    /**
     * Cell size in pixels, shared by every view holder.
     */
    private int screenWidth, screenHeight;
    private AdView adView;
    private MyGalleryAsy myGalleryAsy;
    private ImageView imgNoMedia;
    ProgressDialog dialog;

    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_save_logo_work);
        // Must run before MyGalleryAsy builds the adapter, whose constructor calls
        // ImageLoader.getInstance().
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        adMobBanner();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // For example, a 1080-pixel-wide display gives 1080 / 3 - 30 = 330 wide and 360 tall, so
        // each cell is a little taller than it is wide.
        screenWidth = (width / 3) - 30;
        screenHeight = screenWidth + 30;

        saveLogoRecyclerView = findViewById(R.id.mySaveLogoRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(MySaveLogoWork.this, 3);
        saveLogoRecyclerView.setLayoutManager(layoutManager);

        imgNoMedia = findViewById(R.id.imgNoMedia);
        imgNoMedia.setVisibility(View.GONE);

        // Without read permission no loading task starts and the activity finishes immediately.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "First Enable Storage Permission.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            myGalleryAsy = new MyGalleryAsy(MySaveLogoWork.this);
            myGalleryAsy.execute();
        }

    }

    /**
     * call runs getSDCardImages on whatever thread invokes it and returns null; the listener
     * argument is not kept.
     */
    public class NetworkTask extends BaseTask {
        public NetworkTask(iOnDataFetched onDataFetchedListener) {

        }

        @Override
        public Object call() throws Exception {
            getSDCardImages();
            return null;
        }
    }

    /**
     * The banner is built in code and kept in adView so the lifecycle methods below can pause,
     * resume and destroy it.
     */
    private void adMobBanner() {
        adView = new AdView(MySaveLogoWork.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.adMobId));
        LinearLayout mySaveLogoAdLayout = findViewById(R.id.mySaveLogoAdLayout);
        mySaveLogoAdLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }


    private void getSDCardImages() {
        // On API 29 and above the images come from MediaStore as content URIs; older versions list
        // the folder's files directly as file URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getImagesFromDevice();
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + java.io.File.separator + "LogoMaker_Finkyfour");
            if (file.exists() && file.isDirectory()) {
                Uri path = Uri.fromFile(file);
                String uri = path.toString() + "/";
                String[] files = file.list();  //get the list of all the files in the directory

                // File.list returns null when the directory cannot be read, and in that case
                // nothing is added.
                if (files != null) {
                    for (String name : files) {
                        arrayList.add(uri + name);  //adding the file URI to the list
                    }
                }
            }
        }
    }

    private void getImagesFromDevice() {
        // DATA is column 0 and _ID is column 1, which is why the loop reads the id with getInt(1).
        final String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};

        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // With % wildcards on both sides, LIKE matches any image whose stored path contains the
        // folder name anywhere.
        String selection = MediaStore.Images.ImageColumns.DATA + " like ? ";
        String[] selectionArgs = new String[]{"%LogoMaker_Finkyfour%"};

        Cursor cursor = getContentResolver().query(collection, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int column_Id = cursor.getInt(1);
                // Each row becomes a content URI under the external images collection; the adapter
                // loads these strings and the share screen receives them.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column_Id);

                Log.e("Path :", "" + uri);
                arrayList.add(String.valueOf(uri));
            }
            cursor.close();
        }
    }

    final ImageClickListener imageClickListener = new ImageClickListener() {
        @Override
        public void clickOnImage(Integer position) {
            // An entry equal to "empty.png", ignoring case, opens nothing.
            if (!arrayList.get(position).equalsIgnoreCase("empty.png")) {
                Intent intent = new Intent(MySaveLogoWork.this, ShareLogoImage.class);
                intent.putExtra("ImgUrl", arrayList.get(position));
                logoResultLauncher.launch(intent);
            }
        }
    };

    /**
     * Registered as a field initialiser, so it exists before the activity starts, as
     * registerForActivityResult requires. Any result, whatever its code, triggers a full reload.
     */
    ActivityResultLauncher<Intent> logoResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    arrayList.clear();
                    arrayList = new ArrayList<String>();
                    // The old adapter still refers to the cleared list; removing it leaves the
                    // grid empty until onPostExecute attaches a new adapter.
                    saveLogoRecyclerView.setAdapter(null);
                    myGalleryAsy = new MyGalleryAsy(MySaveLogoWork.this);
                    myGalleryAsy.execute();
                }
            });


    @Override
    public void onDestroy() {
        // adView is null only if onCreate never reached adMobBanner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Holds the activity only weakly, so a running task does not keep a closed activity in memory;
     * each step fetches the activity again and stops if it is gone or finishing.
     */
    static class MyGalleryAsy extends AsyncTask<Void, Void, Void> {

        private WeakReference<MySaveLogoWork> workWeakReference;
        private ProgressDialog dialog;

        MyGalleryAsy(MySaveLogoWork mySavedWork) {
            workWeakReference = new WeakReference<>(mySavedWork);
        }

        @Override
        protected void onPreExecute() {
            MySaveLogoWork activity = workWeakReference.get();
            if (activity == null) return;
            if (activity.isFinishing()) return;
            // The progress dialog stays up while the images are gathered and is dismissed in
            // onPostExecute.
            dialog = ProgressDialog.show(activity, "", "Loading ...", true);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MySaveLogoWork activity = workWeakReference.get();
            if (activity == null) return null;
            if (activity.isFinishing()) return null;
            // Runs off the main thread and appends the found URIs to the activity's list.
            activity.getSDCardImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            MySaveLogoWork activity = workWeakReference.get();
            if (activity == null) return;
            // No dialog is shown for an activity that was already finishing, and a destroyed
            // activity's dialog has lost its window.
            if (dialog != null && !activity.isDestroyed()) dialog.dismiss();
            if (activity.isFinishing()) return;
            // The adapter gets the same list reference and the cell size computed in onCreate.
            MySaveLogoAdapter recyclerAdapter = new MySaveLogoAdapter(activity.arrayList, activity.screenWidth, activity.screenHeight, activity.imageClickListener);
            activity.saveLogoRecyclerView.setAdapter(recyclerAdapter);

            // No images found: a toast and the empty-state image tell the user, and the grid stays
            // empty.
            if (activity.arrayList.size() <= 0) {
                Toast.makeText(activity, "Empty List.", Toast.LENGTH_LONG).show();
                activity.imgNoMedia.setVisibility(View.VISIBLE);
            }

        }
    }


}
