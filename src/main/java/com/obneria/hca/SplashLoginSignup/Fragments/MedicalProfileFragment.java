/*
 * Collects the medical part of profile setup: one diet plan, any number of medical conditions and
 * any number of allergies. init pulls the allergy, condition and diet-plan lists from the host
 * AddProfileActivity and wires each one to a spinner, whose label opens it on tap. Both
 * multi-select spinners get a trailing "Other" entry that shows a free-text field while it is
 * ticked. Their listeners rebuild comma-separated id strings, and the getters append any typed
 * text to those ids. Picking a diet plan opens a dialog with its description, and the plan is only
 * stored when that dialog's button is pressed.
 */
package com.obneria.hca.SplashLoginSignup.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Food.Fragments.DietDialog;
import com.obneria.hca.Models.AllergyBean;
import com.obneria.hca.Profile.Beans.DBean;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.AddProfileActivity;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedicalProfileFragment extends BaseFragment {

    View mainView;
    Spinner spDiet;
    MultiSpinnerSearch spMedicalConditions, spAllergy;
    TextView tvDiet, tvAllergy, tvMedicalConditions;
    EditText etOtherMedical, etAllergy;

    List<AllergyBean> allergyBeanList, medicalBeanList;
    /**
     * dietPlanListCopy supplies the spinner's titles, and dietPlanList is used for the title
     * lookup in showDietDialog. In init both are taken from the same activity getter.
     */
    List<DBean> dietPlanList, dietPlanListCopy;


    String selectedDiets = "";
    String selectedMedicals = "";
    String selectedAllergies = "";

    /**
     * Cleared after the first onItemSelected call, so the placeholder at position 0 never opens a
     * dialog by itself.
     */
    boolean initialSetup = true;


    DietDialog messageDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_medicalprofile, null);

        init();
        return mainView;
    }

    private void init() {
        tvDiet = mainView.findViewById(R.id.tvDiet);
        tvAllergy = mainView.findViewById(R.id.tvAllergy);
        tvMedicalConditions = mainView.findViewById(R.id.tvMedicalConditions);
        spDiet = mainView.findViewById(R.id.spDiet);
        spMedicalConditions = mainView.findViewById(R.id.spMedicalConditions);
        spAllergy = mainView.findViewById(R.id.spAllergy);
        etOtherMedical = mainView.findViewById(R.id.etOtherMedical);
        etAllergy = mainView.findViewById(R.id.etAllergy);

        // The lists are loaded unconditionally, so any values passed through the setters before
        // the view was built are replaced here.
        allergyBeanList = ((AddProfileActivity) getLifecycleActivity()).getAllergyList();
        medicalBeanList = ((AddProfileActivity) getLifecycleActivity()).getMedicalList();
        dietPlanList = ((AddProfileActivity) getLifecycleActivity()).getdietPlanListList();
        dietPlanListCopy = ((AddProfileActivity) getLifecycleActivity()).getdietPlanListList();

        setAllergyConditions();
        setMedicalConditions();

        setDiets();

    }

    private void setAllergyConditions() {
        if (allergyBeanList == null) {
            allergyBeanList = ((AddProfileActivity) getLifecycleActivity()).getAllergyList();
        }
        // Without a list, the allergy spinner gets no items and no "Other" entry, and tapping its
        // label does nothing.
        if (allergyBeanList == null) return;
        List<KeyPairBoolData> listArray1 = new ArrayList<>();
        for (int i = 0; i < allergyBeanList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setName(allergyBeanList.get(i).getTitle());
            h.setId(Utils.convertToLong(allergyBeanList.get(i).getId()));
            h.setSelected(false);
            listArray1.add(h);
        }

        // last entry lets the user type in an allergy that is not listed
        KeyPairBoolData h = new KeyPairBoolData();
        h.setName("Other");
        h.setSelected(false);
        // Id 0 never reaches selectedAllergies, because the listener skips the last index.
        h.setId(0);
        listArray1.add(h);

        spAllergy.setItems(listArray1, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                // Rebuilt on every change. For example, ticking ids 2 and 5 plus Other gives "2,5"
                // and shows the text field. The last index is treated as Other, so this relies on
                // the items keeping the order built above.
                selectedAllergies = "";
                String selectedNames = "";

                for (int i = 0; i < items.size(); i++) {

                    if (i != items.size() - 1) {
                        if (items.get(i).isSelected()) {
                            Log.i("Spinner", i + " : " + items.get(i).getName());

                            if (selectedAllergies.length() == 0) {
                                selectedAllergies = items.get(i).getId() + "";
                                selectedNames = items.get(i).getName();
                            } else {
                                selectedAllergies = selectedAllergies + "," + items.get(i).getId();
                                selectedNames = selectedNames + ", " + items.get(i).getName();
                            }
                        }
                    }

                    if (i == items.size() - 1 && items.get(i).isSelected()) {
                        etAllergy.setVisibility(View.VISIBLE);
                    }

                    // Unticking Other also clears the field, so getSelectedAllergies stops
                    // appending old text.
                    if (i == items.size() - 1 && !items.get(i).isSelected()) {
                        etAllergy.setText("");
                        etAllergy.setVisibility(View.GONE);
                    }
                }

                tvAllergy.setText(selectedNames);


            }
        });

        tvAllergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spAllergy.performClick();
            }
        });
    }

    private void setMedicalConditions() {

        if (medicalBeanList == null) {
            medicalBeanList = ((AddProfileActivity) getLifecycleActivity()).getMedicalList();
        }
        if (medicalBeanList == null) return;
        List<KeyPairBoolData> listArray1 = new ArrayList<>();
        for (int i = 0; i < medicalBeanList.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setName(medicalBeanList.get(i).getTitle());
            h.setSelected(false);
            h.setId(Utils.convertToLong(medicalBeanList.get(i).getId()));
            listArray1.add(h);
        }

        // last entry lets the user type in a condition that is not listed
        KeyPairBoolData h = new KeyPairBoolData();
        h.setName("Other");
        h.setSelected(false);
        h.setId(0);
        listArray1.add(h);



        spMedicalConditions.setItems(listArray1, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                selectedMedicals = "";
                String selectedNames = "";

                for (int i = 0; i < items.size(); i++) {

                    if (i != items.size() - 1 && items.get(i).isSelected()) {
                        Log.i("Spinner", i + " : " + items.get(i).getName());

                        if (selectedMedicals.length() == 0) {
                            selectedMedicals = items.get(i).getId() + "";
                            // The first name is read from medicalBeanList at the same index, which
                            // expects items and medicalBeanList to line up; that holds while Other
                            // stays last.
                            selectedNames = medicalBeanList.get(i).getTitle();
                        } else {
                            selectedMedicals = selectedMedicals + "," + items.get(i).getId();
                            selectedNames = selectedNames + ", " + items.get(i).getName();
                        }
                    }

                    if (i == items.size() - 1 && items.get(i).isSelected()) {
                        etOtherMedical.setVisibility(View.VISIBLE);
                    }

                    // As with allergies, unticking Other clears the typed condition so it is no
                    // longer added by getSelectedMedicals.
                    if (i == items.size() - 1 && !items.get(i).isSelected()) {
                        etOtherMedical.setText("");
                        etOtherMedical.setVisibility(View.GONE);
                    }
                }

                tvMedicalConditions.setText(selectedNames);

            }
        });

        tvMedicalConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spMedicalConditions.performClick();
            }
        });

    }

    private void setDiets() {

        if (dietPlanListCopy == null) {
            dietPlanListCopy = new ArrayList<>();
        }
        // Has one slot more than the plans, for the placeholder at index 0, so spinner position p
        // maps to plan p - 1. With no plans, only the placeholder remains.
        String[] strings = new String[dietPlanListCopy.size() + 1];
        strings[0] = "Choose Diet Plan";
        for (int i = 0; i < dietPlanListCopy.size(); i++) {
            strings[i + 1] = dietPlanListCopy.get(i).getTitle();
        }


        final List stringsList = Arrays.asList(strings);

        ArrayAdapter stringArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.raw_spinner, stringsList);
        spDiet.setAdapter(stringArrayAdapter);

        tvDiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spDiet.performClick();
            }
        });

        spDiet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // the spinner fires once on setup; only react to user selections
                if (!initialSetup)
                    showDietDialog((String) stringsList.get(position));
                initialSetup = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void showDietDialog(String dietName) {

        // Finds the plan by case-insensitive title. The placeholder matches nothing unless a plan
        // has that title, so choosing it shows no dialog and changes nothing.
        for (int i = 0; i < dietPlanList.size(); i++) {
            if (dietPlanList.get(i).getTitle().equalsIgnoreCase(dietName)) {
                // Nothing is stored at this point. The handler passed here sets the label and
                // selectedDiets, and until it runs the previous choice stays in place.
                messageDialog = new DietDialog(mContext, R.style.ThemeOverlay_AppCompat_Dialog, dietName, dietPlanList.get(i).getDescription(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        tvDiet.setText(dietName);
                        for (int i = 0; i < dietPlanList.size(); i++) {
                            if (dietName.equalsIgnoreCase(dietPlanList.get(i).getTitle())) {
                                // There is no break, so if several plans share the title (ignoring
                                // case), the last one's id wins.
                                selectedDiets = dietPlanList.get(i).getId();
                            }
                        }
                    }
                });
                messageDialog.enableClose();
                messageDialog.show();
            }
        }
    }


    public String getSelectedAllergies() {
        if (etAllergy.getText().toString().trim().length() > 0)
            return (selectedAllergies.length() > 0 ? selectedAllergies + "," : "") + etAllergy.getText().toString();
        else
            return selectedAllergies;
    }

    public String getSelectedDiets() {
        return selectedDiets;
    }

    public String getSelectedMedicals() {
        if (etOtherMedical.getText().toString().trim().length() > 0)
            return (selectedMedicals.length() > 0 ? selectedMedicals + "," : "") + etOtherMedical.getText().toString();
        else
            return selectedMedicals;
    }

    public String getOtherMedicals() {
        // Returns the trimmed text alone, without the selected ids.
        return etOtherMedical.getText().toString().trim();
    }

    public String getOtherAllergies() {
        return etAllergy.getText().toString().trim();

    }

    /**
     * These return whatever init or the setters last stored. Setters called after init do not
     * rebuild the spinners.
     */
    public List<AllergyBean> getAllergyBeanList() {
        return allergyBeanList;
    }

    public void setAllergyBeanList(List<AllergyBean> allergyBeanList) {
        this.allergyBeanList = allergyBeanList;
    }

    public List<AllergyBean> getMedicalBeanList() {
        return medicalBeanList;
    }

    public void setMedicalBeanList(List<AllergyBean> medicalBeanList) {
        this.medicalBeanList = medicalBeanList;
    }

    public List<DBean> getDietPlanList() {
        return dietPlanList;
    }

    public void setDietPlanList(List<DBean> dietPlanList) {
        this.dietPlanList = dietPlanList;
    }

}
