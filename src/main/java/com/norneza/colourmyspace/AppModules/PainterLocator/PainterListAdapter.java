package com.norneza.colourmyspace.AppModules.PainterLocator;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Models.NornezaPaintersModel;
import com.norneza.colourmyspace.R;

import java.util.List;

/**
 * Draws the list it is given without copying it, so the owner's in-place changes appear after a
 * notify call. A tap on the phone number goes to the caller's listener with the painter in the
 * view's tag.
 */
public class PainterListAdapter extends RecyclerView.Adapter<PainterListAdapter.RecyclerViewHolder> {
    Context context;
    private List<NornezaPaintersModel> paintersModelList;
    private View.OnClickListener clickListener;

    public PainterListAdapter(List<NornezaPaintersModel> paintersModelList, View.OnClickListener listener, Context context) {
        this.paintersModelList = paintersModelList;
        this.clickListener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_painter, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        NornezaPaintersModel model = paintersModelList.get(position);
        holder.painter_name_tv.setText(model.getName());
        holder.painter_address_tv.setText(model.getAddress());
        // Several numbers come as one "/"-separated string; the fragment offers them in a dialog.
        holder.painter_mobile_tv.setText(TextUtils.isEmpty(model.getMobile()) ? context.getString(R.string.fs_list_phn_error) : model.getMobile());

        // Set on every bind because recycled holders still carry the previous row's painter.
        holder.painter_mobile_tv.setTag(model);
        holder.painter_mobile_tv.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return paintersModelList.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView painter_name_tv, painter_mobile_tv, painter_address_tv;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            painter_name_tv = itemView.findViewById(R.id.painter_name_tv);
            painter_mobile_tv = itemView.findViewById(R.id.painter_mobile_tv);
            painter_address_tv = itemView.findViewById(R.id.painter_address_tv);
        }
    }
}
