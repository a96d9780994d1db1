/*
 * Binds a list of Image records to RecyclerView rows. Each row shows a picture loaded from its
 * local file path and a rating of 4 or 2 depending on the quality flag. It also shows either a
 * playing upload animation or the uploaded indicator. Taps on the picture or on the delete icon
 * both go to the one ClickListener with the row's adapter position, and the listener tells them
 * apart by the view it receives.
 */
package com.ixsania.nerolaccustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixsania.nerolaccustomer.R;
import com.ixsania.nerolaccustomer.interfaces.ClickListener;
import com.ixsania.nerolaccustomer.utils.Image;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {
    /**
     * The caller's list is stored as is, so the owner must notify the adapter after changing it.
     */
    private ArrayList<Image> mDataset;
    private Context mContext;
    private ClickListener mClickListener;

    public ImageListAdapter(Context context, ArrayList<Image> myDataset, ClickListener clickListener) {
        mDataset = myDataset;
        mContext = context;
        mClickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row_item_image_list, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        Image Image = mDataset.get(i);
        // Both branches here and below set every value because holders are recycled; leaving a
        // branch out would show the rating or upload state of an earlier row.
        if(Image.isQuality()){
            myViewHolder.mRatingBar.setRating(4);
        }else {
            myViewHolder.mRatingBar.setRating(2);
        }

        if (!Image.isUploading()){
            myViewHolder.mAnimationView.cancelAnimation();
            myViewHolder.mAnimationView.setVisibility(View.GONE);
            myViewHolder.mUploadedIV.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.mAnimationView.playAnimation();
            myViewHolder.mAnimationView.setVisibility(View.VISIBLE);
            myViewHolder.mUploadedIV.setVisibility(View.GONE);
        }

        // override(2800,500) makes Glide decode to that target size rather than the file's full
        // resolution, and DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(mContext)
                .load(new File(Image.getImagePath()))
                .apply(new RequestOptions().override(2800,500).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(myViewHolder.mImageView);

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView, mDeleteIV, mUploadedIV;
        private RatingBar mRatingBar;
        private LottieAnimationView mAnimationView;

        /**
         * Listeners are attached once per holder rather than on each bind, so the row's position
         * is looked up at click time.
         */
        private MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.iv_ORG_ChildImage);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current index even after inserts or
                    // removals, but it can be NO_POSITION (-1) while layout is changing.
                    mClickListener.onItemClick(view, getAdapterPosition());
                }
            });
            mDeleteIV = itemView.findViewById(R.id.Delete_IV);
            mDeleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports to the same listener as the picture tap, so the handler must check
                    // the view to tell delete from open.
                    mClickListener.onItemClick(view,getAdapterPosition());
                }
            });
            mUploadedIV = itemView.findViewById(R.id.Uploaded_IV);
            mRatingBar = itemView.findViewById(R.id.Image_RatingBar);
            mAnimationView = itemView.findViewById(R.id.Upload_LAV);
        }
    }
}
