package com.dev.esportgaminglogomaker.coloradapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.horizontalcoloradapter.HorizontalColorAdapter;
import com.dev.esportgaminglogomaker.interface1.ImageClickListener;

/**
 * Grid of colour tiles. A tap reports the tile's position: 0 is the custom-colour picker, 1 the
 * "none/default" tile, and 2 onwards the palette colours (the activity's colorCode).
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Number of tiles before the palette colours.
     */
    private static final int FIRST_COLOR = 2;

    private ImageClickListener imageClickListener;

    public ColorAdapter(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_adapter, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Every field is set on each bind, so a recycled tile does not keep an earlier look.
        if (position == 0) {
            holder.colorImageView.setImageDrawable(null);
            holder.colorImageView.setBackgroundColor(Color.LTGRAY);
            holder.colorTextView.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.colorImageView.setBackgroundColor(Color.TRANSPARENT);
            holder.colorImageView.setImageResource(R.drawable.cl2_);
            holder.colorTextView.setVisibility(View.GONE);
        } else {
            holder.colorImageView.setImageDrawable(null);
            holder.colorImageView.setBackgroundColor(
                    Color.parseColor(HorizontalColorAdapter.PALETTE[position - FIRST_COLOR]));
            holder.colorTextView.setVisibility(View.GONE);
        }
        // The position is kept on the view, so a recycled holder reports its latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> imageClickListener.clickOnImage((int) view.getTag()));
    }

    @Override
    public int getItemCount() {
        return FIRST_COLOR + HorizontalColorAdapter.PALETTE.length;
    }

    /**
     * Holds the swatch and the label (shown on the picker tile only) of one colour tile.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImageView;
        TextView colorTextView;

        ColorViewHolder(View itemView) {
            super(itemView);
            colorImageView = itemView.findViewById(R.id.colorAdapterImageView);
            colorTextView = itemView.findViewById(R.id.colorAdapterTextView);
        }
    }
}
