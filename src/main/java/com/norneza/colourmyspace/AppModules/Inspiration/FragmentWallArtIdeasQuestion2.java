/*
 * Second step of the wall-art ideas flow: it shows the follow-up question and options carried by
 * the option chosen in step one, and passes the option tapped here to the host while logging it.
 * The chosen model travels as a serializable argument under "model". onCreate reads it and keeps
 * its title as the area for analytics, and onCreateView takes the question text and options from
 * its selection. No network request is made here.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.AnalyticsHelper;
import com.norneza.colourmyspace.Helpers.RecyclerTouchListener;
import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;
import com.norneza.colourmyspace.Models.WallArtIdeasOptionModel;
import com.norneza.colourmyspace.Models.WallArtIdeasQuestionModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentWallArtIdeasQuestion2 extends BaseFragment {

    Context context;
    WallArtIdeasQuestion2Adapter optionsAdapter;
    List<WallArtIdeasOptionModel> options = new ArrayList<>();
    RecyclerView recyclerView;
    TextView backButton;
    TextView questionText;
    WallArtIdeasQuestionModel questionModel;
    AnalyticsHelper analyticsHelper;
    /**
     * This is the title of the model from step one; it is sent with each tap as the area.
     */
    private String selected_area = "";

    private OnFragmentInteractionListener mListener;

    public FragmentWallArtIdeasQuestion2() {
        // Required empty public constructor
    }

    public static FragmentWallArtIdeasQuestion2 newInstance(WallArtIdeasQuestionModel questionModel) {
        FragmentWallArtIdeasQuestion2 fragment = new FragmentWallArtIdeasQuestion2();
        Bundle args = new Bundle();
        // Storing the model in the arguments keeps it available when the fragment is recreated.
        args.putSerializable("model",questionModel);
        fragment.setArguments(args);
        return fragment;
    }

    public void initRecyclerView(RecyclerView view) {

        // The options are filled from the model in onCreateView before this method runs.
        optionsAdapter.setList(options);
        view.setLayoutManager(new GridLayoutManager(context, 3));
        view.setAdapter(optionsAdapter);
        view.setHasFixedSize(true);
        view.addOnItemTouchListener(new RecyclerTouchListener(context, view, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {

                optionsAdapter.setSelectedPosition(position);
                // The host is told first, then the event is logged with the area and the option
                // title.
                mListener.showWallArtIdeaDetails(options.get(position));
                analyticsHelper.wallArtIdeaViewed(selected_area,options.get(position).getTitle());

            }
        }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

            questionModel = (WallArtIdeasQuestionModel)getArguments().getSerializable("model");
            // This relies on newInstance having put the "model" argument; its title becomes the
            // analytics area.
            selected_area = questionModel.getTitle();
        }

        context = getActivity();

        optionsAdapter = new WallArtIdeasQuestion2Adapter();
        // The helper is built from the Application, not the activity.
        analyticsHelper = new AnalyticsHelper(getActivity().getApplication());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_art_ideas_question2, container, false);

        View headerContainer = view.findViewById(R.id.top_banner);
        TextView headerText = (TextView) headerContainer.findViewById(R.id.header_tv);
        headerText.setText(getString(R.string.nav_inspiration));

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_items);
        backButton = (TextView) view.findViewById(R.id.back);
        questionText = (TextView) view.findViewById(R.id.qts_text);

        // The field is replaced before initRecyclerView, so the adapter and the click handler
        // share this list.
        options = questionModel.getSelection().getOptions();
        questionText.setText(questionModel.getSelection().getQuestion());

        initRecyclerView(recyclerView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void showWallArtIdeaDetails(WallArtIdeasOptionModel model);
    }
}
