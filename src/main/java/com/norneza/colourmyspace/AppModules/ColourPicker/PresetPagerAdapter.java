/*
 * Pages through every preset returned by PresetModel.getAll, one page per preset, each showing a
 * drawable found by the preset's image name. Picasso scales each image to the device width with a
 * 367:720 height ratio and centre-crops it. A tap on the image reports the page position to
 * PresetInterface, and getModel turns that position back into its preset.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.PresetModel;
import com.norneza.colourmyspace.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PresetPagerAdapter extends PagerAdapter {
    LayoutInflater inflater;
    List<PresetModel> presets = new ArrayList<>();
    Context context;
    PresetInterface listener;

    public PresetPagerAdapter(Context context, PresetInterface listener) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Presets are loaded once here; getCount and getModel both read this list.
        this.presets = PresetModel.getAll(context);
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are cast to LinearLayout, so the root of the preset_pager_adapter layout must be a
        // LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return presets.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.preset_pager_adapter, container, false);

        ImageView imageView = (ImageView) viewLayout.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick(position);
            }
        });

        // Resolves the drawable whose resource name is the preset's image name; getIdentifier
        // returns 0 when no such drawable exists.
        int resId = context.getResources().getIdentifier(presets.get(position).getImageName(), "drawable", context.getPackageName());

        // Height keeps a 367:720 ratio to the device width: a 1080-pixel-wide screen gives 1080 ×
        // 367 / 720 = 550.5, truncated to 550.
        int height = (int) (Utils_Constants.deviceWidth(context) * 367.0F / 720.0F);
        Picasso.get().load(resId).resize(Utils_Constants.deviceWidth(context), height).centerCrop().into(imageView);

        container.addView(viewLayout);

        return viewLayout;
    }

    public PresetModel getModel(int position) {
        return presets.get(position);
    }

    public interface PresetInterface {
        void onImageClick(int position);
    }
}
