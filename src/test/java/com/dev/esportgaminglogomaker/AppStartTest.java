/*
 * Checks under Robolectric how the editor first appears and that the grid choice outlasts a
 * restart. Each test starts a new LogoWorkingActivity through AppTestSupport.start, which also
 * runs the main looper so layout is done before any assertion; the grid test starts several
 * instances in turn and expects each to see the choice the one before it made.
 */
package com.dev.esportgaminglogomaker;

import static com.dev.esportgaminglogomaker.AppTestSupport.start;
import static com.dev.esportgaminglogomaker.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void editorStartsWithTheLogoCollectionListingTheLogos() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();

        assertEquals(View.VISIBLE, editor.findViewById(R.id.logoCollectionView).getVisibility());
        RecyclerView logos = editor.findViewById(R.id.logoCollectionRecyclerView);
        // A fresh editor is expected to list exactly 8 logos.
        assertEquals(8, logos.getAdapter().getItemCount());
        assertEquals(View.GONE, editor.findViewById(R.id.txtMenuView).getVisibility());
    }

    @Test
    public void gridChoiceShowsTheGridAndSurvivesARestart() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        assertEquals(View.GONE, editor.findViewById(R.id.grid_back).getVisibility());

        tap(editor, R.id.gridImage);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.grid_back).getVisibility());

        // A second instance stands in for a restart, so the grid is expected to be on already.
        LogoWorkingActivity again = start(LogoWorkingActivity.class).get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.grid_back).getVisibility());
        tap(again, R.id.gridImage);
        assertEquals(View.GONE, again.findViewById(R.id.grid_back).getVisibility());
        // The third start expects the grid to stay off, which also leaves the setting back at its
        // default.
        assertEquals(View.GONE, start(LogoWorkingActivity.class).get().findViewById(R.id.grid_back).getVisibility());
    }
}
