/*
 * Feeds shape thumbnails to a RecyclerView and reports taps to a ShapeClickListener. Each position
 * binds one drawable id from shapeArr, which Glide loads into a LogoBGAdapterViewHolder inflated
 * from the logo_adapter layout. A tap sends the chosen shape's drawable id, or -1 for the final
 * entry, and records the position so that tapping the same item again is ignored. The Context and
 * listener come from the constructor and are used on every bind and click.
 */
package com.dev.esportgaminglogomaker.shapeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.bgadapter.LogoBGAdapterViewHolder;

public class ShapeBgAdapter extends RecyclerView.Adapter<LogoBGAdapterViewHolder> {
    /**
     * Receives each selection; the click handler calls it with no null check, so it must be set.
     */
    private ShapeClickListener shapeClickListener;
    /**
     * Kept per adapter, so a reopened panel starts afresh. It starts at -1, so the first tap
     * always fires.
     */
    private int lastPositionShape = -1;
    /**
     * Used as the Glide request scope for every bind in onBindViewHolder.
     */
    private Context context;
    // The last entry clears the shape instead of selecting one
    private int[] shapeArr = {R.drawable.shapes_1, R.drawable.shapes_2, R.drawable.shapes_3,
            R.drawable.shapes_4, R.drawable.shapes_5, R.drawable.shapes_6,
            R.drawable.shapes_7, R.drawable.shapes_8, R.drawable.shapes_9,
            R.drawable.shapes_10, R.drawable.shapes_11, R.drawable.shapes_12,
            R.drawable.shapes_13, R.drawable.shapes_14, R.drawable.shapes_15,
            R.drawable.shapes_16, R.drawable.shapes_17, R.drawable.shapes_18,
            R.drawable.shapes_19, R.drawable.shapes_20, R.drawable.shapes_21,
            R.drawable.shapes_22, R.drawable.shapes_23, R.drawable.shapes_24,
            R.drawable.shapes_25, R.drawable.shapes_26, R.drawable.shapes_27,
            R.drawable.shapes_28, R.drawable.shapes_29, R.drawable.shapes_30,
            R.drawable.shapes_31, R.drawable.shapes_32, R.drawable.shapes_33,
            R.drawable.shapes_34, R.drawable.shapes_35, R.drawable.shapes_36,
            R.drawable.shapes_37, R.drawable.shapes_38, R.drawable.shapes_39,
            R.drawable.shapes_40, R.drawable.shapes_41, R.drawable.shapes_42,
            R.drawable.shapes_43, R.drawable.shapes_44, R.drawable.shapes_45,
            R.drawable.shapes_46, R.drawable.shapes_47, R.drawable.shapes_48,
            R.drawable.shapes_49, R.drawable.shapes_50, R.drawable.shapes_51,
            R.drawable.shapes_52, R.drawable.shapes_53, R.drawable.shapes_54,
            R.drawable.shapes_55, R.drawable.shapes_56, R.drawable.shapes_57,
            R.drawable.shapes_58, R.drawable.shapes_59, R.drawable.shapes_60,
            R.drawable.shapes_61, R.drawable.shapes_62, R.drawable.shapes_63,
            R.drawable.shapes_64, R.drawable.shapes_65, R.drawable.shapes_66,
            R.drawable.shapes_67, R.drawable.shapes_68, R.drawable.shapes_69,
            R.drawable.shapes_70, R.drawable.shapes_71, R.drawable.shapes_72,
            R.drawable.shapes_73, R.drawable.shapes_74, R.drawable.shapes_75,
            R.drawable.shapes_76, R.drawable.shapes_77, R.drawable.shapes_78,
            R.drawable.shapes_79, R.drawable.shapes_80, R.drawable.shapes_81,
            R.drawable.shapes_82, R.drawable.shapes_83, R.drawable.shapes_85,R.drawable.cl2_};

    public ShapeBgAdapter(Context context, ShapeClickListener shapeClickListener) {
        this.context = context;
        this.shapeClickListener = shapeClickListener;
    }

    @NonNull
    @Override
    public LogoBGAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the layout's params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_adapter, parent, false);
        return new LogoBGAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoBGAdapterViewHolder holder, int pos) {
        // Glide decodes each drawable at 160x160 pixels, so thumbnails stay small whatever the
        // source size.
        Glide.with(context).load(shapeArr[pos]).override(160, 160).into(holder.logoImageView);
        // The position is stored as the tag and read back at click time, giving the index the view
        // was last bound to.
        holder.itemView.setTag(pos);

        holder.itemView.setOnClickListener(view -> {
            int tappedPosition = (int) view.getTag();
            // Tapping the current selection again sends nothing.
            if (lastPositionShape != tappedPosition) {
                // With 85 entries, a tap on index 84 sends -1, while a tap on index 0 sends the
                // resource id of shapes_1.
                if (tappedPosition == shapeArr.length - 1) {
                    shapeClickListener.clickOnShapeImage(-1);
                } else {
                    shapeClickListener.clickOnShapeImage(shapeArr[tappedPosition]);
                }
                // Recorded after the callback, so a repeat tap on the same item is ignored until
                // another item is chosen.
                lastPositionShape = tappedPosition;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Includes the clearing entry, so the count is one more than the number of shapes.
        return shapeArr.length;
    }
}
