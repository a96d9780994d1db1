/*
 * Binds a list of PresetModel rows to thumbnail tiles. Each tile loads, through Picasso, the
 * drawable named by its model, cropped to 180x120 dp, and reports clicks with the room type,
 * position and model to the ItemClick callback. The tile background is filled with the first wall
 * colour of that preset: it is looked up on one shared background thread and applied back on the
 * UI thread. The context used throughout comes from the parent in onCreateViewHolder, which
 * RecyclerView calls before binding into a new holder.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.PresetModel;
import com.norneza.colourmyspace.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorVisualiserPresetsAdapter extends RecyclerView.Adapter<ColorVisualiserPresetsAdapter.RecyclerViewHolder> {

    private List<PresetModel> presetsDrawables;
    Context context;
    private View.OnClickListener clickListener;
    private FragmentVisualiserPresets.ItemClick itemClick;
    private String room_type = "";
    /**
     * Static, so every adapter instance shares one background thread and palette lookups run one
     * at a time in the order tiles are bound.
     */
    private static final ExecutorService paletteExecutor = Executors.newSingleThreadExecutor();

    public ColorVisualiserPresetsAdapter(List<PresetModel> presetsDrawables, String room_type,
                                         FragmentVisualiserPresets.ItemClick itemClick) {

        this.presetsDrawables = presetsDrawables;
        this.clickListener = clickListener;
        this.itemClick = itemClick;
        this.room_type = room_type;
    }

    @Override
    public int getItemCount() {
        return presetsDrawables.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        final PresetModel b = presetsDrawables.get(position);
        // Resolves the image name to a drawable id at run time; Android returns 0 when no drawable
        // has that name.
        final int res = context.getResources().getIdentifier(b.getImageName(), "drawable", context.getPackageName());

        Picasso.get()
                .load(res)
                .resize(Utils_Constants.dpToPx(180,context), Utils_Constants.dpToPx(120,context))
                .centerCrop()
                .into(holder.preset_imageView);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this tile was bound.
                itemClick.onClick(room_type,position,b);
            }
        });

        // The tag records which preset this view currently shows. A recycled holder gets a new tag
        // when it is bound again, and the UI-thread check below compares against it.
        holder.bg_image_iv.setTag(b);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                JSONArray wallPalette = Utils_Constants.getPresetWallColors(context, b.getImageName());
                // White is the fallback when the palette has no first entry with a color string,
                // because the JSONException is caught and bgColor is left unchanged.
                int bgColor = Color.parseColor("#ffffff");

                try {
                    // Only the first entry's color is used; Color.parseColor accepts forms such as
                    // #RRGGBB.
                    bgColor = Color.parseColor(wallPalette.getJSONObject(0).getString("color"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int finalBgColor = bgColor;

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check against the tag: if the holder was bound to another
                        // preset while this lookup waited in the queue, the stale colour is
                        // dropped.
                        if (holder.bg_image_iv.getTag() == b) {
                            holder.bg_image_iv.setBackgroundColor(finalBgColor);
                        }
                    }
                });

            }
        });

        // The Thread is used only as a Runnable here; the executor calls its run method on the
        // executor's own thread.
        paletteExecutor.execute(t);

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RecyclerViewHolder(inflater.inflate(R.layout.list_item_preset, parent, false));
    }


    /**
     * Holds the thumbnail and the background view behind it, looked up once for each inflated row.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView preset_imageView;
        private ImageView bg_image_iv;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            preset_imageView  = itemView.findViewById(R.id.preset_imageView);
            bg_image_iv  = itemView.findViewById(R.id.bg_image);
        }
    }
}
