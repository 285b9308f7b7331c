/*
 * Shows exercise categories as a three-column grid: onCreateView inflates fragment_exercisecat,
 * then init finds the RecyclerView and attaches a GridLayoutManager and an ExerciseCatAdapter.
 */
package com.obneria.hca.Exercise.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.BaseFragment;
import com.obneria.hca.Exercise.Adapters.ExerciseCatAdapter;
import com.obneria.hca.R;

public class ExerciseCatFragment extends BaseFragment {
    View mainView;

    RecyclerView rvExerciseCat;

    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_exercisecat, null);
        // init reads views from mainView, so it must run after the inflation above.
        init();
        return mainView;
    }

    private void init() {
        rvExerciseCat = (RecyclerView) mainView.findViewById(R.id.rvExerciseCat);
        // With three spans and ExerciseCatAdapter's twelve tiles, the grid fills 12 / 3 = 4 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvExerciseCat.setLayoutManager(layoutManager);
        ExerciseCatAdapter adapter = new ExerciseCatAdapter(mContext, null);
        rvExerciseCat.setAdapter(adapter);

    }
}
