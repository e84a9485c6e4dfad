/*
 * Runs the logo editor screen: a canvas layout holds image and text stickers over a background
 * that can be a bundled picture, a gallery photo, a flat color, a gradient or a shape-masked copy
 * of itself. Toolbar clicks open one footer group at a time (logo picker, background, shape, text
 * tools, logo tools). Boolean flags track which group is open; they mirror view visibility and the
 * close helpers reset them before another group opens. Every new sticker is inserted at index 0 of
 * both addedStickers and layersList, which stay index-aligned and back the draggable layer panel.
 * Sticker callbacks pass through onStickerSelected, which keeps selectedSticker and the open
 * panel's controls in step. Gallery images pass through a permission check, a picker and
 * CropRotateActivity before use, and saving draws the canvas onto white after a format dialog.
 */
package com.dev.esportgaminglogomaker;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.esportgaminglogomaker.bgadapter.LogoBGAdapter;
import com.dev.esportgaminglogomaker.coloradapter.ColorAdapter;
import com.dev.esportgaminglogomaker.coloradapter.ColorPickerDialog;
import com.dev.esportgaminglogomaker.fontsadapter.FontClickListener;
import com.dev.esportgaminglogomaker.fontsadapter.FontsAdapter;
import com.dev.esportgaminglogomaker.horizontalcoloradapter.HorizontalColorAdapter;
import com.dev.esportgaminglogomaker.interface1.ImageClickListener;
import com.dev.esportgaminglogomaker.layerBox.LayerListener;
import com.dev.esportgaminglogomaker.layerBox.LayersAdapter;
import com.dev.esportgaminglogomaker.logos.LogoAdapter;
import com.dev.esportgaminglogomaker.logos.LogoClickListener;
import com.dev.esportgaminglogomaker.shapeadapter.ShapeBgAdapter;
import com.dev.esportgaminglogomaker.shapeadapter.ShapeClickListener;
import com.dev.esportgaminglogomaker.stickerlib.StickerImageView;
import com.dev.esportgaminglogomaker.stickerlib.StickerTextView;
import com.dev.esportgaminglogomaker.stickerlib.stickerutils.BGGradientClass;
import com.dev.esportgaminglogomaker.stickerlib.stickerutils.Sticker;
import com.dev.esportgaminglogomaker.stickerlib.stickerutils.StickerOperationListener;
import com.dev.esportgaminglogomaker.utils.ConstantClass;
import com.dev.esportgaminglogomaker.utils.MyLogoSavedInSD;
import com.dev.esportgaminglogomaker.utils.PreferenceData;
import com.dev.esportgaminglogomaker.utils.ScalingUtilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the click handler for the toolbar and canvas, as the StickerOperationListener that
 * stickers call on select, close and zoom, and as the LayerListener that layer rows call to lock,
 * hide, show or delete a sticker by its index in addedStickers.
 */
public class LogoWorkingActivity extends AppCompatActivity implements View.OnClickListener,StickerOperationListener,LayerListener {

    /**
     * True after the logo settings button and false after the add-logo button; while false,
     * selecting an image sticker shows its selection controls but does not open the logo tool
     * footer.
     */
    private boolean logoEditingMode = false;
    //LAYER VIEW
    private boolean layerPanelOpen = false;
    //AD MOB
    private AdView adView;
    /**
     * Mirrors the visibility of the logo collection grid; logoBox only builds the grid while this
     * is false and closeLogoCollectionBox clears it.
     */
    private boolean logoCollctionOpen = false;
    /**
     * The layout that is both the drawing surface and the saved image: stickers are its children,
     * every background change is set on it, and saveImageInSdCard captures its drawing cache.
     */
    private RelativeLayout canvasSaveView;

    /**
     * Read once from the display metrics in initialScreenArea and then used to size text stickers,
     * the logo resize range and the half-screen target for scaled backgrounds.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Toggle button for the alignment grid; its background resource shows the on or off state
     * stored in PreferenceData.
     */
    private ImageView gridImage;

    //COLOR SEARCH
    private boolean colorTxtPanelOpen = false;
    private boolean logoColorPanelOpen = false;
    /**
     * Besides tracking the background color panel, this flag tells colorPopup whether a picked
     * custom color goes to the canvas background or to the selected logo sticker.
     */
    private boolean bgColorPanelOpen = false;
    /**
     * Swatch values for the shadow and stroke color strips; the HorizontalColorAdapter position is
     * used directly as the index, so the strip and this array must have the same length and order.
     */
    private String[] horizontalColorCode = {"#01bbd6", "#1f8cb5", "#4b5159", "#7a9173", "#7d7e81",
            "#8d3031", "#8e572a", "#9bb074", "#20b57a", "#366c95", "#571e00", "#662d91", "#879bcf", "#959a8f",
            "#72583c", "#406325", "#595660", "#673433", "#847722",
            "#a48461", "#a72426", "#ad8557",
            "#bb8abe", "#c5bbaa", "#c8af9a", "#c57c5f", "#c78961", "#ce529e", "#d6bc8a", "#d6be94",
            "#d56e7e", "#d51820",
            "#ddbdab", "#e4b69d", "#e54e51", "#e4058c", "#e59530",
            "#ec7f74", "#f19ca8", "#f68b1e", "#f59799", "#fff200",
            "#cb5a2d"};
    //SHAPE
    private boolean shapePanelOpen = false;
    /**
     * Sticker views in stacking order, topmost at index 0; it stays index-aligned with layersList,
     * so every insert or removal must be made in both lists at the same index.
     */
    private ArrayList<View> addedStickers;
    //XXSEEK BAR
    private boolean logoXPanelOpen=false;
    //XXYY SEEK BAR
    private boolean logoYPaneOpen=false;
    //ZZ SEEK BAR
    private boolean logoZPanelOpen=false;
    /**
     * Also cleared by onStickerZoom, so a pinch resize closes this panel and the next tap on the
     * resize icon rebuilds the bar from the new width.
     */
    private boolean logoResizePaneOpen=false;
    private boolean logopacityPanelOpen=false;
    //SEEK BAR TXT
    private boolean opacityTxtPanelOpen=false;
    private boolean resizeTxtPanelOpen=false;
    private boolean rotateTxtPanelOpen=false;
    private boolean spaceTxtPanelOpen=false;
    private boolean shadowTxtPanelOpen=false;
    private boolean strokeTxtPanelOpen=false;
    private boolean fontTxtPanelOpen = false;

    /**
     * selectedSticker is the sticker every editing control acts on, or null when nothing is
     * selected; lastSelectedSticker holds the previous selection only long enough for
     * onStickerSelected to compare the two sticker types.
     */
    private Sticker lastSelectedSticker, selectedSticker;
    //BG
    private boolean bgPanelOpen = false;
    private boolean bgCollectionOpen = false;
    /**
     * Adapter for the layer panel; it receives both lists and this activity as its button
     * listener, and must be notified after every change to layersList.
     */
    private LayersAdapter layersListAdapter;
    /**
     * One entry per sticker, newest first; the Long is a generated id and the String a label, and
     * only its size and index alignment with addedStickers are relied on in this class.
     */
    private ArrayList<Pair<Long, String>> layersList;
    /**
     * Index of the row being dragged, advanced each time the row crosses a neighbour so the next
     * swap starts from the row's current place.
     */
    private int startPosition = 0;

    /**
     * Background gradient state, created on the first opening of the background gradient panel and
     * reused afterwards so earlier color, type and angle choices persist.
     */
    private BGGradientClass bgGradientClass;
    /**
     * Shared by the background gradient panel and the text gradient panel; each panel reloads it
     * from its own source when it opens, and the rotation and type handlers read it to know which
     * gradient they are editing.
     */
    private int gradientType;
    /**
     * Starting color for the custom color picker when the background color panel is open; updated
     * each time a custom background color is chosen.
     */
    private int bgColor = Color.RED;
    /**
     * The txtMenuOpen, logoMenuOpen and bgPanelOpen flags track the top icon rows, while the other
     * panel flags track the single sub-panel open under each row.
     */
    private boolean txtMenuOpen = false;
    private boolean controlTxtPanelOpen = false;
    private boolean alignTxtPaneOpen = false;
    private boolean gredientTxtPaneOpen = false;
    private boolean bgGradientPanelOpen = false;
    private boolean logoMenuOpen = false;
    /**
     * Swatch values for the grid color panels; positions 0 and 1 are handled by the click
     * listeners (custom picker, reset or clear) before any lookup, so only entries from index 2 on
     * reach Color.parseColor.
     */
    private String[] colorCode = {"", "", "#01bbd6", "#1f8cb5", "#4b5159", "#7a9173", "#7d7e81",
            "#8d3031", "#8e572a", "#9bb074", "#20b57a", "#366c95", "#571e00", "#662d91", "#879bcf", "#959a8f",
            "#72583c", "#406325", "#595660", "#673433", "#847722",
            "#a48461", "#a72426", "#ad8557",
            "#bb8abe", "#c5bbaa", "#c8af9a", "#c57c5f", "#c78961", "#ce529e", "#d6bc8a", "#d6be94",
            "#d56e7e", "#d51820",
            "#ddbdab", "#e4b69d", "#e54e51", "#e4058c", "#e59530",
            "#ec7f74", "#f19ca8", "#f68b1e", "#f59799", "#fff200", "#cb5a2d"};
    /**
     * Snapshot of the canvas background taken when the shape button opens the shape panel; masks
     * are always cut from this snapshot so picking several shapes in a row does not mask an
     * already masked image, and shape -1 restores it.
     */
    private Bitmap originalBGBitmap;

