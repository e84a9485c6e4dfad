package com.dev.esportgaminglogomaker.logos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;
import com.dev.esportgaminglogomaker.bgadapter.LogoBGAdapterViewHolder;

/**
 * Grid of the logo drawables. A tap reports the tapped logo's drawable resource id.
 */
public class LogoAdapter extends RecyclerView.Adapter<LogoBGAdapterViewHolder> {
    private final int[] logoArr = {R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3,
            R.drawable.logo_4, R.drawable.logo_5, R.drawable.logo_6, R.drawable.logo_7, R.drawable.logo_8};
    private Context context;
    private LogoClickListener logoClickListener;

    public LogoAdapter(Context context, LogoClickListener logoClickListener) {
        this.context = context;
        this.logoClickListener = logoClickListener;
    }

    @NonNull
    @Override
    public LogoBGAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.logo_adapter, parent, false);
        return new LogoBGAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoBGAdapterViewHolder holder, int position) {
        holder.logoImageView.setImageResource(logoArr[position]);
        // The position is kept on the view, so a recycled holder reports its latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view ->
                logoClickListener.clickOnLogoImage(logoArr[(int) view.getTag()]));
    }

    @Override
    public int getItemCount() {
        return logoArr.length;
    }
}
