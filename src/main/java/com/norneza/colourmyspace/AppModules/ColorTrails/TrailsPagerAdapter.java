/*
 * Pages through four fixed banner drawables in a ViewPager. The constructor fills bannerList,
 * whose size gives getCount. instantiateItem inflates one page per position, loads that position's
 * drawable through GlideApp sized to the device width, adds the page to the container and returns
 * the view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes it.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class TrailsPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    List<Integer> bannerList;

    public TrailsPagerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setBannerList();
    }


     @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is enough.
        return (view == object);
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.trails_pager_adapter, container, false);

        ImageView homeCardImage = (ImageView) view.findViewById(R.id.imageView);
        // The height keeps a 367:720 ratio to the device width. A 1080-wide screen gives 367 ×
        // 1080 / 720 = 550.5, which truncates to 550.
        int roomImageDp = (int) (367f * Utils_Constants.deviceWidth(context) / 720f);

        final int default_id = context.getResources().getIdentifier("preset_kitchen3.webp",
                "drawable", context.getPackageName());

        GlideApp.with(context)
                .load(bannerList.get(position))
                .placeholder(R.drawable.ic_image_black_24dp)
                .error(R.drawable.ic_image_black_24dp)
                .fallback(R.drawable.ic_image_black_24dp)
                .fitCenter()
                .override(Utils_Constants.deviceWidth(context), roomImageDp)
                .into(homeCardImage);

        container.addView(view);
        return view;
    }

      @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Requires the root of trails_pager_adapter to be a LinearLayout, or this cast throws
        // ClassCastException.
        container.removeView((LinearLayout) object);
    }


    /**
     * Entries are added in page order, and getCount reads this list's size, so each added drawable
     * adds a page.
     */
    public void setBannerList() {
        bannerList = new ArrayList<>();

        bannerList.add(R.drawable.trails_banner1);
        bannerList.add(R.drawable.trails_banner2);
        bannerList.add(R.drawable.trails_banner3);
        bannerList.add(R.drawable.trails_banner4);

    }
}
