/*
 * Draws a grouped column chart from a list of DietPlan entries once both the list and the chart
 * view exist. generateSubcolumnsData stores the list and the day count and draws at once if
 * onCreateView has already found cvChart; otherwise onCreateView draws when it inflates the
 * layout, so the two calls may come in either order. drawChart turns each entry into one column
 * and one x-axis label, and getLabel picks a meal name or a weekday for that label from the stored
 * day count.
 */
package com.obneria.hca.Dashboard.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obneria.hca.BaseFragment;
import com.obneria.hca.Dashboard.Beans.DietPlan;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Energy chart of the nutrition report: one column per entry, eaten energy next to required
 * energy. For one day the entries are meal slots (log_time 1..5), for a week they are days
 * (log_time in epoch seconds).
 */
public class ChartFragment extends BaseFragment {
    /**
     * Indexed by slot minus one: slot 1 gives Breakfast, slot 3 Lunch, slot 5 Dinner.
     */
    private static final String[] MEALS = {"Breakfast", "Morning Snack", "Lunch", "Evening Snack", "Dinner"};

    private ColumnChartView cvChart;
    private List<DietPlan> dietPlans;
    /**
     * Only the value 1 switches labels to meal names; any other count makes getLabel read log_time
     * as epoch seconds.
     */
    private int days;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        cvChart = view.findViewById(R.id.cvChart);
        // Data that arrived before the view existed is drawn now.
        if (dietPlans != null)
            drawChart();
        return view;
    }

    public void generateSubcolumnsData(List<DietPlan> dietPlans, int days) {
        this.dietPlans = dietPlans;
        this.days = days;
        if (cvChart != null)
            drawChart();
    }

    private void drawChart() {
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        // Column i and AxisValue i share the same index, so each label lands under its own column;
        // an empty list gives a chart with no columns.
        for (int i = 0; i < dietPlans.size(); i++) {
            DietPlan dietPlan = dietPlans.get(i);
            List<SubcolumnValue> values = new ArrayList<>();
            values.add(new SubcolumnValue(Utils.convertToFloat(dietPlan.getTotalEnergy()), getResources().getColor(R.color.food)));
            values.add(new SubcolumnValue(Utils.convertToFloat(dietPlan.getRequiredEnergy()), getResources().getColor(R.color.water)));
            columns.add(new Column(values).setHasLabels(true));
            axisValues.add(new AxisValue(i).setLabel(getLabel(dietPlan.getLogTime())));
        }
        ColumnChartData data = new ColumnChartData(columns);
        data.setAxisXBottom(new Axis(axisValues));
        data.setAxisYLeft(new Axis().setHasLines(true).setName("Kcal"));
        cvChart.setColumnChartData(data);
    }

    private String getLabel(String logTime) {
        if (days == 1) {
            int slot = Utils.convertToInt(logTime);
            return slot >= 1 && slot <= MEALS.length ? MEALS[slot - 1] : "" + logTime;
        }
        // Date takes milliseconds, hence the factor of 1000; EEE prints the short weekday in the
        // device locale and time zone, for example Mon.
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(Utils.convertToLong(logTime) * 1000));
    }
}
