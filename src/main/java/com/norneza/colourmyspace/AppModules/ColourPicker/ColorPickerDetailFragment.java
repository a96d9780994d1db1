/*
 * Shows one colour's name, code and family on a full-screen background of that colour, choosing
 * text colours that stay readable against it. The four values come in through newInstance's
 * arguments, are read back in onCreate, and are written to the layout in onCreateView. There the
 * hex string's HSL lightness decides between dark grey and light grey text for every label.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.R;

public class ColorPickerDetailFragment extends BaseFragment {
    private static final String HEX = "hex";
    private static final String COLOR_NAME = "color_name";
    private static final String CODE = "code";
    private static final String PRIMARY = "primary";
    private String hex;
    private String color_name;
    private String code;
    private String primary;

    public ColorPickerDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the values in the arguments Bundle so onCreate can read them back, including after
     * the system recreates the fragment.
     */
    public static ColorPickerDetailFragment newInstance(String hex, String color_name, String code, String primary) {
        ColorPickerDetailFragment fragment = new ColorPickerDetailFragment();
        Bundle args = new Bundle();
        args.putString(HEX, hex);
        args.putString(COLOR_NAME, color_name);
        args.putString(CODE, code);
        args.putString(PRIMARY, primary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null.
        if (getArguments() != null) {
            color_name = getArguments().getString(COLOR_NAME);
            code = getArguments().getString(CODE);
            primary = getArguments().getString(PRIMARY);
            hex = getArguments().getString(HEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_palette_detail, container, false);

        // variables
        ScrollView parent_bg = view.findViewById(R.id.parent_bg);
        TextView family = view.findViewById(R.id.family);
        TextView codeView = view.findViewById(R.id.code);
        TextView name = view.findViewById(R.id.name);

        // These labels are tinted together with the values in both branches below, so labels and
        // values always share one colour.
        TextView family_tv = view.findViewById(R.id.family_tv);
        TextView shade_tv = view.findViewById(R.id.shade_tv);
        TextView code_tv = view.findViewById(R.id.code_tv);

        // setting the details to the UI
        name.setText(" " + color_name);
        // Each value is shown after a leading space.
        codeView.setText(" " + code);
        family.setText(" " + primary);

        // converting the color string to color
        int color = Color.parseColor(hex);

        // getting the HSL lightness from the color
        float[] hsl = new float[3];
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else; ColorUtils then fills hsl with hue,
        // saturation and lightness, the last in the range 0 to 1.
        ColorUtils.colorToHSL(color, hsl);
        float lightness_level = hsl[2];

        // Depending on the lightness setting the color to the UI
        if(lightness_level > 0.50){
            // Light backgrounds get dark grey text: white, lightness 1.0, lands here. The test is
            // strictly greater than 0.5, so pure red #FF0000, whose lightness is exactly 0.5,
            // takes the other branch.
            parent_bg.setBackgroundColor(color);
            name.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
            codeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
            family.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));

            family_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
            shade_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
            code_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
        }else{
            // Darker backgrounds, down to black at lightness 0, get light grey text instead; the
            // background itself is set the same way in both branches.
            parent_bg.setBackgroundColor(color);
            name.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));
            codeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));
            family.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));

            family_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));
            shade_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));
            code_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));
        }

        return view;
    }
}
