/*
 * Binds store records to rows showing name, phone and address, and sends taps on the phone and
 * distance fields to a listener supplied by the caller. Each clickable view carries its row's
 * model as a tag, so the listener can find the store. The list is held by reference: the caller
 * can change it in place and call notifyDataSetChanged, or swap it through addItems.
 */
package com.norneza.colourmyspace.AppModules.StoreLocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Models.Db_StoresModel;
import com.norneza.colourmyspace.R;

import java.util.List;

public class StoresListAdapter extends RecyclerView.Adapter<StoresListAdapter.RecyclerViewHolder> {
    Context context;
    /**
     * Held by reference, not copied; changes the caller makes appear after the caller notifies the
     * adapter.
     */
    private List<Db_StoresModel> storesModelList;
    private View.OnClickListener clickListener;

    public StoresListAdapter(List<Db_StoresModel> coursesModels, View.OnClickListener listener) {
        this.storesModelList = coursesModels;
        this.clickListener = listener;
    }

    public void addItems(List<Db_StoresModel> recyclerViewModelList) {
        this.storesModelList = recyclerViewModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView creates a holder before binding it, so this context is set before
        // onBindViewHolder reads the placeholder string.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_store, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        Db_StoresModel model = storesModelList.get(position);
        holder.store_name_tv.setText(model.getTitle());
        // An empty number is shown as placeholder text only; the model keeps "", which the click
        // handler uses to skip dialing.
        holder.store_mobile_tv.setText(model.getMobile().equals("") ? context.getString(R.string.fs_list_phn_error) : model.getMobile());
        holder.store_address_tv.setText(model.getAddress_line_1());

        // Tags and listeners are set again on every bind because holders are recycled; otherwise a
        // tap on a reused row could act on the store shown there earlier.
        holder.itemView.setTag(model);
        holder.store_mobile_tv.setTag(model);
        holder.store_mobile_tv.setOnClickListener(clickListener);
        holder.store_dist_tv.setTag(model);
        holder.store_dist_tv.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return storesModelList.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView store_name_tv, store_mobile_tv, store_address_tv, store_dist_tv;

        RecyclerViewHolder(View cardView) {
            super(cardView);
            store_name_tv = cardView.findViewById(R.id.store_name_tv);
            store_mobile_tv = cardView.findViewById(R.id.store_mobile_tv);
            store_address_tv = cardView.findViewById(R.id.store_address_tv);
            store_dist_tv = cardView.findViewById(R.id.store_dist_tv);
        }
    }
}
