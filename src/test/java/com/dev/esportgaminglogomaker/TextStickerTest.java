/*
 * Exercises text stickers in the editor by tapping its real views, then checks the sticker's main
 * TextView, its position and rotation, the clipboard, toasts and rendered pixels. Each test starts
 * a fresh editor. addText types into the add-text dialog and returns the canvas's last child as
 * the new sticker. Effects that TextView getters cannot report, such as gradients, stroke and
 * fonts, are checked by drawing the view into a bitmap with pixels and counting pixels where one
 * channel dominates with count. Panel actions work on the selected sticker, so tapping the empty
 * canvas clears the selection and each action must answer "No Text Found.".
 */
package com.dev.esportgaminglogomaker;

import static com.dev.esportgaminglogomaker.AppTestSupport.pickColour;
import static com.dev.esportgaminglogomaker.AppTestSupport.settle;
import static com.dev.esportgaminglogomaker.AppTestSupport.start;
import static com.dev.esportgaminglogomaker.AppTestSupport.tap;
import static com.dev.esportgaminglogomaker.AppTestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dev.esportgaminglogomaker.stickerlib.StickerTextView;
import com.woxthebox.draglistview.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Text stickers in the editor: the add-text dialog, and each panel of the text menu (control,
 * colour, align, gradient, opacity/size/rotation, spacing, shadow and stroke, fonts), with the
 * "No Text Found." and +/- bound messages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    /**
     * Rebuilt before every test, so stickers, panels and selection never carry over from one test
     * to the next.
     */
    private LogoWorkingActivity editor;

    @Before
    public void startEditor() {
        editor = start(LogoWorkingActivity.class).get();
    }

    @Test
    public void addTextDialogAddsATextStickerAndALayerRowOrRefusesEmptyText() {
        StickerTextView text = addText("Hi");
        assertEquals("Hi", main(text).getText().toString());
        // A new sticker also adds one row to the layers list.
        assertEquals(1, ((DragListView) editor.findViewById(R.id.layers_list)).getAdapter().getItemCount());

        // Recording the child count lets the test prove that a refused empty text and a cancel add
        // no view.
        int children = canvas().getChildCount();
        Dialog dialog = openAddDialog();
        // OK with an empty field only shows a toast and leaves the dialog open; only Cancel closes
        // it.
        tap(dialog.findViewById(R.id.txtOK));
        assertEquals("No Text Enter..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.txtCancel));
        assertFalse(dialog.isShowing());
        assertEquals(children, canvas().getChildCount());
    }

    @Test
    public void controlPanelEditsMovesAndCopiesTheText() {
        StickerTextView text = addText("Hi");
        tap(editor, R.id.controlImageView);
        tap(editor, R.id.editTxtBtn);
        // The edit dialog opens with the current text filled in, and OK replaces the sticker's
        // text.
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.editText);
        assertEquals("Hi", field.getText().toString());
        field.setText("Bye");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtOK));
        assertEquals("Bye", main(text).getText().toString());

        float x = text.getX();
        float y = text.getY();
        // Each move button shifts by a fixed step, so left then right, and down then up, return
        // exactly to the start; that is why the position checks use zero tolerance.
        tap(editor, R.id.txtLeftMoveBtn);
        assertTrue(text.getX() < x);
        tap(editor, R.id.txtRightMoveBtn);
        tap(editor, R.id.txtDowntMoveBtn);
        assertEquals(x, text.getX(), 0);
        assertTrue(text.getY() > y);
        tap(editor, R.id.txtUpMoveBtn);
        assertEquals(y, text.getY(), 0);

        tap(editor, R.id.copyTxtBtn);
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        // Copy puts the sticker's current text, not the first text entered, on the primary clip.
        ClipboardManager clipboard = editor.getSystemService(ClipboardManager.class);
        assertEquals("Bye", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void colourTileColoursTheTextAndTileZeroOpensThePickerAtItsColour() {
        TextView main = main(addText("Hi"));
        tap(editor, R.id.colorImageView);
        // Tile 2 sets the text colour to #01bbd6.
        tapItem(editor, R.id.colorPanelRecyclerView, 2);
        assertEquals(Color.parseColor("#01bbd6"), main.getCurrentTextColor());

        // Tile 0 opens the colour picker with its bars at the text's current colour: its green bar
        // reads 0xbb from #01bbd6.
        tapItem(editor, R.id.colorPanelRecyclerView, 0);
        assertEquals(0xbb, pickerBar(R.id.colorPickerGreen));
        pickColour(Color.RED);
        assertEquals(Color.RED, main.getCurrentTextColor());
    }

    @Test
    public void alignPanelTogglesStylesAndAlignsTheText() {
        TextView main = main(addText("Hi"));
        tap(editor, R.id.alignImageView);
        // Turning on all four styles gives caps, underline and a bold-italic typeface; turning off
        // all but italic leaves italic, and italic alone then leaves either no typeface or a
        // normal one.
        for (int id : new int[]{R.id.alignCapitalBtn, R.id.alignBoldBtn, R.id.alignItalicBtn,
                R.id.alignUnderlineBtn}) {
            tap(editor, id);
        }
        assertTrue(main.isAllCaps() && (main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Typeface.BOLD_ITALIC, main.getTypeface().getStyle());
        for (int id : new int[]{R.id.alignCapitalBtn, R.id.alignBoldBtn, R.id.alignUnderlineBtn}) {
            tap(editor, id);
        }
        assertFalse(main.isAllCaps() || (main.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Typeface.ITALIC, main.getTypeface().getStyle());
        tap(editor, R.id.alignItalicBtn);
        assertTrue(main.getTypeface() == null || main.getTypeface().getStyle() == Typeface.NORMAL);

        // Pairs a button with its expected horizontal gravity; masking removes the vertical bits
        // so only the horizontal part is compared.
        int[][] alignments = {{R.id.algnLftBtn, Gravity.LEFT}, {R.id.algnRi8Btn, Gravity.RIGHT},
                {R.id.algnCenterBtn, Gravity.CENTER_HORIZONTAL}};
        for (int[] alignment : alignments) {
            tap(editor, alignment[0]);
            assertEquals(alignment[1], main.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void gradientPanelPaintsTheTextWithTheTwoColoursAndFollowsTheSelectedText() {
        // A run of wide letters paints enough pixels for the colour counts below to find both
        // gradient ends.
        StickerTextView first = addText("WWWWW");
        TextView main = main(first);
        tap(editor, R.id.gredientImageView);
        // The gradient ends are picked through the two colour boxes: x is set to blue and y to
        // green.
        tap(editor, R.id.color_x_box);
        pickColour(Color.BLUE);
        tap(editor, R.id.color_y_box);
        pickColour(Color.GREEN);
        // Each row holds a gradient-type button followed by the seek bars that act on that type;
        // the reflected type has only its sweep bar.
        int[][] types = {{R.id.linear_Img, R.id.seekBarLinearColorControl, R.id.seekBarRotation},
                {R.id.radial_Img, R.id.seekBarRadialColorControl, R.id.seekBarRotation},
                {R.id.reflected_Img, R.id.seekBarSweepColorControl}};
        for (int[] type : types) {
            tap(editor, type[0]);
            int[] painted = pixels(main);
            // Shift 0 counts blue-led pixels and shift 8 counts green-led ones, so both ends of
            // the gradient must show in the render.
            assertTrue(count(painted, 0) > 0 && count(painted, 8) > 0);
            for (int i = 1; i < type.length; i++) {
                SeekBar bar = editor.findViewById(type[i]);
                setBar(type[i], bar.getMax());
                // Each bar at its maximum must change the render; the left argument is evaluated
                // before the assignment, so the new pixels become the baseline for the next bar.
                assertFalse(Arrays.equals(painted, painted = pixels(main)));
            }
        }
        // Adding a second sticker resets the x box to its default colour. Reflected with those
        // defaults must give red-led pixels, and selecting the first sticker again restores its
        // blue in the x box.
        StickerTextView second = addText("WWWWW");
        assertEquals(0xFFFFF200, boxColour(R.id.color_x_box));
        tap(editor, R.id.reflected_Img);
        assertTrue(count(pixels(main(second)), 16) > 0);
        tap(first);
        assertEquals(Color.BLUE, boxColour(R.id.color_x_box));
    }

    @Test
    public void opacitySizeAndRotationBarsAndButtonsChangeTheText() {
        StickerTextView text = addText("Hi");
        TextView main = main(text);
        tap(editor, R.id.opacityImageView);
        setBar(R.id.seekBarOpaCity, 40);
        tap(editor, R.id.opcty_PlusImg);
        // A bar value of 40 plus one step gives alpha 0.41, i.e. progress 41 divided by 100.
        assertEquals(0.41f, main.getAlpha(), 0.001f);

        tap(editor, R.id.resizeImageView);
        float size = main.getTextSize();
        setBar(R.id.seekBarResize, 100);
        float bigger = main.getTextSize();
        tap(editor, R.id.resize_NegImg);
        assertTrue(bigger > size && main.getTextSize() < bigger);

        tap(editor, R.id.rotateImageView);
        setBar(R.id.seekBarTxtRotate, 90);
        tap(editor, R.id.rotate_ri8ImgView);
        // The rotation bar at 90 plus one right-turn step gives 91 degrees.
        assertEquals(91, text.getRotation(), 0);
    }

    @Test
    public void plusAndMinusButtonsStopAtTheBoundsAndSaySo() {
        StickerTextView text = addText("Hi");
        // Each row: panel button, seek bar, bar maximum, minus button and its message, plus button
        // and its message.
        Object[][] panels = {
                {R.id.opacityImageView, R.id.seekBarOpaCity, 100, R.id.opcty_NegImg,
                        "Reached on lowest value. No more minus", R.id.opcty_PlusImg,
                        "Reached on highest value. No more plus"},
                {R.id.resizeImageView, R.id.seekBarResize, 135, R.id.resize_NegImg, "Reached on minimum resize value.",
                        R.id.resize_PlusImg, "Reached on maximum resize value."},
                {R.id.rotateImageView, R.id.seekBarTxtRotate, 360, R.id.rotate_lftImgView,
                        "Reached on lowest value. No more left turn", R.id.rotate_ri8ImgView,
                        "Reached on highest value. No more right turn"}};
        for (Object[] p : panels) {
            tap(editor, (int) p[0]);
            SeekBar bar = editor.findViewById((int) p[1]);
            // At 0 the minus button only shows a toast. At the maximum the plus button shows a
            // toast and the bar stays at its maximum rather than passing it.
            setBar((int) p[1], 0);
            tap(editor, (int) p[3]);
            assertEquals(p[4], ShadowToast.getTextOfLatestToast());
            setBar((int) p[1], (int) p[2]);
            tap(editor, (int) p[5]);
            assertEquals(p[6], ShadowToast.getTextOfLatestToast());
            assertEquals(p[2], bar.getProgress());
        }
        // The rotation ends at 360 because the last row leaves the rotation bar at its maximum.
        assertEquals(360, text.getRotation(), 0);
    }

    @Test
    public void spacingBarsSpaceTheLettersAndLines() {
        TextView main = main(addText("Hi"));
        tap(editor, R.id.spaceImageView);
        setBar(R.id.seekBarLetterSpace, 20);
        setBar(R.id.seekBarLineSpace, 10);
        // Letter spacing is progress divided by 100 (20 gives 0.2), while line spacing uses the
        // progress directly as extra pixels (10 gives 10).
        assertEquals(0.2f, main.getLetterSpacing(), 0.001f);
        assertEquals(10, main.getLineSpacingExtra(), 0.001f);
    }

    @Test
    public void shadowAndStrokePanelsStyleTheTextAndTheOutlineLiesUnderTheFill() {
        TextView main = main(addText("WWWWW"));
        tap(editor, R.id.shadowImageView);
        setBar(R.id.seekBarShadow, 5);
        // Two downs and one up leave the shadow's dy at 2.
        tap(editor, R.id.shadowDownImageView);
        tap(editor, R.id.shadowDownImageView);
        tap(editor, R.id.shadowUpImageView);
        tapItem(editor, R.id.shadowPanelRecyclerView, 2);
        assertEquals(5, main.getShadowRadius(), 0);
        assertEquals(2, main.getShadowDy(), 0);
        assertEquals(Color.parseColor("#4b5159"), main.getShadowColor());
        tap(editor, R.id.shadowColorPickerBtn);
        // The picker opens at the shadow's current colour; its red bar reads 0x4b from tile 2's
        // #4b5159.
        assertEquals(0x4b, pickerBar(R.id.colorPickerRed));
        pickColour(Color.BLUE);
        assertEquals(Color.BLUE, main.getShadowColor());

        tap(editor, R.id.strokeImageView);
        setBar(R.id.strokeSizeSeekBar, 8);
        // With stroke size 8, tile 31 must give red-led outline pixels alongside dark fill pixels,
        // which shows the outline is drawn under the fill.
        tapItem(editor, R.id.strokePanelRecyclerView, 31);
        int[] outlined = pixels(main);
        assertTrue(count(outlined, 16) > 0 && count(outlined, -1) > 0);
        setBar(R.id.strokeOpctySeekBar, 0);
        // Stroke opacity 0 removes every red-led pixel; back at 100, picking green turns the
        // outline green.
        assertEquals(0, count(pixels(main), 16));
        setBar(R.id.strokeOpctySeekBar, 100);
        tap(editor, R.id.strokeColorPickerBtn);
        pickColour(Color.GREEN);
        assertTrue(count(pixels(main), 8) > 0);
    }

    @Test
    public void fontsPanelOpensByDefaultAndATileSetsItsFont() {
        TextView main = main(addText("WWWWW"));
        // The fonts panel is already visible right after a text is added.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fontTxtPanelView).getVisibility());
        int[] before = pixels(main);
        tapItem(editor, R.id.fontPanelRecyclerView, 6);
        assertFalse(Arrays.equals(before, pixels(main)));
    }

    @Test
    public void panelActionsSayNoTextFoundWhenNoTextIsSelected() {
        addText("Hi");
        // Tapping the empty canvas clears the selection, so every panel action below has no text
        // to act on.
        tap(editor, R.id.saveView);
        int[][] actions = {{R.id.controlImageView, R.id.editTxtBtn}, {R.id.alignImageView, R.id.alignBoldBtn},
                {R.id.gredientImageView, R.id.linear_Img}, {R.id.shadowImageView, R.id.shadowDownImageView},
                {R.id.strokeImageView, R.id.strokeColorPickerBtn}};
        for (int[] action : actions) {
            tap(editor, action[0]);
            // The toast history is reset after opening each panel, so a toast shown on opening
            // cannot satisfy the check.
            ShadowToast.reset();
            tap(editor, action[1]);
            assertEquals("No Text Found.", ShadowToast.getTextOfLatestToast());
        }
        tap(editor, R.id.colorImageView);
        ShadowToast.reset();
        tapItem(editor, R.id.colorPanelRecyclerView, 5);
        assertEquals("No Text Found.", ShadowToast.getTextOfLatestToast());
        tap(editor, R.id.fontsImageView);
        ShadowToast.reset();
        tapItem(editor, R.id.fontPanelRecyclerView, 4);
        assertEquals("No Text Found.", ShadowToast.getTextOfLatestToast());
    }

    private Dialog openAddDialog() {
        tap(editor, R.id.addTxtBtn);
        return ShadowDialog.getLatestDialog();
    }

    private StickerTextView addText(String text) {
        Dialog dialog = openAddDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        tap(dialog.findViewById(R.id.txtOK));
        // Takes the canvas's last child, so it relies on a new sticker being appended at the end
        // of the saveView children.
        return (StickerTextView) canvas().getChildAt(canvas().getChildCount() - 1);
    }

    private ViewGroup canvas() {
        return editor.findViewById(R.id.saveView);
    }

    private static TextView main(StickerTextView text) {
        // Styling is checked on the sticker's main view, which is cast to TextView.
        return (TextView) text.getMainView();
    }

    private static int pickerBar(int id) {
        // Reads a colour-picker bar from the latest dialog, so it must run while the picker is the
        // most recent dialog shown.
        return ((SeekBar) ShadowDialog.getLatestDialog().findViewById(id)).getProgress();
    }

    private void setBar(int id, int progress) {
        ((SeekBar) editor.findViewById(id)).setProgress(progress);
        settle();
    }

    private int boxColour(int id) {
        // Expects the box's background to be a ColorDrawable; any other background throws
        // ClassCastException.
        return ((ColorDrawable) editor.findViewById(id).getBackground()).getColor();
    }

    private static int[] pixels(View view) {
        // Draws the view at its laid-out size onto a transparent bitmap; a view with zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Returns ARGB ints in row-major order, so two renders of the same view can be compared
        // with Arrays.equals.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Opaque pixels where the channel at that shift (16 red, 8 green, 0 blue) leads; -1: dark ones.
     */
    private static int count(int[] pixels, int shift) {
        int n = 0;
        for (int p : pixels) {
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            // For an opaque pure red pixel, shift 16 gives lead 255 - 0 = 255, which counts, while
            // shift 8 gives 0 - 255, which does not; for shift -1 the lead is ignored.
            int lead = shift == 16 ? r - Math.max(g, b) : shift == 8 ? g - Math.max(r, b) : b - Math.max(r, g);
            // Alpha above 200 skips the transparent background and soft edges; shift -1 counts
            // dark pixels with r+g+b below 150, e.g. black fill at 0.
            if (Color.alpha(p) > 200 && (shift < 0 ? r + g + b < 150 : lead > 80)) {
                n++;
            }
        }
        return n;
    }
}
