/*
 * Shows four direction cards, North, East, South and West. Tapping one sends that direction's name
 * to the host activity and then highlights the card by resetting all four to a white background
 * with black text and painting the tapped one with the blue gradient and white text. The host must
 * implement OnFragmentInteractionListener, or onAttach throws. The root view is inflated once and
 * kept: onDestroyView detaches it from its old parent so a later onCreateView can return the same
 * view, with its listeners and highlight state still in place. The listener reference is dropped
 * on detach.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.R;

public class FragmentPaint360Area extends BaseFragment {
    View rootView;
    LinearLayout northLayout;
    LinearLayout westLayout;
    LinearLayout southLayout;
    LinearLayout eastLayout;
    TextView northText;
    TextView eastText;
    TextView southText;
    TextView westText;
    /**
     * The host activity, set in onAttach and cleared in onDetach. The click handlers assume a view
     * is only clicked while it is attached.
     */
    private OnFragmentInteractionListener mListener;

    public static FragmentPaint360Area newInstance() {
        FragmentPaint360Area fragment = new FragmentPaint360Area();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching Context must be the host activity implementing the callback. Any other
        // context fails fast here.
        if (context instanceof FragmentPaint360Area.OnFragmentInteractionListener) {
            mListener = (FragmentPaint360Area.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // the view is inflated only once and reused when the fragment view is recreated
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_paint360_area, container, false);

            northLayout = rootView.findViewById(R.id.north_linear);
            eastLayout = rootView.findViewById(R.id.east_linear);
            westLayout = rootView.findViewById(R.id.west_linear);
            southLayout = rootView.findViewById(R.id.south_linear);

            northText = rootView.findViewById(R.id.north);
            eastText = rootView.findViewById(R.id.east);
            southText = rootView.findViewById(R.id.south);
            westText = rootView.findViewById(R.id.west);

            // The order matters: unselectAll must run before selectCard, or the reset would
            // overwrite the new highlight. Each handler passes its direction's name, here "North",
            // to the host.
            northLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.showWebGlFragemnt("North");
                    unselectAll();
                    selectCard(northLayout, northText);
                }
            });
            eastLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.showWebGlFragemnt("East");
                    unselectAll();
                    selectCard(eastLayout, eastText);
                }
            });
            southLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.showWebGlFragemnt("South");
                    unselectAll();
                    selectCard(southLayout, southText);
                }
            });
            westLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.showWebGlFragemnt("West");
                    unselectAll();
                    selectCard(westLayout, westText);
                }
            });
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // The kept rootView is returned again by the next onCreateView. Android refuses to add a
        // view that still has a parent, so it is removed from the old container first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        /**
         * Receives one of "North", "East", "South" or "West", matching the card that was tapped.
         */
        void showWebGlFragemnt(String direction);
    }
    public void onButtonPressed(Uri uri) {
    }
    /**
     * Highlights one card. Other cards keep whatever look they had, so callers reset them first
     * with unselectAll.
     */
    public void selectCard(LinearLayout layout, TextView textview){
        layout.setBackground(getActivity().getResources().getDrawable(R.drawable.blue_gradient_reverse_bg));
        textview.setTextColor(getActivity().getResources().getColor(R.color.white));
    }
    /**
     * Returns every card to the unselected white background and black text, whichever card was
     * highlighted.
     */
    public void unselectAll(){
        northLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.white_bg));
        eastLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.white_bg));
        westLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.white_bg));
        southLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.white_bg));

        northText.setTextColor(getActivity().getResources().getColor(R.color.black));
        eastText.setTextColor(getActivity().getResources().getColor(R.color.black));
        westText.setTextColor(getActivity().getResources().getColor(R.color.black));
        southText.setTextColor(getActivity().getResources().getColor(R.color.black));
    }
 }
