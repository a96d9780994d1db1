/*
 * Shows two buttons that hand the photo choice for the visualiser back to the host activity: one
 * asks it to take a photo, the other to pick an existing one. The host is stored as the listener
 * in onAttach, which throws if the host does not implement the nested callback interface. The
 * listener is cleared again in onDetach, so the button handlers reach the host only while the
 * fragment is attached.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.R;

public class  ClickToPaintSelectionFragment extends BaseFragment  {
    private Context context;

    private OnFragmentInteractionListener mListener;
    public static ClickToPaintSelectionFragment newInstance(String subSection) {
        ClickToPaintSelectionFragment fragment = new ClickToPaintSelectionFragment();
        return fragment;
    }
    public ClickToPaintSelectionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the only callback target, so attaching to any other context fails
        // at once instead of on a later button press.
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
    }

    Button takePicButton,  choosePicButton;
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View v = inflater.inflate(R.layout.fragment_click_to_paint_selection, container, false);
        takePicButton = v.findViewById(R.id.take_pic);
        choosePicButton = v.findViewById(R.id.choose_pic);

        takePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.takePhotoForVisualizer();
            }
        });

        choosePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.choosePhotoForVisualizer();
            }
        });

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    /**
     * Implemented by the host activity. Each method is called from one of the two buttons and
     * receives no data, leaving the whole camera or gallery flow to the host.
     */
    public interface OnFragmentInteractionListener {
        void takePhotoForVisualizer();
        void choosePhotoForVisualizer();

    }
}
