/*
 * Records the materials used on one driver route: temperature, bulk salt, liquid brine and brine
 * type. onCreateView loads the brine types and reads the route id and route record from the
 * arguments. inits then pre-fills the fields from that record and shows the brine inputs only for
 * some crew types. On save, the inputs are checked and parsed, and the route's row in the local
 * database is updated with save status 0. Save then starts NetworkService and returns through
 * HomeActivity.checkBackStack. The brine type saved is whatever the spinner's selection listener
 * last stored in selectedBrineType.
 */
package com.raldeza.dispatch.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeza.dispatch.HomeActivity;
import com.raldeza.dispatch.R;
import com.raldeza.dispatch.database.DriverDataBase;
import com.raldeza.dispatch.interfaces.FragmentNavigation;
import com.raldeza.dispatch.pojomodels.BrineType;
import com.raldeza.dispatch.pojomodels.DriversRouteList;
import com.raldeza.dispatch.utils.NetworkService;

import java.util.ArrayList;

public class MaterialUsedFragment extends BaseFragment implements  View.OnClickListener {

    private LinearLayout mMainLayout;
    private LinearLayout mBrineusedLR;
    private LinearLayout mBrineTypeLR;
    private TextView mClose;
    private Button mSaveMaterial;
    private DriversRouteList mRouteList;
    private EditText mBulkSaltUsed_ET;
    private EditText mLiquidBrineUsed;
    private EditText mTemperature_ET;
    int mDriverRouteId;
    private Spinner mChooseBrineType;
    private RelativeLayout relativeLayoutTemp;
    private RelativeLayout relativeLayoutSalt;
    private RelativeLayout relativeLayoutBrine;
    private RelativeLayout relativeLayoutBrineType;
    private String selectedBrineType;
    /**
     * Holds the brine type names in the same order as mBrineTypeList, so spinner positions index
     * both lists.
     */
    ArrayList<String> bineTypeList = new ArrayList<>();
    ArrayList<BrineType> mBrineTypeList ;
    private FragmentNavigation mFragmentNavigation;

