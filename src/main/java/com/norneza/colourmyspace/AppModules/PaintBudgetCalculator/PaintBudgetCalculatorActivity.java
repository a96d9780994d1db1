/*
 * Entry screen of the paint budget calculator. It keeps the calculator's inputs in public static
 * fields that other screens can read without a reference to this activity, and it starts
 * PaintBudgetQuestionsActivity in basic or advanced mode. Each button first resets its own group
 * of inputs, then sets isBasicCalculator, then starts the question screen. The advanced button
 * does this only for a logged-in session. The rest of the code wires the side navigation drawer to
 * the nav button, the back key and onResume.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

public class PaintBudgetCalculatorActivity extends BaseActivity {
    Context context;
    Prefs_SessionManagement sessionPrefs;

    /**
     * PaintBudgetQuestionsActivity reads this flag when it is created: true starts at question 1
     * and false at question 2. It must be set before the Intent is started.
     */
    public static Boolean isBasicCalculator = true;

    // Declaration of variable to initialized input details
    public static String VAL_TYPE_OF_SPACE_INTERIOR = "Interior";
    public static String VAL_TYPE_OF_SPACE_EXTERIOR = "Exterior";
    public static String VAL_TYPE_OF_PROJECT_FRESH = "Fresh";
    public static String VAL_TYPE_OF_PROJECT_REPAINT = "Re-Painting";
    public static String VAL_TYPE_OF_FINISH_PLAIN = "Plain";
    public static String VAL_TYPE_OF_FINISH_TEXTURED = "Textured";

    // Declaration of Input Varialbles
    public static String TYPE_OF_SPACE = VAL_TYPE_OF_SPACE_INTERIOR;
    public static String TYPE_OF_PROJECT = VAL_TYPE_OF_PROJECT_FRESH;
    public static String TYPE_OF_FINISH = VAL_TYPE_OF_FINISH_PLAIN;
    /**
     * Counts and sizes start at zero. They are reset again by initializeInputs or
     * initializeAdvancedInputs each time a flow starts.
     */
    public static Integer NUMBER_OF_ROOMS = 0;
    public static Float TOTAL_CARPET_AREA = 0f;
    public static Float ROOM_WIDTH = 0.0f, ROOM_HEIGHT = 0.0f, ROOM_LENGTH = 0.0f;
    public static Integer DOORS = 0, WINDOWS = 0;
    public static Float DOOR_AREA = 0.0f, WINDOW_AREA = 0.0f;
    public static Boolean includeCeiling = false, paintDoor = false, paintWindow= false;
    /**
     * Each wall starts with finish value 2, the same value initializeAdvancedInputs restores.
     */
    public static Integer WALL1FINISH = 2, WALL2FINISH = 2, WALL3FINISH = 2, WALL4FINISH = 2;


    /**
     * Neither reset method touches this field, so it keeps its value from one run to the next.
     */
    public static DB_ProductsModel SELECTED_PRODUCT;

    // Declaration for Navigation Drawer
    private DrawerLayout drawer;
    ImageView navButton;


    /**
     * Resets only the advanced inputs. TYPE_OF_FINISH, NUMBER_OF_ROOMS and TOTAL_CARPET_AREA keep
     * whatever a previous basic run left.
     */
    private void initializeAdvancedInputs()
    {
        TYPE_OF_SPACE = VAL_TYPE_OF_SPACE_INTERIOR;
        TYPE_OF_PROJECT = VAL_TYPE_OF_PROJECT_FRESH;
        ROOM_WIDTH = 0.0f;
        ROOM_HEIGHT = 0.0f;
        ROOM_LENGTH = 0.0f;
        DOORS = 0;
        WINDOWS = 0;
        DOOR_AREA = 0.0f;
        WINDOW_AREA = 0.0f;
        includeCeiling = false;
        paintDoor = false;
        paintWindow = false;
        WALL1FINISH = 2;
        WALL2FINISH = 2;
        WALL3FINISH = 2;
        WALL4FINISH = 2;
    }

    // Function to initialize basic Inputs
    private void initializeInputs()
    {
        // Resets only these five basic inputs. Room sizes, door and window values and wall
        // finishes keep what an earlier advanced run set.
        TYPE_OF_SPACE = VAL_TYPE_OF_SPACE_INTERIOR;
        TYPE_OF_PROJECT = VAL_TYPE_OF_PROJECT_FRESH;
        TYPE_OF_FINISH = VAL_TYPE_OF_FINISH_PLAIN;
        NUMBER_OF_ROOMS = 0;
        TOTAL_CARPET_AREA = 0f;
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the drawer to the BaseActivity helper together with the result.
        updateProfilePicture(requestCode, resultCode, data, drawer);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            // With the drawer closed, back opens MainActivity instead of returning to the previous
            // screen, and this screen closes.
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_navigation_drawer_budget);

        TextView header_text = ((TextView) findViewById(R.id.top_image).findViewById(R.id.header_tv));
        header_text.setText(getString(R.string.pbc_title));


        // Set before any listener runs, because onBackPressed builds its Intent from it.
        context = this;
        sessionPrefs = new Prefs_SessionManagement(this);

        Button basic_calculator = (Button) findViewById(R.id.basicCalculateButton);
        Button advance_calculator = (Button) findViewById(R.id.advanceCalculateButton);

        basic_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset comes before the flag and the Intent, so the question screen starts
                // from the defaults.
                initializeInputs();
                isBasicCalculator = true;
                Intent intent = new Intent(PaintBudgetCalculatorActivity.this, PaintBudgetQuestionsActivity.class);
                startActivity(intent);
            }
        });

        advance_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a logged-in session, only the login alert shows: no screen opens and the
                // inputs are left unchanged.
                if(sessionPrefs.isLoggedIn()) {
                    initializeAdvancedInputs();
                    isBasicCalculator = false;
                    Intent intent = new Intent(PaintBudgetCalculatorActivity.this, PaintBudgetQuestionsActivity.class);
                    startActivity(intent);
                }
                else {
                    showLoginAlert("Advance Calculator");
                }
            }
        });


        sessionPrefs = new Prefs_SessionManagement(context);
        navButton = (ImageView) findViewById(R.id.nav_btn);

        // Uses the framework FragmentManager, not the support one. This activity closes once that
        // back stack becomes empty.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The same button toggles the drawer, opening it when closed and closing it when open.
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!drawer.isDrawerOpen(GravityCompat.START))
                    drawer.openDrawer(GravityCompat.START);
                else
                    drawer.closeDrawer(GravityCompat.START);
            }
        });

        // Update Content in drawer
        initDrawer(drawer, navButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen comes back to the foreground, the drawer is shown closed and its
        // content is refreshed.
        drawer.closeDrawer(GravityCompat.START);
        updateDrawerData(drawer);
    }
}
