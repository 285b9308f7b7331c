/*
 * Hosts a workout plan list plus two buttons that lead to other screens: onCreateView inflates
 * fragment_myworkoutplan, and init wires everything from that view. The RecyclerView gets a
 * vertical LinearLayoutManager and a WorkoutAdapter kept in a field. One button opens
 * SelectWorkoutPlanCatActivity and the other opens FindACoachActivity.
 */
package com.obneria.hca.Exercise.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.BaseFragment;
import com.obneria.hca.Coach.Activities.FindACoachActivity;
import com.obneria.hca.Exercise.Activities.SelectWorkoutPlanCatActivity;
import com.obneria.hca.Exercise.Adapters.WorkoutAdapter;
import com.obneria.hca.R;

public class MyworkoutPlanFragment extends BaseFragment {
    View mainView;

    RecyclerView rvWorkoutPlan;
    Button btnCreateNewPlan,btnFindCoach;

    /**
     * Kept as a field rather than a local, so the fragment holds a reference to the adapter after
     * init returns.
     */
    WorkoutAdapter workoutAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_myworkoutplan, null);
        // Must follow the inflate, because init looks up every view through mainView.
        init();
        return mainView;
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvWorkoutPlan = (RecyclerView) mainView.findViewById(R.id.rvWorkoutPlan);
        rvWorkoutPlan.setLayoutManager(layoutManager);
        workoutAdapter = new WorkoutAdapter(mContext, null);
        rvWorkoutPlan.setAdapter(workoutAdapter);

        btnCreateNewPlan = mainView.findViewById(R.id.btnCreateNewPlan);
        btnCreateNewPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SelectWorkoutPlanCatActivity.class));
            }
        });

        btnFindCoach = mainView.findViewById(R.id.btnFindCoach);
        btnFindCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, FindACoachActivity.class));
            }
        });
    }
}