    /**
     * Builds the screen once: banner first, then the grid toggle, canvas and layer lists, then the
     * toolbar listeners; the logo collection is opened by default during this setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_logo);
        adMobBanner();
        // Must be looked up before initialScreenArea, which sets the grid icon on this view.
        gridImage = findViewById(R.id.gridImage);
        initialScreenArea();
        // Creates both sticker lists before the layer view so the adapter is built over the same
        // list instances that the add and remove methods later change.
        initLayersComponents();
        findViewById(R.id.addLogoBtn).setOnClickListener(this);
        findViewById(R.id.logoSettingBtn).setOnClickListener(this);
        findViewById(R.id.addTxtBtn).setOnClickListener(this);
        findViewById(R.id.addImageBtn).setOnClickListener(this);
        findViewById(R.id.addShapeBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        gridImage.setOnClickListener(this);
        findViewById(R.id.layerOpenImage).setOnClickListener(this);

    }

    /**
     * Reads the full display size in pixels and wires the canvas so a tap on empty canvas clears
     * the selection.
     */
    private void initialScreenArea() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        canvasSaveView = findViewById(R.id.saveView);
        RelativeLayout gridBack = findViewById(R.id.grid_back);
        canvasSaveView.setOnClickListener(this);
        // The saved grid preference decides at start-up whether the grid overlay is shown and
        // which icon the toggle uses; the gridImage branch in onClick does the same steps when the
        // user flips it.
        if (PreferenceData.isGridON(this)) {
            gridBack.setVisibility(View.VISIBLE);
            gridImage.setImageBitmap(null);
            gridImage.destroyDrawingCache();
            gridImage.setBackgroundResource(R.drawable.grid_on);
        } else {
            gridBack.setVisibility(View.GONE);
            gridImage.setImageBitmap(null);
            gridImage.destroyDrawingCache();
            gridImage.setBackgroundResource(R.drawable.grid_off);
        }
    }

    /**
     * Order matters: lists first, then the adapter that wraps them, then the logo box, which is
     * the footer shown when the screen first opens.
     */
    private void initLayersComponents() {
        layersList = new ArrayList<>();
        addedStickers = new ArrayList<>();
        initLayersView();
        logoBox();
    }

    /**
     * Shows the bundled logo grid in five columns; a tap decodes the chosen drawable resource and
     * places it as a new image sticker, while the gallery button starts the photo flow with the
     * logo target.
     */
    private void logoBox() {
        if (!logoCollctionOpen) {
            RelativeLayout logoBoxView = findViewById(R.id.logoCollectionView);
            logoBoxView.setVisibility(View.VISIBLE);
            logoCollctionOpen = true;

            // The adapter passes back a drawable resource id, which is decoded at full size and
            // handed to addLogoImageOnCanvas.
            LogoClickListener logoClickListener = logo -> {
                Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), logo);
                addLogoImageOnCanvas(originalBitmap);
            };
            RecyclerView recycler = findViewById(R.id.logoCollectionRecyclerView);
            recycler.setLayoutManager(new GridLayoutManager(this, 5));
            recycler.setAdapter(new LogoAdapter(this, logoClickListener));
            ImageView imgGallery = findViewById(R.id.logoGalleryBtn);
            imgGallery.setOnClickListener((View v) -> {
                // Clearing IS_BG_PHOTO makes the crop result handler add the picked photo as a
                // logo sticker instead of using it as the background.
                ConstantClass.IS_BG_PHOTO = false;
                String[] permission_array = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // Request code 6 leads to the gallery picker once read permission is held; see
                // onPermissionGranted.
                askForPermissions(permission_array, 6);
            });
        }
    }

    /**
     * Sets up the vertical draggable layer list; dragging a row reorders addedStickers and the
     * canvas children live during the drag, and the drag-end callback adds nothing more.
     */
    private void initLayersView() {
        layersListAdapter = new LayersAdapter(layersList, addedStickers);
        layersListAdapter.setLayersButtonClickListener(this);
        DragListView mDragListView = findViewById(R.id.layers_list);
        mDragListView.setLayoutManager(new LinearLayoutManager(this));
        mDragListView.setAdapter(layersListAdapter, false);
        // Rows move only vertically, so a drag can only change a row's place in the stack.
        mDragListView.setCanDragHorizontally(false);

        mDragListView.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragStarted(int position) {
                // Starting a drag also selects that row's sticker unless it is locked, so the user
                // sees which item is moving.
                if (!((Sticker) addedStickers.get(position)).isLocked()) {
                    onStickerSelected((Sticker) addedStickers.get(position));
                }
                // Records where the drag began so onItemDragging can swap relative to it.
                startPosition = position;
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
                // This callback fires many times per drag; acting only when the row reaches a new
                // position turns one long drag into a chain of adjacent swaps. Example: dragging
                // row 0 down to row 2 swaps (0,1), then (1,2), leaving the sticker at index 2.
                if (itemPosition != startPosition) {
                    ViewGroup baseLayout = findViewById(R.id.saveView);
                    swapViews(baseLayout, startPosition, itemPosition);
                    startPosition = itemPosition;
                }
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {

            }
        });
    }

    /**
     * Rebuilds the canvas stacking after swapping two entries in addedStickers: all children are
     * removed and re-added from the last index down to 0, so index 0 is added last and drawn above
     * the others.
     */
    private void swapViews(ViewGroup mViewGroup, int firstViewPosition, int swapViewPosition) {
        mViewGroup.removeAllViews();
        Collections.swap(this.addedStickers, firstViewPosition, swapViewPosition);
        // Reverse order is needed because a later child is drawn on top; adding in list order
        // would flip the whole stack.
        for (int i = this.addedStickers.size() - 1; i >= 0; i--) {
            mViewGroup.addView(this.addedStickers.get(i));
        }
    }

    /**
     * Creates a banner ad view in code, puts it in the ad container and starts a request; the
     * lifecycle overrides below pause, resume and destroy this same adView.
     */
    private void adMobBanner() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // The ad unit id comes from a string resource.
        adView.setAdUnitId(getResources().getString(R.string.adMobId));
        LinearLayout adLayout = findViewById(R.id.adLayoutLogoScreen);
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Dispatches toolbar and canvas clicks. Each footer button first closes the other groups
     * through their close helpers and then opens its own, so only one group is visible at a time;
     * a repeat click on an open group does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addImageBtn:
                // Opens the background menu with its picture collection already showing.
                if (!bgPanelOpen) {
                    closeLogoCollectionBox();
                    closeLogoBarFooter(0);
                    closeTxtBarFooter(0);
                    closeShapeBarFooter();
                    addBackgroundPanel();
                    bgBox();
                }
                break;
            case R.id.addLogoBtn:
                // Switching to the logo picker leaves logo editing mode, so later selection of an
                // image sticker does not reopen the logo tool footer.
                if (!logoCollctionOpen) {
                    closeLogoBarFooter(0);
                    closeTxtBarFooter(0);
                    closeBgFooter(0);
                    closeShapeBarFooter();
                    logoBox();
                    logoEditingMode = false;
                }
                break;
            case R.id.addShapeBtn:
                if (!shapePanelOpen) {
                    // The background is captured before the shape panel opens, so every mask is
                    // applied to the background as it was at this moment.
                    originalBGBitmap = drawableToBitmap(canvasSaveView.getBackground());
                    closeLogoCollectionBox();
                    closeLogoBarFooter(0);
                    closeTxtBarFooter(0);
                    closeBgFooter(0);
                    shapePopup();
                }
                break;
            case R.id.addTxtBtn:
                // Opens the text entry dialog in add mode; no footer is closed here, since the
                // text footer opens when the new sticker is selected.
                addTxtPopup(null, false);
                break;
            case R.id.gridImage:
                // Flips the stored grid preference and applies the same visibility and icon change
                // that initialScreenArea applies at start-up.
                if (PreferenceData.isGridON(this)) {
                    PreferenceData.setGridONOFF(this, false);
                    final RelativeLayout gridImgBack = findViewById(R.id.grid_back);
                    gridImgBack.setVisibility(View.GONE);
                    gridImage.setImageBitmap(null);
                    gridImage.destroyDrawingCache();
                    gridImage.setBackgroundResource(R.drawable.grid_off);
                } else {
                    PreferenceData.setGridONOFF(this, true);
                    final RelativeLayout gridImgBack = findViewById(R.id.grid_back);
                    gridImgBack.setVisibility(View.VISIBLE);
                    gridImage.setImageBitmap(null);
                    gridImage.destroyDrawingCache();
                    gridImage.setBackgroundResource(R.drawable.grid_on);
                }
                break;
            case R.id.layerOpenImage:
                // Closing slides the layer list and its toggle out and hides the list only when
                // the animation ends, so the list stays visible while it slides.
                if (layerPanelOpen) {
                    Animation layerAnimation = AnimationUtils.loadAnimation(this, R.anim.left_slide_close);
                    findViewById(R.id.layers_list).startAnimation(layerAnimation);
                    findViewById(R.id.layerOpenImage).startAnimation(layerAnimation);
                    layerPanelOpen = false;
                    // The listener is attached after startAnimation; it is still in place when the
                    // animation ends and the list is hidden.
                    layerAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            findViewById(R.id.layers_list).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    // The panel only opens when at least one sticker exists; otherwise a toast is
                    // shown and the flag stays false.
                    if (layersList.size() > 0) {
                        Animation layerAnimation = AnimationUtils.loadAnimation(this, R.anim.left_slide_open);
                        findViewById(R.id.layers_list).setVisibility(View.VISIBLE);
                        findViewById(R.id.layers_list).startAnimation(layerAnimation);
                        findViewById(R.id.layerOpenImage).startAnimation(layerAnimation);
                        layerPanelOpen = true;
                    } else {
                        Toast.makeText(this, "No Sticker Found in Layer.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.logoSettingBtn:
                // Opens the logo tool footer on its color panel and turns on logo editing mode so
                // later image sticker selection reopens this footer.
                if (!logoMenuOpen) {
                    logoEditOptionPanel();
                    logoColor();
                    logoEditingMode = true;

                }
                break;
            case R.id.saveBtn:
                // Saving needs at least one layer; with an empty layer list only a toast is shown.
                if (layersList.size() > 0) {
                    // Hides the selected sticker's controls first so they are not captured in the
                    // saved image.
                    clearSelection();
                    String[] permission_array = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    // Request code 7 leads to saveImage once write permission is held.
                    askForPermissions(permission_array, 7);
                } else {
                    Toast.makeText(this, "Nothing to save.", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.saveView:
                // A tap on empty canvas deselects; taps on stickers are handled by the stickers
                // and reported through onStickerSelected.
                clearSelection();
                break;
        }
    }

    /**
     * Hides the logo collection only if it is open, keeping the flag equal to the view's
     * visibility.
     */
    private void closeLogoCollectionBox() {
        if (logoCollctionOpen) {
            RelativeLayout logoBoxView = findViewById(R.id.logoCollectionView);
            logoBoxView.setVisibility(View.GONE);
            logoCollctionOpen = false;
        }
    }

    /**
     * Closes the text footer. isMenuClick 0 also hides the text icon row; any other value is the
     * code of the sub-panel about to open (-1 control, 1 color, 2 align, 4 gradient, 5 opacity, 6
     * resize, 7 rotate, 8 space, 9 shadow, 10 stroke, 11 font), which is left open. The else-if
     * chain closes only the first open sub-panel it finds, which is enough as long as at most one
     * is open, and each close restores that icon's normal image.
     */
    private void closeTxtBarFooter(int isMenuClick) {
        if (isMenuClick == 0) {
            if (txtMenuOpen) {
                findViewById(R.id.txtMenuView).setVisibility(View.GONE);
                txtMenuOpen = false;
            }
        }
        /****** Close Sub Menu Layer of Text Sticker ******/
        if (controlTxtPanelOpen && isMenuClick != -1) {
            // Each branch swaps the icon back to its unselected image, hides the panel and clears
            // its flag, so the panel builder will run again on the next tap.
            ImageView textControlImage = findViewById(R.id.controlImageView);
            textControlImage.setImageBitmap(null);
            textControlImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.controles));
            findViewById(R.id.controlTxtPanelView).setVisibility(View.GONE);
            controlTxtPanelOpen = false;
        } else if (colorTxtPanelOpen && isMenuClick != 1) {
            ImageView textColorImage = findViewById(R.id.colorImageView);
            textColorImage.setImageBitmap(null);
            textColorImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.colorf));
            findViewById(R.id.colorPanelView).setVisibility(View.GONE);
            colorTxtPanelOpen = false;
        } else if (alignTxtPaneOpen && isMenuClick != 2) {
            ImageView alignImageView = findViewById(R.id.alignImageView);
            alignImageView.setImageBitmap(null);
            alignImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.align));
            findViewById(R.id.alignTxtPanelView).setVisibility(View.GONE);
            alignTxtPaneOpen = false;
        } else if (gredientTxtPaneOpen && isMenuClick != 4) {
            ImageView gredientImageView = findViewById(R.id.gredientImageView);
            gredientImageView.setImageBitmap(null);
            gredientImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gredient));
            findViewById(R.id.gredientTxtPanelView).setVisibility(View.GONE);
            gredientTxtPaneOpen = false;
        } else if (opacityTxtPanelOpen && isMenuClick != 5) {
            ImageView opacityImageView = findViewById(R.id.opacityImageView);
            opacityImageView.setImageBitmap(null);
            opacityImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opacity));
            findViewById(R.id.opacityTxtPanelView).setVisibility(View.GONE);
            opacityTxtPanelOpen = false;
        } else if (resizeTxtPanelOpen && isMenuClick != 6) {
            ImageView resizeImage = findViewById(R.id.resizeImageView);
            resizeImage.setImageBitmap(null);
            resizeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize));
            findViewById(R.id.resizeTxtPanelView).setVisibility(View.GONE);
            resizeTxtPanelOpen = false;
        } else if (rotateTxtPanelOpen && isMenuClick != 7) {
            ImageView rotateImage = findViewById(R.id.rotateImageView);
            rotateImage.setImageBitmap(null);
            rotateImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotate));
            findViewById(R.id.rotateTxtPanelView).setVisibility(View.GONE);
            rotateTxtPanelOpen = false;
        } else if (spaceTxtPanelOpen && isMenuClick != 8) {
            ImageView spaceImage = findViewById(R.id.spaceImageView);
            spaceImage.setImageBitmap(null);
            spaceImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.space));
            findViewById(R.id.spaceTxtPanelView).setVisibility(View.GONE);
            spaceTxtPanelOpen = false;
        } else if (shadowTxtPanelOpen && isMenuClick != 9) {
            ImageView shadowImage = findViewById(R.id.shadowImageView);
            shadowImage.setImageBitmap(null);
            shadowImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shadow));
            findViewById(R.id.shadowTxtPanelView).setVisibility(View.GONE);
            shadowTxtPanelOpen = false;
        } else if (strokeTxtPanelOpen && isMenuClick != 10) {
            ImageView strokeImage = findViewById(R.id.strokeImageView);
            strokeImage.setImageBitmap(null);
            strokeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stroke));
            findViewById(R.id.strokeTxtPanelView).setVisibility(View.GONE);
            strokeTxtPanelOpen = false;
        } else if (fontTxtPanelOpen && isMenuClick != 11) {
            ImageView fontImage = findViewById(R.id.fontsImageView);
            fontImage.setImageBitmap(null);
            fontImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fonts));
            findViewById(R.id.fontTxtPanelView).setVisibility(View.GONE);
            fontTxtPanelOpen = false;
        }

    }

    /**
     * Re-shows whichever text sub-panel flag is still set after the footer was reopened; when none
     * is set the font panel is opened as the default.
     */
    private void openExistingTxtBarMenu() {
        if (controlTxtPanelOpen) {
            findViewById(R.id.controlTxtPanelView).setVisibility(View.VISIBLE);
        } else if (colorTxtPanelOpen) {
            findViewById(R.id.colorPanelView).setVisibility(View.VISIBLE);
        } else if (alignTxtPaneOpen) {
            findViewById(R.id.alignTxtPanelView).setVisibility(View.VISIBLE);
        } else if (gredientTxtPaneOpen) {
            findViewById(R.id.gredientTxtPanelView).setVisibility(View.VISIBLE);
        } else if (opacityTxtPanelOpen) {
            findViewById(R.id.opacityTxtPanelView).setVisibility(View.VISIBLE);
        } else if (resizeTxtPanelOpen) {
            findViewById(R.id.resizeTxtPanelView).setVisibility(View.VISIBLE);
        } else if (rotateTxtPanelOpen) {
            findViewById(R.id.rotateTxtPanelView).setVisibility(View.VISIBLE);
        } else if (spaceTxtPanelOpen) {
            findViewById(R.id.spaceTxtPanelView).setVisibility(View.VISIBLE);
        } else if (shadowTxtPanelOpen) {
            findViewById(R.id.shadowTxtPanelView).setVisibility(View.VISIBLE);
        } else if (strokeTxtPanelOpen) {
            findViewById(R.id.strokeTxtPanelView).setVisibility(View.VISIBLE);
        } else if (fontTxtPanelOpen) {
            findViewById(R.id.fontTxtPanelView).setVisibility(View.VISIBLE);
        } else {
            // fontTxtPanelView also closes other text sub-panels and sets its own flag, so this
            // fallback runs only once until that panel is closed.
            fontTxtPanelView();
        }
    }

    /**
     * Same scheme as closeTxtBarFooter for the logo tools: 0 also hides the logo icon row, and 1
     * to 6 (X, Y, Z rotation, resize, opacity, color) name the panel that stays open. Only the
     * first open panel in the chain is closed.
     */
    private void closeLogoBarFooter(int isMenuClick) {
        if (isMenuClick == 0) {
            if (logoMenuOpen) {
                findViewById(R.id.logoMenuView).setVisibility(View.GONE);
                logoMenuOpen = false;
            }
        }
        if (logoXPanelOpen && isMenuClick != 1) {
            ImageView logoXImage = findViewById(R.id.seekBarLogoXImageView);
            logoXImage.setImageBitmap(null);
            logoXImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatex));
            findViewById(R.id.logoFooterX).setVisibility(View.GONE);
            logoXPanelOpen = false;
        } else if (logoYPaneOpen && isMenuClick != 2) {
            ImageView logoYImage = findViewById(R.id.seekBarLogoYImageView);
            logoYImage.setImageBitmap(null);
            logoYImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatey));
            findViewById(R.id.logoFooterY).setVisibility(View.GONE);
            logoYPaneOpen = false;
        } else if (logoZPanelOpen && isMenuClick != 3) {
            ImageView logoZImage = findViewById(R.id.seekBarLogoZImageView);
            logoZImage.setImageBitmap(null);
            logoZImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotate));
            findViewById(R.id.logoFooterZ).setVisibility(View.GONE);
            logoZPanelOpen = false;
        } else if (logoResizePaneOpen && isMenuClick != 4) {
            ImageView logoSizeImage = findViewById(R.id.seekBarLogoSizeImageView);
            logoSizeImage.setImageBitmap(null);
            logoSizeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize));
            findViewById(R.id.logoFooterResize).setVisibility(View.GONE);
            logoResizePaneOpen = false;
        } else if (logopacityPanelOpen && isMenuClick != 5) {
            ImageView logoAlphaImage = findViewById(R.id.seekBarLogoAlphaImageView);
            logoAlphaImage.setImageBitmap(null);
            logoAlphaImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opacity));
            findViewById(R.id.logoFooterOpacity).setVisibility(View.GONE);
            logopacityPanelOpen = false;
        } else if (logoColorPanelOpen && isMenuClick != 6) {
            ImageView logoColorImage = findViewById(R.id.logoColorImageView);
            logoColorImage.setImageBitmap(null);
            logoColorImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.colorf));
            findViewById(R.id.logoColorPanel).setVisibility(View.GONE);
            logoColorPanelOpen = false;
        }

    }

    /**
     * Re-shows the logo sub-panel whose flag is still set, or opens the color panel when none is.
     */
    private void openExistingLogoBarMenu() {
        if (logoXPanelOpen) {
            findViewById(R.id.logoFooterX).setVisibility(View.VISIBLE);
        } else if (logoYPaneOpen) {
            findViewById(R.id.logoFooterY).setVisibility(View.VISIBLE);
        } else if (logoZPanelOpen) {
            findViewById(R.id.logoFooterZ).setVisibility(View.VISIBLE);
        } else if (logoResizePaneOpen) {
            findViewById(R.id.logoFooterResize).setVisibility(View.VISIBLE);
        } else if (logopacityPanelOpen) {
            findViewById(R.id.logoFooterOpacity).setVisibility(View.VISIBLE);
        } else if (logoColorPanelOpen) {
            findViewById(R.id.logoColorPanel).setVisibility(View.VISIBLE);
        } else {
            logoColor();
        }
    }

    /**
     * Closes parts of the background footer. 0 also hides the background icon row, -1 keeps the
     * collection, 1 keeps the color panel and 2 keeps the gradient panel. The collection check is
     * a separate if, so it closes alongside the color or gradient panel; those two are an else-if
     * pair.
     */
    private void closeBgFooter(int isMenuClick) {
        if (isMenuClick == 0) {
            if (bgPanelOpen) {
                findViewById(R.id.bgMenuView).setVisibility(View.GONE);
                bgPanelOpen = false;
            }
        }

        // The collection closes for every code except -1, which bgBox passes when it opens the
        // collection itself.
        if (bgCollectionOpen && isMenuClick != -1) {
            ImageView bgCollectionImage = findViewById(R.id.bgCollectionImageView);
            bgCollectionImage.setImageBitmap(null);
            bgCollectionImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pic_from_phone));
            findViewById(R.id.bgCollView).setVisibility(View.GONE);
            bgCollectionOpen = false;

        }
        if (bgColorPanelOpen && isMenuClick != 1) {
            ImageView bgColorImage = findViewById(R.id.bgColorImageView);
            bgColorImage.setImageBitmap(null);
            bgColorImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.falatcolor));
            findViewById(R.id.bgColorPanelView).setVisibility(View.GONE);
            bgColorPanelOpen = false;

        } else if (bgGradientPanelOpen && isMenuClick != 2) {
            ImageView bgGradientImage = findViewById(R.id.bgColorGradientImageView);
            bgGradientImage.setImageBitmap(null);
            bgGradientImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gradient_main));
            findViewById(R.id.gredientBgPanelView).setVisibility(View.GONE);
            bgGradientPanelOpen = false;

        }
    }

    /**
     * Hides the shape grid if open; it has no sub-panels.
     */
    private void closeShapeBarFooter() {
        if (shapePanelOpen) {
            findViewById(R.id.shapePanelView).setVisibility(View.GONE);
            shapePanelOpen = false;
        }
    }


    /**
     * Shows the background icon row and wires its three icons to the collection, flat color and
     * gradient panels; the wiring happens only on the opening that sets bgPanelOpen.
     */
    private void addBackgroundPanel() {
        if (!bgPanelOpen) {
            LinearLayout bgPanelView = findViewById(R.id.bgMenuView);
            bgPanelView.setVisibility(View.VISIBLE);
            bgPanelOpen = true;
            findViewById(R.id.bgCollectionImageView).setOnClickListener((View v) ->
                    bgBox());
            findViewById(R.id.bgColorImageView).setOnClickListener((View v) ->
                    bgColor());
            findViewById(R.id.bgColorGradientImageView).setOnClickListener(
                    (View v) -> backgroundGradientPanelView());

        }
    }

    /**
     * Shows the bundled background grid; a tap decodes the picture, scales it and sets it as the
     * canvas background, while the gallery button starts the photo flow with the background
     * target.
     */
    private void bgBox() {
        if (!bgCollectionOpen) {
            // Passing -1 closes the color or gradient panel while leaving the collection, which is
            // being opened here.
            closeBgFooter(-1);
            RelativeLayout bgCollectionView = findViewById(R.id.bgCollView);
            bgCollectionView.setVisibility(View.VISIBLE);
            ImageView bgCollectionImage = findViewById(R.id.bgCollectionImageView);
            bgCollectionImage.setImageBitmap(null);
            bgCollectionImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_from_phone_click));

            bgCollectionOpen = true;

            ImageClickListener bgClickListener = bgDrawable -> {
                Bitmap bmxOut = BitmapFactory.decodeResource(getResources(), bgDrawable);
                if (bmxOut != null) {
                    // FIT scaling toward screenWidth by half the screen height; on a 1080 by 2340
                    // display the target is 1080 by 1170. A resource that fails to decode is
                    // skipped and the background stays as it was.
                    Bitmap scaledBitmap = ConstantClass.createScaledBitmap(bmxOut, ScalingUtilities.ScalingLogic.FIT,
                            screenWidth, screenHeight / 2);
                    BitmapDrawable background = new BitmapDrawable(getResources(), scaledBitmap);
                    canvasSaveView.setBackground(background);
                }
            };

            RecyclerView recycler = findViewById(R.id.bgBoxRecyclerView);
            recycler.setLayoutManager(new GridLayoutManager(this, 5));
            recycler.setAdapter(new LogoBGAdapter(this, bgClickListener));
            ImageView imgGallery = findViewById(R.id.bgGalleryBtn);
            imgGallery.setOnClickListener((View v) -> {
                // Setting IS_BG_PHOTO makes the crop result handler use the picked photo as the
                // canvas background.
                ConstantClass.IS_BG_PHOTO = true;
                String[] permission_array = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                askForPermissions(permission_array, 6);
            });
        }
    }

    /**
     * Shows the grid of flat background colors; the flag set here also routes custom picker
     * results to the background in colorPopup.
     */
    private void bgColor() {
        if (!bgColorPanelOpen) {
            closeBgFooter(1);
            LinearLayout bgColorView = findViewById(R.id.bgColorPanelView);
            bgColorView.setVisibility(View.VISIBLE);
            bgColorPanelOpen = true;
            ImageView bgColorImage = findViewById(R.id.bgColorImageView);
            bgColorImage.setImageBitmap(null);
            bgColorImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flat_color_click));
            // Position 0 opens the custom color picker, 1 restores the default working-area
            // drawable, and any other position is parsed from colorCode; e.g. position 2 is
            // colorCode[2], the first parsed entry.
            ImageClickListener colorClickedListener = color -> {
                if (color == 0) {
                    colorPopup();
                } else if (color == 1) {
                    // The old background is cleared first so the drawable or color set next fully
                    // replaces any bitmap or gradient background.
                    canvasSaveView.setBackground(null);
                    canvasSaveView.setBackgroundResource(R.drawable.logo_working_area);
                } else {
                    canvasSaveView.setBackground(null);
                    canvasSaveView.setBackgroundColor(Color.parseColor(colorCode[color]));
                }
            };
            RecyclerView bgColorRecycler = findViewById(R.id.bgColorPanelRecyclerView);
            bgColorRecycler.setLayoutManager(new GridLayoutManager(this, 5));
            bgColorRecycler.setAdapter(new ColorAdapter(colorClickedListener));
        }

    }


    /**
     * Builds the background gradient panel: two color boxes, a type choice (1 linear, 2 radial, 3
     * sweep via the reflected icon), a spread bar per type and a rotation bar. Every control
     * writes into bgGradientClass, which paints canvasSaveView.
     */
    private void backgroundGradientPanelView() {
        if (!bgGradientPanelOpen) {
            closeBgFooter(2);
            LinearLayout gradientBgPanelView = findViewById(R.id.gredientBgPanelView);
            gradientBgPanelView.setVisibility(View.VISIBLE);
            ImageView bgGradientImage = findViewById(R.id.bgColorGradientImageView);
            bgGradientImage.setImageBitmap(null);
            bgGradientImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gradient_main_click));
            bgGradientPanelOpen = true;
            // The gradient object is created on first use with the canvas's current size, then
            // kept; later openings show its saved colors, type and angles.
            if (bgGradientClass == null) {
                bgGradientClass = new BGGradientClass(canvasSaveView, canvasSaveView.getWidth(), canvasSaveView.getHeight());
            }
            RelativeLayout xColorBox = findViewById(R.id.color_bg_x_box);
            xColorBox.setBackgroundColor(bgGradientClass.getGradientFirstColor());
            // Each color box opens the picker seeded with the stored color and, on pick, updates
            // both the box swatch and the gradient.
            xColorBox.setOnClickListener(v -> new ColorPickerDialog(this, bgGradientClass.getGradientFirstColor(),
                    color -> {
                        xColorBox.setBackgroundColor(color);
                        bgGradientClass.setGradientFirstColor(color);
                    }).show());

            RelativeLayout yColorBox = findViewById(R.id.color_bg_y_box);
            yColorBox.setBackgroundColor(bgGradientClass.getGradientSecondColor());
            yColorBox.setOnClickListener(v -> new ColorPickerDialog(this, bgGradientClass.getGradientSecondColor(),
                    color -> {
                        yColorBox.setBackgroundColor(color);
                        bgGradientClass.setGradientSecondColor(color);
                    }).show());

            SeekBar gradientWidthControl = findViewById(R.id.seekBarBgLinearColorControl);
            // Loads the shared gradientType from the background gradient so the type handlers and
            // rotation bar below act on the background's type.
            gradientType = bgGradientClass.getGradientType();
            // false means the controls are only brought in line with the stored values; no redraw
            // is requested on opening.
            openBGGradientType(gradientType, bgGradientClass, false);
            gradientWidthControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The spread bars write on every change, including programmatic setProgress
                    // calls, which also reach onProgressChanged.
                    bgGradientClass.setLinearGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            SeekBar gradientRadiusControl = findViewById(R.id.seekBarBgRadialColorControl);
            gradientRadiusControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bgGradientClass.setRadialGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            SeekBar sweepGradientControl = findViewById(R.id.seekBarBgSweepColorControl);
            sweepGradientControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bgGradientClass.setSweepGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Switching type hides the spread bar of the previous type, stores the new type and
            // lets openBGGradientType show and fill the bars for it. Choosing the current type
            // again does nothing.
            findViewById(R.id.linear_Bg_Img).setOnClickListener(v -> {
                if (gradientType != 1) {
                    gradientType = 1;
                    bgGradientClass.setGradientType(gradientType);
                    // Only one other spread bar can be visible at a time, so one else-if check is
                    // enough to hide it.
                    if (findViewById(R.id.seekBarBgRadialColorControl).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.seekBarBgRadialColorControl).setVisibility(View.GONE);
                    } else if (findViewById(R.id.seekBarBgSweepColorControl).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.seekBarBgSweepColorControl).setVisibility(View.GONE);
                    }
                    // true asks openBGGradientType to redraw when the new type already has a
                    // stored spread value.
                    openBGGradientType(gradientType, bgGradientClass, true);
                }
            });

            findViewById(R.id.radial_Bg_Img).setOnClickListener(v -> {

                if (gradientType != 2) {
                    gradientType = 2;
                    bgGradientClass.setGradientType(gradientType);
                    if (findViewById(R.id.seekBarBgLinearColorControl).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.seekBarBgLinearColorControl).setVisibility(View.GONE);
                    } else if (findViewById(R.id.seekBarBgSweepColorControl).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.seekBarBgSweepColorControl).setVisibility(View.GONE);
                    }
                    openBGGradientType(gradientType, bgGradientClass, true);
                }
            });

            findViewById(R.id.reflected_Bg_Img).setOnClickListener(v -> {
                if (gradientType != 3) {
                    gradientType = 3;
                    bgGradientClass.setGradientType(gradientType);
                    if (findViewById(R.id.seekBarBgLinearColorControl).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.seekBarBgLinearColorControl).setVisibility(View.GONE);
                    } else if (findViewById(R.id.seekBarBgRadialColorControl).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.seekBarBgRadialColorControl).setVisibility(View.GONE);
                    }
                    openBGGradientType(gradientType, bgGradientClass, true);
                }
            });

            // The rotation bar is filled with the stored angle before its listener is attached, so
            // this initial fill does not write anything back.
            SeekBar rotationController = findViewById(R.id.seekBarBgRotation);
            if (gradientType == 1) {
                rotationController.setProgress(bgGradientClass.getLinearGradientAngel());
            } else if (gradientType == 2) {
                rotationController.setProgress(bgGradientClass.getRadialGradientAngel());
            }
            rotationController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Linear gradients use the bar as a direction step; radial gradients only
                    // store the new angle, and type 3 ignores the bar, which openBGGradientType
                    // hides for that type.
                    if (gradientType == 1) {
                        // The guard skips work when setProgress was called with the value already
                        // stored.
                        if (bgGradientClass.getLinearGradientAngel() != progress) {
                            // A linear spread of 0 means none has been set, so the spread bar's
                            // range is derived from the chosen direction and started at half.
                            // Example: progress 0 with a width of 600 gives max 600 and a spread
                            // of 300.
                            if (bgGradientClass.getLinearGradientHeight() == 0) {
                                int maxYPosition = 0;
                                // Steps 0 and 4 use the width, 2 and 6 the height, and 1, 3 and 5
                                // the diagonal line; any other value leaves the range at 0.
                                if (progress == 0 || progress == 4) {
                                    maxYPosition = bgGradientClass.getTxtWidth();
                                } else if (progress == 2 || progress == 6) {
                                    maxYPosition = bgGradientClass.getTxtHeight();
                                } else if (progress == 1 || progress == 3 || progress == 5) {
                                    maxYPosition = bgGradientClass.getTxtTriangleLine();
                                }
                                bgGradientClass.setLinearGradientHeightInitial(maxYPosition / 2);
                                gradientWidthControl.setMax(maxYPosition);
                                gradientWidthControl.setProgress(maxYPosition / 2);
                            } else {
                                // With a spread already set, the bar only shows the stored value
                                // and its range is kept.
                                gradientWidthControl.setProgress(bgGradientClass.getLinearGradientHeight());
                            }
                            // The angle is stored last, after the spread is known.
                            bgGradientClass.setLinearGradientAngel(progress);
                        }
                    } else if (gradientType == 2) {
                        if (bgGradientClass.getRadialGradientAngel() != progress) {
                            bgGradientClass.setRadialGradientAngel(progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
    }


    /**
     * Shows the shape grid once per opening; a tap hands the shape's drawable id to setImageMask,
     * which cuts the saved background snapshot.
     */
    private void shapePopup() {
        if (!shapePanelOpen) {
            LinearLayout shapePanelView = findViewById(R.id.shapePanelView);
            shapePanelView.setVisibility(View.VISIBLE);
            shapePanelOpen = true;
            ShapeClickListener shapeClickListener = shapeDrawable -> setImageMask(shapeDrawable);
            RecyclerView recycler = findViewById(R.id.shapeRecyclerView);
            recycler.setLayoutManager(new GridLayoutManager(this, 5));
            recycler.setAdapter(new ShapeBgAdapter(this, shapeClickListener));
        }
    }

    /**
     * Asks only for permissions not yet held. On API levels above 22 the check results are summed:
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a sum of 0 means every permission is
     * held. Example: two permissions with one denied give -1 and trigger the system request. Older
     * levels grant at install time and go straight on.
     */
    private void askForPermissions(final String[] permissionArr, final int requestedCode) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int sum = 0;
            for (String permission : permissionArr) {
                sum += ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            }
            if (sum != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissionArr, requestedCode);
            } else {
                onPermissionGranted(requestedCode);
            }
        } else {
            onPermissionGranted(requestedCode);
        }
    }

    /**
     * Runs after the system permission dialog. An empty result array, as when the request is
     * interrupted, sums to 0 but fails the length check, so it is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int sum = 0;
        for (int granted : grantResults) {
            sum += granted;
        }
        if (sum == PackageManager.PERMISSION_GRANTED && grantResults.length > 0) {
            onPermissionGranted(requestCode);
        } else {
            Toast.makeText(this, "Permission Denied.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Continues the flow that asked for permission: 6 opens the gallery picker and 7 starts
     * saving. Other codes are ignored.
     */
    private void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 6:
                try {
                    // ACTION_PICK on the external images collection, wrapped in a chooser; a
                    // launch failure is only logged.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryLogoResultLauncher.launch(Intent.createChooser(photoPickerIntent, "Pick Photo"));
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                break;
            case 7:
                saveImage();
                break;
        }
    }

    /**
     * Launchers are registered as field initializers because AndroidX requires
     * registerForActivityResult to be called before the activity starts. This one receives the
     * picked image and forwards the same intent to the crop screen.
     */
    ActivityResultLauncher<Intent> galleryLogoResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick returns no data and ends the flow here.
                    if (result.getData() != null) {
                        Intent intent = result.getData();
                        // setClass re-targets the returned intent, keeping its image data, at
                        // CropRotateActivity.
                        intent.setClass(LogoWorkingActivity.this, CropRotateActivity.class);
                        cropLogoResultLauncher.launch(intent);
                    }
                }
            });
    /**
     * Receives the cropped image as a byte array extra and sends it either to the background or to
     * a new logo sticker.
     */
    ActivityResultLauncher<Intent> cropLogoResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getData() != null) {
                        try {
                            // The crop screen returns the image under the "BytesImage" key; a
                            // missing extra or a decode failure ends the flow without change.
                            byte[] byteArray = result.getData().getByteArrayExtra("BytesImage");
                            if (byteArray != null) {
                                Bitmap bmxOut = BitmapFactory.decodeByteArray(
                                        byteArray, 0, byteArray.length);

                                if (bmxOut != null) {
                                    // The target is read from the static flag set by whichever
                                    // gallery button started the flow.
                                    if (ConstantClass.IS_BG_PHOTO) {
                                        Bitmap scaledBitmap = ConstantClass.createScaledBitmap(
                                                bmxOut,
                                                ScalingUtilities.ScalingLogic.FIT, screenWidth, (screenHeight / 2));
                                        BitmapDrawable background = new BitmapDrawable(getResources(), scaledBitmap);
                                        canvasSaveView.setBackground(background);
                                    } else {
                                        addLogoImageOnCanvas(bmxOut);
                                    }
                                }
                            }
                        } catch (OutOfMemoryError o) {
                            // A bitmap too large for memory is logged and dropped, leaving the
                            // canvas unchanged.
                            Log.d("AddImage", o.toString());
                        }
                    }
                }
            });

    /**
     * Saving asks the user to pick a format first; the dialog's buttons do the capture.
     */
    private void saveImage() {
        backPopUp(2, 0);
    }

    /**
     * Captures the canvas from its drawing cache and copies it onto a new bitmap of the same size
     * and config filled with white, so transparent areas come out white. image_type 1 is passed
     * with ".jpeg" and 2 with ".png" to MyLogoSavedInSD; any other value saves nothing.
     */
    private void saveImageInSdCard(int image_type) {
        canvasSaveView.setDrawingCacheEnabled(true);
        canvasSaveView.buildDrawingCache();
        Bitmap bmOriginal = canvasSaveView.getDrawingCache();
        // A separate bitmap is drawn to instead of using the cache bitmap directly, and it is
        // erased to white before the cache is drawn on top.
        Bitmap bmp = Bitmap.createBitmap(bmOriginal.getWidth(), bmOriginal.getHeight(), bmOriginal.getConfig());
        bmp.eraseColor(Color.WHITE);
        Canvas mCanvas = new Canvas(bmp);
        mCanvas.drawBitmap(bmOriginal, 0, 0, null);
        if (image_type == 1) {
            new MyLogoSavedInSD(this, bmp, ".jpeg");
        } else if (image_type == 2) {
            new MyLogoSavedInSD(this, bmp, ".png");
        }
    }

    /***** Text Editing View ******/

    private void txtBarFooter() {
        // Opens the text icon row, closing the logo picker, logo tools, shape and background
        // groups first. The icon listeners are wired only on the opening that sets txtMenuOpen.
        if (!txtMenuOpen) {
            closeLogoCollectionBox();
            closeLogoBarFooter(0);
            closeShapeBarFooter();
            closeBgFooter(0);
            findViewById(R.id.txtMenuView).setVisibility(View.VISIBLE);
            txtMenuOpen = true;
            findViewById(R.id.controlImageView).setOnClickListener((View v) ->
                    controlPanelView());

            findViewById(R.id.colorImageView).setOnClickListener((View v) ->
                    colorPanelView());
            findViewById(R.id.gredientImageView).setOnClickListener((View v) ->
                    gredientTxtPanelView());
            findViewById(R.id.fontsImageView).setOnClickListener((View v) ->
                    fontTxtPanelView());
            findViewById(R.id.alignImageView).setOnClickListener((View v) ->
                    alignTxtPanelView());
            findViewById(R.id.rotateImageView).setOnClickListener((View v) ->
                    rotateTxtPanelView());
            findViewById(R.id.opacityImageView).setOnClickListener((View v) ->
                    opacityTxtPanelView());
            findViewById(R.id.resizeImageView).setOnClickListener((View v) ->
                    resizeTxtPanelView());
            findViewById(R.id.shadowImageView).setOnClickListener((View v) ->
                    shadowTxtPanelView());
            findViewById(R.id.strokeImageView).setOnClickListener((View v) ->
                    strokeTxtPanelView());
            findViewById(R.id.spaceImageView).setOnClickListener((View v) ->
                    spaceTxtPanelView());
        }
    }

    /**
     * Shows the text entry dialog. With isEdited false the text becomes a new sticker; with true
     * the field is filled with txtStr, the title changes, and the text replaces the selected text
     * sticker's text. Back and outside taps do not close it.
     */
    private void addTxtPopup(String txtStr, final boolean isEdited) {
        final Dialog dialog = new Dialog(this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_txt_popup);
        dialog.setCancelable(false);
        // ADJUST_RESIZE lets the dialog move up when the keyboard opens so the field stays
        // visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        EditText ed = dialog.findViewById(R.id.editText);
        if (isEdited) {
            TextView titleVal = dialog.findViewById(R.id.titleDialogAddTxt);
            titleVal.setText(R.string.edit_text_title);
            ed.setText(txtStr);
        }
        dialog.findViewById(R.id.txtOK).setOnClickListener((View v) -> {
            // An empty field shows a toast and keeps the dialog open; only non-empty text is
            // applied and closes it.
            if (ed.getText().length() > 0) {
                if (ed.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(LogoWorkingActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
                } else {
                    // Edit mode does nothing if the selection is no longer a text sticker, but the
                    // dialog still closes.
                    if (isEdited) {
                        if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                            ((StickerTextView) selectedSticker).onTextEdited(ed.getText().toString());
                        }
                    } else {
                        onTextAdded(ed.getText().toString());
                    }
                    dialog.cancel();
                }
            } else {
                Toast.makeText(LogoWorkingActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
            }
        });
        dialog.findViewById(R.id.txtCancel).setOnClickListener((View v) -> {
            dialog.cancel();
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Adds a text sticker at half the screen width and a sixth of its height, centered
     * horizontally; on a 1080 by 2340 display that is 540 by 390. It is added last among canvas
     * children, so it is drawn on top, and inserted at index 0 of both lists before being
     * selected.
     */
    public void onTextAdded(String key) {
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(screenWidth / 2,
                screenHeight / 6);
        mainLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        StickerTextView stickerTextView = new StickerTextView(this);
        stickerTextView.setStickerOperationListener(this);
        stickerTextView.setText(key);
        canvasSaveView.addView(stickerTextView, mainLayoutParam);
        stickerTextView.requestLayout();
        // The generated id is stored only in the layer entry; the sticker view is not given it
        // here.
        int stickerId = View.generateViewId();
        layersList.add(0, new Pair<>((long) stickerId, "Item 1"));
        layersListAdapter.notifyDataSetChanged();
        // Index 0 matches the insert into layersList above, keeping both lists aligned with the
        // newest sticker on top.
        addedStickers.add(0, stickerTextView);
        // Selecting the new sticker opens the text footer through onStickerSelected.
        onStickerSelected(stickerTextView);
    }

    /**
     * Shows the text control panel: edit, move in four directions and copy. Each button acts on
     * the selected sticker only when it is a text sticker and otherwise shows "No Text Found.".
     */
    private void controlPanelView() {
        if (!controlTxtPanelOpen) {
            // -1 is this panel's own code in closeTxtBarFooter, so every other text sub-panel is
            // closed.
            closeTxtBarFooter(-1);
            LinearLayout controlPanelView = findViewById(R.id.controlTxtPanelView);
            controlPanelView.setVisibility(View.VISIBLE);

            ImageView txtControl = findViewById(R.id.controlImageView);
            txtControl.setImageBitmap(null);
            txtControl.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.controles_click));

            controlTxtPanelOpen = true;

            findViewById(R.id.editTxtBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // The current text is read from the sticker's main view and reopened in the
                    // dialog in edit mode; empty text shows a toast instead.
                    TextView tv = (TextView) ((StickerTextView) selectedSticker).getMainView();
                    if (tv.getText().length() > 0) {
                        if (tv.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(LogoWorkingActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
                        } else {
                            addTxtPopup(tv.getText().toString(), true);
                        }
                    } else {
                        Toast.makeText(LogoWorkingActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            findViewById(R.id.txtLeftMoveBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveLeft();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.txtRightMoveBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveRight();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.txtDowntMoveBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveDown();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.txtUpMoveBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).onTextStickerMoveUp();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.copyTxtBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // copyTxt reports success with its return value, which picks the toast text.
                    if (((StickerTextView) selectedSticker).copyTxt()) {
                        Toast.makeText(getApplicationContext(), "Text copied", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Text not copy", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows the text color grid: position 0 opens the custom picker seeded with the selected
     * text's color, position 1 is ignored, and other positions apply the parsed colorCode entry
     * through onColorAdded.
     */
    private void colorPanelView() {
        if (!colorTxtPanelOpen) {
            ImageClickListener colorClickedListener = color -> {
                if (color == 0) {
                    int txtColorVal = 0;
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView){
                        txtColorVal = ((StickerTextView) selectedSticker).getTextColorVal();
                    }
                    // With no text sticker selected the picker starts from 0, and the pick shows a
                    // toast instead of being applied.
                    new ColorPickerDialog(this, txtColorVal,
                            colorVal -> {
                                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                                    onColorAdded(colorVal);
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "No Text Found.", Toast.LENGTH_SHORT).show();
                                }
                            }).show();
                } else if (color != 1) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        onColorAdded(Color.parseColor(colorCode[color]));
                    } else {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }

            };
            // Code 1 keeps this panel while closing the other text sub-panels.
            closeTxtBarFooter(1);
            LinearLayout txtColorPanelView = findViewById(R.id.colorPanelView);
            txtColorPanelView.setVisibility(View.VISIBLE);
            ImageView txtColorImage = findViewById(R.id.colorImageView);
            txtColorImage.setImageBitmap(null);
            txtColorImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.colorf_click));
            colorTxtPanelOpen = true;
            RecyclerView colorRecycler = findViewById(R.id.colorPanelRecyclerView);
            colorRecycler.setLayoutManager(new GridLayoutManager(this, 5));
            colorRecycler.setAdapter(new ColorAdapter(colorClickedListener));
        }
    }

    /**
     * Shows the text style panel: capitalization, bold, underline, italic and left, center or
     * right alignment, each applied to the selected text sticker.
     */
    private void alignTxtPanelView() {
        if (!alignTxtPaneOpen) {
            closeTxtBarFooter(2);
            LinearLayout alignPanelView = findViewById(R.id.alignTxtPanelView);
            alignPanelView.setVisibility(View.VISIBLE);
            ImageView txtAlignImage = findViewById(R.id.alignImageView);
            txtAlignImage.setImageBitmap(null);
            txtAlignImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.align_click));
            alignTxtPaneOpen = true;

            findViewById(R.id.alignCapitalBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextCapitalization();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.alignBoldBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextBold(Typeface.BOLD);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.alignUnderlineBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextUnderLine();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            // Italic goes through the same setTextBold method as bold, with Typeface.ITALIC as the
            // style.
            findViewById(R.id.alignItalicBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setTextBold(Typeface.ITALIC);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            // START is combined with LEFT (and END with RIGHT below) so the alignment holds for
            // both layout directions.
            findViewById(R.id.algnLftBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).textAlignment(Gravity.START | Gravity.LEFT);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.algnCenterBtn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).textAlignment(Gravity.CENTER);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            findViewById(R.id.algnRi8Btn).setOnClickListener(view -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).textAlignment(Gravity.END | Gravity.RIGHT);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the text gradient panel. It mirrors backgroundGradientPanelView but reads and writes
     * the selected text sticker and checks that the selection is a text sticker in every handler,
     * because the selection can change while the panel stays open.
     */
    private void gredientTxtPanelView() {
        if (!gredientTxtPaneOpen) {
            closeTxtBarFooter(4);
            LinearLayout gredientTxtPanelView = findViewById(R.id.gredientTxtPanelView);
            gredientTxtPanelView.setVisibility(View.VISIBLE);
            ImageView gredientImageView = findViewById(R.id.gredientImageView);
            gredientImageView.setImageBitmap(null);
            gredientImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gredient_click));
            gredientTxtPaneOpen = true;
            RelativeLayout xColorBox = findViewById(R.id.color_x_box);
            // The color boxes show the selected sticker's gradient colors; with no text sticker
            // selected they keep their previous swatch.
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                xColorBox.setBackgroundColor(((StickerTextView) selectedSticker).getGradientFirstColor());
            }
            // The picker is built from the sticker selected at the time of the tap, and the chosen
            // color is written to the sticker selected when the pick returns.
            xColorBox.setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    new ColorPickerDialog(this, ((StickerTextView) selectedSticker).getGradientFirstColor(),
                            color -> {
                                xColorBox.setBackgroundColor(color);
                                ((StickerTextView) selectedSticker).setGradientFirstColor(color);
                            }).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            RelativeLayout yColorBox = findViewById(R.id.color_y_box);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                yColorBox.setBackgroundColor(((StickerTextView) selectedSticker).getGradientSecondColor());
            }
            yColorBox.setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    new ColorPickerDialog(this, ((StickerTextView) selectedSticker).getGradientSecondColor(),
                            color -> {
                                yColorBox.setBackgroundColor(color);
                                ((StickerTextView) selectedSticker).setGradientSecondColor(color);
                            }).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            // Referenced below by the rotation listener, which resets this bar's range when the
            // direction changes.
            SeekBar gradientWidthControl = findViewById(R.id.seekBarLinearColorControl);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                // Loads the shared gradientType from the selected text sticker so the type and
                // rotation handlers act on its gradient.
                gradientType = ((StickerTextView) selectedSticker).getGradientType();
                openGradientType(gradientType, false);
            }
            gradientWidthControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setLinearGradientHeight(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Releasing a bar with no sticker selected, or with a logo sticker selected,
                    // only shows a toast; the change events themselves already skipped non-text
                    // selections.
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            SeekBar gradientRadiusControl = findViewById(R.id.seekBarRadialColorControl);
            gradientRadiusControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setRadialGradientHeight(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            SeekBar sweepGradientControl = findViewById(R.id.seekBarSweepColorControl);
            sweepGradientControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setSweepGradientHeight(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Switching type needs a selected text sticker. The previous type's spread bar is
            // hidden, the type stored, and openGradientType shows and fills the bars, redrawing if
            // the new type already has a spread value.
            findViewById(R.id.linear_Img).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    if (gradientType != 1) {
                        gradientType = 1;
                        ((StickerTextView) selectedSticker).setGradientType(gradientType);
                        if (findViewById(R.id.seekBarRadialColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarRadialColorControl).setVisibility(View.GONE);
                        } else if (findViewById(R.id.seekBarSweepColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarSweepColorControl).setVisibility(View.GONE);
                        }
                        openGradientType(gradientType, true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            findViewById(R.id.radial_Img).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    if (gradientType != 2) {
                        gradientType = 2;
                        ((StickerTextView) selectedSticker).setGradientType(gradientType);
                        if (findViewById(R.id.seekBarLinearColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarLinearColorControl).setVisibility(View.GONE);
                        } else if (findViewById(R.id.seekBarSweepColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarSweepColorControl).setVisibility(View.GONE);
                        }
                        openGradientType(gradientType, true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            findViewById(R.id.reflected_Img).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    if (gradientType != 3) {
                        gradientType = 3;
                        ((StickerTextView) selectedSticker).setGradientType(gradientType);
                        if (findViewById(R.id.seekBarLinearColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarLinearColorControl).setVisibility(View.GONE);
                        } else if (findViewById(R.id.seekBarRadialColorControl).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.seekBarRadialColorControl).setVisibility(View.GONE);
                        }
                        openGradientType(gradientType, true);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            // Filled with the stored angle before this opening's listener is attached; if a
            // listener from an earlier opening is still attached, the guard below makes the
            // resulting call a no-op.
            SeekBar rotationController = findViewById(R.id.seekBarRotation);
            if (gradientType == 1) {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    rotationController.setProgress(((StickerTextView) selectedSticker).getLinearGradientAngel());
                }
            } else if (gradientType == 2) {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    rotationController.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
                }
            }
            rotationController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same direction logic as the background rotation bar, applied to the selected
                    // text sticker; nothing happens without one.
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        if (gradientType == 1) {
                            // The inequality guard keeps programmatic setProgress calls, such as
                            // those from txtStickerValueExchange, from resetting the spread range.
                            if (((StickerTextView) selectedSticker).getLinearGradientAngel() != progress) {
                                // A spread of 0 means none has been set yet, so a range is derived
                                // from the direction: steps 0 and 4 use the text width, 2 and 6
                                // its height, 1, 3 and 5 its diagonal. Example: step 2 with a
                                // height of 200 gives max 200 and spread 100.
                                if (((StickerTextView) selectedSticker).getLinearGradientHeight() == 0) {
                                    int maxYPosition = 0;
                                    if (progress == 0 || progress == 4) {
                                        maxYPosition = ((StickerTextView) selectedSticker).getTxtWidth();
                                    } else if (progress == 2 || progress == 6) {
                                        maxYPosition = ((StickerTextView) selectedSticker).getTxtHeight();
                                    } else if (progress == 1 || progress == 3 || progress == 5) {
                                        maxYPosition = ((StickerTextView) selectedSticker).getTxtTriangleLine();
                                    }
                                    ((StickerTextView) selectedSticker).setLinearGradientHeightInitial(maxYPosition / 2);
                                    gradientWidthControl.setMax(maxYPosition);
                                    gradientWidthControl.setProgress(maxYPosition / 2);
                                } else {
                                    // With a spread already stored only the bar's position is
                                    // updated; its range stays as it was.
                                    gradientWidthControl.setProgress(((StickerTextView) selectedSticker).getLinearGradientHeight());
                                }
                                ((StickerTextView) selectedSticker).setLinearGradientAngel(progress);
                            }
                        } else if (gradientType == 2) {
                            if (((StickerTextView) selectedSticker).getRadialGradientAngel() != progress) {
                                ((StickerTextView) selectedSticker).setRadialGradientAngel(progress);
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the text opacity bar with plus and minus buttons that step by 1; a step goes through
     * setProgress, which also calls onProgressChanged, so the sticker changes as if the bar had
     * been dragged.
     */
    private void opacityTxtPanelView() {
        if (!opacityTxtPanelOpen) {
            closeTxtBarFooter(5);
            RelativeLayout opacityTxtPanelView = findViewById(R.id.opacityTxtPanelView);
            opacityTxtPanelView.setVisibility(View.VISIBLE);
            ImageView opacityImageView = findViewById(R.id.opacityImageView);
            opacityImageView.setImageBitmap(null);
            opacityImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opacity_click));
            opacityTxtPanelOpen = true;

            SeekBar opacityControl = findViewById(R.id.seekBarOpaCity);
            // Filled before the listener is attached, so opening the panel does not write the
            // value back.
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                opacityControl.setProgress(((StickerTextView) selectedSticker).getAlphaVal());
            }
            opacityControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setAlphaVal(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            findViewById(R.id.opcty_NegImg).setOnClickListener(v -> {
                // The minus button stops at 0 and the plus button at 100, showing a toast at
                // either end.
                if (opacityControl.getProgress() > 0) {
                    opacityControl.setProgress((opacityControl.getProgress() - 1));
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on lowest value. No more minus", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.opcty_PlusImg).setOnClickListener(v -> {
                if (opacityControl.getProgress() < 100) {
                    opacityControl.setProgress((opacityControl.getProgress() + 1));
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on highest value. No more plus", Toast.LENGTH_LONG).show();
                }

            });
        }
    }

    /**
     * Shows the text size bar with its range fixed at 0 to 135 and plus and minus buttons that
     * stay within that range.
     */
    private void resizeTxtPanelView() {
        if (!resizeTxtPanelOpen) {
            closeTxtBarFooter(6);
            RelativeLayout resizeTxtPanelView = findViewById(R.id.resizeTxtPanelView);
            resizeTxtPanelView.setVisibility(View.VISIBLE);
            ImageView resizeImage = findViewById(R.id.resizeImageView);
            resizeImage.setImageBitmap(null);
            resizeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize_click));
            resizeTxtPanelOpen = true;
            SeekBar resizeControl = findViewById(R.id.seekBarResize);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                resizeControl.setProgress(((StickerTextView) selectedSticker).getTextSizeVal());
            }
            // The range is set after the initial fill, and txtStickerValueExchange follows the
            // same order when the selection changes.
            resizeControl.setMax(135);
            resizeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setTextSizeVal(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            findViewById(R.id.resize_NegImg).setOnClickListener(v -> {
                if (resizeControl.getProgress() > 0) {
                    resizeControl.setProgress((resizeControl.getProgress() - 1));
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on minimum resize value.", Toast.LENGTH_LONG).show();
                }
            });

            findViewById(R.id.resize_PlusImg).setOnClickListener(v -> {
                if (resizeControl.getProgress() < 135) {
                    resizeControl.setProgress((resizeControl.getProgress() + 1));
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on maximum resize value.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Shows the text rotation bar; its buttons step the angle by 1 and stop at 0 and at 360.
     */
    private void rotateTxtPanelView() {
        if (!rotateTxtPanelOpen) {
            closeTxtBarFooter(7);
            RelativeLayout rotateTxtPanelView = findViewById(R.id.rotateTxtPanelView);
            rotateTxtPanelView.setVisibility(View.VISIBLE);
            ImageView rotateImageView = findViewById(R.id.rotateImageView);
            rotateImageView.setImageBitmap(null);
            rotateImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotate_click));
            rotateTxtPanelOpen = true;

            SeekBar txtRotationControl = findViewById(R.id.seekBarTxtRotate);
            // Filled with the selected text sticker's rotation before the listener is attached.
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                txtRotationControl.setProgress(((StickerTextView) selectedSticker).getZRotate());
            }
            txtRotationControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setZRotate(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            findViewById(R.id.rotate_lftImgView).setOnClickListener(v -> {
                if (txtRotationControl.getProgress() > 0) {
                    txtRotationControl.setProgress((txtRotationControl.getProgress() - 1));
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on lowest value. No more left turn", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.rotate_ri8ImgView).setOnClickListener(v -> {
                if (txtRotationControl.getProgress() < 360) {
                    txtRotationControl.setProgress((txtRotationControl.getProgress() + 1));
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on highest value. No more right turn", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Shows the letter and line spacing bars, each filled from the selected text sticker and
     * writing back on every change.
     */
    private void spaceTxtPanelView() {
        if (!spaceTxtPanelOpen) {
            closeTxtBarFooter(8);
            LinearLayout spaceTxtPanelView = findViewById(R.id.spaceTxtPanelView);
            spaceTxtPanelView.setVisibility(View.VISIBLE);
            ImageView spaceImage = findViewById(R.id.spaceImageView);
            spaceImage.setImageBitmap(null);
            spaceImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.space_click));
            spaceTxtPanelOpen = true;
            SeekBar letterControl = findViewById(R.id.seekBarLetterSpace);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                letterControl.setProgress(((StickerTextView) selectedSticker).getTextLetterSpacing());
            }
            letterControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setTextLetterSpacing(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            SeekBar lineControl = findViewById(R.id.seekBarLineSpace);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                lineControl.setProgress(((StickerTextView) selectedSticker).getTextLineSpacing());
            }
            lineControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setTextLineSpacing(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the shadow tools: a color strip indexed into horizontalColorCode, up and down buttons
     * for the vertical offset, a radius bar and a custom color picker, all applied to the selected
     * text sticker.
     */
    private void shadowTxtPanelView() {
        if (!shadowTxtPanelOpen) {
            ImageClickListener colorClickedListener = color -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setShadowColor(Color.parseColor(horizontalColorCode[color]));
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            };
            closeTxtBarFooter(9);
            LinearLayout shadowPanelView = findViewById(R.id.shadowTxtPanelView);
            shadowPanelView.setVisibility(View.VISIBLE);
            ImageView shadowImageView = findViewById(R.id.shadowImageView);
            shadowImageView.setImageBitmap(null);
            shadowImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shadow_click));
            shadowTxtPanelOpen = true;

            // Each press moves the shadow offset by 2 from the sticker's current value, down
            // adding and up subtracting; no bound is applied here.
            findViewById(R.id.shadowDownImageView).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    int shadowDy = ((StickerTextView) selectedSticker).getShadowDyVal() + 2;
                    ((StickerTextView) selectedSticker).setShadowDy(shadowDy);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            findViewById(R.id.shadowUpImageView).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    int shadowDy = ((StickerTextView) selectedSticker).getShadowDyVal() - 2;
                    ((StickerTextView) selectedSticker).setShadowDy(shadowDy);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });
            // The radius bar is filled from the sticker before its listener is attached.
            SeekBar shadowControl = findViewById(R.id.seekBarShadow);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                shadowControl.setProgress(((StickerTextView) selectedSticker).getShadowRadiusVal());
            }
            shadowControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setShadowRadius(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The picker starts from the sticker's current shadow color and writes the pick
            // straight to the sticker selected when it returns.
            findViewById(R.id.shadowColorPickerBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    new ColorPickerDialog(this, ((StickerTextView) selectedSticker).getShadowColor(),
                            color -> ((StickerTextView) selectedSticker).setShadowColor(color)).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            // setHasFixedSize tells the RecyclerView its size does not depend on the adapter's
            // contents, so item changes skip a full re-layout.
            RecyclerView horizontalColorRecycler = findViewById(R.id.shadowPanelRecyclerView);
            horizontalColorRecycler.setHasFixedSize(true);
            horizontalColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL
                    , false));
            horizontalColorRecycler.setAdapter(new HorizontalColorAdapter(colorClickedListener));
        }
    }

    /**
     * Shows the stroke tools: a color strip indexed into horizontalColorCode, bars for stroke
     * width and stroke opacity, and a custom color picker, all applied to the selected text
     * sticker.
     */
    private void strokeTxtPanelView() {
        if (!strokeTxtPanelOpen) {
            ImageClickListener colorClickedListener = color -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setStrokeColor(Color.parseColor(horizontalColorCode[color]));
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            };
            closeTxtBarFooter(10);
            LinearLayout strokePanelView = findViewById(R.id.strokeTxtPanelView);
            strokePanelView.setVisibility(View.VISIBLE);
            ImageView strokeImageView = findViewById(R.id.strokeImageView);
            strokeImageView.setImageBitmap(null);
            strokeImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stroke_click));
            strokeTxtPanelOpen = true;

            // Both bars are filled from the selected text sticker before their listeners are
            // attached.
            SeekBar strokeSizeControl = findViewById(R.id.strokeSizeSeekBar);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                strokeSizeControl.setProgress(((StickerTextView) selectedSticker).getStrokeWidth());
            }
            strokeSizeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setStrokeWidth(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            SeekBar strokeOpacityControl = findViewById(R.id.strokeOpctySeekBar);
            if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                strokeOpacityControl.setProgress(((StickerTextView) selectedSticker).getStrokeAlpha());
            }
            strokeOpacityControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                        ((StickerTextView) selectedSticker).setStrokeAlpha(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerImageView) {
                        Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            findViewById(R.id.strokeColorPickerBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    new ColorPickerDialog(this, ((StickerTextView) selectedSticker).getStrokeColor(),
                            color -> ((StickerTextView) selectedSticker).setStrokeColor(color)).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            });

            RecyclerView horizontalColorRecycler = findViewById(R.id.strokePanelRecyclerView);
            horizontalColorRecycler.setHasFixedSize(true);
            horizontalColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL
                    , false));
            horizontalColorRecycler.setAdapter(new HorizontalColorAdapter(colorClickedListener));
        }
    }

    /**
     * Shows the vertical font list; a tap loads the named file from the "font" assets folder and
     * applies it to the selected text sticker.
     */
    private void fontTxtPanelView() {
        if (!fontTxtPanelOpen) {
            FontClickListener fontClickListener = font -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    // The adapter supplies a file name, so the asset path is "font/" plus that
                    // name; a missing file makes createFromAsset throw.
                    Typeface type = Typeface.createFromAsset(getAssets(), "font" + "/" + font);
                    ((StickerTextView) selectedSticker).onTextFontChanged(type);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text Found.", Toast.LENGTH_SHORT).show();
                }
            };
            closeTxtBarFooter(11);
            RelativeLayout fontPanelView = findViewById(R.id.fontTxtPanelView);
            fontPanelView.setVisibility(View.VISIBLE);
            ImageView fontImageView = findViewById(R.id.fontsImageView);
            fontImageView.setImageBitmap(null);
            fontImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fonts_click));
            fontTxtPanelOpen = true;
            RecyclerView recyclerViewFonts = findViewById(R.id.fontPanelRecyclerView);
            recyclerViewFonts.setHasFixedSize(true);
            recyclerViewFonts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false));
            recyclerViewFonts.setAdapter(new FontsAdapter(fontClickListener));
        }
    }


    /****** End Text Editing View ******/


    /****** Logo Editing View ******/
    private void addLogoImageOnCanvas(Bitmap mBitmap) {
        // Places a bitmap as a new image sticker. It is appended as the last canvas child with
        // default layout params, so it is drawn on top, then inserted at index 0 of both lists and
        // selected.
        StickerImageView addedStickImageView = new StickerImageView(this);
        addedStickImageView.setStickerOperationListener(this);
        addedStickImageView.setImageBitmap(mBitmap);
        canvasSaveView.addView(addedStickImageView);
        addedStickImageView.requestLayout();
        int stickerId = View.generateViewId();
        // The label is the new view's child index; e.g. with two stickers already on the canvas
        // the third gets "2".
        layersList.add(0, new Pair<>((long) stickerId, String.valueOf((canvasSaveView.getChildCount() - 1))));
        layersListAdapter.notifyDataSetChanged();
        addedStickers.add(0, addedStickImageView);
        onStickerSelected(addedStickImageView);
    }

    /**
     * Opens the logo tool icon row after closing the logo picker, text footer, shape panel and
     * background footer; the six icon listeners are wired only on the opening that sets
     * logoMenuOpen.
     */
    private void logoEditOptionPanel() {
        if (!logoMenuOpen) {
            closeLogoCollectionBox();
            closeTxtBarFooter(0);
            closeShapeBarFooter();
            closeBgFooter(0);
            findViewById(R.id.logoMenuView).setVisibility(View.VISIBLE);
            logoMenuOpen = true;
            findViewById(R.id.seekBarLogoXImageView).setOnClickListener((View v) ->
                    logoSeekBarX());
            findViewById(R.id.seekBarLogoYImageView).setOnClickListener((View v) ->
                    logoSeekBarY());
            findViewById(R.id.seekBarLogoZImageView).setOnClickListener((View v) ->
                    logoSeekBarZ());
            findViewById(R.id.seekBarLogoSizeImageView).setOnClickListener((View v) ->
                    logoSeekResize());
            findViewById(R.id.seekBarLogoAlphaImageView).setOnClickListener((View v) ->
                    logoSeekBarOpacity());
            findViewById(R.id.logoColorImageView).setOnClickListener((View v) ->
                    logoColor());
        }
    }

    /**
     * Shows the X rotation bar for image stickers. This bar reads and writes the sticker's Y
     * rotation value while the Y bar uses the X value, and logoStickerValueExchange keeps the same
     * pairing, so both must change together.
     */
    private void logoSeekBarX() {
        if (!logoXPanelOpen) {
            closeLogoBarFooter(1);
            LinearLayout logoSeekLayout = findViewById(R.id.logoFooterX);
            logoSeekLayout.setVisibility(View.VISIBLE);
            ImageView logoXImage = findViewById(R.id.seekBarLogoXImageView);
            logoXImage.setImageBitmap(null);
            logoXImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatex_click));

            logoXPanelOpen = true;

            SeekBar logoXControl = findViewById(R.id.seekBarLogoX);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                logoXControl.setProgress(((StickerImageView) selectedSticker).getYRotate());
            }
            logoXControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        ((StickerImageView) selectedSticker).setYRotate(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Releasing the bar with no logo sticker selected, or with a text sticker
                // selected, shows a toast; the changes themselves already skipped those cases.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerTextView) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the Y rotation bar, bound to the sticker's X rotation value as described for
     * logoSeekBarX.
     */
    private void logoSeekBarY() {
        if (!logoYPaneOpen) {
            closeLogoBarFooter(2);
            LinearLayout logoSeekLayout = findViewById(R.id.logoFooterY);
            logoSeekLayout.setVisibility(View.VISIBLE);
            ImageView logoYImage = findViewById(R.id.seekBarLogoYImageView);
            logoYImage.setImageBitmap(null);
            logoYImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatexy_click));
            logoYPaneOpen = true;
            SeekBar logoYControl = findViewById(R.id.seekBarLogoY);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                logoYControl.setProgress(((StickerImageView) selectedSticker).getXRotate());
            }
            logoYControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        ((StickerImageView) selectedSticker).setXRotate(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerTextView) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the in-plane rotation bar for the selected image sticker.
     */
    private void logoSeekBarZ() {
        if (!logoZPanelOpen) {
            closeLogoBarFooter(3);
            LinearLayout logoSeekLayout = findViewById(R.id.logoFooterZ);
            logoSeekLayout.setVisibility(View.VISIBLE);
            ImageView logoZImage = findViewById(R.id.seekBarLogoZImageView);
            logoZImage.setImageBitmap(null);
            logoZImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotate_click));
            logoZPanelOpen = true;
            SeekBar logoZControl = findViewById(R.id.seekBarLogoZ);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                logoZControl.setProgress(((StickerImageView) selectedSticker).getZRotate());
            }
            logoZControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        ((StickerImageView) selectedSticker).setZRotate(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerTextView) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the logo size bar. Progress is an offset above a minimum width of a quarter of the
     * screen, and the top of the range leaves an eighth of the screen free. Example at 1080 px:
     * minimum 270, max progress 1080 − 135 − 270 = 675, so widths run from 270 to 945.
     */
    private void logoSeekResize() {
        if (!logoResizePaneOpen) {
            closeLogoBarFooter(4);
            LinearLayout logoSeekLayout = findViewById(R.id.logoFooterResize);
            logoSeekLayout.setVisibility(View.VISIBLE);
            ImageView logoSizeImage = findViewById(R.id.seekBarLogoSizeImageView);
            logoSizeImage.setImageBitmap(null);
            logoSizeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize_click));
            logoResizePaneOpen = true;
            SeekBar logoResizeControl = findViewById(R.id.seekBarLogoResize1);
            // minWidth is captured by the listener below, so progress is turned back into a width
            // by adding it.
            int minWidth = screenWidth / 4;
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                ViewGroup.LayoutParams params = selectedSticker.getLayoutParams();
                int maxWidth = screenWidth - (screenWidth / 8) - minWidth;
                logoResizeControl.setMax(maxWidth);
                // A width below minWidth gives a negative progress, which SeekBar clamps to 0.
                logoResizeControl.setProgress(params.width - minWidth);
            }
            logoResizeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // onItemSizeChanged sets both width and height to this value, so the logo
                    // stays square.
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        onItemSizeChanged(progress + minWidth);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerTextView) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the opacity bar for the selected image sticker, filled from its current alpha.
     */
    private void logoSeekBarOpacity() {
        if (!logopacityPanelOpen) {
            closeLogoBarFooter(5);
            LinearLayout logoSeekLayout = findViewById(R.id.logoFooterOpacity);
            logoSeekLayout.setVisibility(View.VISIBLE);
            ImageView logoAlphaImage = findViewById(R.id.seekBarLogoAlphaImageView);
            logoAlphaImage.setImageBitmap(null);
            logoAlphaImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.opacity_click));
            logopacityPanelOpen = true;
            SeekBar logoAlphaControl = findViewById(R.id.seekBarLogoOpacity);
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                logoAlphaControl.setProgress(((StickerImageView) selectedSticker).getAlphaVal());
            }
            logoAlphaControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        ((StickerImageView) selectedSticker).setAlphaVal(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (selectedSticker == null) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    } else if (selectedSticker instanceof StickerTextView) {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the logo color grid: position 0 opens the custom picker, position 1 clears any tint
     * from the selected image sticker, and other positions tint it with the parsed colorCode
     * entry.
     */
    private void logoColor() {
        if (!logoColorPanelOpen) {
            closeLogoBarFooter(6);
            LinearLayout logoColorPanel = findViewById(R.id.logoColorPanel);
            logoColorPanel.setVisibility(View.VISIBLE);
            ImageView logoColorImage = findViewById(R.id.logoColorImageView);
            logoColorImage.setImageBitmap(null);
            logoColorImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.colorf_click));
            logoColorPanelOpen = true;
            ImageClickListener colorClickedListener = color -> {
                if (color == 0) {
                    colorPopup();
                } else if (color == 1) {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        ((StickerImageView) selectedSticker).clearStickerColor();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        onColorAdded(Color.parseColor(colorCode[color]));
                    } else {
                        Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            RecyclerView logoColorRecycler = findViewById(R.id.logoColorPanelRecyclerView);
            logoColorRecycler.setLayoutManager(new GridLayoutManager(this, 5));
            logoColorRecycler.setAdapter(new ColorAdapter(colorClickedListener));
        }
    }

    /**
     * Opens the custom color picker for whichever target is active. The background color panel
     * wins when its flag is set; otherwise the picker is seeded from and applied to the selected
     * image sticker, and with neither a pick only shows a toast.
     */
    private void colorPopup() {
        int colorVal = 0;
        if (bgColorPanelOpen) {
            colorVal = bgColor;
        } else if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
            colorVal = ((StickerImageView) selectedSticker).getStickerColor();
        }
        // The target is checked again when the pick returns, since the panel or the selection may
        // have changed while the dialog was open.
        new ColorPickerDialog(this, colorVal, color -> {
            if (bgColorPanelOpen) {
                bgColor = color;
                canvasSaveView.setBackground(null);
                canvasSaveView.setBackgroundColor(color);
            } else if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                onColorAdded(color);
            } else {
                Toast.makeText(getApplicationContext(), "No Logo Sticker Found.", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }
    /****** End Logo Editing View ******/


    @Override
    public void onStickerSelected(Sticker stickerView) {
        // Handles a sticker reporting a tap. Tapping the selected sticker again reopens its
        // footer. Switching from another sticker hides the old controls, opens the matching footer
        // if the type changed, and syncs the open panel if the type stayed the same. With nothing
        // selected the sticker is shown and its footer opened. Image sticker footers open only in
        // logo editing mode.
        if (stickerView == selectedSticker) {
            if (stickerView instanceof StickerImageView) {
                if (logoEditingMode) {
                    logoEditOptionPanel();
                    openExistingLogoBarMenu();
                }
            } else if (stickerView instanceof StickerTextView) {
                txtBarFooter();
                openExistingTxtBarMenu();
            }
        } else {
            // Another sticker was selected; lastSelectedSticker keeps it just long enough to
            // compare types below.
            if (selectedSticker != null) {
                lastSelectedSticker = selectedSticker;
                // Only one sticker shows its controls at a time, so the old one is hidden before
                // the new one is shown.
                selectedSticker.setControlsVisibility(false);
                selectedSticker = stickerView;
                // The footer is reopened only when the type changes; if it stays the same the
                // footer is already the right one.
                if (lastSelectedSticker instanceof StickerImageView && stickerView instanceof StickerTextView) {
                    txtBarFooter();
                    openExistingTxtBarMenu();
                } else if (lastSelectedSticker instanceof StickerTextView
                        && stickerView instanceof StickerImageView) {
                    if (logoEditingMode) {
                        logoEditOptionPanel();
                        openExistingLogoBarMenu();
                    }
                }
                selectedSticker.setControlsVisibility(true);

                // Same type on both sides: the controls of the open panel are refilled from the
                // newly selected sticker.
                if (lastSelectedSticker instanceof StickerImageView && selectedSticker instanceof StickerImageView) {
                    if (logoEditingMode) {
                        logoStickerValueExchange();
                    }
                } else if (lastSelectedSticker instanceof StickerTextView && selectedSticker instanceof StickerTextView) {
                    txtStickerValueExchange();
                }
            } else {
                // First selection since nothing was selected: controls are shown before the footer
                // opens, and selectedSticker is assigned last.
                stickerView.setControlsVisibility(true);
                if (stickerView instanceof StickerImageView) {
                    if (logoEditingMode) {
                        logoEditOptionPanel();
                        openExistingLogoBarMenu();
                    }
                } else if (stickerView instanceof StickerTextView) {
                    txtBarFooter();
                    openExistingTxtBarMenu();
                }
                selectedSticker = stickerView;
            }
        }
    }

    /**
     * Called when a sticker reports it has closed: the selection is cleared and the sticker's
     * index is looked up by identity so the same index can be removed from both lists, keeping
     * them aligned.
     */
    @Override
    public void onStickerClosed(Sticker stickerView) {
        selectedSticker = null;
        lastSelectedSticker = null;
        int removeSticker = 0;
        for (int i = 0; i < addedStickers.size(); i++) {
            if (stickerView == addedStickers.get(i)) {
                removeSticker = i;
                break;
            }
        }
        layersList.remove(removeSticker);
        addedStickers.remove(removeSticker);
        layersListAdapter.notifyDataSetChanged();
        // Slides the layer panel shut if this removal left no layers.
        closeSideLayer();
    }

    /**
     * A gesture resize of a logo sticker hides the resize panel and clears its flag, so the bar is
     * rebuilt from the new width the next time it is opened.
     */
    @Override
    public void onStickerZoom(int width) {
        if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
            if (findViewById(R.id.logoFooterResize).getVisibility() == View.VISIBLE) {
                findViewById(R.id.logoFooterResize).setVisibility(View.GONE);
                logoResizePaneOpen = false;
            }
        }
    }

    /**
     * Applies a color to the selected sticker: text color for a text sticker, otherwise a tint on
     * the image sticker. Callers check the sticker type before calling.
     */
    public void onColorAdded(int color) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).setTextColor(color);
        } else {
            ((StickerImageView) selectedSticker).stickerColorChange(color);
        }
    }

    /**
     * Runs after a sticker is removed; only when the list is empty and the panel is open does it
     * play the close animation and hide the list when that ends.
     */
    private void closeSideLayer() {
        if (layersList.size() <= 0 && layerPanelOpen) {
            Animation layerAnimation = AnimationUtils.loadAnimation(this, R.anim.left_slide_close);
            findViewById(R.id.layers_list).startAnimation(layerAnimation);
            findViewById(R.id.layerOpenImage).startAnimation(layerAnimation);
            layerPanelOpen = false;
            layerAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.layers_list).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /*******************
     * Implemented by layer adapter
     ******************/
    @Override
    public void lockSticker(int pos) {
        // Called by a layer row's lock button. A locked sticker loses its listener, so its taps no
        // longer reach this activity, and it is deselected if it was selected.
        Sticker stickerLayer = (Sticker) addedStickers.get(pos);
        stickerLayer.lock();
        if (stickerLayer instanceof StickerImageView) {
            ((StickerImageView) stickerLayer).setStickerOperationListener(null);
        } else if (stickerLayer instanceof StickerTextView) {
            ((StickerTextView) stickerLayer).setStickerOperationListener(null);
        }
        if (selectedSticker == stickerLayer) {
            clearSelection();
        }
    }

    /**
     * Reverses lockSticker: the listener is restored and the sticker is selected, but only if its
     * layer is visible.
     */
    @Override
    public void unlock(int pos) {
        Sticker stickerLayer = (Sticker) addedStickers.get(pos);
        stickerLayer.unlock();
        if (stickerLayer instanceof StickerImageView) {
            ((StickerImageView) stickerLayer).setStickerOperationListener(this);
            if (((StickerImageView) stickerLayer).isVisibleLayer()) {
                onStickerSelected(stickerLayer);
            }
        } else if (stickerLayer instanceof StickerTextView) {
            ((StickerTextView) stickerLayer).setStickerOperationListener(this);
            if (((StickerTextView) stickerLayer).isVisibleLayer()) {
                onStickerSelected(stickerLayer);
            }
        }
    }

    /**
     * Hides the sticker at this layer index and drops the selection if it was the selected one, so
     * the panels stop editing a hidden sticker.
     */
    @Override
    public void inVisibleSticker(int pos) {
        Sticker sticker = (Sticker) addedStickers.get(pos);
        if (sticker instanceof StickerImageView) {
            ((StickerImageView) sticker).stickerInVisible();
        } else if (sticker instanceof StickerTextView) {
            ((StickerTextView) sticker).stickerInVisible();
        }
        if (selectedSticker == sticker) {
            clearSelection();
        }
    }

    /**
     * Shows the sticker again and selects it unless it is locked.
     */
    @Override
    public void visibleSticker(int pos) {
        Sticker sticker = (Sticker) addedStickers.get(pos);

        if (sticker instanceof StickerImageView) {
            ((StickerImageView) sticker).stickerVisible();
            if (!sticker.isLocked()) {
                onStickerSelected(sticker);
            }
        } else if (sticker instanceof StickerTextView) {
            ((StickerTextView) sticker).stickerVisible();
            if (!sticker.isLocked()) {
                onStickerSelected(sticker);
            }
        }
    }

    /**
     * Deletion goes through the confirmation dialog in mode 1, which receives the layer index.
     */
    @Override
    public void deleteSticker(int pos) {
        backPopUp(1, pos);
    }

    /*******************
     * Implemented by layer adapter
     ******************/


    /****** Logo Sticker Search ******/
    private void onItemSizeChanged(int width) {
        // Resizes the selected sticker to a square of the given width in pixels by changing and
        // reapplying its layout params.
        final ViewGroup.LayoutParams layoutParams = selectedSticker.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        selectedSticker.setLayoutParams(layoutParams);
    }

    /**
     * Shape id -1 restores the background snapshot taken when the shape panel opened; any other id
     * is decoded as a mask bitmap and cut from that snapshot.
     */
    private void setImageMask(int shapeId) {
        if (shapeId == -1) {
            if (originalBGBitmap != null) {
                BitmapDrawable background = new BitmapDrawable(getResources(), originalBGBitmap);
                canvasSaveView.setBackground(background);
            }
        } else {
            Bitmap pictureMask = BitmapFactory.decodeResource(getResources(), shapeId);
            setShapeMask(pictureMask);
        }
    }

    /**
     * Cuts the background snapshot to the mask's shape at the mask's pixel size, then scales the
     * result toward screenWidth by half the screen height and sets it as the canvas background.
     * Nothing happens if the mask failed to decode or no snapshot exists.
     */
    private void setShapeMask(Bitmap maskBitmap) {
        Log.d("StickShapeMask", "StickImageMask");
        if (maskBitmap != null && originalBGBitmap != null) {
            int width = maskBitmap.getWidth();
            int height = maskBitmap.getHeight();
            // The snapshot is stretched to exactly the mask's size so both line up pixel for
            // pixel; false skips filtering when scaling.
            Bitmap resultBit = Bitmap.createScaledBitmap(originalBGBitmap, width, height, false);
            Bitmap result = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps the already drawn pixels only where the mask is opaque, scaling their
            // alpha by the mask's alpha, so the background takes the mask's outline.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mCanvas.drawBitmap(resultBit, 0, 0, null);
            // The mask must be drawn second, with the mode set, over the background drawn first
            // without it; reversing the order would keep the mask instead of the picture.
            mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
            // The mode is cleared once the mask has been drawn.
            paint.setXfermode(null);
            Bitmap scaledBitmap = ConstantClass.createScaledBitmap(result,
                    ScalingUtilities.ScalingLogic.FIT, screenWidth, (screenHeight / 2));
            BitmapDrawable background = new BitmapDrawable(getResources(), scaledBitmap);
            canvasSaveView.setBackground(background);
        }
    }

    /**
     * Turns the canvas background into a bitmap for masking. A BitmapDrawable returns its own
     * bitmap, without copying; other drawables are drawn into a new ARGB bitmap; a null drawable
     * gives null.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    return bitmapDrawable.getBitmap();
                }
            }

            // Drawables without an intrinsic size are rendered at the canvas size
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(canvasSaveView.getWidth(), canvasSaveView.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            // The drawable draws within its current bounds, which for a view background have been
            // set to the view's size by layout.
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /****** Logo Sticker Search ******/


    private void clearSelection() {
        // Hides the selected sticker's controls and forgets both the selected and the previous
        // sticker; with nothing selected it does nothing.
        if (selectedSticker != null) {
            selectedSticker.setControlsVisibility(false);
            selectedSticker = null;
            lastSelectedSticker = null;
        }
    }

    /**
     * The banner ad view is destroyed before the activity, as the Mobile Ads lifecycle expects.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Resumes the banner paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Back press asks for confirmation instead of closing at once; the exit itself happens in
     * backPopUp mode 0.
     */
    @Override
    public void onBackPressed() {
        backPopUp(0, 0);
    }

    /**
     * One dialog layout serves three purposes selected by main: 0 confirms leaving the editor, 1
     * confirms deleting the sticker at layerPos, 2 asks for a save format. In mode 2 the yes
     * button saves as JPEG and the no button as PNG; in the other modes no simply closes.
     */
    private void backPopUp(final int main, final int layerPos) {
        final Dialog backPopup = new Dialog(this, R.style.CustomStyle);
        backPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPopup.setContentView(R.layout.back_popup);
        // The dialog cannot be dismissed by back or, as set below, by an outside tap, so one of
        // its two buttons must be used.
        backPopup.setCancelable(false);

        // Mode 0 keeps the layout's own title and texts; modes 1 and 2 replace them.
        if (main == 1) {
            TextView bodyTxt = backPopup.findViewById(R.id.titleDialogTxt);
            bodyTxt.setText(R.string.delete_logo_text);
            bodyTxt = backPopup.findViewById(R.id.bodyDialogTxt);
            bodyTxt.setText(R.string.delete_logo_message);
        } else if (main == 2) {
            TextView bodyTxt = backPopup.findViewById(R.id.titleDialogTxt);
            bodyTxt.setText(R.string.save_logo_extension);
            bodyTxt = backPopup.findViewById(R.id.bodyDialogTxt);
            bodyTxt.setText(R.string.save_logo_extension_msg);
            // For saving, the two buttons are relabeled as the two formats.
            TextView yesTxt = backPopup.findViewById(R.id.unSaveYes);
            yesTxt.setText(R.string.save_logo_extension_jpg);
            TextView noTxt = backPopup.findViewById(R.id.unSaveNo);
            noTxt.setText(R.string.save_logo_extension_png);
        }
        backPopup.findViewById(R.id.unSaveYes).setOnClickListener((View v) -> {
            if (main == 0) {
                finish();
            } else if (main == 1) {
                Sticker sticker = (Sticker) addedStickers.get(layerPos);
                // A locked layer is not deleted; the user is told with a toast and the dialog
                // still closes.
                if (!sticker.isLocked()) {
                    if (sticker instanceof StickerImageView) {
                        ((StickerImageView) sticker).deleteSticker();
                    } else if (sticker instanceof StickerTextView) {
                        ((StickerTextView) sticker).deleteSticker();
                    }
                } else {
                    Toast.makeText(LogoWorkingActivity.this, "Layer Locked..", Toast.LENGTH_LONG).show();
                }
            } else if (main == 2) {
                // 1 selects JPEG in saveImageInSdCard.
                saveImageInSdCard(1);
            }
            backPopup.cancel();
        });
        backPopup.findViewById(R.id.unSaveNo).setOnClickListener((View v) -> {
            // 2 selects PNG; in modes 0 and 1 this button only closes the dialog.
            if (main == 2) {
                saveImageInSdCard(2);
            }
            backPopup.cancel();
        });
        backPopup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backPopup.setCanceledOnTouchOutside(false);
        backPopup.show();
    }

    /**
     * Called when selection moves between two image stickers in logo editing mode: only the open
     * logo panel's bar is refilled from the new sticker. Each setProgress also reaches the bar's
     * listener, which writes the same value back to the new sticker.
     */
    private void logoStickerValueExchange() {
        if (logoXPanelOpen) {
            SeekBar logoXControl = findViewById(R.id.seekBarLogoX);
            // The X bar shows the Y rotation value, matching logoSeekBarX.
            logoXControl.setProgress(((StickerImageView) selectedSticker).getYRotate());
        } else if (logoYPaneOpen) {
            SeekBar logoYControl = findViewById(R.id.seekBarLogoY);
            logoYControl.setProgress(((StickerImageView) selectedSticker).getXRotate());
        } else if (logoZPanelOpen) {
            SeekBar logoZControl = findViewById(R.id.seekBarLogoZ);
            logoZControl.setProgress(((StickerImageView) selectedSticker).getZRotate());
        } else if (logoResizePaneOpen) {
            SeekBar logoResizeControl = findViewById(R.id.seekBarLogoResize1);
            ViewGroup.LayoutParams params = selectedSticker.getLayoutParams();
            // The resize bar is offset by the minimum width, as in logoSeekResize
            int minWidth = screenWidth / 4;
            logoResizeControl.setMax(screenWidth - (screenWidth / 8) - minWidth);
            logoResizeControl.setProgress(params.width - minWidth);
        } else if (logopacityPanelOpen) {
            SeekBar logoAlphaControl = findViewById(R.id.seekBarLogoOpacity);
            logoAlphaControl.setProgress(((StickerImageView) selectedSticker).getAlphaVal());
        }
    }

    /**
     * Called when selection moves between two text stickers: only the open text panel's controls
     * are refilled from the new sticker, and the gradient branch also reloads the shared
     * gradientType.
     */
    private void txtStickerValueExchange() {
        if (opacityTxtPanelOpen) {
            SeekBar opacityControl = findViewById(R.id.seekBarOpaCity);
            opacityControl.setProgress(((StickerTextView) selectedSticker).getAlphaVal());
        } else if (resizeTxtPanelOpen) {
            SeekBar resizeControl = findViewById(R.id.seekBarResize);
            // The range is set after the progress, in the same order as resizeTxtPanelView.
            resizeControl.setProgress(((StickerTextView) selectedSticker).getTextSizeVal());
            resizeControl.setMax(135);
        } else if (rotateTxtPanelOpen) {
            SeekBar txtRotationControl = findViewById(R.id.seekBarTxtRotate);
            txtRotationControl.setProgress(((StickerTextView) selectedSticker).getZRotate());
        } else if (spaceTxtPanelOpen) {
            SeekBar letterControl = findViewById(R.id.seekBarLetterSpace);
            letterControl.setProgress(((StickerTextView) selectedSticker).getTextLetterSpacing());

            SeekBar lineControl = findViewById(R.id.seekBarLineSpace);
            lineControl.setProgress(((StickerTextView) selectedSticker).getTextLineSpacing());
        } else if (shadowTxtPanelOpen) {
            SeekBar shadowControl = findViewById(R.id.seekBarShadow);
            shadowControl.setProgress(((StickerTextView) selectedSticker).getShadowRadiusVal());
        } else if (strokeTxtPanelOpen) {
            SeekBar strokeSizeControl = findViewById(R.id.strokeSizeSeekBar);
            strokeSizeControl.setProgress(((StickerTextView) selectedSticker).getStrokeWidth());

            SeekBar strokeOpacityControl = findViewById(R.id.strokeOpctySeekBar);
            strokeOpacityControl.setProgress(((StickerTextView) selectedSticker).getStrokeAlpha());
        } else if (gredientTxtPaneOpen) {
            // The shared gradientType is reloaded first so the rotation bar and openGradientType
            // below work with the new sticker's type.
            gradientType = ((StickerTextView) selectedSticker).getGradientType();
            RelativeLayout xColorBox = findViewById(R.id.color_x_box);
            xColorBox.setBackgroundColor(((StickerTextView) selectedSticker).getGradientFirstColor());

            RelativeLayout yColorBox = findViewById(R.id.color_y_box);
            yColorBox.setBackgroundColor(((StickerTextView) selectedSticker).getGradientSecondColor());

            SeekBar rotationController = findViewById(R.id.seekBarRotation);
            if (gradientType == 1) {
                rotationController.setProgress(((StickerTextView) selectedSticker).getLinearGradientAngel());
            } else if (gradientType == 2) {
                rotationController.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
            }
            // false only syncs the controls; the new sticker keeps the gradient it already draws.
            openGradientType(((StickerTextView) selectedSticker).getGradientType(), false);
        }
    }

    /**
     * Shows the controls for a text gradient type and fills them from the selected text sticker,
     * which must be a text sticker since it is cast without a check. When a type has no spread
     * value yet, a start value is derived and stored; otherwise the stored value is shown and,
     * with isNeedToDraw, the sticker redraws its gradient.
     */
    private void openGradientType(int gridentType, boolean isNeedToDraw) {
        if (gridentType == 1) {
            // Linear gradients show the rotation bar, its label and the spread bar, with the
            // spread range depending on the direction step.
            int rotationPosition = ((StickerTextView) selectedSticker).getLinearGradientAngel();

            SeekBar rotationController = findViewById(R.id.seekBarRotation);
            if (rotationController.getVisibility() == View.GONE) {
                rotationController.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationSeekBarTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationSeekBarTxt1).setVisibility(View.VISIBLE);
            }
            SeekBar gradientWidthControl = findViewById(R.id.seekBarLinearColorControl);
            if (gradientWidthControl.getVisibility() == View.GONE) {
                gradientWidthControl.setVisibility(View.VISIBLE);
            }
            rotationController.setProgress(rotationPosition);
            if (((StickerTextView) selectedSticker).getLinearGradientHeight() == 0) {
                int maxYPosition = 0;
                // The same step-to-length rule as the rotation listener: 0 and 4 use the text
                // width, 2 and 6 its height, 1, 3 and 5 its diagonal, and any other step gives 0.
                // Example: width 500 at step 4 gives max 500 and a start spread of 250.
                if (rotationPosition == 0 || rotationPosition == 4) {
                    maxYPosition = ((StickerTextView) selectedSticker).getTxtWidth();
                } else if (rotationPosition == 2 || rotationPosition == 6) {
                    maxYPosition = ((StickerTextView) selectedSticker).getTxtHeight();
                } else if (rotationPosition == 1 || rotationPosition == 3 || rotationPosition == 5) {
                    maxYPosition = ((StickerTextView) selectedSticker).getTxtTriangleLine();
                }
                ((StickerTextView) selectedSticker).setLinearGradientHeightInitial(maxYPosition / 2);
                // The initial branch stores the start value with setLinearGradientHeightInitial
                // and does not call setGradient.
                gradientWidthControl.setMax(maxYPosition);
                gradientWidthControl.setProgress(maxYPosition / 2);
            } else {
                gradientWidthControl.setProgress(((StickerTextView) selectedSticker).getLinearGradientHeight());
                if (isNeedToDraw) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        } else if (gridentType == 2) {

            SeekBar rotationController = findViewById(R.id.seekBarRotation);
            if (rotationController.getVisibility() == View.GONE) {
                rotationController.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationSeekBarTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationSeekBarTxt1).setVisibility(View.VISIBLE);
            }

            SeekBar radialWidthControl = findViewById(R.id.seekBarRadialColorControl);
            if (radialWidthControl.getVisibility() == View.GONE) {
                radialWidthControl.setVisibility(View.VISIBLE);
            }

            rotationController.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
            if (((StickerTextView) selectedSticker).getRadialGradientHeight() == 0) {
                // A new radial spread ranges over a twelfth of the text height and starts at half
                // of that. Example: height 240 gives max 20 and start 10; integer division makes
                // any height under 12 give a range of 0.
                int height = ((StickerTextView) selectedSticker).getTxtHeight() / 12;
                int progressVal = height / 2;
                ((StickerTextView) selectedSticker).setRadialHeightInitial(progressVal);
                radialWidthControl.setMax(height);
                radialWidthControl.setProgress(progressVal);
            } else {
                radialWidthControl.setProgress(((StickerTextView) selectedSticker).getRadialGradientHeight());

                if (isNeedToDraw) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        } else if (gridentType == 3) {
            // The sweep type has no angle, so the rotation bar and its label are hidden.
            if (findViewById(R.id.seekBarRotation).getVisibility() == View.VISIBLE) {
                findViewById(R.id.seekBarRotation).setVisibility(View.GONE);
            }
            if (findViewById(R.id.rotationSeekBarTxt1).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rotationSeekBarTxt1).setVisibility(View.GONE);
            }

            SeekBar sweepControl = findViewById(R.id.seekBarSweepColorControl);
            if (sweepControl.getVisibility() == View.GONE) {
                sweepControl.setVisibility(View.VISIBLE);
            }
            if (((StickerTextView) selectedSticker).getSweepGradientHeight() == 0) {
                // A new sweep spread ranges over the full text height and starts at a third.
                // Example: height 240 gives max 240 and start 80.
                int sweepHeight = ((StickerTextView) selectedSticker).getTxtHeight();
                int setProgress = sweepHeight / 3;
                ((StickerTextView) selectedSticker).setSweepHeightInitial(setProgress);
                sweepControl.setMax(sweepHeight);
                sweepControl.setProgress(setProgress);
            } else {
                sweepControl.setProgress(((StickerTextView) selectedSticker).getSweepGradientHeight());

                if (isNeedToDraw) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        }
    }

    /**
     * Background twin of openGradientType: the same per-type control setup and start values,
     * reading and writing the given BGGradientClass and the background panel's own bar ids.
     */
    private void openBGGradientType(int gridentType, BGGradientClass bgGradientClass, boolean isNeedToDraw) {
        if (gridentType == 1) {
            int rotationPosition = bgGradientClass.getLinearGradientAngel();

            SeekBar rotationController = findViewById(R.id.seekBarBgRotation);
            if (rotationController.getVisibility() == View.GONE) {
                rotationController.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationBgTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationBgTxt1).setVisibility(View.VISIBLE);
            }
            SeekBar gradientWidthControl = findViewById(R.id.seekBarBgLinearColorControl);
            if (gradientWidthControl.getVisibility() == View.GONE) {
                gradientWidthControl.setVisibility(View.VISIBLE);
            }
            rotationController.setProgress(rotationPosition);
            // A linear spread of 0 means none has been set; the range comes from the direction
            // step, as in the text version. Example: step 2 with a height of 900 gives max 900 and
            // start 450.
            if (bgGradientClass.getLinearGradientHeight() == 0) {
                int maxYPosition = 0;
                if (rotationPosition == 0 || rotationPosition == 4) {
                    maxYPosition = bgGradientClass.getTxtWidth();
                } else if (rotationPosition == 2 || rotationPosition == 6) {
                    maxYPosition = bgGradientClass.getTxtHeight();
                } else if (rotationPosition == 1 || rotationPosition == 3 || rotationPosition == 5) {
                    maxYPosition = bgGradientClass.getTxtTriangleLine();
                }
                bgGradientClass.setLinearGradientHeightInitial(maxYPosition / 2);
                gradientWidthControl.setMax(maxYPosition);
                gradientWidthControl.setProgress(maxYPosition / 2);
            } else {
                gradientWidthControl.setProgress(bgGradientClass.getLinearGradientHeight());
                if (isNeedToDraw) {
                    bgGradientClass.setGradient();
                }
            }
        } else if (gridentType == 2) {

            SeekBar rotationController = findViewById(R.id.seekBarBgRotation);
            if (rotationController.getVisibility() == View.GONE) {
                rotationController.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationBgTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationBgTxt1).setVisibility(View.VISIBLE);
            }

            SeekBar radialWidthControl = findViewById(R.id.seekBarBgRadialColorControl);
            if (radialWidthControl.getVisibility() == View.GONE) {
                radialWidthControl.setVisibility(View.VISIBLE);
            }

            rotationController.setProgress(bgGradientClass.getRadialGradientAngel());
            if (bgGradientClass.getRadialGradientHeight() == 0) {
                // Radial start values use a twelfth of the gradient's height as the range and half
                // of that as the start, as for text. Example: 1200 gives max 100 and start 50.
                int height = bgGradientClass.getTxtHeight() / 12;
                int progressVal = height / 2;
                bgGradientClass.setRadialHeightInitial(progressVal);
                radialWidthControl.setMax(height);
                radialWidthControl.setProgress(progressVal);
            } else {
                radialWidthControl.setProgress(bgGradientClass.getRadialGradientHeight());
                if (isNeedToDraw) {
                    bgGradientClass.setGradient();
                }
            }
        } else if (gridentType == 3) {
            if (findViewById(R.id.seekBarBgRotation).getVisibility() == View.VISIBLE) {
                findViewById(R.id.seekBarBgRotation).setVisibility(View.GONE);
            }
            if (findViewById(R.id.rotationBgTxt1).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rotationBgTxt1).setVisibility(View.GONE);
            }

            SeekBar sweepControl = findViewById(R.id.seekBarBgSweepColorControl);
            if (sweepControl.getVisibility() == View.GONE) {
                sweepControl.setVisibility(View.VISIBLE);
            }
            // Sweep start values use the full height as the range and a third as the start; e.g.
            // 900 gives max 900 and start 300.
            if (bgGradientClass.getSweepGradientHeight() == 0) {
                int sweepHeight = bgGradientClass.getTxtHeight();
                int setProgress = sweepHeight / 3;
                bgGradientClass.setSweepHeightInitial(setProgress);
                sweepControl.setMax(sweepHeight);
                sweepControl.setProgress(setProgress);
            } else {
                sweepControl.setProgress(bgGradientClass.getSweepGradientHeight());

                if (isNeedToDraw) {
                    bgGradientClass.setGradient();
                }
            }
        }
    }

}
