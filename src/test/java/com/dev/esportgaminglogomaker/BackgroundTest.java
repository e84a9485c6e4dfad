/*
 * Checks that the editor's background panels change the canvas (the saveView view) as the user
 * would see it. Each test starts a fresh LogoWorkingActivity, opens a panel with its buttons, and
 * taps list items or moves bars through the shared AppTestSupport helpers. It then reads the
 * result in one of two ways: as the bitmap behind the canvas's BitmapDrawable, or by drawing the
 * canvas into a new bitmap and sampling pixels at fractions of its width and height. Native
 * graphics mode lets that drawing produce real pixels, and the colour checks allow some error
 * through close and isFirst.
 */
package com.dev.esportgaminglogomaker;

import static com.dev.esportgaminglogomaker.AppTestSupport.pickColour;
import static com.dev.esportgaminglogomaker.AppTestSupport.settleUntil;
import static com.dev.esportgaminglogomaker.AppTestSupport.start;
import static com.dev.esportgaminglogomaker.AppTestSupport.tap;
import static com.dev.esportgaminglogomaker.AppTestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor's canvas background: an image from the collection, a flat colour, a gradient, and a
 * shape cut, each from the background or shape button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    @Test
    public void collectionTileFitsItsImageInsideWidthByHalfHeight() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        tap(editor, R.id.addImageBtn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bgCollView).getVisibility());
        // The box a collection image must fit in is the full screen width by half the screen
        // height.
        int boxW = editor.getResources().getDisplayMetrics().widthPixels;
        int boxH = editor.getResources().getDisplayMetrics().heightPixels / 2;

        // Each pair is an adapter position and the drawable that tile is expected to show.
        int[][] tiles = {{0, R.drawable.bg_1}, {1, R.drawable.bg_2}};
        for (int[] tile : tiles) {
            tapItem(editor, R.id.bgBoxRecyclerView, tile[0]);
            Bitmap shown = background(editor);
            Bitmap source = BitmapFactory.decodeResource(editor.getResources(), tile[1]);
            // Both sides must fit inside the box, so the image is never larger than the box in
            // either direction.
            assertTrue(shown.getWidth() <= boxW && shown.getHeight() <= boxH);
            // At least one side must reach the box, so the image is scaled until it meets a side.
            // For example, a 1000×500 source in a 1080×1200 box becomes 1080×540.
            assertTrue(shown.getWidth() == boxW || shown.getHeight() == boxH);
            // The width-to-height ratio must match the source's within 0.02, so scaling keeps the
            // proportions and does not stretch the image.
            assertEquals((float) source.getWidth() / source.getHeight(),
                    (float) shown.getWidth() / shown.getHeight(), 0.02f);
            // The centre pixels must match within the close tolerance. This shows the image is the
            // expected one and is not shifted.
            assertTrue(close(source.getPixel(source.getWidth() / 2, source.getHeight() / 2),
                    shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        }
    }

    @Test
    public void colourTilesFillRestoreAndPickTheCanvasColour() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        View canvas = editor.findViewById(R.id.saveView);
        tap(editor, R.id.addImageBtn);
        tap(editor, R.id.bgColorImageView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bgColorPanelView).getVisibility());

        // Tiles 2 and 44 are plain colours. Each must make the canvas background the same
        // ColorDrawable colour as its own swatch.
        for (int tile : new int[]{2, 44}) {
            tapItem(editor, R.id.bgColorPanelRecyclerView, tile);
            // findViewHolderForAdapterPosition returns null for a row that is not laid out. This
            // line therefore needs the tapped tile's holder to still be bound.
            View swatch = ((RecyclerView) editor.findViewById(R.id.bgColorPanelRecyclerView))
                    .findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.colorAdapterImageView);
            assertEquals(((ColorDrawable) swatch.getBackground()).getColor(),
                    ((ColorDrawable) canvas.getBackground()).getColor());
        }

        // Tile 1 must restore the default working-area drawable exactly, so the comparison uses
        // sameAs rather than a tolerance.
        tapItem(editor, R.id.bgColorPanelRecyclerView, 1);
        assertTrue(background(editor).sameAs(
                BitmapFactory.decodeResource(editor.getResources(), R.drawable.logo_working_area)));

        // Tile 0 opens the colour picker, which starts at red the first time.
        tapItem(editor, R.id.bgColorPanelRecyclerView, 0);
        assertEquals(Color.RED, pickerColour());
        pickColour(Color.rgb(0, 128, 0));
        assertEquals(Color.rgb(0, 128, 0), ((ColorDrawable) canvas.getBackground()).getColor());
        // Reopening the picker must show the last colour picked, not red again.
        tapItem(editor, R.id.bgColorPanelRecyclerView, 0);
        assertEquals(Color.rgb(0, 128, 0), pickerColour());
    }

    @Test
    public void gradientPanelDrawsEachTypeAndKeepsItsSettings() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        tap(editor, R.id.addImageBtn);
        tap(editor, R.id.bgColorGradientImageView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gredientBgPanelView).getVisibility());

        // The radial gradient's first colour sits near (0.5, 0.4) and does not reach the corners.
        tap(editor, R.id.radial_Bg_Img);
        assertTrue(isFirst(editor, 0.5f, 0.4f) && !isFirst(editor, 0, 0) && !isFirst(editor, 1, 1));
        // With the radial bar at 1, the first colour moves to the exact centre and shrinks. Points
        // 0.1 above and 0.25 to the right of the centre no longer show it.
        drag(editor, R.id.seekBarBgRadialColorControl, 1);
        assertTrue(isFirst(editor, 0.5f, 0.5f) && !isFirst(editor, 0.5f, 0.4f) && !isFirst(editor, 0.75f, 0.5f));
        // Rotation 1 moves the first colour from the centre to (0.75, 0.5).
        drag(editor, R.id.seekBarBgRotation, 1);
        assertTrue(isFirst(editor, 0.75f, 0.5f) && !isFirst(editor, 0.5f, 0.5f));

        // The reflected type puts the first colour in a middle band, with the quarter lines above
        // and below outside it.
        tap(editor, R.id.reflected_Bg_Img);
        assertTrue(isFirst(editor, 0.5f, 0.5f) && !isFirst(editor, 0.5f, 0.25f) && !isFirst(editor, 0.5f, 0.75f));
        SeekBar sweep = editor.findViewById(R.id.seekBarBgSweepColorControl);
        // At its maximum, the sweep bar widens that band until both quarter lines show the first
        // colour.
        drag(editor, R.id.seekBarBgSweepColorControl, sweep.getMax());
        assertTrue(isFirst(editor, 0.5f, 0.25f) && isFirst(editor, 0.5f, 0.75f));

        // The linear type runs from the first colour on the left edge to the second on the right.
        tap(editor, R.id.linear_Bg_Img);
        assertTrue(isFirst(editor, 0, 0.5f) && !isFirst(editor, 1, 0.5f));
        // With the linear bar at 10, the first colour still holds the left edge but no longer
        // reaches 30% of the width.
        drag(editor, R.id.seekBarBgLinearColorControl, 10);
        assertTrue(isFirst(editor, 0, 0.5f) && !isFirst(editor, 0.3f, 0.5f));
        // Rotation 2 turns the linear gradient to run down from the top centre, so the left edge
        // at 30% height is no longer the first colour.
        drag(editor, R.id.seekBarBgRotation, 2);
        assertTrue(isFirst(editor, 0.5f, 0) && !isFirst(editor, 0, 0.3f));

        // Picking blue for the x box and green for the y box replaces both gradient colours in
        // place. The top stays blue, and 30% down turns green.
        tap(editor, R.id.color_bg_x_box);
        pickColour(Color.BLUE);
        tap(editor, R.id.color_bg_y_box);
        pickColour(Color.GREEN);
        int top = pixel(editor, 0.5f, 0), below = pixel(editor, 0.5f, 0.3f);
        assertTrue(Color.blue(top) > 200 && Color.green(below) > 200 && Color.red(below) < 50);

        // Switching to the colour panel and back must keep every gradient setting. Because linear
        // is the current type, the sweep bar stays hidden.
        tap(editor, R.id.bgColorImageView);
        tap(editor, R.id.bgColorGradientImageView);
        assertEquals(2, ((SeekBar) editor.findViewById(R.id.seekBarBgRotation)).getProgress());
        assertEquals(10, ((SeekBar) editor.findViewById(R.id.seekBarBgLinearColorControl)).getProgress());
        assertEquals(View.GONE, editor.findViewById(R.id.seekBarBgSweepColorControl).getVisibility());
        assertEquals(Color.BLUE,
                ((ColorDrawable) editor.findViewById(R.id.color_bg_x_box).getBackground()).getColor());
        assertEquals(Color.GREEN,
                ((ColorDrawable) editor.findViewById(R.id.color_bg_y_box).getBackground()).getColor());
    }

    @Test
    public void gradientColourPickedBeforeATypeLeavesTheBackgroundUntilATypeIsChosen() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        tap(editor, R.id.addImageBtn);
        // A collection image is set first, so that a premature gradient draw would show as a
        // changed bitmap.
        tapItem(editor, R.id.bgBoxRecyclerView, 0);
        Bitmap image = background(editor);
        tap(editor, R.id.bgColorGradientImageView);
        tap(editor, R.id.color_bg_x_box);
        pickColour(Color.BLUE);
        // Picking a colour with no gradient type chosen must leave the image background untouched.
        assertTrue(background(editor).sameAs(image));

        // Once a type is chosen, the colour picked earlier is used, so blue holds the left edge.
        tap(editor, R.id.linear_Bg_Img);
        assertTrue(Color.blue(pixel(editor, 0, 0.5f)) > 200);
    }

    @Test
    public void shapeTilesCutTheOpeningBackgroundAndTheLastTileRestoresIt() throws InterruptedException {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        tap(editor, R.id.addImageBtn);
        tap(editor, R.id.bgColorImageView);
        tapItem(editor, R.id.bgColorPanelRecyclerView, 2);
        // The tile's colour is recorded from the top-left corner before any shape is applied.
        int colour = pixel(editor, 0, 0);
        tap(editor, R.id.addShapeBtn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.shapePanelView).getVisibility());
        RecyclerView shapes = editor.findViewById(R.id.shapeRecyclerView);
        ImageView thumb = shapes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.logoImageView);
        // The test waits until the first shape thumbnail has a drawable, so the shape images are
        // ready before any is tapped.
        settleUntil(() -> thumb.getDrawable() != null);
        assertNotNull(thumb.getDrawable());
        // The index of the final shape tile is taken from the adapter's item count.
        int last = shapes.getAdapter().getItemCount() - 1;

        tapItem(editor, R.id.shapeRecyclerView, 0);
        // Shape 0 keeps the colour at the centre. The point at 16% of each side and the corner
        // become almost transparent (alpha under 16).
        assertTrue(close(colour, pixel(editor, 0.5f, 0.5f)));
        assertTrue(Color.alpha(pixel(editor, 0.16f, 0.16f)) < 16 && Color.alpha(pixel(editor, 0, 0)) < 16);

        tapItem(editor, R.id.shapeRecyclerView, 1);
        // Shape 1 keeps the colour at 16% of each side but still clears the corner.
        assertTrue(close(colour, pixel(editor, 0.16f, 0.16f)));
        assertTrue(Color.alpha(pixel(editor, 0, 0)) < 16);

        // A new colour replaces the cut background; the reopened panel cuts it with the same shape.
        tap(editor, R.id.addImageBtn);
        tap(editor, R.id.bgColorImageView);
        tapItem(editor, R.id.bgColorPanelRecyclerView, 3);
        // The new colour is read before the shape panel is reopened.
        colour = pixel(editor, 0, 0);
        tap(editor, R.id.addShapeBtn);
        // Shape 1 cuts the new colour background in the same way.
        tapItem(editor, R.id.shapeRecyclerView, 1);
        assertTrue(Color.alpha(pixel(editor, 0, 0)) < 16);

        // The final tile brings back the uncut background, so the corner shows the colour again.
        tapItem(editor, R.id.shapeRecyclerView, last);
        assertTrue(close(colour, pixel(editor, 0, 0)));
    }

    /**
     * Sets the bar's progress from code, then settles so that work the change posts has run before
     * the next assertion.
     */
    private static void drag(LogoWorkingActivity editor, int barId, int progress) {
        ((SeekBar) editor.findViewById(barId)).setProgress(progress);
        AppTestSupport.settle();
    }

    /**
     * Casts to BitmapDrawable, so it fails with a ClassCastException when the canvas holds a plain
     * colour. It is only used after an image background is expected.
     */
    private static Bitmap background(LogoWorkingActivity editor) {
        return ((BitmapDrawable) editor.findViewById(R.id.saveView).getBackground()).getBitmap();
    }

    /** The canvas as the user sees it, at a fraction of its width and height. */
    private static int pixel(LogoWorkingActivity editor, float fx, float fy) {
        // Draws the view itself, with its background and children, into a bitmap of its own size.
        View canvas = editor.findViewById(R.id.saveView);
        Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        // A fraction maps to round(f × (size − 1)), so 0 is the first column and 1 is the last.
        // For a width of 1080, 0.5 gives 540 and 1 gives 1079.
        return shot.getPixel(Math.round(fx * (shot.getWidth() - 1)), Math.round(fy * (shot.getHeight() - 1)));
    }

    /**
     * Sums the absolute differences of all four channels, including alpha, and passes under 24.
     * Differences of 5 in every channel (total 20) pass, and a single channel off by 24 fails.
     */
    private static boolean close(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) + Math.abs(Color.alpha(a) - Color.alpha(b)) < 24;
    }

    /** Closer to the first default gradient colour (yellow) than to the second (red). */
    private static boolean isFirst(LogoWorkingActivity editor, float fx, float fy) {
        // Only the green channel is read. A blend between a colour with full green and one with
        // none passes 150 a little past halfway toward the full-green end.
        return Color.green(pixel(editor, fx, fy)) > 150;
    }

    /**
     * Reads the most recently shown dialog and rebuilds a colour from its red, green and blue bar
     * positions. The result matches the shown colour only when each bar's progress equals that
     * channel's value.
     */
    private static int pickerColour() {
        Dialog picker = ShadowDialog.getLatestDialog();
        return Color.rgb(bar(picker, R.id.colorPickerRed).getProgress(),
                bar(picker, R.id.colorPickerGreen).getProgress(), bar(picker, R.id.colorPickerBlue).getProgress());
    }

    private static SeekBar bar(Dialog dialog, int id) {
        // Dialog.findViewById returns null for an id the dialog lacks, and the getProgress call
        // that follows would then throw.
        return dialog.findViewById(id);
    }
}
