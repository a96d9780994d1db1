package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.VisualiserProject;
import com.norneza.colourmyspace.R;

import java.util.List;

/**
 * Binds project rows. `data` is the caller's list, not a copy, so the caller must notify after
 * changing it.
 */
public class MyProjectsAdapter extends RecyclerView.Adapter<MyProjectsAdapter.RecyclerViewHolder> {
    // List items data
    private List<VisualiserProject> data;
    // Item click listener
    private View.OnClickListener clickListener;
    private Context context;

    String imageName = "";
    /**
     * `imageName` and `brightness` are fields, not locals, so each bind sets them afresh (and
     * clears the image's filter) before a recycled holder shows another row.
     */
    int brightness = 65;

    /**
     * Constructor of adapter class that creates initialize with data
     * **/
    public MyProjectsAdapter(List<VisualiserProject> projects, View.OnClickListener clickListener, Context context) {
        this.data = projects;
        this.clickListener = clickListener;
        this.context = context;
    }

    /**
     * Methods that adds a list of data to adapter list
     *
     * @param projects list of data of projects
     */
    public void addItems(List<VisualiserProject> projects) {
        // Replaces the reference, so after this call the adapter no longer shares the list it was
        // constructed with.
        data = projects;
        notifyDataSetChanged();
    }

    /**
     * Method that creates a viewHolder
     *
     * @param parent   ViewGroup of item parent container
     * @param viewType viewType of item
     * @return viewHolder
     */
    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_myprojects, parent, false));
    }

    /**
     * Override method that inflate and bind data to item view
     *
     * @param holder   RecyclerViewHolder instance
     * @param position item position
     */
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final VisualiserProject project = data.get(position);
        holder.title_view.setText(project.getProjectName());

        int identifier = 0;

        // Holders are recycled, so earlier loads and images are cleared first to stop a previous
        // row's late load from landing in this row.
        GlideApp.with(context).clear(holder.image);
        GlideApp.with(context).clear(holder.background_image);

        holder.background_image.setImageResource(0);
        holder.image.setImageResource(0);
        holder.image.clearColorFilter();

        // Preset rows use a bundled drawable chosen by name. "White Light" and "Yellow Light" add
        // a suffix, and any other light type uses the plain preset name.
        if (project.getMobilePreset() != null && !project.getMobilePreset().equals("")) {
            imageName = project.getMobilePreset();
            if (project.getLightEffectType() != null && !project.getLightEffectType().isEmpty()) {
                switch (project.getLightEffectType()) {
                    case "Sun Light":
                        imageName = project.getMobilePreset();
                        break;
                    case "White Light":
                        imageName = project.getMobilePreset() + "_white_light";
                        break;
                    case "Yellow Light":
                        imageName = project.getMobilePreset() + "_yellow_light";
                        break;

                    default:
                        imageName = project.getMobilePreset();

                }
            }


            // getIdentifier returns 0 when no drawable has that name.
            identifier = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            GlideApp.with(context)
                    .load(identifier).placeholder(R.drawable.ic_image_black_24dp)
                    .error(R.drawable.ic_image_black_24dp)
                    .fallback(R.drawable.ic_image_black_24dp)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The background photo is requested only after the preset drawable is
                            // ready. If the preset fails, the background stays empty.
                            GlideApp.with(context).load(project.getImage()).centerCrop().into(holder.background_image);
                            return false;
                        }
                    })
                    .into(holder.image);


        } else {


            GlideApp
                    .with(context)
                    .load(project.getImage()).placeholder(R.drawable.ic_image_black_24dp)
                    .error(R.drawable.ic_image_black_24dp)
                    .fallback(R.drawable.ic_image_black_24dp)
                    .centerCrop()
                    .into(holder.image);

            // The brightness filter is applied only to rows without a preset that have a saved
            // light intensity.
            if (project.getLightIntensity() != null) {
                brightness = convertBrightnessPercentToInt(project.getLightIntensity());
                holder.image.setColorFilter(getBrightnessMatrix(brightness));
            }
        }

        holder.cancel.setTag(project);
        holder.cancel.setOnClickListener(clickListener);

        holder.container.setTag(project);
        holder.container.setOnClickListener(clickListener);
    }

    /**
     * get saved brightness percent as int
     *
     * @param brightness double value saved in the project object
     * @return int value brightness
     */
    public int convertBrightnessPercentToInt(final Double brightness) {
        // This works out as value = (int)(b * 128 + 128) - 64. For example, b = 0 gives 64, b =
        // 0.5 gives 128, and b = -0.5 gives 0. The cast truncates before the subtraction.
        final int brightnessMax = 128;
        final int brightnessMin = -128;
        int value = (int) ((brightness * brightnessMax) - brightnessMin);
        // shift the result down by 64
        value = value - 64;
        return value;
    }

    /***** Creates a ColorMatrixColorFilter which adds the given
     * brightness offset to the red, green and blue channels.
     *****/
    public ColorMatrixColorFilter getBrightnessMatrix(int brightness) {
        // The last column adds the offset to red, green and blue on the 0–255 scale. Alpha stays
        // unchanged.
        float[] matrix = new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0};

        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(matrix);

        return new ColorMatrixColorFilter(cMatrix);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * recycler view holder class to hold the item view
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView title_view;
        private ImageView image, cancel, background_image;
        private FrameLayout container;

        RecyclerViewHolder(View view) {
            super(view);
            title_view = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            background_image = view.findViewById(R.id.background_image);
            cancel = view.findViewById(R.id.cancel);
            container = view.findViewById(R.id.container);
        }
    }
}
