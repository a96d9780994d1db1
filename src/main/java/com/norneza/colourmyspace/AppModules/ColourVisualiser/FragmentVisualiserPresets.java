/*
 * Lists preset room images in four RecyclerViews, one each for living room, bedroom, kitchen and
 * exterior, with the lists loaded from PresetModel in onCreate. All four adapters share one
 * ItemClick callback. Each adapter passes its room label, the tapped position and the preset, and
 * the callback logs an analytics event and opens ColorVisualiserActivity with that preset's image
 * name, room type and a 1-based position.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Models.PresetModel;
import com.norneza.colourmyspace.R;

import java.util.List;

public class FragmentVisualiserPresets extends BaseFragment {
    private View rootView;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;
    private RecyclerView recyclerView4;
    private ColorVisualiserPresetsAdapter recyclerViewAdapter1;
    private ColorVisualiserPresetsAdapter recyclerViewAdapter2;
    private ColorVisualiserPresetsAdapter recyclerViewAdapter3;
    private ColorVisualiserPresetsAdapter recyclerViewAdapter4;
    private Context context;
    List<PresetModel> livingroomPresets;
    List<PresetModel> bedroomPresets;
    List<PresetModel> kitchenPresets;
    List<PresetModel> exteriorPresets;

    public static FragmentVisualiserPresets newInstance() {
        FragmentVisualiserPresets fragmentVisualiserPresets = new FragmentVisualiserPresets();
        return fragmentVisualiserPresets;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment instance, not per view, so recreating the view reuses the same
        // lists.
        livingroomPresets = PresetModel.getLivingroomPresets(getActivity());
        bedroomPresets = PresetModel.getBedroomPresets(getActivity());
        kitchenPresets = PresetModel.getKitchenPresets(getActivity());
        exteriorPresets = PresetModel.getExteriorPresets(getActivity());
        context = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_visualiser_presets, container, false);

        // viewName is the label given to the adapter, so it identifies which of the four lists was
        // tapped.
        ItemClick itemClick = new ItemClick() {
            @Override
            public void onClick(String viewName, int position, PresetModel imageModel) {
                // Positions are shifted to count from 1. For example, the third item, position 2,
                // is logged and sent as 3.
                analyticsHelper.previewSelected("Presets", viewName , position + 1);
                Intent intent = new Intent(getActivity(), ColorVisualiserActivity.class);
                intent.putExtra("image_name", imageModel.getImageName());
                // Marks the visualiser launch as a new session from a preset rather than an
                // update.
                intent.putExtra("is_update", false);
                intent.putExtra("roomType", viewName);
                intent.putExtra("imagePosition", position + 1);
                startActivity(intent);
            }
        };

        recyclerView1 = rootView.findViewById(R.id.recyclerView1);
        // This label travels through ItemClick as viewName and becomes the "roomType" extra and
        // the analytics name.
        recyclerViewAdapter1 = new ColorVisualiserPresetsAdapter(livingroomPresets, "Living room", itemClick);
        recyclerView1.setAdapter(recyclerViewAdapter1);

        recyclerView2 = rootView.findViewById(R.id.recyclerView2);
        recyclerViewAdapter2 = new ColorVisualiserPresetsAdapter(bedroomPresets, "Bedroom", itemClick);
        recyclerView2.setAdapter(recyclerViewAdapter2);

        recyclerView3 = rootView.findViewById(R.id.recyclerView3);
        recyclerViewAdapter3 = new ColorVisualiserPresetsAdapter(kitchenPresets, "Kitchen", itemClick);
        recyclerView3.setAdapter(recyclerViewAdapter3);

        recyclerView4 = rootView.findViewById(R.id.recyclerView4);
        recyclerViewAdapter4 = new ColorVisualiserPresetsAdapter(exteriorPresets, "Exterior", itemClick);
        recyclerView4.setAdapter(recyclerViewAdapter4);

        return rootView;
    }

    /**
     * Callback shared by the preset adapters: the room label, the adapter position counted from 0,
     * and the tapped preset.
     */
    public interface ItemClick{
        void onClick(String viewName, int position, PresetModel imageModel);
    }
}
