/*
 * Shows one gallery picture and its caption, with the picture loaded by Glide, and passes back
 * presses to the host activity. The picture model travels as a Serializable in the fragment
 * arguments, so it survives recreation. newInstance is the way to build the fragment with those
 * arguments.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Models.ExploreImageGallery;
import com.norneza.colourmyspace.R;

/**
 * One Colour Trails gallery picture, full width, with its caption.
 */
public class FragmentExploreDetails extends BaseFragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ARG_MODEL = "model";

    private ExploreImageGallery model;

    public FragmentExploreDetails() {
        // Required empty public constructor
    }

    public static FragmentExploreDetails newInstance(ExploreImageGallery model) {
        FragmentExploreDetails fragment = new FragmentExploreDetails();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            model = (ExploreImageGallery) getArguments().getSerializable(ARG_MODEL);
        }
        // Logs a view event with the caption and image on each creation. It requires the arguments
        // set by newInstance, because without them model stays null and both this call and
        // onCreateView fail.
        analyticsHelper.colourTrailViewed(model.getCaption(), model.getImage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore_details, container, false);
        // The header text sits inside the included top_banner layout, so it is looked up there.
        TextView header_tv = view.findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        header_tv.setText(getString(R.string.ct_title));

        ImageView image = view.findViewById(R.id.explore_image);
        TextView caption = view.findViewById(R.id.explore_caption);
        caption.setText(model.getCaption());
        Glide.with(this).load(model.getImage()).into(image);

        view.findViewById(R.id.back_explore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }
}
