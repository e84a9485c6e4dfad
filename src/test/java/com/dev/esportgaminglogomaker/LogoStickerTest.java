/*
 * Exercises logo stickers on the editor canvas through synthetic touches, panel buttons and
 * dialogs. addLogo takes the canvas's last child as the new sticker. A sticker's handles are
 * TextView children found by their text, and a sticker counts as selected while its "X" handle is
 * visible. touch dispatches one MotionEvent and settles; drag and tapOn build press, move and
 * release sequences from it. The layers panel is read through the RecyclerView inside the
 * DragListView. Row 0 is the newest layer, and in each row children 1 to 4 are the thumbnail, hide
 * toggle, lock toggle and delete button, as the tests assert.
 */
package com.dev.esportgaminglogomaker;

import static com.dev.esportgaminglogomaker.AppTestSupport.pickColour;
import static com.dev.esportgaminglogomaker.AppTestSupport.settle;
import static com.dev.esportgaminglogomaker.AppTestSupport.start;
import static com.dev.esportgaminglogomaker.AppTestSupport.tap;
import static com.dev.esportgaminglogomaker.AppTestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.stickerlib.StickerImageView;
import com.dev.esportgaminglogomaker.utils.TextDrawable;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Logo stickers in the editor: adding them from the logo collection, moving, resizing and deleting
 * them on the canvas, the logo menu's bars and colours, and the layers panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoStickerTest {
    /**
     * The toast every logo control is expected to show when the canvas has no sticker.
     */
    private static final String NO_LOGO = "No Logo Sticker Found.";

    private static StickerImageView addLogo(LogoWorkingActivity editor, int position) {
        // Stickers are appended to the canvas, so the one just added is the last child.
        tapItem(editor, R.id.logoCollectionRecyclerView, position);
        ViewGroup canvas = editor.findViewById(R.id.saveView);
        return (StickerImageView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static View handle(ViewGroup sticker, String label) {
        for (int i = 0; i < sticker.getChildCount(); i++) {
            View child = sticker.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        // A missing handle fails the test and names the label that was sought.
        throw new AssertionError("no handle " + label);
    }

    private static boolean selected(ViewGroup sticker) {
        return handle(sticker, "X").getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0. x and y are in the receiving
        // view's own coordinates.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool right after dispatch, so it must not be kept.
        event.recycle();
        // Settling after each event lets posted work finish before the next event or assertion.
        settle();
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The whole offset is covered in a single move, so the view sees exactly one step.
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void tapOn(View view) {
        // (30, 30) is a point inside the view's top-left area. The same point is used for press
        // and release, so no movement is reported.
        touch(view, MotionEvent.ACTION_DOWN, 30, 30);
        touch(view, MotionEvent.ACTION_UP, 30, 30);
    }

    private static RecyclerView layerRows(LogoWorkingActivity editor) {
        return ((DragListView) editor.findViewById(R.id.layers_list)).getRecyclerView();
    }

    private static View rowChild(LogoWorkingActivity editor, int row, int index) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        return ((ViewGroup) layerRows(editor).findViewHolderForAdapterPosition(row).itemView).getChildAt(index);
    }

    private static ImageView logoView(StickerImageView sticker) {
        // The sticker's main view is cast to ImageView, which holds for logo stickers.
        return (ImageView) sticker.getMainView();
    }

    private static int canvasCount(LogoWorkingActivity editor) {
        return ((ViewGroup) editor.findViewById(R.id.saveView)).getChildCount();
    }

    private static void says(String text, Runnable action) {
        // Clearing first stops a toast from an earlier step from satisfying the check.
        ShadowToast.reset();
        action.run();
        // getTextOfLatestToast returns null when the action shows no toast, and the assertion then
        // fails.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTwoLogosAddsTwoStickersAndTwoLayerRows() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        StickerImageView first = addLogo(editor, 0);
        // A new sticker starts selected.
        assertTrue(selected(first));
        // The Robolectric shadow records which resource a bitmap was decoded from, so tile 0 is
        // shown to load logo_1.
        assertEquals(R.drawable.logo_1, shadowOf(((BitmapDrawable) logoView(first).getDrawable()).getBitmap())
                .getCreatedFromResId());

        StickerImageView second = addLogo(editor, 1);
        assertEquals(2, canvasCount(editor));
        // Only one sticker is selected at a time: adding the second deselects the first.
        assertTrue(selected(second));
        assertFalse(selected(first));
        assertEquals(R.drawable.logo_2, shadowOf(((BitmapDrawable) logoView(second).getDrawable()).getBitmap())
                .getCreatedFromResId());
        assertEquals(2, layerRows(editor).getAdapter().getItemCount());
    }

    @Test
    public void stickerDragsResizesDeletesAndCanvasTapHidesItsControls() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        StickerImageView sticker = addLogo(editor, 0);
        float x = sticker.getX();
        float y = sticker.getY();
        // Dragging the sticker's body by (50, 60) must move it by exactly that amount, within half
        // a pixel.
        drag(sticker, 30, 30, 50, 60);
        assertEquals(x + 50, sticker.getX(), 0.5f);
        assertEquals(y + 60, sticker.getY(), 0.5f);

        tap(editor, R.id.logoSettingBtn);
        // The size button opens the resize footer.
        tap(editor, R.id.seekBarLogoSizeImageView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.logoFooterResize).getVisibility());
        int width = sticker.getWidth();
        // A press 5 px inside the bottom-right corner, dragged 40 px right, widens the sticker by
        // 40 px. Touching the sticker also hides the resize footer.
        drag(sticker, width - 5, sticker.getHeight() - 5, 40, 0);
        assertEquals(width + 40, sticker.getWidth());
        assertEquals(View.GONE, editor.findViewById(R.id.logoFooterResize).getVisibility());

        // Tapping the canvas deselects, and tapping the sticker again reselects.
        tap(editor, R.id.saveView);
        assertFalse(selected(sticker));
        tapOn(sticker);
        assertTrue(selected(sticker));

        // The "X" handle removes both the sticker and its layer row.
        tap(handle(sticker, "X"));
        assertEquals(0, canvasCount(editor));
        assertEquals(0, layerRows(editor).getAdapter().getItemCount());
    }

    @Test
    public void logoMenuRotatesSizesFadesAndTintsTheSelectedLogo() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        StickerImageView sticker = addLogo(editor, 0);
        tap(editor, R.id.logoSettingBtn);
        ImageView logo = logoView(sticker);
        // Each pair is a bar's open button and the bar, for rotation about x, y and z.
        int[][] bars = {{R.id.seekBarLogoXImageView, R.id.seekBarLogoX},
                {R.id.seekBarLogoYImageView, R.id.seekBarLogoY}, {R.id.seekBarLogoZImageView, R.id.seekBarLogoZ}};
        // Starts as the unmoved corner (0, 0), so the first rotation must also move it.
        float[] before = {0, 0};
        for (int[] bar : bars) {
            tap(editor, bar[0]);
            ((SeekBar) editor.findViewById(bar[1])).setProgress(60);
            // Setting the bar applies an animation to the logo. Its transformation at 1000 ms is
            // read on a 100×100 box, with the start time fixed at 0.
            Animation turn = logo.getAnimation();
            turn.initialize(100, 100, 100, 100);
            turn.setStartTime(0);
            Transformation t = new Transformation();
            turn.getTransformation(1000, t);
            float[] points = {50, 50, 0, 0};
            t.getMatrix().mapPoints(points);
            // The box's centre (50, 50) stays in place, so each rotation pivots about the centre.
            assertEquals(50, points[0], 0.5f);
            assertEquals(50, points[1], 0.5f);
            // The corner must end more than 5 px from where the previous bar left it. This shows
            // each bar changes the transform instead of repeating the last one.
            assertTrue(Math.hypot(points[2] - before[0], points[3] - before[1]) > 5);
            before = new float[]{points[2], points[3]};
        }

        tap(editor, R.id.seekBarLogoSizeImageView);
        ((SeekBar) editor.findViewById(R.id.seekBarLogoResize1)).setProgress(100);
        settle();
        // At progress 100 both sides become 100 plus a quarter of the screen width. On a 1080 px
        // wide screen that is 370.
        int side = 100 + editor.getResources().getDisplayMetrics().widthPixels / 4;
        assertEquals(side, sticker.getWidth());
        assertEquals(side, sticker.getHeight());

        tap(editor, R.id.seekBarLogoAlphaImageView);
        ((SeekBar) editor.findViewById(R.id.seekBarLogoOpacity)).setProgress(40);
        // Opacity progress 40 maps to an alpha of 0.4, checked to within 0.01.
        assertEquals(0.4f, logo.getAlpha(), 0.01f);

        tap(editor, R.id.logoColorImageView);
        // Tile 0 opens the picker, and the picked colour is applied to the logo as a MULTIPLY
        // tint.
        tapItem(editor, R.id.logoColorPanelRecyclerView, 0);
        pickColour(Color.RED);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), logo.getColorFilter());
        PorterDuffColorFilter cyan = new PorterDuffColorFilter(Color.parseColor("#01bbd6"), PorterDuff.Mode.MULTIPLY);
        // Tile 2 applies its fixed colour with the same mode. Tile 1 clears the tint, and tile 2
        // can tint the logo again afterwards.
        tapItem(editor, R.id.logoColorPanelRecyclerView, 2);
        assertEquals(cyan, logo.getColorFilter());
        tapItem(editor, R.id.logoColorPanelRecyclerView, 1);
        assertNull(logo.getColorFilter());
        tapItem(editor, R.id.logoColorPanelRecyclerView, 2);
        assertEquals(cyan, logo.getColorFilter());
    }

    @Test
    public void selectingAnotherLogoLoadsItsValuesIntoTheOpenBar() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        StickerImageView first = addLogo(editor, 0);
        StickerImageView second = addLogo(editor, 1);
        tap(editor, R.id.logoSettingBtn);
        tap(editor, R.id.seekBarLogoAlphaImageView);
        SeekBar opacity = editor.findViewById(R.id.seekBarLogoOpacity);
        // Opacity 30 goes to the selected sticker, which is the second one added.
        opacity.setProgress(30);

        tapOn(first);
        // Selecting another sticker loads its own value into the open bar: 100 for the untouched
        // first sticker, then 30 again for the second.
        assertEquals(100, opacity.getProgress());
        tapOn(second);
        assertEquals(30, opacity.getProgress());
    }

    @Test
    public void layerPanelListsLocksHidesAndDeletesLayersAndClosesWhenEmpty() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        StickerImageView logo = addLogo(editor, 0);
        tap(editor, R.id.addTxtBtn);
        Dialog words = ShadowDialog.getLatestDialog();
        ((EditText) words.findViewById(R.id.editText)).setText("Gamer");
        // A text layer is added through the text dialog, so the panel has two rows of different
        // kinds.
        tap(words.findViewById(R.id.txtOK));
        tap(editor, R.id.layerOpenImage);
        View panel = editor.findViewById(R.id.layers_list);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(2, layerRows(editor).getChildCount());
        // The newest layer, the text, is row 0 and shows a TextDrawable thumbnail.
        assertTrue(((ImageView) rowChild(editor, 0, 1)).getDrawable() instanceof TextDrawable);
        // The logo row's thumbnail uses the very same Bitmap object as the sticker, checked with
        // assertSame.
        assertSame(((BitmapDrawable) logoView(logo).getDrawable()).getBitmap(),
                ((BitmapDrawable) ((ImageView) rowChild(editor, 1, 1)).getDrawable()).getBitmap());

        tapOn(logo);
        // The lock toggle deselects the sticker.
        tap(rowChild(editor, 1, 3));
        assertFalse(selected(logo));
        // Dragging a locked sticker leaves it at x 0, where it was added, and does not select it.
        drag(logo, 30, 30, 50, 50);
        assertEquals(0, logo.getX(), 0.5f);
        assertFalse(selected(logo));
        tap(rowChild(editor, 1, 4));
        // Confirming delete on a locked layer only shows the toast; the canvas keeps both
        // stickers.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes));
        assertEquals("Layer Locked..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, canvasCount(editor));
        // Tapping lock again unlocks the sticker and selects it.
        tap(rowChild(editor, 1, 3));
        assertTrue(selected(logo));

        // The hide toggle switches the sticker between INVISIBLE and VISIBLE, not GONE.
        tap(rowChild(editor, 1, 2));
        assertEquals(View.INVISIBLE, logo.getVisibility());
        tap(rowChild(editor, 1, 2));
        assertEquals(View.VISIBLE, logo.getVisibility());

        // Deleting the unlocked logo removes both its sticker and its row.
        tap(rowChild(editor, 1, 4));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes));
        assertEquals(1, canvasCount(editor));
        assertEquals(1, layerRows(editor).getAdapter().getItemCount());
        tap(rowChild(editor, 0, 4));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes));
        // Two seconds of main-looper time are played so that delayed work after the last delete
        // can run. The panel is expected to be GONE after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, canvasCount(editor));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void draggingALayerRowReordersTheCanvas() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        StickerImageView first = addLogo(editor, 0);
        StickerImageView second = addLogo(editor, 1);
        tap(editor, R.id.layerOpenImage);
        DragListView list = editor.findViewById(R.id.layers_list);
        // The grab point is the centre of row 0's thumbnail, converted from window coordinates
        // into the list's own coordinates.
        View grab = rowChild(editor, 0, 1);
        int[] at = new int[2];
        int[] origin = new int[2];
        grab.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + grab.getWidth() / 2f;
        float y = at[1] - origin[1] + grab.getHeight() / 2f;
        // The drop is one row height down, reached in four quarter steps so the list sees a
        // gradual drag.
        float rowHeight = layerRows(editor).getChildAt(0).getHeight();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + rowHeight * step / 4);
        }
        // The release is dispatched without settling, so the dropped row is still settling when
        // the next tap arrives.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + rowHeight, 0);
        list.dispatchTouchEvent(up);
        // A row tapped while the dropped one settles acts on the layer it shows.
        tap(rowChild(editor, 0, 2));

        ViewGroup canvas = editor.findViewById(R.id.saveView);
        // Canvas children run opposite to the rows: row 0 is the last child. Moving the logo added
        // first to row 0 puts it last on the canvas.
        assertSame(second, canvas.getChildAt(0));
        assertSame(first, canvas.getChildAt(1));
        // Only the first logo is hidden, which shows the tapped row was acting on the layer it
        // displayed after the drop.
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void withNothingToActOnTheLogoMenuAndLayerButtonSaySo() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        // With no stickers, the layer button shows a toast instead of opening the panel.
        says("No Sticker Found in Layer.", () -> tap(editor, R.id.layerOpenImage));

        tap(editor, R.id.logoSettingBtn);
        // Each pair is a logo menu button and the bar it opens. Touching any of these bars with no
        // sticker shows NO_LOGO.
        int[][] bars = {{R.id.seekBarLogoXImageView, R.id.seekBarLogoX}, {R.id.seekBarLogoYImageView, R.id.seekBarLogoY},
                {R.id.seekBarLogoZImageView, R.id.seekBarLogoZ}, {R.id.seekBarLogoSizeImageView, R.id.seekBarLogoResize1},
                {R.id.seekBarLogoAlphaImageView, R.id.seekBarLogoOpacity}};
        for (int[] bar : bars) {
            tap(editor, bar[0]);
            says(NO_LOGO, () -> tapOn(editor.findViewById(bar[1])));
        }
        tap(editor, R.id.logoColorImageView);
        // The fixed colour tile (2) and the clear tile (1) both show NO_LOGO.
        says(NO_LOGO, () -> tapItem(editor, R.id.logoColorPanelRecyclerView, 2));
        says(NO_LOGO, () -> tapItem(editor, R.id.logoColorPanelRecyclerView, 1));
        tapItem(editor, R.id.logoColorPanelRecyclerView, 0);
        // Tile 0 still opens the picker, and confirming it shows NO_LOGO.
        says(NO_LOGO, () -> tap(ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerOk)));
    }
}
