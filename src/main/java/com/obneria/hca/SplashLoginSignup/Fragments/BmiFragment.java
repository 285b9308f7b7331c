/*
 * Turns two scale pickers into a live BMI readout. Each scale listener stores its value (height in
 * metres and whole units for the ft/in label, and weight in kg) and refreshes its own label. After
 * the arrow image has had a layout pass, every later change also recomputes BMI, rotates the arrow
 * around its centre to a matching angle and names the weight band. The getters let the hosting
 * screen read the stored height and weight.
 */
package com.obneria.hca.SplashLoginSignup.Fragments;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hca.BaseFragment;
import com.obneria.hca.Custom.ScaleView;
import com.obneria.hca.R;
import com.obneria.hca.Utils.Constants;

public class BmiFragment  extends BaseFragment {

    View mainView;
    ScaleView svHeight,svWeight;

    TextView tvBmiText,tvObsLevel,tvFeet,tvWeight;

    ImageView ivArrow;

    /**
     * Starts false, so scale callbacks that fire while the view is first built only store values.
     * Setting it does not compute a BMI by itself, so the first reading appears on the next scale
     * change after layout.
     */
    Boolean initialised = false;

    double heightMetre;
    int heightInches;
    int weightKg;

    double bmi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_bmi,null);

        init();
        return mainView;
    }

    private void init(){
        svHeight = mainView.findViewById(R.id.svHeight);
        tvFeet = mainView.findViewById(R.id.tvFeet);

        svWeight = mainView.findViewById(R.id.svWeight);
        tvWeight = mainView.findViewById(R.id.tvWeight);

        ivArrow = mainView.findViewById(R.id.ivArrow);
        tvBmiText = mainView.findViewById(R.id.tvBmiText);
        tvObsLevel = mainView.findViewById(R.id.tvObsLevel);

        svHeight.setSelectScaleListener(new ScaleView.SelectScaleListener() {
            @Override
            public void selectScale(final int position) {
                // The position is read as centimetres: it is printed as "cms" and divided by 100
                // for metres. The value is that length divided by Constants.CMTOINCH, and the
                // label splits it into feet and remaining inches.
                double cm = (double)position;
                double value = cm / Constants.CMTOINCH;

                heightInches = (int)value;
                // Integer division gives whole feet, and the inch part of the label is the
                // truncated value minus those feet, which is the remainder.
                int feet = (int)value / Constants.INCHTOFEET;
                tvFeet.setText(feet + " ft " + ((int)value - (feet*Constants.INCHTOFEET)) + " in | " + position + " cms");

                // For example, position 170 gives 1.7 m, which calculateBmi squares.
                heightMetre = cm / 100;

                if(initialised)
                    calculateBmi();

            }
        });

        svWeight.setSelectScaleListener(new ScaleView.SelectScaleListener() {
            @Override
            public void selectScale(final int kg) {

                int lbs = (int)(kg * Constants.KGTOLBS);
                tvWeight.setText(kg + " Kg   |  " + lbs + " lbs");

                weightKg = kg;

                if(initialised)
                    calculateBmi();
            }
        });

        // BMI is only calculated once the arrow has been laid out, so it can be rotated around its centre
        ivArrow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        initialised = true;
                    }
                });

    }

    private void calculateBmi(){
        try {
            // This is double division, so a height of zero gives Infinity, or NaN when weight is
            // also 0, instead of an exception; both fall through to 300 degrees and "Obesity". For
            // example, 70 kg at 1.7 m gives 70 / 2.89 ≈ 24.22.
            double bmi = (double)weightKg / (heightMetre * heightMetre);
            this.bmi = bmi;
            // map a BMI of 10..40 onto an arrow angle of 60..300 degrees
            int degree = 60;
            if(bmi <= 10)
                degree = 60;
            else if(bmi > 0 && bmi <= 40)
                degree = 60 + (int)((bmi - 10) * 8);
            else
                degree = 360-60;

            rotate(degree);

            tvBmiText.setText(Constants.numberFormat.format(this.bmi)+" kg/m2");
            // Bands are strict upper bounds checked in order, so 25.0 falls into "Overweight".
            if(bmi < 18.5){
                tvObsLevel.setText("Underweight");
            }
            else if(bmi < 25){
                tvObsLevel.setText("Normal Weight");
            }
            else if(bmi < 30){
                tvObsLevel.setText("Overweight");
            }
            else{
                tvObsLevel.setText("Obesity");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void rotate(int degree) {
        Matrix matrix = new Matrix();
        // The image matrix is only applied to the drawable when the scale type is MATRIX.
        ivArrow.setScaleType(ImageView.ScaleType.MATRIX);   //required
        // A fresh matrix on each call makes the angle absolute rather than added to the last
        // rotation. The pivot is the view's centre, which is why the arrow must be laid out first.
        matrix.postRotate(degree, ivArrow.getWidth()/2, ivArrow.getHeight()/2);
        ivArrow.setImageMatrix(matrix);
    }

    /**
     * These getters return 0 until the matching scale has reported a value.
     */
    public double getHeightmetres(){
        return heightMetre;
    }

    public int getWeight(){
        return weightKg;
    }

    public int getHeightInches(){
        return heightInches;
    }
}
