/*
 * Shows the result of a paint budget estimate and lets the user save or share it. For a new
 * calculation it reads the inputs left in static fields of PaintBudgetCalculatorActivity and
 * parses the selected product's coverage and price. It then runs either the basic estimate, from
 * carpet area, or the advanced one, which prices wall by wall through getMinMaxAmount; that method
 * also accumulates running totals in fields. Both estimates keep their results as display strings,
 * which the save dialog and analytics read later. When opened with a projectID extra, it instead
 * loads a stored Calculation from the local database and only displays its stored strings. Saving
 * posts the strings to the API and, on success, inserts the returned record locally; sharing
 * renders budgetContainer into a PNG in a background task and hands it to the chosen app.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.*;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.SaveCalculationResponse;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.CameraHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.Calculation;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaintBudgetSolutionActivity extends BaseActivity {

    /**
     * Result views; both calculate methods and setSavedProjectValues write the same set, with
     * litres shown for paint and basecoat and kilograms for putty.
     */
    TextView quantityRequiredView, roomsView, basecoatAmountView, basecoatQuantityView, puttyAmountView, puttyQuantityView, productNameView, plainWallAmountView;
    TextView calculatedAmountView;
    /**
     * Running totals filled only by getMinMaxAmount during the advanced estimate: total paint
     * litres at the upper quantity, the plain-wall price range (paint plus repaint share, no
     * texture) and the basecoat price range (bare paint). They start at zero and nothing resets
     * them, so the advanced estimate must run once per instance or the figures add up twice.
     */
    float totalPaintQuantity = 0;
    float wallPriceInitialTotal = 0;
    float wallPriceFinalTotal = 0;
    float basecoatPriceInitialTotal = 0;
    float basecoatPriceFinalTotal = 0;
    LinearLayout budgetContainer;
    /**
     * saveButton is hidden when a saved project is shown; cancelButton starts a fresh calculator.
     */
    ImageView saveButton, shareButton, cancelButton;

    /**
     * Whole-rupee and two-decimal display strings produced by the calculate methods; the save
     * dialog and sendAnalytics read them. In saved-project mode no calculation runs, so they stay
     * null there.
     */
    String plainWallPriceInitial, plainWallPriceFinal, totalPriceInitial, totalPriceFinal, paintQuantity, basecoatPriceInitial, basecoatPriceFinal, basecoatQuantity, puttyPriceInitial, puttyPriceFinal, puttyQuantity;
    /**
     * Product for a new calculation, taken from the calculator's static selection; it is not set
     * when a saved project is shown.
     */
    DB_ProductsModel selectedProduct;
    /**
     * All stored products, used to find the product of a saved calculation by its old or new id.
     */
    List<DB_ProductsModel> products = new ArrayList<>();

    private Context context;

    /**
     * Parsed from selectedProduct in onCreate. A larger coverage means fewer litres, so
     * coverageMax gives the lower quantity and coverageMin the upper one; pricePerUnit turns
     * litres into rupees.
     */
    float coverageMin;
    float coverageMax;
    float pricePerUnit;
    private Prefs_SessionManagement session;
    private AppDatabase db;
    /**
     * True when the screen was opened with a projectID extra; calculationProjectID and
     * savedCalculation then describe the stored record being shown.
     */
    private Boolean isSavedProject = false;
    private Integer calculationProjectID;
    private Calculation savedCalculation;
    /**
     * Title typed in the save dialog; sendAnalytics reports it with the Calculation_Saved event.
     */
    private String projectName = "";
    /**
     * Created anew on each openBottomSheet call; share dismisses it after handing the image to an
     * app.
     */
    BottomSheetDialog shareSheet;
    /**
     * Target of the current share: an app package or the email marker. saveBitmapAndShare and
     * share both read it, so every share button sets it before starting the task. It decides
     * whether the header strip is drawn and which intent is built.
     */
    public String active_share_package = "";

    /**
     * Fills the views from savedCalculation. The product is looked up first by its old id and then
     * by its new id for the stored space type, matching the save flow, which stores old_id when
     * present. A missing product or one whose is_active is "0" shows the discontinued alert, but
     * the stored figures are still shown. The name view keeps its layout text unless the product
     * has a non-empty name, and the view event is reported only when a product was found.
     */
    @SuppressLint("SetTextI18n")
    private void setSavedProjectValues(){
        DB_ProductsModel targetProduct = Utils_Constants.getProductByOldId(products, savedCalculation.getProductId(),savedCalculation.getSpaceType());
        if (targetProduct == null) {
            targetProduct = Utils_Constants.getProductByNewId(products, savedCalculation.getProductId(),savedCalculation.getSpaceType());
        }
        if (targetProduct != null) {
            if (targetProduct.getIs_active().equals("0")){
                showAlertDialog(context.getString(R.string.pbc_solution_product_discontinued_text),true);
            }
            if(targetProduct.getName()!=null&&!targetProduct.getName().isEmpty())
                productNameView.setText(targetProduct.getName());
        }
        else{
                showAlertDialog(context.getString(R.string.pbc_solution_product_discontinued_text),true);
        }

        // The rooms text is set in every case, even when the line is then hidden for a
        // non-interior calculation.
        roomsView.setText(context.getString(R.string.pbc_solution_room)+" "+savedCalculation.getRooms());
        // Rooms are shown only for an interior calculation (the product's paint type is stored).
        if (VAL_TYPE_OF_SPACE_INTERIOR.equals(savedCalculation.getSpaceType())){
            roomsView.setVisibility(View.VISIBLE);
        }else{
            roomsView.setVisibility(View.GONE);
        }
        // The stored strings are shown as they were saved; nothing is recalculated from the
        // current product's coverage or price.
        quantityRequiredView.setText(savedCalculation.getReqQuantity() + " Ltr");
        calculatedAmountView.setText("Rs. " + savedCalculation.getRoomsPriceInitial() + " to Rs. " + savedCalculation.getRoomsPriceFinal());
        plainWallAmountView.setText("Rs. " + savedCalculation.getPriceInitial() + " to Rs. " + savedCalculation.getPriceFinal());
        basecoatQuantityView.setText(savedCalculation.getBasecoatReqQuantity() + " Ltr");
        basecoatAmountView.setText("Rs. " + savedCalculation.getBasecoatPriceInitial() + " to Rs. " + savedCalculation.getBasecoatPriceFinal());
        puttyQuantityView.setText(savedCalculation.getPuttyReqQuantity() + " Kg");
        Log.e("setSavedProject",puttyQuantityView.getText().toString());
        puttyAmountView.setText("Rs. " + savedCalculation.getPuttyPriceInitial() + " to Rs. " + savedCalculation.getPuttyPriceFinal());

        if (targetProduct != null) {
            onCalculationViewedCleverTap(targetProduct);
        }
    }

    /**
     * Advanced estimate: each surface's area is priced by getMinMaxAmount, and the ranges are
     * summed. A wall finish value of 3 leaves that wall out. Windows, doors and the ceiling pass 0
     * as the wall number, so they never get the texture surcharge. They still get the repaint
     * share and still feed the running totals. The display strings are then built from the local
     * sums and from those totals.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void calculateAdvanceBudgetAndSetValues() {
        float wall1Area = 0;
        float wall1InitialPriceMin = 0;
        float wall1FinalPriceMax = 0;
        if (WALL1FINISH != 3) {
            // Walls 1 and 3 use length × height, and walls 2 and 4 use width × height. For a room
            // 12 long, 10 wide and 9 high, walls 1 and 3 are 108 each and walls 2 and 4 are 90
            // each, 396 in all before openings and ceiling.
            wall1Area = ROOM_LENGTH * ROOM_HEIGHT;
            Pair<Float, Float> wall1 = getMinMaxAmount(wall1Area, 1);
            wall1InitialPriceMin = wall1.first;
            wall1FinalPriceMax = wall1.second;
        }
        float wall2Area = 0;
        float wall2InitialPriceMin = 0;
        float wall2FinalPriceMax = 0;
        if (WALL2FINISH != 3) {
            wall2Area = ROOM_WIDTH * ROOM_HEIGHT;
            Pair<Float, Float> wall2 = getMinMaxAmount(wall2Area, 2);
            wall2InitialPriceMin = wall2.first;
            wall2FinalPriceMax = wall2.second;
        }
        float wall3Area = 0;
        float wall3InitialPriceMin = 0;
        float wall3FinalPriceMax = 0;
        if (WALL3FINISH != 3) {
            wall3Area = ROOM_LENGTH * ROOM_HEIGHT;
            Pair<Float, Float> wall3 = getMinMaxAmount(wall3Area, 3);
            wall3InitialPriceMin = wall3.first;
            wall3FinalPriceMax = wall3.second;
        }
        float wall4Area = 0;
        float wall4InitialPriceMin = 0;
        float wall4FinalPriceMax = 0;
        if (WALL4FINISH != 3) {
            wall4Area = ROOM_WIDTH * ROOM_HEIGHT;
            Pair<Float, Float> wall4 = getMinMaxAmount(wall4Area, 4);
            wall4InitialPriceMin = wall4.first;
            wall4FinalPriceMax = wall4.second;
        }
        float windowArea = 0;
        float windowInitialPriceMin = 0;
        float windowFinalPriceMax = 0;
        if (paintWindow) {
            // The area is the count times the area of one window, so 3 windows of 12 give 36;
            // doors are handled the same way with DOORS and DOOR_AREA.
            windowArea = WINDOWS * WINDOW_AREA;
            Pair<Float, Float> window = getMinMaxAmount(windowArea, 0);
            windowInitialPriceMin = window.first;
            windowFinalPriceMax = window.second;
        }

        float doorArea = 0;
        float doorInitialPriceMin = 0;
        float doorFinalPriceMax = 0;
        if (paintDoor) {
            doorArea = DOORS * DOOR_AREA;
            Pair<Float, Float> door = getMinMaxAmount(doorArea, 0);
            doorInitialPriceMin = door.first;
            doorFinalPriceMax = door.second;
        }

        float ceilingArea = 0;
        float ceilingInitialPriceMin = 0;
        float ceilingFinalPriceMax = 0;
        if (includeCeiling) {
            // The ceiling is length × width, so the 12 × 10 room adds 120.
            ceilingArea = ROOM_LENGTH * ROOM_WIDTH;
            Pair<Float, Float> ceiling = getMinMaxAmount(ceilingArea, 0);
            ceilingInitialPriceMin = ceiling.first;
            ceilingFinalPriceMax = ceiling.second;
        }
        float totalCoverageArea = wall1Area + wall2Area + wall3Area + wall4Area + ceilingArea + doorArea + windowArea;
        // These sums include the texture surcharges, while wallPriceInitialTotal and
        // wallPriceFinalTotal leave them out; that is what separates the total range from the
        // plain-wall range.
        float priceInitialTotal = wall1InitialPriceMin + wall2InitialPriceMin + wall3InitialPriceMin + wall4InitialPriceMin + windowInitialPriceMin + doorInitialPriceMin + ceilingInitialPriceMin;
        float priceFinalTotal = wall1FinalPriceMax + wall2FinalPriceMax + wall3FinalPriceMax + wall4FinalPriceMax + windowFinalPriceMax + doorFinalPriceMax + ceilingFinalPriceMax;

        // Putty uses fixed rates: an area of 15 per kg for the upper requirement and 30 for the
        // lower, both at 56 per kg, with no repaint or texture factor. For an area of 396 the
        // requirement is 26.4 kg, the low cost is 396 / 30 × 56 = 739.2 and the high cost is 26.4
        // × 56 = 1478.4.
        float puttyRequirement = totalCoverageArea / 15;
        float puttyInitialCost = totalCoverageArea / 30 * 56;
        float puttyFinalCost = puttyRequirement * 56;

        // The (int) cast truncates toward zero, so 739.2 shows as 739 and 1478.4 as 1478.
        plainWallPriceInitial = String.valueOf((int) wallPriceInitialTotal);
        plainWallPriceFinal = String.valueOf((int) wallPriceFinalTotal);
        totalPriceInitial = String.valueOf((int) priceInitialTotal);
        totalPriceFinal = String.valueOf((int) priceFinalTotal);
        // Math.round on a float returns an int, so the result is cast back to float before
        // dividing by 100, which keeps two decimals: 4.567 becomes 456.7, rounds to 457 and shows
        // as 4.57. The basecoat quantity reuses the same paint litres.
        paintQuantity = String.valueOf((float) Math.round((totalPaintQuantity * 100)) / 100);
        basecoatPriceInitial = String.valueOf((int) basecoatPriceInitialTotal);
        basecoatPriceFinal = String.valueOf((int) basecoatPriceFinalTotal);
        basecoatQuantity = String.valueOf((float) Math.round((totalPaintQuantity * 100)) / 100);
        puttyPriceInitial = String.valueOf((int) puttyInitialCost);
        puttyPriceFinal = String.valueOf((int) puttyFinalCost);
        puttyQuantity = String.valueOf((float) Math.round((puttyRequirement * 100)) / 100);

        productNameView.setText(selectedProduct.getName());
        quantityRequiredView.setText(paintQuantity + " Ltr");
        calculatedAmountView.setText("Rs. " + totalPriceInitial + " to Rs. " + totalPriceFinal);
        plainWallAmountView.setText("Rs. " + plainWallPriceInitial + " to Rs. " + plainWallPriceFinal);
        basecoatQuantityView.setText(basecoatQuantity + " Ltr");
        basecoatAmountView.setText("Rs. " + basecoatPriceInitial + " to Rs. " + basecoatPriceFinal);
        puttyAmountView.setText("Rs. " + puttyPriceInitial + " to Rs. " + puttyPriceFinal);
        puttyQuantityView.setText(puttyQuantity + " Kg");
    }

    /**
     * Basic estimate from carpet area alone. The paintable area is 3.5 × carpet area for interiors
     * and 1.5 × for any other space type. Paint litres and price follow from the product's
     * coverage and price. A 20% repaint share and a 15% texture share are each taken on the bare
     * paint price, and putty uses either fixed interior rates or a two-layer exterior rate.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void calculateBasicBudgetAndSetValues() {

        float areaCoefficient = 1.5f;

        if (TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR)) {
            areaCoefficient = 3.5f;
        }

        // Example: an interior with carpet area 100 gives 350. With coverage 100 to 140 and a
        // price of 200, the paint is 350 / 140 = 2.5 to 350 / 100 = 3.5 litres, costing 500 to
        // 700.
        float coverageArea = areaCoefficient * TOTAL_CARPET_AREA;

        // Paint Budget Calculation

        float paintQuantityMin = coverageArea / coverageMax;
        float paintQuantityMax = coverageArea / coverageMin;
        float paintPriceInitial = pricePerUnit * paintQuantityMin;
        float paintPriceFinal = pricePerUnit * paintQuantityMax;

        // Re-Paint Calculations

        float rePaintBudgetInitial = 0;
        float rePaintBudgetFinal = 0;

        // On a repaint project both ends rise by 20% of the paint price, 100 and 140 in the
        // example, so the plain-wall range becomes 600 to 840.
        if (TYPE_OF_PROJECT.equals(VAL_TYPE_OF_PROJECT_REPAINT)) {
            rePaintBudgetInitial = paintPriceInitial / 100f * 20;
            rePaintBudgetFinal = paintPriceFinal / 100f * 20;
        }

        // Textured Calculations

        float texturedBudgetInitial = 0;
        float texturedBudgetFinal = 0;

        // Texture adds 15% of the bare paint price, not of the repaint-inclusive price: 75 and 105
        // in the example, for a total of 675 to 945.
        if (TYPE_OF_FINISH.equals(VAL_TYPE_OF_FINISH_TEXTURED)) {
            texturedBudgetInitial = paintPriceInitial / 100f * 15;
            texturedBudgetFinal = paintPriceFinal / 100f * 15;
        }

        // Total Calculations

        float plainWallPriceInitial = paintPriceInitial + rePaintBudgetInitial;
        // These locals shadow the fields of the same names, so the fields are written later
        // through this.
        float plainWallPriceFinal = paintPriceFinal + rePaintBudgetFinal;

        float totalPriceInitial = plainWallPriceInitial + texturedBudgetInitial;
        float totalPriceFinal = plainWallPriceFinal + texturedBudgetFinal;


        // Putty Calculations

        float puttyCoverageMax;
        float puttyCoverageMin;
        float puttyInitialCost;
        float puttyFinalCost;

        if (TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR)) {
            // Putty Calculations Interior
            puttyCoverageMax = 15.0F;
            puttyCoverageMin = 30.0F;
            puttyInitialCost = 56.0F;
            puttyFinalCost = 56.0F;

            // Interior putty uses an area of 15 per kg for the upper requirement and 30 for the
            // lower, both priced at 56 per kg. For an area of 350 that is 23.33 kg and 11.67 kg,
            // costing 653 to 1306 after truncation. The shown quantity is the upper 23.33.
            float puttyRequirementMax = coverageArea / puttyCoverageMax;
            float puttyRequirementMin = coverageArea / puttyCoverageMin;

            puttyInitialCost = puttyRequirementMin * puttyInitialCost;
            puttyFinalCost = puttyRequirementMax * puttyFinalCost;

            puttyQuantity = String.valueOf((float) Math.round((puttyRequirementMax * 100)) / 100);
            puttyPriceInitial = String.valueOf((int) puttyInitialCost);
            puttyPriceFinal = String.valueOf((int) puttyFinalCost);
        } else {
            // Putty Calculations Exterior
            puttyCoverageMax = 130.0F;
            // Exterior putty has two layers, each with its own coverage and price. The final cost
            // uses the tighter coverages 130 and 20, the initial cost uses the looser 150 and 25,
            // and the quantity sums both layers at the tighter coverages. With an area of 150
            // (carpet 100 × 1.5), the final cost is 150/130 × 198 + 150/20 × 147 = 228.46 +
            // 1102.5, shown as 1330. The initial cost is 1 × 198 + 6 × 147 = 1080, and the
            // quantity 1.15 + 7.5 shows as 8.65.
            puttyCoverageMin = 150.0F;
            float puttyInitialCostOne = 198.0F;
            float puttyFinalCostOne = 198.0F;

            float puttyCoverageMaxTwo = 20.0F;
            float puttyCoverageMinTwo = 25.0F;
            float puttyInitialCostTwo = 147.0F;
            float puttyFinalCostTwo = 147.0F;

            float puttyRequirementMax = coverageArea / puttyCoverageMax;
            float puttyRequirementMin = coverageArea / puttyCoverageMaxTwo;

            puttyFinalCost = (puttyRequirementMax * puttyFinalCostOne) + (puttyRequirementMin * puttyFinalCostTwo);

            // Required quantity is based on the higher requirement of both putty layers
            float puttyRequirementTotal = puttyRequirementMin + puttyRequirementMax;

            // The same two variables are reused for the looser coverages, so the requirement total
            // has to be taken before they are overwritten.
            puttyRequirementMax = coverageArea / puttyCoverageMin;
            puttyRequirementMin = coverageArea / puttyCoverageMinTwo;

            puttyInitialCost = (puttyRequirementMax * puttyInitialCostOne) + (puttyRequirementMin * puttyInitialCostTwo);

            puttyPriceInitial = String.valueOf((int) puttyInitialCost);
            puttyPriceFinal = String.valueOf((int) puttyFinalCost);
            puttyQuantity = String.valueOf((float) Math.round((puttyRequirementTotal * 100)) / 100);
        }

        this.plainWallPriceInitial = String.valueOf((int) plainWallPriceInitial);
        this.plainWallPriceFinal = String.valueOf((int) plainWallPriceFinal);
        this.totalPriceInitial = String.valueOf((int) totalPriceInitial);
        this.totalPriceFinal = String.valueOf((int) totalPriceFinal);
        paintQuantity = String.valueOf((float) Math.round((paintQuantityMax * 100)) / 100);
        // The basecoat range is the bare paint price without repaint or texture shares, and its
        // quantity repeats the upper paint litres.
        basecoatPriceInitial = String.valueOf((int) paintPriceInitial);
        basecoatPriceFinal = String.valueOf((int) paintPriceFinal);
        basecoatQuantity = String.valueOf((float) Math.round((paintQuantityMax * 100)) / 100);

        productNameView.setText(selectedProduct.getName());
        quantityRequiredView.setText(paintQuantity + " Ltr");
        calculatedAmountView.setText("Rs. " + this.totalPriceInitial + " to Rs. " + this.totalPriceFinal);
        plainWallAmountView.setText("Rs. " + this.plainWallPriceInitial + " to Rs. " + this.plainWallPriceFinal);
        basecoatQuantityView.setText(basecoatQuantity + " Ltr");
        basecoatAmountView.setText("Rs. " + basecoatPriceInitial + " to Rs. " + basecoatPriceFinal);
        puttyAmountView.setText("Rs. " + puttyPriceInitial + " to Rs. " + puttyPriceFinal);
        puttyQuantityView.setText(puttyQuantity + " Kg");
    }

    /**
     * Prices one surface and returns its (low, high) range, including texture and repaint shares.
     * As a side effect it adds to the running fields: the upper litres, the bare paint prices to
     * the basecoat totals, and paint plus repaint to the plain-wall totals. Each surface must
     * therefore be passed exactly once. Wall numbers 1 to 4 check that wall's finish, where 1
     * means textured; any other number, as used for windows, doors and ceiling, is never textured.
     */
    private Pair<Float, Float> getMinMaxAmount(float area, int wallNumber) {

        // Example: area 30, coverage 100 to 150 and price 300 give 0.2 to 0.3 litres and 60 to 90
        // rupees. A textured wall on a repaint returns 60 + 9 + 12 = 81 to 90 + 13.5 + 18 = 121.5,
        // while the plain-wall totals grow by 72 and 108.
        float quantityMin = area / coverageMax;
        float quantityMax = area / coverageMin;
        float priceMin = pricePerUnit * quantityMin;
        float priceMax = pricePerUnit * quantityMax;

        float priceMinFinish = 0;
        float priceMaxFinish = 0;
        boolean isTextured = false;

        switch (wallNumber) {
            case 1:
                if (WALL1FINISH == 1)
                    isTextured = true;
                break;
            case 2:
                if (WALL2FINISH == 1)
                    isTextured = true;
                break;
            case 3:
                if (WALL3FINISH == 1)
                    isTextured = true;
                break;
            case 4:
                if (WALL4FINISH == 1)
                    isTextured = true;
                break;
        }

        if (isTextured) {
            priceMinFinish = priceMin / 100f * 15;
            priceMaxFinish = priceMax / 100f * 15;
        }

        float priceMinReA = 0;
        float priceMaxReA = 0;

        // Both ends take 20% of their own bare paint price; the two ways the expression is written
        // give the same share.
        if (TYPE_OF_PROJECT.equals(VAL_TYPE_OF_PROJECT_REPAINT)) {
            priceMinReA = priceMin / 100f * 20;
            priceMaxReA = 20 * (priceMax / 100f);
        }

        totalPaintQuantity = totalPaintQuantity + quantityMax;
        basecoatPriceInitialTotal = basecoatPriceInitialTotal + priceMin;
        basecoatPriceFinalTotal = basecoatPriceFinalTotal + priceMax;

        wallPriceInitialTotal = wallPriceInitialTotal + priceMin + priceMinReA;
        wallPriceFinalTotal = wallPriceFinalTotal + priceMax + priceMaxReA;

        float minPrice = priceMin + priceMinFinish + priceMinReA;
        float maxPrice = priceMax + priceMaxFinish + priceMaxReA;
        return Pair.create(minPrice, maxPrice);
    }

    /**
     * Renders budgetContainer into a PNG in the background and, back on the main thread, passes
     * the file to share. For apps other than WhatsApp and email, it appends a black strip below
     * the content with the share text and app link. WhatsApp instead gets that text as intent
     * text, and email gets it in the message body. The same file name in the app's files directory
     * is passed every time.
     */
    private class saveBitmapAndShare extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... voids) {

            // The header strip is 166 pixels high and as wide as the container. For non-WhatsApp,
            // non-email targets the full bitmap is made that much taller so the strip fits under
            // the content.
            int headerHeight = 166;
            int widthDisplay = budgetContainer.getWidth();

            Bitmap header = Bitmap.createBitmap(widthDisplay, headerHeight, Bitmap.Config.ARGB_8888);

            // For WhatsApp and email, the header bitmap is created but left blank and never drawn.
            if (!active_share_package.equals(Utils_Constants.whatsapp_package)&& !active_share_package.equals(Utils_Constants.share_email)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthDisplay, headerHeight);
                TextView headerView = new TextView(context);
                headerView.setLayoutParams(layoutParams);
                headerView.setTextSize(12);
                headerView.setLineSpacing(1, 1.4f);
                headerView.setPadding(16, 16, 4, 4);
                Typeface face = ResourcesCompat.getFont(context, R.font.neutra_text_demi);
                headerView.setTypeface(face);
                headerView.setTextColor(Color.WHITE);
                headerView.setText(getResources().getString(R.string.pbc_solution_calculation_share_text) + " " + Utils_Constants.APK_LINK);
                headerView.setBackgroundColor(Color.BLACK);
                Canvas canvasOne = new Canvas(header);
                // The TextView is not attached to any window, so it is laid out by hand to the
                // strip's size before being drawn onto the header bitmap.
                headerView.layout(0, 0, widthDisplay, headerHeight);
                headerView.draw(canvasOne);
            }

            Bitmap budgetBitmap;
            if (active_share_package.equals(Utils_Constants.whatsapp_package)|| active_share_package.equals(Utils_Constants.share_email)) {
                budgetBitmap = Bitmap.createBitmap(budgetContainer.getWidth(), budgetContainer.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                budgetBitmap = Bitmap.createBitmap(budgetContainer.getWidth(), budgetContainer.getHeight() + headerHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(budgetBitmap);
            budgetContainer.draw(canvas);

            // Both logos are scaled to a fifth of the container width and drawn at alpha 200 of
            // 255. They sit 24 pixels in from the bottom corners of the content area, above where
            // the header goes.
            Paint logoPaint = new Paint();
            logoPaint.setAlpha(200);

            Bitmap nornezaLogo = BitmapFactory.decodeResource(getResources(), R.drawable.norneza_logo);
            nornezaLogo = CameraHelper.resizeNew(nornezaLogo, budgetContainer.getWidth() / 5, true);
            canvas.drawBitmap(nornezaLogo, 24, budgetContainer.getHeight() - nornezaLogo.getHeight() - 24, logoPaint);

            Bitmap cmsLogo = BitmapFactory.decodeResource(getResources(), R.drawable.cms_logo);
            cmsLogo = CameraHelper.resizeNew(cmsLogo, canvas.getWidth() / 5, true);
            canvas.drawBitmap(cmsLogo, budgetContainer.getWidth() - cmsLogo.getWidth() - 24, budgetContainer.getHeight() - cmsLogo.getHeight() - 24, logoPaint);

            if (!active_share_package.equals(Utils_Constants.whatsapp_package)&& !active_share_package.equals(Utils_Constants.share_email)) {
                // The header is drawn at y = container height, directly under the content, in the
                // extra space added when the bitmap was created.
                canvas.drawBitmap(header, 0, budgetContainer.getHeight(), null);
            }

            return Utils_Constants.saveBitmapToFile(context.getFilesDir(), "presetDrawable.png", budgetBitmap, Bitmap.CompressFormat.PNG, 100);
        }

        /**
         * Runs on the main thread once doInBackground returns, and passes the returned file to
         * share.
         */
        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            share(result);
        }
    }

    /**
     * Sends the rendered image to the chosen target through a content URI whose FileProvider
     * authority is the app's package name. For email, it builds one ACTION_SEND_MULTIPLE intent
     * per app that handles mailto and offers them in a chooser. For any other target, it confirms
     * that the package is installed, returning silently if it is not, and then sends one image to
     * that package.
     */
    public void share(File file) {

        Context context = this;
        Uri contentUri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName(), file);
            if (active_share_package.equals(Utils_Constants.share_email)) {
                ArrayList<Uri> uris = new ArrayList<>();
                //Adding attachment Uri to list
                uris.add(contentUri);
                // The mailto URI with an empty address is only used to find email apps. The
                // intents actually sent carry the image and the share text with no recipient.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO , Uri.fromParts("mailto", "" , null));
                List<ResolveInfo> resolvedInfoActivities = getPackageManager().queryIntentActivities(emailIntent , 0);
                List<LabeledIntent> intents = new ArrayList<>();
                for (ResolveInfo resInfo : resolvedInfoActivities) {
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
                    //Adding uri to share
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.pbc_solution_calculation_share_text) + "\n" + Utils_Constants.APK_LINK);
                    // Each entry is labelled with the handling app's own name and icon.
                    intents.add(new LabeledIntent(intent, resInfo.activityInfo.packageName, resInfo.loadLabel(getPackageManager()), resInfo.icon));

                }
                // The last labelled intent becomes the chooser's main entry and the rest become
                // its initial intents. The list must not be empty; the email button checks this
                // through isEmailAvailable before starting the share.
                Intent openInChooser = Intent.createChooser(intents.remove(intents.size() - 1), "Send email");
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new LabeledIntent[intents.size()]));
                startActivity(openInChooser);
            } else {
                try {
                    getPackageManager().getPackageInfo(active_share_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage(active_share_package);
                    // The read grant lets the receiving app open the content URI. Only WhatsApp
                    // also receives the share text and link, because the other apps get the header
                    // drawn into the image.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (active_share_package.equals(Utils_Constants.whatsapp_package))
                        intent.putExtra(Intent.EXTRA_TEXT, (getResources().getString(R.string.pbc_solution_calculation_share_text) + "\n" + Utils_Constants.APK_LINK));
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(intent);
                    // The sheet is dismissed only when startActivity returns without throwing; on
                    // an exception it stays open.
                    shareSheet.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Binds the views and picks a mode. With a projectID extra, it shows the stored calculation
     * read from the database, hides saving and turns the edit button into a back button; if no
     * record is found, it shows an error and goes back. Otherwise it reads the selected product,
     * runs the basic or advanced estimate, reports it and sets the rooms line. The listeners for
     * stores, painters, edit, share, cancel and save are attached after either branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_budget_solution);

        context = this;
        session = new Prefs_SessionManagement(this);
        db = AppDatabase.getAppDatabase(this.context);
        // Products are loaded before a mode is chosen, since setSavedProjectValues looks the saved
        // product up in this list.
        products = db.productsDao().getProducts();
        quantityRequiredView = findViewById(R.id.quantityRequired);
        productNameView = findViewById(R.id.product_name);
        plainWallAmountView = findViewById(R.id.plainWallAmount);
        calculatedAmountView = findViewById(R.id.calculatedAmount);
        roomsView = findViewById(R.id.rooms_tv);
        basecoatAmountView = findViewById(R.id.basecoatAmount_tv);
        basecoatQuantityView = findViewById(R.id.basecoatQty_tv);
        puttyQuantityView = findViewById(R.id.puttyQty_tv);
        puttyAmountView = findViewById(R.id.puttyAmount_tv);
        saveButton = findViewById(R.id.save);
        shareButton = findViewById(R.id.share_btn);
        cancelButton = findViewById(R.id.cancel);

        LinearLayout additionalProductsLayout;
        additionalProductsLayout = findViewById(R.id.additionalProductsLayout);
        budgetContainer = findViewById(R.id.budget_container);

        TextView storeHeadingView = findViewById(R.id.store);
        TextView paintersHeadingView = findViewById(R.id.painter);

        if (getIntent().getExtras() != null && getIntent().hasExtra("projectID")) {
            isSavedProject = true;
            // hasExtra was checked just above, so the default of 1 is not used.
            calculationProjectID = getIntent().getIntExtra("projectID", 1);
            savedCalculation = db.calculationsDao().find(calculationProjectID);
        }


        TextView editButton = findViewById(R.id.back_tv);
        if (isSavedProject) {
            editButton.setText(this.context.getString((R.string.back_text)));
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            saveButton.setVisibility(View.GONE);
            if (savedCalculation != null) {
                setSavedProjectValues();
            } else {
                Toast.makeText(this.context, this.context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                // onBackPressed closes the screen, but onCreate still goes on to attach the
                // listeners below.
                onBackPressed();
            }
        } else {
            editButton.setText(this.context.getString(R.string.edit));
            saveButton.setVisibility(View.VISIBLE);
            selectedProduct = PaintBudgetCalculatorActivity.SELECTED_PRODUCT;


            // If a value fails to parse, an error is shown and the screen closes without
            // calculating.
            try {
                coverageMin = Float.parseFloat(selectedProduct.getCoverage_min());
                coverageMax = Float.parseFloat(selectedProduct.getCoverage_max());
                pricePerUnit = Float.parseFloat(selectedProduct.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.context, this.context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }


            // Analytics is sent after the estimate because sendAnalytics reads the display strings
            // the estimate sets.
            if (isBasicCalculator) {
                calculateBasicBudgetAndSetValues();
                // Analytics
                sendAnalytics("Budget_Estimate");
            } else {
                calculateAdvanceBudgetAndSetValues();
                // Analytics
                sendAnalytics("Advanced_Calculator");
            }

            // Rooms
            if (isBasicCalculator) {
                if (TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR))
                    roomsView.setText(this.context.getString(R.string.pbc_solution_room) + " " + NUMBER_OF_ROOMS);
                else
                    roomsView.setVisibility(View.GONE);
            } else {
                // The advanced estimate always covers one room. NUMBER_OF_ROOMS is a static field
                // of the calculator, so this also changes it there, and this is the value the save
                // dialog stores. It is set after the analytics call, whose advanced event does not
                // use the room count.
                NUMBER_OF_ROOMS = 1;
                roomsView.setText(this.context.getString(R.string.pbc_solution_rooms));
            }
        }

        // The store and painter cards each open ShowFragmentsActivity with a goToStore or
        // goToPainter extra and this calculator as source_page.
        LinearLayout findStoreLayout = findViewById(R.id.find_store_layout);
        findStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaintBudgetSolutionActivity.this, ShowFragmentsActivity.class);
                intent.putExtra("goToStore", context.getString(R.string.pbc_back_from_stores));
                intent.putExtra("source_page", "Paint Budget Calculator");
                startActivity(intent);
            }
        });

        LinearLayout findPainterLayout = findViewById(R.id.find_painter_layout);
        findPainterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaintBudgetSolutionActivity.this, ShowFragmentsActivity.class);
                intent.putExtra("goToPainter", context.getString(R.string.pbc_back_from_painters));
                intent.putExtra("source_page", "Paint Budget Calculator");
                startActivity(intent);
            }
        });

        // This replaces the listener set above in saved mode; both call onBackPressed.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBottomSheet();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel starts the calculator afresh and finishes this screen instead of
                // returning to it.
                Intent intent = new Intent(PaintBudgetSolutionActivity.this.context, PaintBudgetCalculatorActivity.class);
                startActivity(intent);
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a logged-in session; otherwise the login prompt is shown with this
                // calculator named as its source.
                if (session.isLoggedIn()) {

                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_save_calculation, null);
                    EditText projectTitle = dialogView.findViewById(R.id.title);
                    Button addButton = dialogView.findViewById(R.id.save);
                    ImageView cancelButton = dialogView.findViewById(R.id.cancel);

                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    alertDialogBuilder.setView(dialogView);

                    androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
                    // A transparent window background means only the inflated layout's own
                    // background is seen, and the keyboard opens with the dialog so the title can
                    // be typed.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();


                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A title that is empty after trimming is rejected with a toast and
                            // the dialog stays open; a valid title is stored untrimmed.
                            if (projectTitle.getText().toString().trim().equals("")) {
                                Toast.makeText(PaintBudgetSolutionActivity.this, context.getString(R.string.pbc_solution_calculation_name), Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Calculation calculation = new Calculation();
                                projectName = projectTitle.getText().toString();
                                calculation.setProjectName(projectTitle.getText().toString());
                                // Calculator type "1" is basic and "2" advanced, which
                                // onCalculationViewedCleverTap reads back as Basic or Advance. The
                                // space type is the product's paint type, which
                                // setSavedProjectValues compares with the interior constant.
                                calculation.setCalculatorType(isBasicCalculator ? "1" : "2");
                                calculation.setSpaceType(selectedProduct.getPaint_type());
                                calculation.setRooms(String.valueOf(NUMBER_OF_ROOMS));
                                // Totals go under rooms_price_*, which the saved view and the
                                // list read; price_* holds the plain-wall figures.
                                calculation.setRoomsPriceInitial(totalPriceInitial);
                                calculation.setRoomsPriceFinal(totalPriceFinal);
                                calculation.setPriceInitial(plainWallPriceInitial);
                                calculation.setPriceFinal(plainWallPriceFinal);
                                calculation.setReqQuantity(paintQuantity);
                                calculation.setPuttyPriceInitial(puttyPriceInitial);
                                calculation.setPuttyPriceFinal(puttyPriceFinal);
                                calculation.setPuttyReqQuantity(puttyQuantity);
                                calculation.setBasecoatPriceInitial(basecoatPriceInitial);
                                calculation.setBasecoatPriceFinal(basecoatPriceFinal);
                                calculation.setBasecoatReqQuantity(basecoatQuantity);
                                // The old id is preferred when present, matching the old-then-new
                                // lookup used when the project is opened again.
                                if(selectedProduct.getOld_id() != null
                                        && !selectedProduct.getOld_id().isEmpty() ){
                                    calculation.setProductId(selectedProduct.getOld_id());
                                }else{
                                    calculation.setProductId(selectedProduct.getId());
                                }
                                callSaveCalculationAPI(calculation);
                            }
                        }
                    });
                } else {
                    showLoginAlert("Paint Budget Calculator");
                }
            }
        });
    }

    /**
     * Builds a new share sheet on each call. Icons of social apps that are not installed get a
     * translucent grey overlay but stay clickable. Each click checks the installation again and
     * shows a toast if the app is missing; otherwise it records the target in active_share_package
     * before starting saveBitmapAndShare, which reads it. Email is offered whenever some app
     * handles mailto.
     */
    public void openBottomSheet() {
        shareSheet = new BottomSheetDialog(context);
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_share, null);
        ImageView fbShare, instaShare, whatsappShare, twitterShare, emailShare;
        fbShare = view.findViewById(R.id.fb_share);
        whatsappShare = view.findViewById(R.id.whatsapp_share);
        twitterShare = view.findViewById(R.id.twitter_share);
        instaShare = view.findViewById(R.id.instagram_share);
        emailShare = view.findViewById(R.id.email_share);
        PackageManager packageManager = getPackageManager();
        try {
            // clearColorFilter runs first so an installed app's icon stays unchanged.
            // getPackageInfo throws when the package is missing, and the catch then applies the
            // grey overlay.
            fbShare.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.fb_package, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            fbShare.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }
        try {
            whatsappShare.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.whatsapp_package, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            whatsappShare.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }
        try {
            twitterShare.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.twitter_package, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            twitterShare.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }
        try {
            instaShare.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.insta_package, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            instaShare.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }

        fbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo(Utils_Constants.fb_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.fb_package;
                new saveBitmapAndShare().execute();

            }
        });

        whatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo(Utils_Constants.whatsapp_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.whatsapp_package;
                new saveBitmapAndShare().execute();
            }
        });

        twitterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo(Utils_Constants.twitter_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.twitter_package;
                new saveBitmapAndShare().execute();
            }
        });

        instaShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo(Utils_Constants.insta_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.insta_package;
                new saveBitmapAndShare().execute();
            }
        });

        emailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEmailAvailable()) {
                    active_share_package = Utils_Constants.share_email;
                    new saveBitmapAndShare().execute();
                }
                else {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareSheet.setContentView(view);
        shareSheet.show();
    }

    /**
     * True when at least one activity can handle a mailto SENDTO intent; share relies on this to
     * build a non-empty chooser list.
     */
    public boolean isEmailAvailable(){
        Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto","", null));
        List<ResolveInfo> resolvedInfoActivities = getPackageManager().queryIntentActivities(intent, 0);
        if(resolvedInfoActivities.size()>0)return true;
        else return false;
    }

    /**
     * Posts the calculation for the logged-in user while a progress indicator is shown. A
     * successful status stores the returned record in the local database, adds the project name to
     * the analytics project list, shows the saved prompt and reports Calculation_Saved. A false
     * status shows the server's message, an empty body shows a generic error, and a transport
     * failure shows the network error text in an alert.
     */
    private void callSaveCalculationAPI(Calculation calculation) {
        showProgress(context.getString(R.string.loader_please_wait),false);

        ApiService apiService = RetrofitClient.getRetrofitInstance(this.context).create(ApiService.class);
        Call<SaveCalculationResponse> saveCalculationAPICall = apiService.saveCalculation(
                session.getUserID(), calculation
        );
        saveCalculationAPICall.enqueue(new Callback<SaveCalculationResponse>() {

            @Override
            public void onResponse(Call<SaveCalculationResponse> call, Response<SaveCalculationResponse> response) {
                dismissProgress();

                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        AsyncDbCrud dbUtils = new AsyncDbCrud(context);
                        dbUtils.insertCalculation(response.body().getCalculation());
                        analyticsHelper.updateProjects("Calculations",2,new ArrayList<String>(Arrays.asList(calculation.getProjectName())));
                        apiPrompt(context.getString((R.string.pbc_solution_toast_cal_saved)));
                        // Both branches send the same event; sendAnalytics itself picks the basic
                        // or advanced payload.
                        if (!isBasicCalculator) {
                            // Analytics
                            sendAnalytics("Calculation_Saved");
                        } else {
                            // Analytics
                            sendAnalytics("Calculation_Saved");
                        }
                    } else {
                        apiSuccessPrompt(response.body().getMessage());
                    }
                } else {
                    apiSuccessPrompt(context.getString(R.string.api_toast_error_label));
                }
            }

            @Override
            public void onFailure(Call<SaveCalculationResponse> call, Throwable t) {
                dismissProgress();
                String fetchError = new NetworkHelper(ctx).getApiFailError(t);
                showAlertDialog(fetchError,true);
            }
        });
    }

    /**
     * Shows the message, then after 2000 ms, if the dialog is still showing, dismisses it and
     * returns to the calculator. CLEAR_TOP with SINGLE_TOP reuses an existing calculator instance
     * in the task instead of stacking a new one. A user who cancels the dialog first stays on this
     * screen.
     */
    public void apiPrompt(String apiSuccessMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_api_response, null);
        TextView alertMessage = alertLayout.findViewById(R.id.alertMessage);
        alertMessage.setText(apiSuccessMessage);
        builder.setView(alertLayout);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alertDialog.isShowing()) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(PaintBudgetSolutionActivity.this, PaintBudgetCalculatorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            }
        }, 2000);
    }

    /**
     * Reports viewing of a stored calculation. Space type "Interior" maps to interior and any
     * other value to exterior. It is only called when a product was found.
     */
    public void onCalculationViewedCleverTap (DB_ProductsModel product){
        HashMap<String, Object> prodObj = new HashMap<>();
        String spaceType = savedCalculation.getSpaceType().equals(VAL_TYPE_OF_SPACE_INTERIOR) ? VAL_TYPE_OF_SPACE_INTERIOR : VAL_TYPE_OF_SPACE_EXTERIOR;
        String calcType = savedCalculation.getCalculatorType().equals("1") ? "Basic" : "Advance";
        String projectName = savedCalculation.getProjectName();
        String rooms = savedCalculation.getRooms();

        String productName = product.getName();
        String productID = product.getId();
        String productCategory = product.getCategory();
        String totalReqQuantity = savedCalculation.getReqQuantity();
        String roomsPriceInitial = savedCalculation.getRoomsPriceInitial();
        String roomsPriceFinal = savedCalculation.getRoomsPriceFinal();
        String puttyPriceInitial = savedCalculation.getPuttyPriceInitial();
        String puttyPriceFinal = savedCalculation.getPuttyPriceFinal();
        String puttyReqQuantity = savedCalculation.getPuttyReqQuantity();
        String basecoatPriceInitial = savedCalculation.getBasecoatPriceInitial();
        String basecoatPriceFinal = savedCalculation.getBasecoatPriceFinal();
        String basecoatReqQuantity = savedCalculation.getBasecoatReqQuantity();

        // Every value except the product's name, id and category comes from the stored
        // calculation, so the event describes the figures as they were saved.
        analyticsHelper.calculationViewed(calcType, projectName, spaceType, rooms, productName, productID, productCategory, totalReqQuantity, roomsPriceInitial, roomsPriceFinal, puttyPriceInitial, puttyPriceFinal, puttyReqQuantity, basecoatPriceInitial, basecoatPriceFinal, basecoatReqQuantity);
    }

    /**
     * Reports the current estimate under one of three event names. It reads the display strings
     * and selectedProduct, so it must run after a calculate method, and it is called only for new
     * calculations. For the basic calculator the advanced-only values stay empty strings, and for
     * the advanced one the finish type stays empty. Any other event name sends nothing.
     */
    public void sendAnalytics(String eventName) {

        // Any project type other than the fresh constant is reported as Re Painting.
        String typeOfProject = TYPE_OF_PROJECT.equals(VAL_TYPE_OF_PROJECT_FRESH) ? "Fresh Painting" : "Re Painting";
        String spaceType = TYPE_OF_SPACE;

        // Basic & Advance Data
        Integer numberOfRooms = NUMBER_OF_ROOMS;
        Float totalCarpetArea = TOTAL_CARPET_AREA;

        // Basic Data
        String typeOfFinish = "";

        // Advance Data
        Object roomWidth = "";
        Object roomLength = "";
        Object roomHeight = "";

        String includeCeilingText = "";

        String wallOneFinishComb = "";
        String wallTwoFinishComb = "";
        String wallThreeFinishComb = "";
        String wallFourFinishComb = "";

        Object totalInternalDoors = "";
        Object intDoors = "";
        String intDoorsText = "";

        Object totalWindows = "";
        Object windows = "";
        String windowsText = "";

        if (!isBasicCalculator) {

            roomWidth = ROOM_WIDTH;
            roomLength = ROOM_LENGTH;
            roomHeight = ROOM_HEIGHT;

            if (includeCeiling) includeCeilingText = "Yes";
            else includeCeilingText = "No";

            // Finish codes index WALL_DETAILS_ARR directly, so every finish value the calculator
            // sets must be a valid index into that array.
            wallOneFinishComb = Utils_Constants.WALL_DETAILS_ARR[WALL1FINISH];
            wallTwoFinishComb = Utils_Constants.WALL_DETAILS_ARR[WALL2FINISH];
            wallThreeFinishComb = Utils_Constants.WALL_DETAILS_ARR[WALL3FINISH];
            wallFourFinishComb = Utils_Constants.WALL_DETAILS_ARR[WALL4FINISH];

            totalInternalDoors = DOORS;
            intDoors = DOOR_AREA;
            if (paintDoor) intDoorsText = "Yes";
            else intDoorsText = "No";

            totalWindows = WINDOWS;
            windows = WINDOW_AREA;
            if (paintWindow) windowsText = "Yes";
            else windowsText = "No";
        } else {
            typeOfFinish = TYPE_OF_FINISH;
        }

        // Products Data
        String productName = selectedProduct.getName();
        String productId = selectedProduct.getId();
        String productCategory = selectedProduct.getCategory();
        String totalReqQuantity = paintQuantity;
        String roomsPriceInitial = totalPriceInitial;
        String roomsPriceFinal = totalPriceFinal;
        String puttyPriceInitial = this.puttyPriceInitial;
        String puttyPriceFinal = this.puttyPriceFinal;
        String puttyReqQuantity = puttyQuantity;
        String basecoatPriceInitial = this.basecoatPriceInitial;
        String basecoatPriceFinal = this.basecoatPriceFinal;
        String basecoatReqQuantity = basecoatQuantity;
        String calcType = isBasicCalculator ? "Basic" : "Advance";


        // Start Sending Analytics
        if (eventName.equals("Budget_Estimate")) {
            analyticsHelper.budgetEstimate(spaceType, typeOfProject, numberOfRooms, totalCarpetArea, typeOfFinish, productName, productId, productCategory,
                    totalReqQuantity, roomsPriceInitial, roomsPriceFinal, puttyPriceInitial, puttyPriceFinal, puttyReqQuantity,
                    basecoatPriceInitial, basecoatPriceFinal, basecoatReqQuantity);
        } else if (eventName.equals("Advanced_Calculator")) {
            analyticsHelper.advancedCalculator(typeOfProject, roomWidth, roomLength, roomHeight, includeCeilingText, wallOneFinishComb,
                    wallTwoFinishComb, wallThreeFinishComb, wallFourFinishComb, totalInternalDoors, intDoors, intDoorsText,
                    totalWindows, windows, windowsText, productName, productId, productCategory,
                    totalReqQuantity, roomsPriceInitial, roomsPriceFinal, puttyPriceInitial, puttyPriceFinal, puttyReqQuantity,
                    basecoatPriceInitial, basecoatPriceFinal, basecoatReqQuantity);
        } else if (eventName.equals("Calculation_Saved") || eventName.equals("Calculation_Saved")) {
            // Calculation_Saved also sends projectName from the save dialog. The basic payload
            // carries the space type, room count and carpet area; the advanced one carries the
            // room dimensions, wall finishes and openings instead.
            if (isBasicCalculator)
                analyticsHelper.basicCalculationSaved(calcType, projectName, spaceType, typeOfProject, numberOfRooms, totalCarpetArea, typeOfFinish, productName, productId, productCategory,
                        totalReqQuantity, roomsPriceInitial, roomsPriceFinal, puttyPriceInitial, puttyPriceFinal, puttyReqQuantity, basecoatPriceInitial,
                        basecoatPriceFinal, basecoatReqQuantity);
            else
                analyticsHelper.advanceCalculationSaved(calcType, projectName, typeOfProject, roomWidth, roomLength, roomHeight, includeCeilingText, wallOneFinishComb,
                        wallTwoFinishComb, wallThreeFinishComb, wallFourFinishComb, totalInternalDoors, intDoors, intDoorsText,
                        totalWindows, windows, windowsText, productName, productId, productCategory,
                        totalReqQuantity, roomsPriceInitial, roomsPriceFinal, puttyPriceInitial, puttyPriceFinal, puttyReqQuantity,
                        basecoatPriceInitial, basecoatPriceFinal, basecoatReqQuantity);
        }
    }
}
