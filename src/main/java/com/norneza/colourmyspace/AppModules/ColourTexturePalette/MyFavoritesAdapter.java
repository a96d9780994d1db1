/*
 * Adapter for a grid of stored favourites, where each cell shows a swatch. Type "0" rows get a
 * solid colour and every other type gets a texture image. getView reads the colour or texture from
 * the local database for each cell. Texture images are loaded with Picasso at 50 dp square,
 * centre-cropped.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.R;
import com.squareup.picasso.Picasso;

import java.util.List;

class MyFavoritesAdapter extends BaseAdapter {

    Context context;
    List<Favourites> favourites;


    AppDatabase database;
    private LayoutInflater inflater;
    public MyFavoritesAdapter(Context context, List<Favourites> favourites){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.favourites = favourites;
        database = AppDatabase.getAppDatabase(context);
    }

    public void addItems(List<Favourites> favourites){
        // Replaces the list reference rather than copying it, then redraws the grid.
        this.favourites = favourites;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return favourites.size();
    }

    @Override
    public Object getItem(int i) {
        return favourites.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so it does not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final Favourites favouriteModel = favourites.get(i);
        Log.i("fav",new Gson().toJson(favouriteModel));
        View view = inflater.inflate(R.layout.grid_item_favorite, viewGroup, false);
        final MyFavoritesAdapterViewHolder holder = new MyFavoritesAdapterViewHolder();
        holder.colourShadeView = (ImageView) view.findViewById(R.id.colorShadeView);
        view.setTag(holder);

        if(!favourites.get(i).equals("")){
            if(favouriteModel.getType().equals("0")){
                Db_ColourModel colour = database.coloursDao().getColourByShadeCode(favouriteModel.getShadeCode());
                // A cell whose colour is missing or has an empty hex code keeps the layout's
                // default background.
                if(colour!=null && !"".equals(colour.getShadeHexCode())){
                    holder.colourShadeView.setBackgroundColor(Color.parseColor(colour.getShadeHexCode()));
                }

            }else{
                // The texture code is tried first as an old id and then as a new id. If neither
                // matches, the cell is left without an image.
                NornezaTexturesModel texture = database.texturesDao().getTextureByOldID(favouriteModel.getTextureCode());

                if(texture==null)
                {
                    texture = database.texturesDao().getTextureByNewID(favouriteModel.getTextureCode());

                }

                if(texture!=null){
                    // dpToPx turns 50 dp into device pixels, so the decoded image is sized for the
                    // screen density before centerCrop fills the view.
                    Picasso.get().load(texture.getImage_name())
                            .resize(Utils_Constants.dpToPx(50,context), Utils_Constants.dpToPx(50,context))
                            .centerCrop()
                            .into(holder.colourShadeView);


                }
            }
        }

        return view;

    }
}
