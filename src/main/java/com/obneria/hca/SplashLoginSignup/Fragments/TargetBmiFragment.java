/*
 * Lets the user pick a target weight on a ScaleView and shows the resulting BMI as text and as a
 * rotated arrow. Height comes from the hosting AddProfileActivity when the view is created, or
 * later through setHeightmetres. Each scale selection stores the weight in kilograms and shows it
 * alongside pounds. Once the arrow has been laid out, each selection also runs calculateBmi, which
 * drives rotate, and the host reads the results back through the getters.
 */
package com.obneria.hca.SplashLoginSignup.Fragments;

import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obneria.hca.BaseFragment;
import com.obneria.hca.Custom.ScaleView;
import com.obneria.hca.R;
import com.obneria.hca.SplashLoginSignup.Activities.AddProfileActivity;
import com.obneria.hca.Utils.Constants;

public class TargetBmiFragment extends BaseFragment {
    View mainView;
    TextView tvWeight,tvBmiText;
    ScaleView svWeight;
    ImageView ivArrow;
    Double heightMetre;
    int weightKg;
    /**
     * This becomes true on the arrow's first global layout. Before that the arrow's width and
     * height are 0, so the rotation would pivot on its corner instead of its centre.
     */
    Boolean initialised = false;
    RadioGroup rgExerciseFreq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_tagetbmi, null);
        init();
        // This throws ClassCastException if the host is any activity other than
        // AddProfileActivity.
        heightMetre = ((AddProfileActivity) getLifecycleActivity()).getHeightMetres();
        Log.e("Height","received:"+heightMetre);
        return mainView;
    }

    private void init() {
        svWeight = mainView.findViewById(R.id.svWeight);
        tvWeight = mainView.findViewById(R.id.tvWeight);
        ivArrow = mainView.findViewById(R.id.ivArrow);
        tvBmiText = mainView.findViewById(R.id.tvBmiText);
        rgExerciseFreq = mainView.findViewById(R.id.rgExerciseFreq);
        svWeight.setSelectScaleListener(new ScaleView.SelectScaleListener() {
            @Override
            public void selectScale(int value) {
                int lbs = (int)(value*Constants.KGTOLBS);
                tvWeight.setText(value+" Kg   |  "+lbs+" lbs");
                weightKg = value;
                if(initialised){
                    calculateBmi();
                }
            }
        });

        ivArrow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initialised = true;
            }
        });
    }

    private void calculateBmi() {
        try{
            // BMI is weightKg divided by height squared. For example, 70 kg at 1.75 m gives 70 /
            // 3.0625 ≈ 22.86. A null height throws here; the catch swallows it and leaves the
            // arrow and text unchanged.
            Double myBmi = weightKg/(heightMetre*heightMetre);
            Log.e("BMI","Found:"+myBmi);
            // BMI scaled to arrow rotation in degrees
            int percentage = 0;
            // A BMI outside (0, 60) leaves the arrow at 0 degrees, and that includes Infinity or
            // NaN from a zero height. Inside that range each BMI unit is 6 degrees, so 22.86
            // becomes 137.
            if(myBmi>0&&myBmi<60){
                percentage = (int) (myBmi * 6);
            }
            rotate(percentage);
            String bmiString = "m0";

            // Each 60-degree band selects one label. For example, 137 falls in the <=180 band and
            // yields m2. Because percentage always stays below 360, the last branch is the top of
            // the range.
            if(percentage<60){
                bmiString = "m0";
            }else if(percentage<=120){
                bmiString = "m1";
            }else if(percentage<=180){
                bmiString = "m2";
            }else if(percentage<=240){
                bmiString = "m3";
            }else if(percentage<=300){
                bmiString = "m4";
            }else if(percentage<=360){
                bmiString = "m5";
            }
            tvBmiText.setText(Constants.numberFormat.format(myBmi)+" kg/"+bmiString);
        }catch (Exception e){e.printStackTrace();}
    }

    private void rotate(int rotationDegree){
        // A fresh matrix on each call makes the rotation absolute rather than adding to the
        // previous angle.
        Matrix matrix = new Matrix();
        // setImageMatrix only affects drawing when the scale type is MATRIX.
        ivArrow.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(rotationDegree,ivArrow.getWidth()/2,ivArrow.getHeight()/2);
        ivArrow.setImageMatrix(matrix);
    }

    public void setHeightmetres(double metre){
        heightMetre = metre;
    }

    public int getTargetWeight(){
        // This returns 0 until the scale first reports a value.
        return weightKg;
    }

    public String getExerciseFreq(){
        if(rgExerciseFreq!=null){
            // An unchecked group reports -1 and maps to "do_not", the same as a group that has not
            // been inflated yet.
            switch (rgExerciseFreq.getCheckedRadioButtonId()){
                case R.id.rbDailly:
                    return "daily";
                case R.id.rb3_5Week:
                    return "3_5_days";
                case R.id.rb1_3Week:
                    return "1_3_days";
                default:
                    return "do_not";
            }
        }else {
            return "do_not";
        }
    }
}
