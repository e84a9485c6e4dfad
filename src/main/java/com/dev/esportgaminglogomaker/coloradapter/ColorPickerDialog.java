/*
 * Builds the dialog once in the constructor, seeding the three bars from initialColor before any
 * listener exists, so the preview has to be painted by an explicit call. After that, one shared
 * listener repaints the preview whenever any bar moves. The bars' progress values are the only
 * colour state: currentColor reads them fresh for both the preview and OK. Nothing appears until
 * show is called.
 */
package com.dev.esportgaminglogomaker.coloradapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.dev.esportgaminglogomaker.R;

/**
 * A plain colour picker: red, green and blue bars with a preview. OK hands the chosen opaque
 * colour to the listener; Cancel closes without a call.
 */
public class ColorPickerDialog {

    /**
     * Receives the colour chosen with OK.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Dialog dialog;
    private final View preview;
    private final SeekBar redBar, greenBar, blueBar;

    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
        dialog = new Dialog(context, R.style.CustomStyle);
        dialog.setContentView(R.layout.color_picker_dialog);
        preview = dialog.findViewById(R.id.colorPickerPreview);
        redBar = dialog.findViewById(R.id.colorPickerRed);
        greenBar = dialog.findViewById(R.id.colorPickerGreen);
        blueBar = dialog.findViewById(R.id.colorPickerBlue);
        // Alpha is dropped here: initialColor 0x80FF8000 sets the bars to 255, 128 and 0, so OK
        // returns 0xFFFF8000.
        redBar.setProgress(Color.red(initialColor));
        greenBar.setProgress(Color.green(initialColor));
        blueBar.setProgress(Color.blue(initialColor));
        // Needed because the bars were set before their listener was attached, so no change
        // callback painted the preview.
        updatePreview();

        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every bar change whether or not the user made it, since fromUser is not
                // checked.
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        redBar.setOnSeekBarChangeListener(barListener);
        greenBar.setOnSeekBarChangeListener(barListener);
        blueBar.setOnSeekBarChangeListener(barListener);

        // The listener receives the colour before the dialog closes.
        dialog.findViewById(R.id.colorPickerOk).setOnClickListener(v -> {
            listener.onColorSelected(currentColor());
            dialog.dismiss();
        });
        dialog.findViewById(R.id.colorPickerCancel).setOnClickListener(v -> dialog.dismiss());
    }

    public void show() {
        dialog.show();
    }

    // The opaque colour the three bars make
    private int currentColor() {
        // Color.rgb always sets full alpha, so the result is opaque.
        return Color.rgb(redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
    }

    private void updatePreview() {
        preview.setBackgroundColor(currentColor());
    }
}
