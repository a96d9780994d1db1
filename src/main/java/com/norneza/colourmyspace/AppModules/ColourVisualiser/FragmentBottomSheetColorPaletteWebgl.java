/*
 * Shows a full-screen dialog holding only the colour list. onCreateView inflates its layout and at
 * once places a FragmentColors built with newInstance(true) into frame_container through the child
 * fragment manager. setupDialog turns cancelling off, so the back key and outside touches leave it
 * open.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentColors;
import com.norneza.colourmyspace.R;

public class FragmentBottomSheetColorPaletteWebgl extends DialogFragment {
    private FragmentColors fragmentColors;
    private View rootView;

    public static FragmentBottomSheetColorPaletteWebgl newInstance() {
        return new FragmentBottomSheetColorPaletteWebgl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the created dialog uses the FullDialog
        // theme.
        setStyle(STYLE_NORMAL,R.style.FullDialog);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottomsheet_color_palette_webgl, container, false);

        // A new FragmentColors is made each time the view is created. Its arguments come only from
        // newInstance, because this replaceFragment adds none.
        fragmentColors= FragmentColors.newInstance(true);
        replaceFragment(fragmentColors);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces whatever is in frame_container with the given fragment. Using the child manager
     * keeps that fragment owned by this dialog, and TRANSIT_FRAGMENT_OPEN gives the standard
     * opening animation.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager =  getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Without this the dialog could be closed by the back key or an outside touch.
        setCancelable(false);
    }
}
