/*
 * Feeds a RecyclerView with font thumbnails and reports the chosen font's file name to a listener.
 * Thumbnail drawables and file names are parallel arrays, so index i of one matches index i of the
 * other, and the row count comes from the thumbnail array. Each bound row stores its position in
 * its view tag. A tap reads that tag back, and the listener is called only when the position
 * differs from the last one reported.
 */
package com.dev.esportgaminglogomaker.fontsadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.R;

public class FontsAdapter extends RecyclerView.Adapter<FontViewHolder> {

    /**
     * Background drawable for each row. Its length sets getItemCount, so fontsStr needs an entry
     * at every index used here; both arrays hold 85 entries in the same order.
     */
    private Integer[] fontsPanelThumbnail = {
            R.drawable.font_st_1,R.drawable.font_st_2,R.drawable.font_st_3,R.drawable.font_st_4,R.drawable.font_st_5,R.drawable.font_st_6
            ,R.drawable.font_st_7,R.drawable.font_st_8,R.drawable.font_st_9,R.drawable.font_st_10,R.drawable.font_st_11,
            R.drawable.font_st_12,R.drawable.font_st_13,R.drawable.font_st_14,R.drawable.font_st_15,R.drawable.font_st_16,
            R.drawable.font_st_17,R.drawable.font_st_18,R.drawable.font_st_19,R.drawable.font_st_20,R.drawable.font_st_21,
            R.drawable.font_st_22,R.drawable.font_st_23,R.drawable.font_st_24,R.drawable.font_st_25,R.drawable.font_st_26,
            R.drawable.font_st_27,R.drawable.font_st_28,R.drawable.font_st_29,R.drawable.font_st_30,R.drawable.font_st_31,
            R.drawable.font_st_32,R.drawable.font_st_33,R.drawable.font_st_34,R.drawable.font_st_35,R.drawable.font_st_36,
            R.drawable.font_st_37,R.drawable.font_st_38,R.drawable.font_st_39,R.drawable.font_st_40,R.drawable.font_st_41,
            R.drawable.font_st_42,R.drawable.font_st_43,R.drawable.font_st_44,R.drawable.font_st_45,R.drawable.font_st_46,
            R.drawable.font_st_47,R.drawable.font_st_48,R.drawable.font_st_49,R.drawable.font_st_50,R.drawable.font_st_51,
            R.drawable.font_st_52,R.drawable.font_st_53,R.drawable.font_st_54,R.drawable.font_st_55,R.drawable.font_st_56,
            R.drawable.font_st_57,R.drawable.font_st_58,R.drawable.font_st_59,R.drawable.font_st_60,R.drawable.font_st_61,
            R.drawable.font_st_62,R.drawable.font_st_63,R.drawable.font_st_64,R.drawable.font_st_65,R.drawable.font_st_66,
            R.drawable.font_st_67,R.drawable.font_st_68,R.drawable.font_st_69,R.drawable.font_st_70,R.drawable.font_st_71,
            R.drawable.font_st_72,R.drawable.font_st_73,R.drawable.font_st_74,R.drawable.font_st_75,R.drawable.font_st_76,
            R.drawable.font_st_77,R.drawable.font_st_78,R.drawable.font_st_79,R.drawable.font_st_80,R.drawable.font_st_81,
            R.drawable.font_st_82,R.drawable.font_st_83,R.drawable.font_st_84,R.drawable.font_st_85
    };
    /**
     * Font file names sent to the listener, where entry i names the font shown by
     * fontsPanelThumbnail[i]. The trailing comma adds no extra element.
     */
    private String[] fontsStr = {
            "font_st_1.ttf","font_st_2.ttf","font_st_3.ttf","font_st_4.ttf","font_st_5.ttf","font_st_6.ttf","font_st_7.ttf","font_st_8.ttf",
            "font_st_9.ttf","font_st_10.ttf","font_st_11.ttf", "font_st_12.ttf","font_st_13.ttf",
            "font_st_14.ttf","font_st_15.ttf", "font_st_16.ttf","font_st_17.ttf","font_st_18.ttf","font_st_19.ttf","font_st_20.ttf","font_st_21.ttf",
            "font_st_22.ttf","font_st_23.ttf","font_st_24.ttf","font_st_25.ttf","font_st_26.ttf", "font_st_27.ttf","font_st_28.ttf","font_st_29.ttf",
            "font_st_30.ttf","font_st_31.ttf", "font_st_32.ttf","font_st_33.ttf","font_st_34.ttf", "font_st_35.ttf","font_st_36.ttf","font_st_37.ttf",
            "font_st_38.ttf","font_st_39.ttf","font_st_40.ttf","font_st_41.ttf","font_st_42.ttf","font_st_43.ttf","font_st_44.ttf","font_st_45.ttf",
            "font_st_46.ttf","font_st_47.ttf","font_st_48.ttf","font_st_49.ttf","font_st_50.ttf","font_st_51.ttf","font_st_52.ttf","font_st_53.ttf",
            "font_st_54.ttf","font_st_55.ttf","font_st_56.ttf","font_st_57.ttf","font_st_58.ttf","font_st_59.ttf","font_st_60.ttf","font_st_61.ttf",
            "font_st_62.ttf","font_st_63.ttf","font_st_64.ttf","font_st_65.ttf","font_st_66.ttf","font_st_67.ttf","font_st_68.ttf","font_st_69.ttf",
            "font_st_70.ttf","font_st_71.ttf","font_st_72.ttf", "font_st_73.ttf","font_st_74.ttf","font_st_75.ttf","font_st_76.ttf","font_st_77.ttf",
            "font_st_78.ttf","font_st_79.ttf","font_st_80.ttf", "font_st_81.ttf","font_st_82.ttf","font_st_83.ttf","font_st_84.ttf","font_st_85.ttf",
    };

    /**
     * Kept per adapter, so a reopened panel starts afresh. -1 means no font has been chosen yet.
     */
    private int lastPositionFont = -1;


    /**
     * Set only by the constructor. If it is null, the first tap on a new font throws a
     * NullPointerException.
     */
    private FontClickListener fontClickListener;
    public FontsAdapter(FontClickListener clickListener) {
        fontClickListener=clickListener;
    }


    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fonts_adapter, viewGroup, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, int i) {
        holder.fontsTxtImageView.setBackgroundResource(fontsPanelThumbnail[i]);
        // The tag is overwritten each time the holder is rebound, so a tap reports the position
        // the row currently shows, not the one it was created for.
        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(view -> {
                int tappedPosition=(int) view.getTag();
                // For example, tapping row 3 sends "font_st_4.ttf" and sets lastPositionFont to 3.
                // Tapping row 3 again sends nothing until another row is tapped. The starting
                // value -1 matches no row, so the first tap is always reported.
                if (lastPositionFont != tappedPosition) {
                    fontClickListener.clickOnFont(fontsStr[tappedPosition]);
                    lastPositionFont = tappedPosition;
                }


        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the thumbnail array, not fontsStr.
        return fontsPanelThumbnail.length;
    }
}
