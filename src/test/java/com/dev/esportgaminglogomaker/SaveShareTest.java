/*
 * Drives the editor and the My Logos screens under Robolectric and checks what reaches the
 * MediaStore images table, both the rows and the stored bytes. A media content provider is
 * registered under the "media" authority before each test. savedRows and savedBytes read back
 * through the application's content resolver what the app wrote. Editor tests add a layer from the
 * collection grid and save through the format dialog. The longest test saves twice, opens My
 * Logos, follows a tapped cell to the share screen, shares and deletes, then hands the share
 * screen's result back so the grid refreshes.
 */
package com.dev.esportgaminglogomaker;

import static com.dev.esportgaminglogomaker.AppTestSupport.settle;
import static com.dev.esportgaminglogomaker.AppTestSupport.settleUntil;
import static com.dev.esportgaminglogomaker.AppTestSupport.start;
import static com.dev.esportgaminglogomaker.AppTestSupport.tap;
import static com.dev.esportgaminglogomaker.AppTestSupport.tapItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.mysavelogo.MySaveLogoWork;
import com.dev.esportgaminglogomaker.mysavelogo.ShareLogoImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

/**
 * Saving the canvas from the editor (JPG/PNG into the media store), the leave dialog, and My Logos:
 * the grid of saved logos, the share screen's Share and Delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * Runs before every test so that the MediaStore.Images URIs written by the app and queried
     * below resolve to the registered provider.
     */
    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static void allowStorage() {
        // Grants read and write external storage at the application level; tests that check the
        // refusal paths do not call this, so the editor and My Logos see the permission as
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Adds the first logo of the collection and saves with the dialog's button (unSaveYes = JPG). */
    private static void saveLogo(LogoWorkingActivity editor, int formatButton) {
        // Tapping the first collection cell puts a layer on the canvas; without one, saveBtn only
        // shows "Nothing to save.".
        tapItem(editor, R.id.logoCollectionRecyclerView, 0);
        tap(editor, R.id.saveBtn);
        // The format dialog is the latest dialog shown; the MIME types checked in the first test
        // show that unSaveYes writes JPG and unSaveNo writes PNG.
        tap(ShadowDialog.getLatestDialog().findViewById(formatButton));
    }

    private static List<String[]> savedRows() {
        List<String[]> rows = new ArrayList<>();
        // Ordered by _id, so index 0 is the row with the lowest id, which the tests read as the
        // first save; an empty table gives an empty list.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "relative_path", "mime_type"}, null, null, "_id")) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        return rows;
    }

    private static byte[] savedBytes(String id) throws Exception {
        // The row's content URI is the images collection URI with the row id appended.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // Returns the whole stored file; if the resolver cannot open the URI, the open throws
        // rather than returning partial data.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void saveWritesJpgOrPngOfTheCanvasIntoTheLogoFolder() throws Exception {
        allowStorage();
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        View canvas = editor.findViewById(R.id.saveView);

        saveLogo(editor, R.id.unSaveYes);
        assertEquals("Logo saved in DCIM/LogoMaker_Finkyfour.", ShadowToast.getTextOfLatestToast());
        saveLogo(editor, R.id.unSaveNo);

        List<String[]> rows = savedRows();
        assertEquals(2, rows.size());
        assertArrayEquals(new String[]{rows.get(0)[0], "DCIM/LogoMaker_Finkyfour", "image/jpeg"}, rows.get(0));
        assertArrayEquals(new String[]{rows.get(1)[0], "DCIM/LogoMaker_Finkyfour", "image/png"}, rows.get(1));
        byte[] jpg = savedBytes(rows.get(0)[0]);
        byte[] png = savedBytes(rows.get(1)[0]);
        // 0xFF and 0x89 are the first bytes of the JPEG and PNG file signatures, so each stored
        // file really is in the format its row claims.
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals((byte) 0x89, png[0]);
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Both images must decode at the exact size of the saveView canvas, so the save writes the
        // canvas at its laid-out size without scaling.
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        assertEquals(canvas.getWidth(), BitmapFactory.decodeByteArray(jpg, 0, jpg.length).getWidth());
        // The reference render starts from white, so transparent parts of the canvas compare as
        // white against the saved PNG.
        Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        shown.eraseColor(Color.WHITE);
        canvas.draw(new Canvas(shown));
        // Samples a grid every 40 pixels from (5,5); a 400-pixel-wide view gives columns 5, 45,
        // ..., 365.
        for (int x = 5; x < shown.getWidth(); x += 40) {
            for (int y = 5; y < shown.getHeight(); y += 40) {
                int a = shown.getPixel(x, y);
                int b = saved.getPixel(x, y);
                // The summed channel difference must stay under 30, e.g. 10+10+9 = 29 passes and
                // 10+10+10 = 30 fails, which allows small rendering drift.
                assertTrue(Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b)) < 30);
            }
        }
    }

    @Test
    public void saveNeedsALayerAndTheStoragePermission() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        // With no layer the save stops at a toast, and no dialog appears.
        tap(editor, R.id.saveBtn);
        assertEquals("Nothing to save.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        tapItem(editor, R.id.logoCollectionRecyclerView, 0);
        tap(editor, R.id.saveBtn);
        // Once a layer exists, the missing permission makes the editor request it with request
        // code 7; the system's answer is replayed by calling onRequestPermissionsResult directly.
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        editor.onRequestPermissionsResult(7, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A granted answer opens the format dialog, but nothing is written until one of its
        // buttons is tapped.
        editor.onRequestPermissionsResult(7, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals("JPG", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes)).getText().toString());
        assertTrue(savedRows().isEmpty());
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() {
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        editor.onBackPressed();
        settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Leave the editor?", ((TextView) ask.findViewById(R.id.titleDialogTxt)).getText().toString());
        // In this dialog unSaveNo means stay: the dialog closes and the activity keeps running,
        // while unSaveYes below finishes it.
        tap(ask.findViewById(R.id.unSaveNo));
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveTwoLogosListThemShareOneDeleteOne() throws Exception {
        allowStorage();
        LogoWorkingActivity editor = start(LogoWorkingActivity.class).get();
        saveLogo(editor, R.id.unSaveYes);
        saveLogo(editor, R.id.unSaveNo);

        MySaveLogoWork myLogos = start(MySaveLogoWork.class).get();
        RecyclerView grid = myLogos.findViewById(R.id.mySaveLogoRecyclerView);
        // The grid fills in the background, so the test waits until the adapter exists and both
        // visible cells show a drawable.
        settleUntil(() -> grid.getAdapter() != null && shownImages(grid) == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, myLogos.findViewById(R.id.imgNoMedia).getVisibility());
        assertEquals(2, shownImages(grid));

        // A recycled cell drops the logo it showed while its new one loads (no longer in memory).
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        // The cell is created and bound outside the grid's layout, so the test can rebind it to
        // another position by hand.
        ImageView cellImage = cell.itemView.findViewById(R.id.mySaveLogoImage);
        grid.getAdapter().bindViewHolder(cell, 0);
        settleUntil(() -> cellImage.getDrawable() != null);
        Drawable first = cellImage.getDrawable();
        // Clearing the image loader's memory cache forces the rebind below to load again, so the
        // cell must stay empty until that load completes.
        ImageLoader.getInstance().clearMemoryCache();
        grid.getAdapter().bindViewHolder(cell, 1);
        assertNull(cellImage.getDrawable());
        settleUntil(() -> cellImage.getDrawable() != null);
        // A different drawable object shows that the cell now holds position 1's image, not the
        // one bound for position 0.
        assertNotSame(first, cellImage.getDrawable());

        tapItem(myLogos, R.id.mySaveLogoRecyclerView, 1);
        // Tapping cell 1 starts the share screen for a result, passing the logo's content URI as a
        // string in the "ImgUrl" extra.
        Intent open = shadowOf(myLogos).getNextStartedActivityForResult().intent;
        assertEquals(ShareLogoImage.class.getName(), open.getComponent().getClassName());
        Uri logo = Uri.parse(open.getStringExtra("ImgUrl"));

        ShareLogoImage share = Robolectric.buildActivity(ShareLogoImage.class, open).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.shareLogoImageView)).getDrawable());
        tap(share, R.id.shareLogoBtn);
        // Share wraps an ACTION_SEND intent in a chooser; its stream extra must be the same URI
        // that the grid passed in.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(logo, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes that row from the media store and finishes; the one row left is the other
        // save.
        tap(share, R.id.deleteLogoBtn);
        assertTrue(share.isFinishing());
        assertEquals(1, savedRows().size());
        assertNotEquals(logo.getLastPathSegment(), savedRows().get(0)[0]);

        // The result is handed back by hand; after this the grid is expected to reload and drop to
        // one cell.
        shadowOf(myLogos).receiveResult(open, shadowOf(share).getResultCode(), null);
        settleUntil(() -> grid.getAdapter() != null && shownImages(grid) == 1);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, shownImages(grid));
    }

    @Test
    public void myLogosEmptyOrWithoutPermission() throws Exception {
        // Without permission, My Logos shows a toast and finishes at once.
        MySaveLogoWork denied = start(MySaveLogoWork.class).get();
        assertEquals("First Enable Storage Permission.", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        allowStorage();
        MySaveLogoWork myLogos = start(MySaveLogoWork.class).get();
        RecyclerView grid = myLogos.findViewById(R.id.mySaveLogoRecyclerView);
        // With permission but no saves, the adapter is still set with zero items, an "Empty List."
        // toast appears and the no-media image is visible.
        settleUntil(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("Empty List.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, myLogos.findViewById(R.id.imgNoMedia).getVisibility());
    }

    private static int shownImages(RecyclerView grid) {
        // Counts only the attached children whose image has a drawable, so it measures loaded
        // cells on screen rather than adapter items; the tests check getItemCount separately.
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.mySaveLogoImage);
            shown += image.getDrawable() != null ? 1 : 0;
        }
        return shown;
    }
}
