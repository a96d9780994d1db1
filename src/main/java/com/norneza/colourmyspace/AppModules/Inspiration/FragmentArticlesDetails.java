/*
 * Fragment form of the article detail page. newInstance stores an ArticlesModel as a Serializable
 * argument, and onCreate reads it back. onCreateView inflates the same layout as
 * ActivityArticlesDetail and fills the title, description, main image (with a progress bar until
 * Glide finishes) and section list. It also wires the back and share buttons. The share text joins
 * the title, the start of the description and the article's share link with fixed string
 * resources. The host activity must implement OnFragmentInteractionListener.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.Section;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentArticlesDetails extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set on attach, cleared on detach; onButtonPressed checks it for null.
     */
    private OnFragmentInteractionListener mListener;
    ArticlesModel article;
    TextView titleView;
    TextView descView;
    Context context;
    ImageView shareButton;
    ImageView mainImageView;
    RecyclerView sectionsRecycler;
    TextView backButton;
    ArticlesSectionDetailsAdapter sectionsAdapter;
    List<Section> sections = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * The description snippet put into the share text. It is computed once per onCreateView.
     */
    String shortDesc = "";

    /**
     * Arguments are kept across fragment re-creation, so the article survives configuration
     * changes without extra saving.
     */
    public static FragmentArticlesDetails newInstance(ArticlesModel articlesModel) {
        FragmentArticlesDetails fragment = new FragmentArticlesDetails();
        Bundle args = new Bundle();

        args.putSerializable(ARG_PARAM1, articlesModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // article stays null without arguments or if the cast fails. onCreateView reads it
        // unconditionally, so the fragment must be built through newInstance.
        if (getArguments() != null) {
            try {
                article = (ArticlesModel) getArguments().getSerializable(ARG_PARAM1);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.activity_articles_detail, container, false);
        sectionsRecycler = rootView.findViewById(R.id.rv_sections);
        backButton = rootView.findViewById(R.id.back_articles);
        sectionsRecycler.setLayoutManager(new LinearLayoutManager(context));
        sectionsRecycler.setNestedScrollingEnabled(false);
        shareButton = rootView.findViewById(R.id.share_article);
        mainImageView = rootView.findViewById(R.id.article_main_img);
        titleView = rootView.findViewById(R.id.article_title_tv);
        descView = rootView.findViewById(R.id.article_desc);
        progressBar = rootView.findViewById(R.id.progress);

        // onCreateView can run again on the same instance, for example on return from the back
        // stack. Clearing first keeps sections from being added twice.
        sections.clear();
        // Null or empty sections leave the list empty, and the adapter then shows no rows.
        if(article.getSections()!= null && article.getSections().size() > 0){
            for(Section section : article.getSections()) {
                Section model = new Section();
                model.setTitle(section.getTitle());
                model.setDescription(section.getDescription());
                model.setImageUrl(section.getImageUrl());
                sections.add(model);
            }
        }

        sectionsAdapter = new ArticlesSectionDetailsAdapter();
        sectionsAdapter.setList(sections);
        sectionsRecycler.setAdapter(sectionsAdapter);
        sectionsAdapter.notifyDataSetChanged();

        titleView.setText(article.getTitle());
        descView.setText(article.getDescription());

            // Unlike the activity, the main image view is not hidden here. A null URL shows the
            // fallback drawable.
            GlideApp.with(context).load(article.getMainImageUrl())
                    .placeholder(R.drawable.background_glide_grey_images)
                    .error(R.drawable.ic_image_black_24dp)
                    .fallback(R.drawable.ic_image_black_24dp)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hidden on failure as well as on success, so the spinner never stays
                            // over the error icon.
                            progressBar.setVisibility(View.GONE);

                            // Returning false lets Glide apply the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);

                            // Returning false lets Glide set the image into mainImageView itself.
                            return false;
                        }
                    })
                    .centerCrop().into(mainImageView);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity is non-null here, because the click can only come while the view is
                // attached.
                getActivity().onBackPressed();
            }
        });


        String desc = article.getDescription();

        try {

            // short descriptions are shared whole, longer ones cut to 20 characters
            if (desc != null && desc.length() < 20) {
                shortDesc = desc;
            } else {
                // A description of 20 or more characters keeps its first 20: a 45-character text
                // gives characters 0–19, and exactly 20 gives the whole text. A null description
                // also lands here and throws. The catch below swallows that, so the share button
                // gets no click listener.
                shortDesc = desc.substring(0, 20);
            }
            // The listener is set inside the try, so any exception above leaves sharing without a
            // click handler.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain-text ACTION_SEND lets any app that accepts text receive the share.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The text is built as title + "." + snippet + "..." + share text 1 + " " +
                    // link + " ." + share text 2 + " " + share text 3. For example, title "Warm
                    // Tones" with snippet "Soft neutrals bring " starts as "Warm Tones.Soft
                    // neutrals bring ...".
                    shareIntent.putExtra(Intent.EXTRA_TEXT, article.getTitle() + "." + shortDesc + "..." + getActivity().getString(R.string.tends_share_text1) + " " + article.getShare_link() + " ." + getActivity().getString(R.string.tends_share_text2) + " " + getActivity().getString(R.string.tends_share_text3));
                    // The chooser always asks the user to pick an app, with the share_via string
                    // as its title.
                    startActivity(Intent.createChooser(shareIntent, getActivity().getString(R.string.tends_share_via_label)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the departed activity.
        mListener = null;
    }

    /**
     * The host activity implements this to receive URIs passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
