package com.dev.esportgaminglogomaker.horizontalcoloradapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.interface1.ImageClickListener;

/**
 * One row of colour swatches (the shadow and stroke panels). A tap reports the swatch's position,
 * which indexes the activity's horizontalColorCode.
 */
public class HorizontalColorAdapter extends RecyclerView.Adapter<HorizontalColorViewHolder> {
    /**
     * The app's 43-colour palette, in the order of the activity's horizontalColorCode (and of
     * colorCode from index 2). ColorAdapter shows it too.
     */
    public static final String[] PALETTE = {"#01bbd6", "#1f8cb5", "#4b5159", "#7a9173", "#7d7e81",
            "#8d3031", "#8e572a", "#9bb074", "#20b57a", "#366c95", "#571e00", "#662d91", "#879bcf", "#959a8f",
            "#72583c", "#406325", "#595660", "#673433", "#847722",
            "#a48461", "#a72426", "#ad8557",
            "#bb8abe", "#c5bbaa", "#c8af9a", "#c57c5f", "#c78961", "#ce529e", "#d6bc8a", "#d6be94",
            "#d56e7e", "#d51820",
            "#ddbdab", "#e4b69d", "#e54e51", "#e4058c", "#e59530",
            "#ec7f74", "#f19ca8", "#f68b1e", "#f59799", "#fff200",
            "#cb5a2d"};

    private ImageClickListener imageClickListener;

    public HorizontalColorAdapter(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public HorizontalColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_color_adapter, parent, false);
        return new HorizontalColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalColorViewHolder holder, int position) {
        holder.horizontalColorImageView.setBackgroundColor(Color.parseColor(PALETTE[position]));
        // The position is kept on the view, so a recycled holder reports its latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> imageClickListener.clickOnImage((int) view.getTag()));
    }

    @Override
    public int getItemCount() {
        return PALETTE.length;
    }
}
