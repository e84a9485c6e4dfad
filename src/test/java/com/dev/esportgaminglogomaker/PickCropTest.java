/*
 * Simulates taking a logo or background image from the phone. image writes a seeded PNG of three
 * vertical stripes to the cache directory. pick checks that the editor launched a chooser wrapping
 * an ACTION_PICK on external images, answers it with the file's URI, and builds the
 * CropRotateActivity the editor starts next. After the test acts on the crop screen, back passes
 * that screen's result code and intent back to the editor. dominant reduces a pixel to its
 * strongest channel, so the grain added to the stripes does not affect the colour checks.
 */
package com.dev.esportgaminglogomaker;

import static com.dev.esportgaminglogomaker.AppTestSupport.settle;
import static com.dev.esportgaminglogomaker.AppTestSupport.start;
import static com.dev.esportgaminglogomaker.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dev.esportgaminglogomaker.stickerlib.StickerImageView;
import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * A logo or a background from the phone: the gallery buttons, the permission, the picker (played
 * by the test with a red|green|blue striped image), the crop and rotate screen and its result on
 * the canvas; a refused permission, a cancelled pick or crop, an unreadable image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickCropTest {

    /**
     * The permission the gallery buttons request and the denial test refuses.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void logoFromThePhoneIsRotatedCroppedAndAddedAsASticker() throws Exception {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        ViewGroup canvas = editor.findViewById(R.id.saveView);
        int children = canvas.getChildCount();
        tap(editor, R.id.logoGalleryBtn);
        assertEquals(READ, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by calling the editor directly.
        editor.onRequestPermissionsResult(6, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        CropRotateActivity crop = pick(editor, image(editor, 90, 30));
        // The crop screen first shows the image at its 90 px width.
        assertEquals(90, part(crop, ImageView.class).getDrawable().getIntrinsicWidth());

        tap(crop, R.id.cropRotateBtn);
        // Rotating turns the 90×30 image into a 30×90 image.
        assertEquals(90, part(crop, ImageView.class).getDrawable().getIntrinsicHeight());
        // Dragging the bottom edge up keeps only the top half. From 30×90 that is about 30×45, so
        // the result is taller than wide.
        dragBottomToMiddle(crop);
        tap(crop, R.id.cropDoneBtn);
        back(editor, crop);

        assertEquals(children + 1, canvas.getChildCount());
        assertEquals(1, ((DragListView) editor.findViewById(R.id.layers_list)).getAdapter().getItemCount());
        StickerImageView sticker = (StickerImageView) canvas.getChildAt(children);
        Bitmap logo = ((BitmapDrawable) ((ImageView) sticker.getMainView()).getDrawable()).getBitmap();
        assertTrue(logo.getHeight() > logo.getWidth());
        // Red at the top and green at the bottom mean the rotation moved the image's left edge to
        // the top. The blue stripe is cropped away.
        assertEquals(Color.RED, dominant(logo, 0.5f, 0.05f));
        assertEquals(Color.GREEN, dominant(logo, 0.5f, 0.95f));
    }

    @Test
    public void backgroundFromThePhoneIsFittedOnTheCanvas() throws Exception {
        // The permission is granted beforehand, so the gallery button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        ViewGroup canvas = editor.findViewById(R.id.saveView);
        int children = canvas.getChildCount();
        tap(editor, R.id.addImageBtn);
        tap(editor, R.id.bgGalleryBtn);
        CropRotateActivity crop = pick(editor, image(editor, 180, 60));
        tap(crop, R.id.cropDoneBtn);
        back(editor, crop);

        // A background adds no child to the canvas.
        assertEquals(children, canvas.getChildCount());
        Bitmap bg = ((BitmapDrawable) canvas.getBackground()).getBitmap();
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        // The fitted background spans the screen width. It keeps the 180×60 ratio of 3 (within
        // 0.2) and its left-red, right-blue order.
        assertEquals(width, bg.getWidth());
        assertEquals(3f, bg.getWidth() / (float) bg.getHeight(), 0.2f);
        assertEquals(Color.RED, dominant(bg, 0.05f, 0.5f));
        assertEquals(Color.BLUE, dominant(bg, 0.95f, 0.5f));
    }

    @Test
    public void refusedPermissionOpensNothingAndCancelOrBackLeaveTheCanvas() throws Exception {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        tap(editor, R.id.logoGalleryBtn);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());
        editor.onRequestPermissionsResult(6, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        // After a denial, only the toast follows; no picker is started.
        assertNull(shadowOf(editor).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        ViewGroup canvas = editor.findViewById(R.id.saveView);
        int children = canvas.getChildCount();
        tap(editor, R.id.logoGalleryBtn);
        // A cancelled pick must not lead to the crop screen.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(editor).getNextStartedActivity());
        for (int i = 0; i < 3; i++) {
            tap(editor, R.id.logoGalleryBtn);
            // Pass 0 uses the cancel button, pass 1 uses back, and pass 2 gives a URI with no file
            // behind it. Every pass must finish the crop screen and add nothing.
            CropRotateActivity crop = pick(editor, i < 2 ? image(editor, 90, 30) : Uri.parse("file:///none.png"));
            if (i == 0) tap(crop, R.id.cropCancelBtn);
            if (i == 1) crop.onBackPressed();
            assertTrue(crop.isFinishing());
            back(editor, crop);
        }
        // Only the unreadable URI in the last pass produces this toast.
        assertEquals("Could not open the image.", ShadowToast.getTextOfLatestToast());
        assertEquals(children, canvas.getChildCount());
        assertEquals(0, ((DragListView) editor.findViewById(R.id.layers_list)).getAdapter().getItemCount());
    }

    /** A photo of the phone: stripes of red, green and blue, each grainy. */
    private static Uri image(Activity activity, int w, int h) throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        int[] pixels = new int[w * h];
        // A fixed seed makes every run write the same pixels.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // i % w is the column, and column × 3 / w picks the stripe: for w = 90, columns 0–29
            // are red, 30–59 green and 60–89 blue. & binds before ^, so the random noise is masked
            // to the low six bits of each colour channel and alpha stays opaque. A channel at 255
            // then lies between 192 and 255, and one at 0 between 0 and 63.
            pixels[i] = colors[i % w * 3 / w] ^ random.nextInt() & 0x3F3F3F;
        }
        // Every call writes the same file name, overwriting the previous image.
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Plays the picker, answering with that image, and starts the crop screen the editor asks for. */
    private static CropRotateActivity pick(LogoWorkingActivity editor, Uri image) {
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The editor starts a chooser, and the actual picker intent is carried inside it under
        // EXTRA_INTENT.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        settle();
        // Receiving the pick result must make the editor start the crop screen next.
        Intent cropIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropRotateActivity.class.getName(), cropIntent.getComponent().getClassName());
        // setup takes the crop screen through create, start and resume, using the editor's own
        // intent.
        CropRotateActivity crop = Robolectric.buildActivity(CropRotateActivity.class, cropIntent).setup().get();
        settle();
        return crop;
    }

    private static void back(LogoWorkingActivity editor, CropRotateActivity crop) {
        // The result code and intent are whatever the crop screen set, so a cancel passes through
        // unchanged.
        shadowOf(editor).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());
        settle();
    }

    private static <T extends View> T part(CropRotateActivity crop, Class<T> type) {
        ViewGroup cropView = crop.findViewById(R.id.cropImageView);
        for (int i = 0; ; i++) {
            // Returns the first child of the requested type among the crop view's children.
            if (type.isInstance(cropView.getChildAt(i))) return type.cast(cropView.getChildAt(i));
        }
    }

    /** Drags the middle of the crop frame's bottom edge up to its middle height. */
    private static void dragBottomToMiddle(CropRotateActivity crop) {
        View overlay = part(crop, CropOverlayView.class);
        // The frame's edges come from the cropper's Edge enum constants, which hold a single
        // shared set of coordinates.
        float x = (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2;
        float y = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        // The press lands on the bottom edge at its horizontal middle. The move and release follow
        // at 10 ms and 20 ms.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, Edge.BOTTOM.getCoordinate(), 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The strongest of red, green and blue at a point given as fractions of the size. */
    private static int dominant(Bitmap b, float fx, float fy) {
        // Indexes are truncated, unlike the rounding in the other test files. For a height of 45,
        // 0.95 × 44 = 41.8 gives row 41.
        int p = b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1)));
        int r = Color.red(p), g = Color.green(p), bl = Color.blue(p);
        // Red wins only when it is strictly above both other channels. Otherwise green is compared
        // with blue, and blue wins any tie with green.
        return r > g && r > bl ? Color.RED : g > bl ? Color.GREEN : Color.BLUE;
    }
}