    /**
     * Packs the route id and route record that onCreateView reads back.
     */
    public static MaterialUsedFragment newInstance(int instance, int driverRouteId, DriversRouteList driversRouteList)
    {
        Bundle args = new Bundle();
        args.putInt("ARGS_INSTANCE", instance);
        args.putSerializable("DRIVER_ROUTE_LIST", driversRouteList);
        args.putInt("ROUTE_ID", driverRouteId);
        MaterialUsedFragment fragment = new MaterialUsedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.materialusedfragment, container, false);
        mBrineTypeList = new ArrayList<>();
        // getBrineType's result replaces the list allocated on the previous line.
        mBrineTypeList = getBrineType();
        for(BrineType brineType:mBrineTypeList)
        {
            String name = brineType.getName();
            bineTypeList.add(name);
        }
        mMainLayout =(LinearLayout) view.findViewById(R.id.mainLayout );
        Bundle bundle = getArguments();
        // This id selects the row that saveMaterialData updates.
        mDriverRouteId = bundle.getInt("ROUTE_ID");
        mRouteList = (DriversRouteList) bundle.getSerializable("DRIVER_ROUTE_LIST");
        // Tapping the background hides the keyboard.
        mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(getContext(),mMainLayout);
            }
        });
        // Runs after mRouteList is read, because inits pre-fills the form from it.
        inits(view);

        return view;
    }

    private void inits(View view) {

        mBrineusedLR = (LinearLayout) view.findViewById(R.id.linear_BrineUsed);
        mBrineTypeLR = (LinearLayout) view.findViewById(R.id.chooseBT_Linear);
        mTemperature_ET = (EditText) view.findViewById(R.id.temperature_ET);
        mBulkSaltUsed_ET = (EditText) view.findViewById(R.id.bulk_salt_used);
        mLiquidBrineUsed = (EditText) view.findViewById(R.id.liquid_brine_used);
        mChooseBrineType = (Spinner) view.findViewById(R.id.choose_Brine_type);
        // The adapter must exist before the setSelection calls below, which index into its name
        // list.
        setSpinnerAdapter();

        int temp = mRouteList.getTemp();
        double salt = mRouteList.getSalt();
        double brine = mRouteList.getBrine();

        // A stored temperature of 0 leaves the field empty, while a negative one such as -5 shows
        // "-5"; salt and brine are filled only when positive, so 0.0 stays blank.
        if(temp !=0)
            mTemperature_ET.setText(""+temp);
        if(salt > 0)
            mBulkSaltUsed_ET.setText(""+mRouteList.getSalt());
        if(brine > 0)
            mLiquidBrineUsed.setText(""+mRouteList.getBrine());

        String brineTypeCheckName = mRouteList.getBrineType();

        // Selects the spinner row whose name matches the stored type, ignoring case; if several
        // match, the last one wins, and if none matches the spinner keeps its current row.
        if(brineTypeCheckName !=null)
        {
            for(int i=0; i<bineTypeList.size(); i++){
                if(bineTypeList.get(i).equalsIgnoreCase((brineTypeCheckName))){
                    mChooseBrineType.setSelection(i);
                }
            }
        }
        else
            setSpinnerAdapter();

        // Moves each cursor to the end of any pre-filled text.
        mTemperature_ET.setSelection(mTemperature_ET.getText().length());
        mBulkSaltUsed_ET.setSelection(mBulkSaltUsed_ET.getText().length());
        mLiquidBrineUsed.setSelection(mLiquidBrineUsed.getText().length());

        // Tapping a field's surrounding row focuses that field and asks for the soft keyboard; the
        // salt and brine rows below do the same for their own fields.
        relativeLayoutTemp = (RelativeLayout) view.findViewById(R.id.relativeTemp);
        relativeLayoutTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTemperature_ET.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mTemperature_ET, InputMethodManager.SHOW_IMPLICIT);

            }
        });

        relativeLayoutSalt = (RelativeLayout) view.findViewById(R.id.relativesalt);
        relativeLayoutSalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBulkSaltUsed_ET.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mBulkSaltUsed_ET, InputMethodManager.SHOW_IMPLICIT);

            }
        });

        relativeLayoutBrine = (RelativeLayout) view.findViewById(R.id.relativeBrine);
        relativeLayoutBrine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLiquidBrineUsed.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mLiquidBrineUsed, InputMethodManager.SHOW_IMPLICIT);

            }
        });
        mSaveMaterial = (Button) view.findViewById(R.id.save_material);
        mClose = (TextView) view.findViewById(R.id.close);
        mClose.setOnClickListener(this);
         mSaveMaterial.setOnClickListener(this);
        String crewType = getCrewTypeFromDatabase();

        // The match is case-sensitive. Crew types without "Everest" hide both brine sections, and
        // selectedBrineType then comes only from the spinner's own selection.
        String keyword = "Everest";
        boolean found = crewType.contains(keyword);
        if(found) {
            mBrineusedLR.setVisibility(View.VISIBLE);
            mBrineTypeLR.setVisibility(View.VISIBLE);
        }else
        {
            mBrineusedLR.setVisibility(View.GONE);
            mBrineTypeLR.setVisibility(View.GONE);
        }

    }

    private void setSpinnerAdapter() {

        // The spinner lists bineTypeList, and its selection listener stores the chosen name in
        // selectedBrineType, which is the value save writes.
        ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, bineTypeList);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mChooseBrineType.setAdapter(adapter_state);
        mChooseBrineType
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        mChooseBrineType.setSelection(position);
                        selectedBrineType  = (String) mChooseBrineType.getSelectedItem();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Close saves nothing: it only hides the keyboard and hands back navigation to
                // HomeActivity.
                hideKeyboardFrom(getActivity(),mClose);
                ((HomeActivity)getActivity()).checkBackStack();
                break;
            case R.id.save_material:
                // Trimmed inputs such as "12.5", "-3" and "" parse to salt 12.5, temperature -3
                // and brine 0.0.
                String salt = mBulkSaltUsed_ET.getText().toString().trim();
                String temp = mTemperature_ET.getText().toString().trim();
                String brineAmount =  mLiquidBrineUsed.getText().toString().trim();
                double convertSalt = 0;
                double convertBrine = 0;
                int convertTemp = 0;


                    // Salt and temperature are required and the brine amount is optional,
                    // defaulting to 0. Temperature is parsed as an int, so "3.5" is accepted for
                    // salt but not for temperature: a value that does not parse is rejected with
                    // a message, and nothing is saved.
                    if(!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(temp)) {
                        try {
                            // These emptiness checks repeat the guard above, so salt and temp
                            // always parse here; only the brine amount can actually be empty.
                            if (!TextUtils.isEmpty(salt))
                                convertSalt = Double.parseDouble(salt);
                            if (!TextUtils.isEmpty(temp))
                                convertTemp = Integer.parseInt(temp);
                            if (!TextUtils.isEmpty(brineAmount))
                                convertBrine = Double.parseDouble(brineAmount);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), "Enter valid numbers", Toast.LENGTH_SHORT).show();
                            // Leaving the switch here skips the save, the service start and the
                            // navigation.
                            break;
                        }

                        // The local row is written first and NetworkService is started afterwards,
                        // so the service runs after the update has been stored.
                        String currentDate = getCurrentFinalDateTime();
                        saveMaterialData(convertSalt, convertTemp, convertBrine, selectedBrineType, currentDate);
                        Intent service = new Intent(getActivity(), NetworkService.class);
                        getActivity().startService(service);
                        hideKeyboardFrom(getActivity(), mSaveMaterial);
                        ((HomeActivity)getActivity()).checkBackStack();
                    }else
                    {
                        Toast.makeText(getActivity() ,"Fill all fields", Toast.LENGTH_SHORT).show();
                    }
                break;
            default:
                break;

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) mFragmentNavigation = (FragmentNavigation) context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Opens its own database connection for each save and updates only the row whose
     * driver_route_id equals mDriverRouteId. The save status is reset to 0, and the brine type is
     * written as null if the spinner never reported a selection.
     */
    private void saveMaterialData(double salt, int temp, double brineLiqude, String brineTypeName,String currentDate) {
        DriverDataBase dataBase = new DriverDataBase(getActivity());
        dataBase.openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("driver_route_save_status", 0);
        contentValues.put("driver_route_salt", salt);
        contentValues.put("driver_route_temp", temp);
        contentValues.put("driver_route_brine_used", brineLiqude);
        contentValues.put("driver_route_brine_type", brineTypeName);
        contentValues.put("driver_route_current_date", currentDate);
        String[] id = {String.valueOf(mDriverRouteId)};
        dataBase.updateData(contentValues, " driver_route_list_table ", "driver_route_id =?", id);
        dataBase.closeDatabase();
    }
}
