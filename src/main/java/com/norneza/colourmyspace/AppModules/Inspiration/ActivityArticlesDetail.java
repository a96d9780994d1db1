/*
 * Shows one article on a full page. It reads the article as JSON from the launching intent's
 * "myjson" extra and fills the title and description. It loads the main image with Glide and lists
 * the article's sections in a vertical RecyclerView through an ArticlesSectionDetailsAdapter. All
 * work happens in onCreate: views are looked up first, then the intent is parsed and bound.
 * Section objects are copied into a local list before the adapter receives them.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.Section;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the same layout, activity_articles_detail, as FragmentArticlesDetails, but takes its
 * article from a JSON intent extra instead of fragment arguments.
 */
public class ActivityArticlesDetail extends AppCompatActivity {
    public String TAG = ActivityArticlesDetail.class.getSimpleName();
    Context context;
    Intent intent;
    ImageView mainImageView;
    TextView titleView;
    TextView descView;
    RecyclerView sectionsRecycler;
    TextView backButton;
    ArticlesSectionDetailsAdapter sectionsAdapter;
    /**
     * Holds a blank default until onCreate replaces it with the parsed article from the intent.
     */
    ArticlesModel article = new ArticlesModel();
    /**
     * Copies of the parsed sections. setList copies these references again into the adapter's own
     * list.
     */
    List<Section> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles_detail);
        context = this;
        sectionsRecycler = findViewById(R.id.rv_sections);
        backButton = findViewById(R.id.back_articles);
        // The back label goes through the normal back handling, so it behaves like the system back
        // key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        sectionsRecycler.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the section list does not take scroll gestures on its own
        // inside the page.
        sectionsRecycler.setNestedScrollingEnabled(false);

        intent = getIntent();
        mainImageView = findViewById(R.id.article_main_img);
        titleView = findViewById(R.id.article_title_tv);
        descView = findViewById(R.id.article_desc);
        // Without an intent nothing is bound, and the views keep whatever the layout gives them.
        if(intent != null){
            // The "myjson" extra must hold an ArticlesModel in Gson's JSON form. The parsed object
            // replaces the blank default article.
            article = new Gson().fromJson(intent.getStringExtra("myjson"), ArticlesModel.class);
            // Each section is copied field by field (title, description, image URL), so the
            // adapter never holds the parsed objects themselves.
            for(Section section : article.getSections()) {
                Log.e(TAG, "onCreate: " + section.getTitle() + " img url " + section.getImageUrl());
                Section model = new Section();
                model.setTitle(section.getTitle());
                model.setDescription(section.getDescription());
                model.setImageUrl(section.getImageUrl());
                sections.add(model);
            }
            sectionsAdapter = new ArticlesSectionDetailsAdapter();
            sectionsAdapter.setList(sections);
            sectionsRecycler.setAdapter(sectionsAdapter);
            sectionsAdapter.notifyDataSetChanged();

            titleView.setText(article.getTitle());
            descView.setText(article.getDescription());
            // An empty main image URL hides the image view entirely, instead of showing the
            // fallback drawable.
            if(!article.getMainImageUrl().isEmpty()){
                GlideApp.with(context).load(article.getMainImageUrl())
                        .placeholder(R.drawable.background_glide_grey_images)
                        .error(R.drawable.ic_image_black_24dp)
                        .fallback(R.drawable.ic_image_black_24dp)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on and show the error drawable
                                // itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                // Returning false lets Glide put the loaded drawable into
                                // mainImageView as usual.
                                return false;
                            }
                        })
                        .centerCrop().into(mainImageView);
            } else
                mainImageView.setVisibility(View.GONE);
        }

    }}
