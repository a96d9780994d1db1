/*
 * Shows the chosen VR colour codes in a six-column grid where tapping a cell removes that colour.
 * The done and back buttons report the current list to the host activity. The codes arrive as a
 * fragment argument and are copied into the fragment's own list in onCreate. After that, only grid
 * taps change the list. The host must implement OnFragmentInteractionListener, because it is sent
 * goBack with the edited codes, or vrColorsFinalized once at least 18 codes remain.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelectedVRColorsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelectedVRColorsFragment extends Fragment {
    /**
     * The fragment's own copy of the codes. It is filled from the arguments in onCreate and shrunk
     * by taps on grid cells, and its size decides what the done button does.
     */
    private List<String> selectedColors = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach, so each callback checks it for null before use.
     */
    private OnFragmentInteractionListener mListener;
    RecyclerView.Adapter adapter;

    public SelectedVRColorsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the list under the key "selected_colors" that onCreate reads back. The list must be
     * an ArrayList at run time, or the cast throws ClassCastException.
     */
    public static SelectedVRColorsFragment newInstance(List<String> codesList) {
        SelectedVRColorsFragment fragment = new SelectedVRColorsFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("selected_colors",(ArrayList<String>) codesList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws, so the fragment can
        // only live inside such an activity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Cleared first so that a repeated onCreate on the same instance does not append the
            // codes twice.
            selectedColors.clear();
            if(getArguments().getStringArrayList("selected_colors") != null)
                selectedColors.addAll(getArguments().getStringArrayList("selected_colors"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View  view =  inflater.inflate(R.layout.fragment_selected_vrcolors, container, false);


        // Six cells per row, so 18 codes fill exactly three rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),6);

        RecyclerView recyclerView = view.findViewById(R.id.colorGrid);
        adapter = new SelectedColorsAdapterTest(getActivity(), selectedColors);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);

        TextView doneBtn = view.findViewById(R.id.done);
        TextView backBtn = view.findViewById(R.id.back);

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Fewer than 18 codes cannot be finalized. With 17, the hint toast shows and
                    // the host gets the 17 codes through goBack; with 18 or more, the host is told
                    // the set is final.
                    if(selectedColors.size() < 18){
                        Toast.makeText(getActivity(),getActivity().getString(R.string.preview_paint360_select_color_text1)+" " +
                                18 + " " + getActivity().getString(R.string.preview_paint360_select_color_text2),Toast.LENGTH_SHORT).show();
                        mListener.goBack(selectedColors);
                    } else{
                        mListener.vrColorsFinalized();
                    }

                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.goBack(selectedColors);
                }
            }
        });

        // A tap on any cell removes that colour. The listener below supplies the tapped child and
        // its adapter position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onCLick(View view, int position) {
                //Remove color here
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                selectedColors.remove(position);
                // Tells the adapter which position went away instead of reloading everything, so
                // the remaining cells shift into place.
                adapter.notifyItemRemoved(position);
                // Removing the last code leaves nothing to review, so the host receives the empty
                // list and the screen goes back.
                if(selectedColors.size()==0){
                    if (mListener != null) {
                        mListener.goBack(selectedColors);
                    }
                }

            }
        }));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void goBack(List<String> codes);
        void vrColorsFinalized();
    }

    public interface AdapterEvent {
        void removeColor(int code);
    }

    /**
     * Turns a completed single tap on a grid child into a ClickListener call and consumes that
     * event.
     */
    public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private ClickListener clickListener;

        private GestureDetector gestureDetector;
        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final
        ClickListener clickListener) {
            this.clickListener = clickListener;
            // Because onSingleTapUp returns true, the detector's onTouchEvent is true only on the
            // up event that ends a single tap; down and move events give false.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return true;
                }

            }) ;
        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Three things must hold: a child under the finger, a listener, and a finished tap.
            // Returning true intercepts the event so the RecyclerView does not also handle it.
            if(child != null && clickListener != null && gestureDetector.onTouchEvent(e)){
                clickListener.onCLick(child, rv.getChildAdapterPosition(child));
                return true;
            }
            return false;

        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }



    public interface ClickListener {
        void onCLick(View view, int position);
    }


}
