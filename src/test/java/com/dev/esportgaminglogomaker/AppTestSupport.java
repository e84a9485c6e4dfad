package com.dev.esportgaminglogomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Steps the tests share: start a screen, let the main looper and layout run, tap views and list
 * items as a user does.
 */
final class AppTestSupport {

    private AppTestSupport() {
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        settle();
        return controller;
    }

    /** Runs what is due on the main looper, layout passes included. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits, at most 5 s, for work on other threads (image loading, the saved-logos scan). */
    static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
            Thread.sleep(50);
        }
        settle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        settle();
    }

    /** Sets the open colour picker's red, green and blue bars to colour and taps OK. */
    static void pickColour(int colour) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.colorPickerRed)).setProgress(Color.red(colour));
        ((SeekBar) picker.findViewById(R.id.colorPickerGreen)).setProgress(Color.green(colour));
        ((SeekBar) picker.findViewById(R.id.colorPickerBlue)).setProgress(Color.blue(colour));
        tap(picker.findViewById(R.id.colorPickerOk));
    }

    /** Taps the item at position of the list with that id, scrolling it into view first. */
    static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        settle();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
