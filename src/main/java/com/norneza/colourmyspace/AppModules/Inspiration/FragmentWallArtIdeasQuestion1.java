/*
 * First step of a wall-art ideas flow: it fetches a question and its answer options for the
 * current language, shows the options in a three-column grid, and hands the tapped option to the
 * host activity. The request starts in onCreate behind a progress dialog, so the response may come
 * before or after the view exists. The adapter is built in onCreate and the question text is kept
 * in a field, so both orders end with the list and question on screen.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.ApiModels.WallArtIdeasResponse;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.RecyclerTouchListener;
import com.norneza.colourmyspace.Interfaces.RecyclerviewOnItemClick;
import com.norneza.colourmyspace.Models.WallArtIdeasQuestionModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentWallArtIdeasQuestion1 extends BaseFragment {

    Context context;
    WallArtIdeasQuestion1Adapter questionAdapter;
    /**
     * The response replaces this list wholesale, and the same list is given to the adapter, so the
     * click handler reads the exact items shown.
     */
    List<WallArtIdeasQuestionModel> options = new ArrayList<>();
    RecyclerView recyclerView;
    TextView backButton;
    TextView questionText;
    /**
     * Empty until a response arrives; onCreateView shows it in case the response came first.
     */
    String question = "";


    private OnFragmentInteractionListener mListener;

    public FragmentWallArtIdeasQuestion1() {
        // Required empty public constructor
    }

    public static FragmentWallArtIdeasQuestion1 newInstance(String param1) {
        FragmentWallArtIdeasQuestion1 fragment = new FragmentWallArtIdeasQuestion1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void callWallArtIdeasApi() {

        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog(getResources().getString(R.string.loader_please_wait), false);

        ApiService client = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class);

        Call<WallArtIdeasResponse> call = client.getWallArtIdeas(LocaleHelper.getLanguage(context));

        call.enqueue(new Callback<WallArtIdeasResponse>() {
            @Override
            public void onFailure(Call<WallArtIdeasResponse> call, Throwable t) {
                dismissProgressDialog();
                NetworkHelper errorHelper = new NetworkHelper(context);
                String errorMessage = errorHelper.getApiFailError(t);
                showToast(errorMessage);
            }

            @Override
            public void onResponse(Call<WallArtIdeasResponse> call, Response<WallArtIdeasResponse> response) {

                dismissProgressDialog();

                if (response.body() == null) {
                    // A missing body shows the failure label through apiSuccessPrompt rather than
                    // a toast.
                    apiSuccessPrompt(context.getString(R.string.api_toast_onfail_label));
                } else {

                    question = response.body().getQuestion();
                    options = response.body().getOptions();
                    questionAdapter.setList(options);
                    // The view may not exist yet; if so, onCreateView applies the stored question
                    // later.
                    if (questionText != null) {
                        questionText.setText(question);
                    }

                }
            }
        });
    }

    public void initRecyclerView(RecyclerView view) {

        // The list passed here is whatever has arrived so far, which is the initial empty list if
        // the response is still pending.
        questionAdapter.setList(options);
        view.setLayoutManager(new GridLayoutManager(context, 3));
        view.setAdapter(questionAdapter);
        view.setHasFixedSize(true);
        view.addOnItemTouchListener(new RecyclerTouchListener(context, view, new RecyclerviewOnItemClick() {
            @Override
            public void onCLick(View view, int position) {
                // Marks the tile as selected, logs the option as JSON, then passes that option to
                // the host for the next step.
                questionAdapter.setSelectedPosition(position);
                Log.i("wall art", new Gson().toJson(options.get(position)));
                // mListener is set in onAttach and cleared in onDetach.
                mListener.showWallArtIdeaQuestion2(options.get(position));
            }
        }));
    }

    public void checkForEmptyList() {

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
        }

        context = getActivity();

        questionAdapter = new WallArtIdeasQuestion1Adapter();

        callWallArtIdeasApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_art_ideas_question1, container, false);

        View headerContainer = view.findViewById(R.id.top_banner);
        TextView headerText = (TextView) headerContainer.findViewById(R.id.header_tv);
        headerText.setText(getString(R.string.nav_inspiration));

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_items);
        backButton = (TextView)view.findViewById(R.id.back);
        questionText = (TextView)view.findViewById(R.id.qts_text);
        // This covers the case where the response arrived before the view was created.
        questionText.setText(question);

        initRecyclerView(recyclerView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the activity's back handling.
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
        void showWallArtIdeaQuestion2(WallArtIdeasQuestionModel question);
    }
}
