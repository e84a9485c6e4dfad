/*
 * Binds one tile per drawable id in bgArr: the public constructor supplies the eight backgrounds,
 * while subclasses such as LogoAdapter pass their own array through the protected constructor.
 * onCreateViewHolder inflates logo_adapter into a LogoBGAdapterViewHolder, and onBindViewHolder
 * sets the tile's image and a click handler that maps the view's stored position back into the
 * same array.
 */
package com.dev.esportgaminglogomaker.bgadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.interface1.ImageClickListener;

/**
 * Grid of the background drawables (or, for LogoAdapter, of the logo drawables). A tap reports
 * the tapped tile's drawable resource id.
 */
public class LogoBGAdapter extends RecyclerView.Adapter<LogoBGAdapterViewHolder> {
    /**
     * Array order is the grid order, and its length is the item count.
     */
    private final int[] bgArr;
    private Context context;
    private ImageClickListener imageClickListener;

    public LogoBGAdapter(Context context, ImageClickListener imageClickListener) {
        this(context, new int[]{R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
                R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8}, imageClickListener);
    }

    /**
     * Protected so a subclass can show its own drawables with the same tiles and click handling.
     */
    protected LogoBGAdapter(Context context, int[] drawables, ImageClickListener imageClickListener) {
        this.bgArr = drawables;
        this.context = context;
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public LogoBGAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.logo_adapter, parent, false);
        return new LogoBGAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoBGAdapterViewHolder holder, int position) {
        holder.logoImageView.setImageResource(bgArr[position]);
        // The position is kept on the view, so a recycled holder reports its latest bind.
        holder.itemView.setTag(position);
        // The cast works because setTag above stores the position as an Integer.
        holder.itemView.setOnClickListener(view ->
                imageClickListener.clickOnImage(bgArr[(int) view.getTag()]));
    }

    @Override
    public int getItemCount() {
        return bgArr.length;
    }
}
