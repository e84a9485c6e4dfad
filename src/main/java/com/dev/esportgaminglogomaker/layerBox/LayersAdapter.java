/*
 * Binds the drag-sortable layer list. Each item is a (unique id, label) pair, and each row's
 * thumbnail comes from the view at the same index in addedViews, so the two lists must stay
 * aligned. Rows pass lock, visibility and delete taps to a LayerListener set through
 * setLayersButtonClickListener. Image stickers show their bitmap, and text stickers show a round
 * dark-gray badge with up to their first two characters.
 */
package com.dev.esportgaminglogomaker.layerBox;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.stickerlib.StickerImageView;
import com.dev.esportgaminglogomaker.stickerlib.StickerTextView;
import com.dev.esportgaminglogomaker.utils.TextDrawable;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class LayersAdapter extends DragItemAdapter<Pair<Long, String>, LayerViewHolder> {
    private ArrayList<Pair<Long, String>> mItemsList;
    private ArrayList<View> addedViews;


    private LayerListener itemListener;


    public LayersAdapter(ArrayList<Pair<Long, String>> arrayList, ArrayList<View> views) {
        this.mItemsList = arrayList;
        this.addedViews = views;

        setItemList(arrayList);
    }

    public void setLayersButtonClickListener(LayerListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    @Override
    public long getUniqueItemId(int position) {
        // The pair's first value is the id the drag library uses to follow an item while it moves,
        // so each item needs a distinct value.
        return mItemsList.get(position).first;
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layer_adapter, parent, false);
        // Find the view for the drag handle
        int viewId = View.generateViewId();
        ((ViewGroup) view).getChildAt(1).setId(viewId);
        return new LayerViewHolder(view, viewId);
    }


    @Override
    public void onBindViewHolder(final LayerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Each listener reads the row's position when tapped, as rows move without a rebind while
        // a layer is dragged. itemListener must be set before any tap, or the tap throws.
        holder.lyrLocked.setOnClickListener(v -> {
            if (holder.lyrLocked.isChecked()) {
                itemListener.lockSticker(holder.getLayoutPosition());
            } else if (!holder.lyrLocked.isChecked()) {
                itemListener.unlock(holder.getLayoutPosition());
            }
        });

        holder.lyrShown.setOnClickListener(v -> {
            // A checked shown box reports inVisibleSticker, and an unchecked one reports
            // visibleSticker.
            if (holder.lyrShown.isChecked()) {
                itemListener.inVisibleSticker(holder.getLayoutPosition());
            } else if (!holder.lyrShown.isChecked()) {
                itemListener.visibleSticker(holder.getLayoutPosition());

            }
        });
        holder.lyrDlt.setOnClickListener(v -> {
            itemListener.deleteSticker(holder.getLayoutPosition());
        });

        // The view is looked up by the row's bind position. Views of any other type leave imgView
        // with whatever the recycled row last showed.
        if (addedViews.get(position) instanceof StickerImageView) {
            ImageView imageView = (ImageView) ((StickerImageView) addedViews.get(position)).getMainView();

            // The cast requires the sticker's drawable to be a BitmapDrawable; any other drawable
            // type throws a ClassCastException.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            holder.imgView.setImageBitmap(bitmap);
        } else if (addedViews.get(position) instanceof StickerTextView) {
            StickerTextView stickerTextView = (StickerTextView) addedViews.get(position);
            if (stickerTextView != null) {
                String code = stickerTextView.getText();
                TextDrawable drawable;
                // For example, text "Logo" gives the badge "Lo" and "A" gives "A". Empty text
                // reaches charAt(0) and throws a StringIndexOutOfBoundsException.
                if (code.length() >= 2)
                    drawable = TextDrawable.builder().buildRound(code.substring(0, 2), Color.DKGRAY);
                else
                    drawable = TextDrawable.builder().buildRound(code.charAt(0) + "", Color.DKGRAY);
                holder.imgView.setImageDrawable(drawable);
            }
        }
    }
}
