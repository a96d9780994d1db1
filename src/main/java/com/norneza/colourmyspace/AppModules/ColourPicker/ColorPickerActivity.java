/*
 * Lets the user place up to eight circular colour pickers on a photo and matches the pixel under
 * each one to the nearest stored paint shade. The palette shown in the grid comes from the static
 * list of palette models, and the grid adapter, the active index and the selected circle id are
 * shared across the methods. onCreate builds empty slots and wires the listeners. After the first
 * layout, Picasso loads the photo at the container's size, and its success callback stores the
 * bitmap and calls setImage, which places three starting pickers. Taps, drops, grid clicks and the
 * preset screen's result all funnel into setActive, which must only sample the bitmap once it has
 * been stored.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.exifinterface.media.ExifInterface;

import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.PaletteModel;
import com.norneza.colourmyspace.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ColorPickerActivity extends BaseActivity {
    /**
     * Number of palette slots: onCreate adds this many models and grid columns, and
     * getNextEmptyPosition scans exactly these indices.
     */
    public static int no_of_pickers = 8;

    /**
     * Static palette shared with the grid adapter; a slot's index equals the tag of its picker
     * circle, and onCreate replaces the list on every creation.
     */
    public static ArrayList<PaletteModel> pallete_data = new ArrayList<>();
    public AppDatabase db;
    public TextView color_code, color_name;
    public FrameLayout fl;
    public int pallete_size = 3;
    public int lastPickerIndex = -1;
    static ColorPickerGridAdapter gridAdapter;
    LinearLayout detailContainer;
    Bitmap bitmap;
    ImageView presetButton;
    File imageFile;
    Uri imageUri;
    GridView paletteGrid;
    ImageView photoView;
    int pickerSize, pickerRadius;
    /**
     * Palette index currently marked active; setActive skips clearing the old slot only when this
     * is -1.
     */
    static int activePosition = 0;
    /**
     * Id of the picker circle drawn with the white selection stroke, or -1 when none is selected.
     */
    static int selectedViewId = -1;
    static int paddingDp = 1;

    private Context context;
    Boolean fromCamera = false;

    /**
     * Returns the lowest slot whose colour is the Integer.MIN_VALUE empty marker, or -1 when all
     * are filled; for example, with slots 0 and 2 filled it returns 1. The list must hold at least
     * no_of_pickers entries, or get throws.
     */
    public static int getNextEmptyPosition() {
        int empty_position = -1;
        for (int i = 0; i < no_of_pickers; i++) {
            if (pallete_data.get(i).getColor() == Integer.MIN_VALUE) {
                return i;
            }
        }
        return empty_position;
    }

    /**
     * Adds a 48dp circle centred on (x, y). Its tag holds the palette index that the drag listener
     * reads back, and its generated id is stored in the model by setActive so later lookups find
     * it. Position -1 is rejected only for user-created pickers.
     */
    public void createPicker(int x, int y, int pos, boolean isFromLoad) {
        if (!isFromLoad && pos == -1) {
            Toast.makeText(context, R.string.cp_palette_full, Toast.LENGTH_SHORT).show();
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pickerSize, pickerSize);
        View child = new View(context);
        child.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_picker));
        child.setLayoutParams(params);
        // Offsets by the radius so the circle's centre sits on the point; with a 144px circle, a
        // tap at (200, 300) places the view at (128, 228).
        child.setX(x - pickerRadius);
        child.setY(y - pickerRadius);
        child.setTag(pos);
        child.setId(View.generateViewId());
        child.setOnTouchListener(dragStartListener);
        fl.addView(child);
        // With isFromLoad true, setActive reuses the slot's stored colour model instead of
        // resampling the bitmap.
        setActive(pos, child, new Point(x, y), isFromLoad);
    }

    /**
     * Starts a system drag on the touched circle, carrying its tag as plain text and passing the
     * view itself as local state so the container's drop handler can move it.
     */
    View.OnTouchListener dragStartListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            ClipData.Item item = new ClipData.Item(view.getTag().toString());
            String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData dragData = new ClipData(view.getTag().toString(), mimeTypes, item);
            // startDragAndDrop exists from API 24; older devices use startDrag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(dragData, dragShadowBuilder, view, 0);
            } else {
                view.startDrag(dragData, dragShadowBuilder, view, 0);
            }
            return false;
        }
    };

    /**
     * Scans the bitmap row by row and places a picker at the first pixel close to clr, posting the
     * view work to the UI thread; if no pixel matches, nothing is placed.
     */
    public void findColorPos(int clr, int threshold) {
        Point resultPoint = new Point();
        resultPoint.x = -1;
        resultPoint.y = -1;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                final double[] c = new double[3];
                ColorUtils.colorToLAB(clr, c);
                final double[] p = new double[3];
                int pixelColor = bitmap.getPixel(x, y);
                ColorUtils.colorToLAB(pixelColor, p);
                double distance = ColorUtils.distanceEuclidean(c, p);
                // A LAB Euclidean distance below 2 counts as a match.
                if (distance < 2) {
                    final int contactPosX = x;
                    final int contactPosY = y;
                    try {
                        int co_data_temp = ColorUtils.LABToColor(p[0], p[1], p[2]);
                        int co_temp = ColorUtils.LABToColor(c[0], c[1], c[2]);

                        Integer.toHexString(co_data_temp).toUpperCase();
                        Integer.toHexString(co_temp).toUpperCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // lastPickerIndex starts at -1, so the first match is placed at palette index 0,
                            // the next at 1, and so on.
                            createPicker(contactPosX, contactPosY, ++lastPickerIndex, false);
                        }
                    });
                    return;
                }
            }
        }
    }

    /**
     * Returns the last index flagged active, or -1 when none is.
     */
    public int getActivePostition() {
        int active_position = -1;
        for (int i = 0; i < pallete_data.size(); i++) {
            if (pallete_data.get(i).getIs_active()) {
                active_position = i;
            }
        }
        return active_position;
    }

    /**
     * Loads every shade from the database on each call, converts its hex code to LAB and keeps the
     * one with the smallest Euclidean distance to the target. The strict comparison keeps the
     * first of equal candidates, and an empty table yields null.
     */
    public Db_ColourModel getNearestColor(int targetColor, Context context) {
        List<Db_ColourModel> childDataList = db.coloursDao().getAllColours();
        double[] c = new double[3];
        double[] p = new double[3];
        ColorUtils.colorToLAB(targetColor, c);
        // Starting at Integer.MAX_VALUE makes the first shade always accepted.
        double previous_distance = Integer.MAX_VALUE;
        Db_ColourModel nearest_model = null;
        for (Db_ColourModel model : childDataList) {
            int colorCode = Color.parseColor(model.getShadeHexCode());
            ColorUtils.colorToLAB(colorCode, p);
            double distance = ColorUtils.distanceEuclidean(c, p);
            if (distance < previous_distance) {
                previous_distance = ColorUtils.distanceEuclidean(c, p);
                nearest_model = model;
            }
        }
        return nearest_model;
    }

    /**
     * True when every slot holds the empty colour marker, which is also the case for an empty
     * list.
     */
    public boolean isAllEmpty() {
        boolean isAllEmpty = true;
        for (int i = 0; i < pallete_data.size(); i++) {
            if (pallete_data.get(i).getColor() != Integer.MIN_VALUE) {
                isAllEmpty = false;
                break;
            }
        }
        return isAllEmpty;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13564 is the request code used by the preset button. On return, every circle except the
        // photo is removed and the circles are rebuilt from stored points, with isFromLoad true so
        // the colour models chosen on the preset screen are kept.
        if (requestCode == 13564 && resultCode == RESULT_OK) {
            int childCount = fl.getChildCount();
            // Starting at childCount, one past the last index, gives a null first lookup. Walking
            // downward keeps the remaining lower indices valid while views are removed.
            while (childCount != -1) {
                if (fl.getChildAt(childCount) != null && fl.getChildAt(childCount).getId() != R.id.img) {
                    fl.removeView(fl.getChildAt(childCount));
                }
                childCount--;
            }

            for (int i = 0; i < pallete_data.size(); i++) {
                if (pallete_data.get(i).getView_point() != null) {
                    // The rebuilt circle receives a new generated id, which setActive writes into
                    // the model so the active-slot lookup below finds it.
                    createPicker(pallete_data.get(i).getView_point().x, pallete_data.get(i).getView_point().y, i, true);
                }
            }

            // get active position from intent
            int activePosition = data.getIntExtra("active_position", 0);
            if (activePosition != -1) {
                View changedView = fl.findViewById(pallete_data.get(activePosition).getView_id());
                setActive(activePosition, changedView, pallete_data.get(activePosition).getView_point(), true);
            }
            updateUi();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        context = this;
        presetButton = findViewById(R.id.picker_preset);
        color_name = findViewById(R.id.color_name);
        color_code = findViewById(R.id.color_code);
        db = AppDatabase.getAppDatabase(context);

        // The statics outlive the activity, so they are reset here to give each new screen an
        // empty palette.
        pallete_data = new ArrayList<>();
        activePosition = 0;
        selectedViewId = -1;

        // pick color from preset
        presetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAllEmpty()) {
                    Intent changeIntent = new Intent(context, ColorPickerPresetActivity.class);
                    startActivityForResult(changeIntent, 13564);
                } else {
                    Toast.makeText(context, R.string.preview_visualizer_select_color, Toast.LENGTH_SHORT).show();
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        // The image source arrives in a bundle holding a file path and a camera flag; imageUri is
        // read only when that bundle is present.
        Bundle b = getIntent().getBundleExtra("image_bundle");
        if (b != null) {
            String imagePath = b.getString("image_path");
            fromCamera = b.getBoolean("isFromCamera");
            if (imagePath != null) {
                imageFile = new File(imagePath);
            }
            imageUri = getIntent().getParcelableExtra("imageUri");
        }

        detailContainer = findViewById(R.id.detail_container);
        photoView = findViewById(R.id.img);
        fl = findViewById(R.id.img_container);
        fl.setOnDragListener(dragListener);

        pickerSize = Utils_Constants.dpToPx(48, context);
        // Half the circle size, used both to centre circles and as the hit radius for existing
        // pickers.
        pickerRadius = pickerSize / 2;

        paletteGrid = findViewById(R.id.prominent_container);
        int swatchWidth = Utils_Constants.deviceWidth(context);
        int pickerCount = no_of_pickers;
        // For example, a 1080px-wide screen gives 135px per column; with 1dp padding at density 3,
        // each swatch is 129px wide.
        int singleWidth = swatchWidth / pickerCount;
        int padding = Utils_Constants.dpToPx(paddingDp, context);
        int finalWidth = singleWidth - (padding * 2);
        paletteGrid.setNumColumns(pickerCount);
        paletteGrid.setHorizontalSpacing(0);
        int emptyPickerColour = Integer.MIN_VALUE;


        // Every slot starts with the Integer.MIN_VALUE marker that the emptiness checks test for.
        for (int i = 0; i < pickerCount; i++) {
            pallete_data.add(new PaletteModel(emptyPickerColour, false, emptyPickerColour));
        }

        gridAdapter = new ColorPickerGridAdapter(context, pallete_data, finalWidth, padding);
        paletteGrid.setAdapter(gridAdapter);


        fl.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int motionX = (int) motionEvent.getX();
                int motionY = (int) motionEvent.getY();
                // Pixel coordinates are compared directly to touch coordinates because the bitmap
                // is resized to the container's own width and height, so one bitmap pixel maps to
                // one container pixel.
                // Until the photo has loaded there is no bitmap to sample, so taps are ignored.
                if (bitmap == null || motionX >= bitmap.getWidth() || motionY >= bitmap.getHeight()) {
                    return false;
                }
                // Move events never create pickers.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return false;
                }
                // Ignores a tap that lands inside an existing filled picker. With a picker centred
                // at (100, 100) and a 72px radius, a tap at (150, 140) is about 64px away, so no
                // new picker is made.
                for (int i = 0; i < pallete_data.size(); i++) {
                    if (pallete_data.get(i).getColor() != Integer.MIN_VALUE) {
                        Point vp = pallete_data.get(i).getView_point();
                        if (vp != null && pallete_data.get(i).getView_id() != Integer.MIN_VALUE) {
                            int picX, picY;
                            picX = vp.x;
                            picY = vp.y;
                            int motionDistance = (int) Math.sqrt(((picX - motionX) * (picX - motionX)) + ((picY - motionY) * (picY - motionY)));
                            if (motionDistance < pickerRadius) {
                                return false;
                            }
                        }
                    }
                }
                // When the palette is full this is -1, and createPicker shows the palette-full
                // toast instead.
                int active_position = getNextEmptyPosition();
                createPicker(motionX, motionY, active_position, false);
                return false;
            }
        });


        // Waits for the first layout so the container has a real width and height to size the
        // image to; the listener removes itself so the load runs once.
        fl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                fl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    Callback callback = new Callback() {
                        @Override
                        public void onSuccess() {
                            // The bitmap Picasso placed in the ImageView becomes the source for
                            // all later pixel sampling.
                            BitmapDrawable drawable = (BitmapDrawable) ((ImageView) photoView).getDrawable();
                            bitmap = drawable.getBitmap();
                            setImage();
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    };
                    // Gallery images are rotated according to their EXIF orientation tag, and
                    // values other than 90, 180 or 270 leave the rotation at 0. Camera files are
                    // loaded without rotation.
                    if (!fromCamera) {
                        int orientation;
                        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                            ExifInterface exifInterface = new ExifInterface(inputStream);
                            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);
                        }
                        int rotationDegree = 0;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotationDegree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotationDegree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotationDegree = 270;
                                break;
                        }
                        // Resizing with centerCrop to the container's exact size makes the
                        // bitmap's dimensions match the container's, and skipping the memory cache
                        // forces a fresh decode at that size.
                        Picasso.get().load(imageUri).rotate(rotationDegree)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                resize(fl.getWidth(), fl.getHeight()).centerCrop()
                                .into((ImageView) photoView, callback);
                    } else {
                        Picasso.get().load(imageFile)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                resize(fl.getWidth(), fl.getHeight()).centerCrop()
                                .into((ImageView) photoView, callback);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateUi();
    }

    /**
     * Wires the palette grid clicks and places three starting pickers; it needs bitmap to be set
     * first.
     */
    public void setImage() {
        paletteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the active slot clears it back to the empty markers and removes its
                // circle, then setNextActive activates the first remaining filled slot using its
                // stored colour.
                if (pallete_data.get(position).getIs_active()) {
                    fl.removeView(fl.findViewById(pallete_data.get(position).getView_id()));
                    pallete_data.get(position).setIs_active(false);
                    pallete_data.get(position).setColor(Integer.MIN_VALUE);
                    pallete_data.get(position).setView_id(Integer.MIN_VALUE);
                    pallete_data.get(position).setView_point(null);
                    gridAdapter.notifyDataSetChanged();
                    selectedViewId = -1;
                    detailContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                    setNextActive(true);
                    updateUi();
                } else if (pallete_data.get(position).getColor() != Integer.MIN_VALUE) {
                    // Set as active
                    View changedView = fl.findViewById(pallete_data.get(position).getView_id());
                    // Clicking a filled but inactive slot activates it with its stored colour,
                    // without resampling.
                    setActive(position, changedView, pallete_data.get(position).getView_point(), true);
                    // analytics event
                    analyticsHelper.colorSelected(Utils_Constants.ACTIVE_TOOL, "Color", pallete_data.get(position).getColorsModel().getShadeName(),pallete_data.get(position).getColorsModel().getShadeCode());
                }
            }
        });

        // The three pickers sit on the diagonal at the quarter, half and three-quarter points; for
        // a 1080x1440 bitmap these are (270, 360), (540, 720) and (810, 1080).
        createPicker((bitmap.getWidth() / 2) - (bitmap.getWidth() / 4), bitmap.getHeight() / 2 - (bitmap.getHeight() / 4), 0, false);
        createPicker(bitmap.getWidth() / 2, bitmap.getHeight() / 2, 1, false);
        createPicker((bitmap.getWidth() / 2) + (bitmap.getWidth() / 4), bitmap.getHeight() / 2 + (bitmap.getHeight() / 4), 2, false);
    }

    /**
     * On drop, moves the dragged circle so its centre is at the drop point, reads its palette
     * index from the tag and reactivates that slot with a fresh pixel sample.
     */
    View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            switch (dragEvent.getAction()) {
                // The container must return true for ACTION_DRAG_STARTED to keep receiving the
                // drag's later events, including the drop.
                case DragEvent.ACTION_DRAG_STARTED:
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DROP:
                    View movingView = (View) dragEvent.getLocalState();
                    movingView.setX(dragEvent.getX() - pickerRadius);
                    movingView.setY(dragEvent.getY() - pickerRadius);
                    movingView.invalidate();
                    int view_index = (int) movingView.getTag();
                    setActive(view_index, movingView, new Point((int) dragEvent.getX(), (int) dragEvent.getY()), false);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    view.invalidate();
                case DragEvent.ACTION_DRAG_ENDED:
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    return true;
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * Moves the active flag from the previous slot to this one and stores its point. The colour
     * comes from the stored model when isFromPreset is true, and otherwise from the nearest shade
     * to the bitmap pixel at the point. It then paints the circle, text and detail background and
     * refreshes the grid.
     */
    @SuppressLint("SetTextI18n")
    public void setActive(int position, View view, Point point, boolean isFromPreset) {
        int oldActivePosition = activePosition;
        if (oldActivePosition != -1) {
            pallete_data.get(oldActivePosition).setIs_active(false);
        }
        pallete_data.get(position).setIs_active(true);
        activePosition = position;
        pallete_data.get(position).setView_point(point);


        Db_ColourModel nearest_model;
        if (isFromPreset) {
            nearest_model = pallete_data.get(position).getColorsModel();
        } else {
            // The point must lie inside the bitmap, or getPixel throws; the tap handler checks
            // this before creating a picker.
            nearest_model = getNearestColor(bitmap.getPixel(point.x, point.y), context);
        }
        pallete_data.get(position).setColorsModel(nearest_model);
        if (view != null) {
            pallete_data.get(position).setView_id(view.getId());
            View tempView = fl.findViewById(view.getId());
            GradientDrawable drawable = (GradientDrawable) tempView.getBackground();
            drawable.setColor(Color.parseColor(nearest_model.getShadeHexCode()));
            drawable.setStroke(Utils_Constants.dpToPx(2, context), ContextCompat.getColor(context, R.color.white));
        }

        color_name.setText(nearest_model.getShadeName());
        color_code.setText(nearest_model.getShadeCode().toString());


        pallete_data.get(position).setColor(Color.parseColor(nearest_model.getShadeHexCode()));
        float[] hsl = new float[3];
        //convert hex to colour
        int colour_temp = Color.parseColor(nearest_model.getShadeHexCode());
        ColorUtils.colorToHSL(colour_temp, hsl);

        // Chooses contrasting text: an HSL lightness of 0.8 gives black labels, while 0.3 gives
        // white.
        if (hsl[2] > 0.50) {
            color_name.setTextColor(ContextCompat.getColor(context, R.color.black));
            color_code.setTextColor(ContextCompat.getColor(context, R.color.black));
            presetButton.setColorFilter(ContextCompat.getColor(context, R.color.black));
        } else {
            color_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            color_code.setTextColor(ContextCompat.getColor(context, R.color.white));
            presetButton.setColorFilter(ContextCompat.getColor(context, R.color.white));
        }


        // Returns the previously selected circle to a dark grey stroke when a different circle is
        // being selected, or when no view is given.
        if (selectedViewId != -1 && view != null && selectedViewId != view.getId()) {
            View oldView = fl.findViewById(selectedViewId);
            if (oldView != null) {
                GradientDrawable circle = (GradientDrawable) oldView.getBackground();
                circle.setStroke(Utils_Constants.dpToPx(2, context), ContextCompat.getColor(context, R.color.darkGrey));
            }
        } else if (view == null) {
            View oldView = fl.findViewById(selectedViewId);
            if (oldView != null) {
                GradientDrawable circle = (GradientDrawable) oldView.getBackground();
                circle.setStroke(Utils_Constants.dpToPx(2, context), ContextCompat.getColor(context, R.color.darkGrey));
            }
        }
        // Records the newly selected circle, or -1 when the call had no view.
        if (view != null) {
            selectedViewId = view.getId();
        } else {
            selectedViewId = -1;
        }
        detailContainer.setBackgroundColor(pallete_data.get(position).getColor());
        gridAdapter.notifyDataSetChanged();
        updateUi();
    }

    /**
     * Activates the lowest-index filled slot with its stored point; when every slot is empty,
     * nothing happens.
     */
    public void setNextActive(boolean isFromLoad) {
        for (int i = 0; i < pallete_data.size(); i++) {
            if (pallete_data.get(i).getColor() != Integer.MIN_VALUE) {
                View tempView = fl.findViewById(pallete_data.get(i).getView_id());
                setActive(i, tempView, pallete_data.get(i).getView_point(), isFromLoad);
                break;
            }
        }
    }

    /**
     * Returns the top of the content view minus the top of the window's visible frame.
     */
    public int statusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int contentViewTop =
                window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return (contentViewTop - statusBarHeight);
    }

    /**
     * With an empty palette, hides the preset button, blanks the labels and whitens the detail
     * area; otherwise the preset button is shown.
     */
    public void updateUi() {
        if (isAllEmpty()) {
            presetButton.setVisibility(View.GONE);
            color_name.setText("");
            color_code.setText("");
            detailContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            presetButton.setVisibility(View.VISIBLE);
        }
    }

}
