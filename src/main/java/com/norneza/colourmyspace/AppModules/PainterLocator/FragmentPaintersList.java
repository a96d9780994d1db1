/*
 * Loads and lists painters for the search that FragmentPainters chose. onCreate reads the
 * latitude, longitude and pincode arguments. Each onCreateView builds a RecyclerView over
 * allPainters and starts getPaintersApi, whose Retrofit callback refills that list and toggles the
 * progress and empty-state views. The adapter sends clicks back to this fragment with the painter
 * model stored in each view's tag. Tapping a mobile number requires login, and a number field
 * holding several "/"-separated numbers opens a picker before dialling.
 */
package com.norneza.colourmyspace.AppModules.PainterLocator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.ApiModels.GetAllPainterResponse;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.PainterService;
import com.norneza.colourmyspace.Models.NornezaPaintersModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPaintersList extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String SEARCHED_LOCATION_LAT = "searchedLocationLat";
    private static final String SEARCHED_LOCATION_LONG = "searchedLocationLong";
    private static final String SEARCHED_PINCODE = "searchedPincode";

    private String mSearchLocationLat = "";
    private String mSearchLocationLong = "";
    private String mSearchPincode = "";
    private Context context;
    private TextView noDataView;
    private ProgressBar progressBar;
    private PainterListAdapter recyclerViewAdapter;
    private Prefs_SessionManagement session;
    private AlertDialog phone_no_dialog;

    /**
     * Shared by reference with the adapter, so it is always cleared and refilled in place, never
     * reassigned, which lets notifyDataSetChanged show the new rows.
     */
    private List<NornezaPaintersModel> allPainters = new ArrayList<>();

    /**
     * Sends the session's name, email and mobile with the pincode and coordinates, one of which is
     * empty. The call is asynchronous, and Retrofit delivers the callback on the main thread. A
     * null body shows a generic error, a status of "error" shows the server message, and anything
     * else replaces the list.
     */
    private void getPaintersApi() {

        PainterService service = ServiceGenerator.createService(PainterService.class, "API_USERNAME_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER");
        Call<GetAllPainterResponse> call = service.getAllPainters(
                session.getUserName(), session.getEmail(), session.getMobile(), mSearchPincode, mSearchLocationLat, mSearchLocationLong, "API_KEY_PLACEHOLDER"
        );

        call.enqueue(new Callback<GetAllPainterResponse>() {
            @Override
            public void onResponse(Call<GetAllPainterResponse> call, Response<GetAllPainterResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                } else if (response.body().getStatus().equals("error")) {
                    showAlertDialog(response.body().getMessage(), true);
                } else {
                    try {
                        // The old rows are cleared first so that a repeated call never duplicates
                        // painters.
                        allPainters.clear();
                        allPainters.addAll(response.body().getPaintersModelList());
                        recyclerViewAdapter.notifyDataSetChanged();
                        if (allPainters.size() != 0) {
                            noDataView.setVisibility(View.GONE);
                        } else {
                            // An empty result reuses the server message as the empty-state text.
                            noDataView.setVisibility(View.VISIBLE);
                            noDataView.setText(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllPainterResponse> call, Throwable t) {
                // Transport failures are turned into a user message by NetworkHelper and shown in
                // the same alert as server errors.
                progressBar.setVisibility(View.GONE);
                Log.e("PainterList", "API Call FAIL "+t.getLocalizedMessage());
                NetworkHelper networkHelper = new NetworkHelper(context);
                String message = networkHelper.getApiFailError(t);
                showAlertDialog(message, true);
            }
        });
    }
    /**
     * Splits the field on "/" and adds one tappable row per part of at least 9 characters. For
     * example, "1234567890/12" yields one row, because "12" has only 2 characters. Parts are not
     * trimmed. If no part qualifies, the dialog opens with no rows.
     */
    private void multiPhoneDisplayDialog (String list, final NornezaPaintersModel painter) {
        String phones[] = list.split("/");
        View view = getLayoutInflater().inflate(R.layout.phone_no_alert, null);
        LinearLayout container = (LinearLayout)view.findViewById(R.id.container);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("");
        alert.setView(view);
        for (final String phoneNo : phones) {
            if (phoneNo.length() < 9) {
                continue;
            }
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.phone_no_tv, null);
            tv.setText(phoneNo);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    call(phoneNo, painter);
                    if (phone_no_dialog != null)
                        phone_no_dialog.dismiss();
                }
            });
            container.addView(tv);
        }

        // The dialog is kept in a field because the row listeners are created before it exists and
        // read it only when clicked.
        phone_no_dialog = alert.create();
        phone_no_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancellable, so the dialog closes only through the cancel icon or by choosing a
        // number.
        phone_no_dialog.setCancelable(false);
        phone_no_dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone_no_dialog != null)
                    phone_no_dialog.dismiss();
            }
        });
    }

    public FragmentPaintersList() {
        // Required empty public constructor
    }

    /**
     * FragmentPainters passes either the coordinates (latitude and longitude) or the pincode,
     * leaving the other empty.
     */
    public static FragmentPaintersList newInstance(String latitude, String longitude, String pincode) {
        FragmentPaintersList fragment = new FragmentPaintersList();
        Bundle args = new Bundle();
        args.putString(SEARCHED_LOCATION_LAT, latitude);
        args.putString(SEARCHED_LOCATION_LONG, longitude);
        args.putString(SEARCHED_PINCODE, pincode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the dialer with the number filled in through ACTION_DIAL, which does not place the
     * call itself. Devices without phone hardware get an error toast, and any exception shows the
     * same toast. The analytics event is sent only before a successful dial attempt.
     */
    public void call(String number, NornezaPaintersModel painter) {
        String phoneNo = number;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                //no phone is activated
                Toast.makeText(getActivity(), getActivity().getString(R.string.phone_call_error), Toast.LENGTH_SHORT).show();
            } else {
                //track event here
                analyticsHelper.painterCallSelected(painter.getName(), number, painter.getAddress(), painter.getRating(), painter.getDistance());
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNo, null));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getActivity().getString(R.string.phone_call_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every clickable row view must carry its NornezaPaintersModel as the tag, and only the mobile
     * number view is acted on.
     */
    @Override
    public void onClick(View view) {
        NornezaPaintersModel painter = (NornezaPaintersModel)view.getTag();
        String mobile = painter.getMobile();

        switch (view.getId()) {
            case R.id.painter_mobile_tv:
                // Calling needs a login; a missing or empty number is ignored.
                if (!session.isLoggedIn()) {
                    showLoginAlert("Masterpainter Locator");
                }
                else if (mobile != null && !mobile.isEmpty()) {
                    if (mobile.contains("/"))
                        multiPhoneDisplayDialog(mobile, painter);
                    else
                        call(mobile, painter);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // FragmentPainters leaves either the coordinates or the pincode empty.
            mSearchLocationLat = getArguments().getString(SEARCHED_LOCATION_LAT);
            mSearchLocationLong = getArguments().getString(SEARCHED_LOCATION_LONG);
            mSearchPincode = getArguments().getString((SEARCHED_PINCODE));
        }
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_painter_list, container, false);
        // set heading
        TextView header_tv = (TextView) view.findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        header_tv.setText(getString(R.string.fp_btn_find_painter));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noDataView = (TextView) view.findViewById(R.id.noDataView);
        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        // Cleared on every view creation, because the list object outlives a destroyed view and
        // the API is queried again below.
        allPainters.clear();

        session = new Prefs_SessionManagement(getActivity());

        recyclerViewAdapter = new PainterListAdapter(allPainters, this, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recyclerViewAdapter);

        //Add decoration for dividers between list items
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        // Runs each time the view is created, for example when returning from the back stack.
        getPaintersApi();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the shared list after the fragment resumes.
        recyclerViewAdapter.notifyDataSetChanged();
    }
}
