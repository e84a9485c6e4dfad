/*
 * Shows saved logo images, given as URI strings, in a grid, one cell per list entry. Each bind
 * clears the cell and starts an asynchronous Universal Image Loader request at a 150 by 150 target
 * size, using options from BitmapScaler. A tap reports the cell's adapter position to the
 * ImageClickListener. The loader singleton is fetched in the constructor, so it must already be
 * initialised, which the owning activity does in onCreate before creating this adapter.
 */
package com.dev.esportgaminglogomaker.mysavelogo;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.cropimage.BitmapScaler;
import com.dev.esportgaminglogomaker.interface1.ImageClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

public class MySaveLogoAdapter extends RecyclerView.Adapter<MySaveLogoViewHolder> {

    /**
     * Held by reference, not copied, so the size and URIs read here are whatever the owner's list
     * holds at bind time.
     */
    private ArrayList<String> arrayList;
    /**
     * Pixel size every view holder forces on its cell container.
     */
    private int screenWidth, screenHeight;
    private ImageClickListener myClickListener;

    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public MySaveLogoAdapter(ArrayList<String> logoArrayList, int screenW, int screenH, ImageClickListener imageClickListener) {
        this.arrayList = logoArrayList;
        this.screenWidth = screenW;
        this.screenHeight = screenH;
        this.myClickListener = imageClickListener;

        options = BitmapScaler.getDisplayImageOptions(true);

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public MySaveLogoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_save_logo_view_holder, viewGroup, false);
        return new MySaveLogoViewHolder(view, screenWidth, screenHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull MySaveLogoViewHolder holder, int position) {

        // Target size for decoding, so the loader can scale the image down toward 150 by 150
        // rather than keep it at full resolution.
        ImageSize size = new ImageSize(150, 150);

        // loadImage is asynchronous. A recycled cell is emptied and tagged with its new URI, and a
        // load sets its bitmap only while the cell still shows that URI; a failed or cancelled load
        // leaves the cell empty.
        holder.mySaveLogoImage.setImageDrawable(null);
        holder.mySaveLogoImage.setTag(arrayList.get(position));
        imageLoader.loadImage(arrayList.get(position), size, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imageUri.equals(holder.mySaveLogoImage.getTag())) {
                    holder.mySaveLogoImage.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });


        // The position is stored on the item view and read back on click, so a tap reports the
        // position from the most recent bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view ->
                myClickListener.clickOnImage((int) view.getTag()));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cells; the activity shows its empty-state image in that case.
        return arrayList.size();
    }
}
