/*
 * Shows one diet plan as a page of three days fetched from the server, and lets the plan's owner
 * add food, edit, copy the plan to later weeks or clear it. init wires the views and click
 * handlers. onResume resets the shared calendar currentCal to now and calls getDietPlan, whose
 * success handler rebuilds the adapter and then fills the day headers and calorie differences.
 * currentCal is shared state: setDays leaves it two days past the first shown day, and both arrow
 * handlers depend on that offset. Clearing and copying send the stored secure token to the API and
 * reload the page by calling onResume directly.
 */
package com.obneria.hca.DietPlan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.easydialog.EasyDialog;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.DietPlan.Adapters.DietPlanAdapter;
import com.obneria.hca.DietPlan.Beans.DietBean;
import com.obneria.hca.DietPlan.Beans.DietDataBean;
import com.obneria.hca.DietPlan.Beans.DietDataObj;
import com.obneria.hca.DietPlan.Beans.DietTimeObj;
import com.obneria.hca.DietPlan.Beans.EnergyBean;
import com.obneria.hca.Food.Fragments.GeneralDialog;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.viewClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDiatPlanActivity extends BaseActivity{

    /**
     * Rebuilt on each successful load and null until the first one, which is why the edit menu
     * handler checks it before use.
     */
    DietPlanAdapter dietPlanAdapter;
    RecyclerView rvDietPlan;
    /**
     * The same list object handed to the adapter, so removing entries here and then notifying the
     * adapter updates the shown rows.
     */
    List<DietTimeObj> dietTimeObjList;
    DietDataObj dietDataObj;
    /**
     * Static, so the value lives at class level and is replaced each time init reads the intent;
     * it is sent as diet_id on every plan request.
     */
    public static String dietId;

    ImageView fbAddItem;

    GeneralDialog generalDialog;

    /**
     * Start-of-column times in milliseconds for the three shown days, set by setDays; only tStamp1
     * is read, when opening the day view.
     */
    long tStamp1,tStamp2,tStamp3;
    /**
     * Moved by setDays and the arrow handlers and reset to the current time by onResume; the API
     * takes its value in seconds.
     */
    Calendar currentCal;
    /**
     * The current time in seconds, captured by onResume.
     */
    Long currTimeStamp;

    /**
     * Formats the short weekday name for the tvD headers, while dateFormat1 formats the day, month
     * and two-digit year for the tvDay labels.
     */
    SimpleDateFormat dayFormat=new SimpleDateFormat("EEE");
    SimpleDateFormat dateFormat1=new SimpleDateFormat("d MMM, yy");

    ImageView ivLeft1,ivRight1,ivSubMenu;
    TextView tvD1,tvD2,tvD3;
    TextView tvDay1,tvDay2,tvDay3;
    TextView tvCal1,tvCal2,tvCal3;

    private ImageView dayWiseImgeView;

    /**
     * Read from the is_self extra, which defaults to false, so without that extra the menu and the
     * add button stay hidden.
     */
    private boolean isSelf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_diatplan);
        init();
    }

    private void init(){
        initBack();
        // Null when the extra is absent; the value is still put into the request map as it is.
        dietId=getIntent().getStringExtra("diet_plan_id");
        isSelf =getIntent().getBooleanExtra("is_self",false);
        rvDietPlan=findViewById(R.id.rvDietPlan);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rvDietPlan.setLayoutManager(linearLayoutManager);

        fbAddItem=findViewById(R.id.fbAddItem);

        // Opens the food screen; returning from it triggers onResume, which reloads the plan so
        // newly added items appear.
        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(CreateDiatPlanActivity.this, FoodCreateDiatplanActivity.class);
                startActivity(intent);
            }
        });

        ivLeft1=findViewById(R.id.ivLeft1);
        ivRight1=findViewById(R.id.ivRight1);
        ivSubMenu=findViewById(R.id.ivSubMenu);

        tvD1=findViewById(R.id.tvD1);
        tvD2=findViewById(R.id.tvD2);
        tvD3=findViewById(R.id.tvD3);

        tvDay1=findViewById(R.id.tvDay1);
        tvDay2=findViewById(R.id.tvDay2);
        tvDay3=findViewById(R.id.tvDay3);

        tvCal1=findViewById(R.id.tvCal1);
        tvCal2=findViewById(R.id.tvCal2);
        tvCal3=findViewById(R.id.tvCal3);

        dayWiseImgeView=findViewById(R.id.daywise);

        // After setDays, currentCal sits on the third shown day, so adding one day makes the next
        // page begin right after it. For example, if the columns show D, D+1 and D+2, the calendar
        // is at D+2, the request goes for D+3, and the page becomes D+3 to D+5.
        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCal.add(Calendar.DAY_OF_YEAR,1);
                getDietPlan(currentCal.getTimeInMillis()/1000);
            }
        });
        // Going back five days from the third shown day lands three days before the first one. For
        // example, with columns D to D+2 the calendar is at D+2, minus five gives D-3, so the page
        // becomes D-3 to D-1.
        ivLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCal.add(Calendar.DAY_OF_YEAR,-5);
                getDietPlan(currentCal.getTimeInMillis()/1000);
            }
        });

        ivSubMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                displayMenuPopup();

            }
        });

        // Another user's plan is shown without the menu and add button, leaving viewing, paging
        // and the day view.
        if(!isSelf){
            ivSubMenu.setVisibility(View.GONE);
            fbAddItem.setVisibility(View.GONE);
        }

        // tStamp1 is the first shown day in milliseconds; before any plan has loaded it is still
        // 0.
        dayWiseImgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDayPlan(tStamp1);
            }
        });

    }

    /**
     * Pops a menu anchored below ivSubMenu with edit, copy and delete entries; each entry closes
     * the popup before doing its work.
     */
    private void displayMenuPopup(){

        View view=getLayoutInflater().inflate(R.layout.dialog_dietplan,null);

        final EasyDialog eDialog = new EasyDialog(this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLocationByAttachedView(ivSubMenu)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(getResources().getColor(R.color.trans_black));

        eDialog.show();

        TextView editView=view.findViewById(R.id.tvEdit);
        TextView copyView=view.findViewById(R.id.tvCopyToNextWeek);
        TextView deleteView=view.findViewById(R.id.tvDelete);

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the adapter's edit mode and redraws the list so every row reflects the
                // new mode. Before a plan has loaded there is no list to edit.
                if (dietPlanAdapter == null) {
                    eDialog.dismiss();
                    return;
                }
                dietPlanAdapter.invertLongClick();
                eDialog.dismiss();
                dietPlanAdapter.notifyDataSetChanged();
            }
        });

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eDialog.dismiss();
                openCopyToNextWeeks();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eDialog.dismiss();
                openDeleteConfirmation();
            }
        });

    }


    /**
     * Asks for confirmation first; the dialog is kept in a field so its own confirm listener can
     * dismiss it after starting the clear request.
     */
    public void openDeleteConfirmation() {

        generalDialog = new GeneralDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, "Confirm", getString(R.string.clear_data_message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllData();
                generalDialog.dismiss();
            }
        });
        generalDialog.show();


    }


    /**
     * Asks the server to remove all diet items, sending the current time in seconds as the date
     * rather than the page being viewed.
     */
    private void removeAllData() {

        Map<String, String> map = new HashMap<>();
        map.put("date", "" + (Calendar.getInstance().getTimeInMillis() / 1000));
        ApiClient.getClient().create(ApiInterface.class).removeAllDietItem(AppPref.getSecureToken(this),  map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 200) {

                        // The response body is passed to showServerError on success too, so the
                        // server's message is shown either way.
                        showServerError(response.body());

                        // Calling onResume directly resets the calendar to today and reloads the
                        // plan.
                        onResume();

                    } else {
                        showServerError(response.body());
                    }

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Month/day/two-digit-year format used for the week range labels in the copy dialog.
     */
    SimpleDateFormat dateFormat2=new SimpleDateFormat("MM/dd/yy");
    /**
     * Offers three target weeks starting 7, 14 and 21 days from now, each labelled as its start
     * date, a dash, and the date six days later; confirming sends today and the chosen week starts
     * to copyDietPlan.
     */
    public void openCopyToNextWeeks(){

        Calendar weekCal1=Calendar.getInstance();
        Calendar weekCalStart1=Calendar.getInstance();
        weekCalStart1.add(Calendar.DAY_OF_YEAR,7);


        Calendar weekCalStart2=Calendar.getInstance();
        weekCalStart2.add(Calendar.DAY_OF_YEAR,14);

        Calendar weekCalStart3=Calendar.getInstance();
        weekCalStart3.add(Calendar.DAY_OF_YEAR,21);


        // All four values are epoch seconds, matching the format the other requests use for dates.
        String todaysDate=""+weekCal1.getTimeInMillis()/1000;
        String date1=""+weekCalStart1.getTimeInMillis()/1000;
        String date2=""+weekCalStart2.getTimeInMillis()/1000;
        String date3=""+weekCalStart3.getTimeInMillis()/1000;

        String dateStartFormat1= dateFormat2.format(weekCalStart1.getTime())+" - ";
        String dateStartFormat2= dateFormat2.format(weekCalStart2.getTime())+" - ";
        String dateStartFormat3= dateFormat2.format(weekCalStart3.getTime())+" - ";

        String dateEndFormat1= "";
        String dateEndFormat2= "";
        String dateEndFormat3= "";

        // Moving the start calendar six days forward gives the week's last day, so each label
        // spans seven days inclusive. This runs after the start timestamps were taken, so date1 to
        // date3 still hold the week starts.
        weekCalStart1.add(Calendar.DAY_OF_YEAR,6);
        dateEndFormat1=dateFormat2.format(weekCalStart1.getTime());

        weekCalStart2.add(Calendar.DAY_OF_YEAR,6);
        dateEndFormat2=dateFormat2.format(weekCalStart2.getTime());

        weekCalStart3.add(Calendar.DAY_OF_YEAR,6);
        dateEndFormat3=dateFormat2.format(weekCalStart3.getTime());

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//to make corner edges
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_copy_dietplan);

        Button btnOk =  dialog.findViewById(R.id.btnOk);
        ImageView imgClose =  dialog.findViewById(R.id.imgClose);

        final CheckBox cbWeek1 =  dialog.findViewById(R.id.cbWeek1);
        cbWeek1.setText(dateStartFormat1+dateEndFormat1);

        final CheckBox cbWeek2 =  dialog.findViewById(R.id.cbWeek2);
        cbWeek2.setText(dateStartFormat2+dateEndFormat2);

        final CheckBox cbWeek3 =  dialog.findViewById(R.id.cbWeek3);
        cbWeek3.setText(dateStartFormat3+dateEndFormat3);

        Window window = dialog.getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        // Sets the dialog to 90% of the screen width; for a display 1080 px wide that is 972 px,
        // with the height fitting the content.
        window.setLayout((int) (width * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.show();


        final String finalDate1 = date1;
        final String finalDate2 = date2;
        final String finalDate3 = date3;
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Joins the checked weeks' start seconds with commas in week order. For example,
                // with weeks 1 and 3 checked the result is "t7,t21", where t7 and t21 are the
                // seconds 7 and 21 days from now.
                String sendDate="";

                if(cbWeek1.isChecked()){
                    sendDate= finalDate1;
                }

                if(cbWeek2.isChecked()){
                    if(sendDate.length()==0){
                        sendDate= finalDate2;
                    }else{
                        sendDate =sendDate+","+ finalDate2;
                    }
                }

                if(cbWeek3.isChecked()){
                    if(sendDate.length()==0){
                        sendDate= finalDate3;
                    }else{
                        sendDate =sendDate+","+ finalDate3;
                    }
                }

                // With no box checked, sendDate stays empty and the request still goes out with an
                // empty to_date.
                copyDietPlan(todaysDate,sendDate);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the source date and the comma-joined target dates; the progress indicator is hidden on
     * every response and on failure.
     */
    private void copyDietPlan(String todayTIme,String dates){

        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("from_date", ""+ todayTIme);
        map.put("to_date", ""+ dates);
        ApiClient.getClient().create(ApiInterface.class).copyDietPlan(AppPref.getSecureToken(this),  map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {

                hideProgress();
                if (response.isSuccessful()) {

                    if (response.body().getCode() == 200) {


                        // On success onResume reloads the page from today so the copied entries
                        // can be seen.
                        onResume();

                    } else {
                        showServerError(response.body());
                    }

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fills the three columns with consecutive days starting at currentCal and advances it by two
     * days, leaving it on the third column. The arrow handlers rely on that position.
     */
    private void setDays(){

        tStamp1=currentCal.getTimeInMillis();
        tvD1.setText(dayFormat.format(currentCal.getTime()));
        tvDay1.setText(dateFormat1.format(currentCal.getTime()));
        currentCal.add(Calendar.DAY_OF_YEAR,1);

        tStamp2=currentCal.getTimeInMillis();
        tvD2.setText(dayFormat.format(currentCal.getTime()));
        tvDay2.setText(dateFormat1.format(currentCal.getTime()));
        currentCal.add(Calendar.DAY_OF_YEAR,1);

        tStamp3=currentCal.getTimeInMillis();
        tvD3.setText(dayFormat.format(currentCal.getTime()));
        tvDay3.setText(dateFormat1.format(currentCal.getTime()));

    }

    /**
     * Runs on every return to the foreground, so any paging is lost and the page starts again at
     * today; the clear and copy handlers also call it to reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentCal=Calendar.getInstance();
        currTimeStamp=currentCal.getTimeInMillis()/1000;

        getDietPlan(currTimeStamp);

    }

    /**
     * Fetches the plan for the day given in seconds. On a code of 200 it stores the data, builds a
     * new adapter over its plan list, and fills the day headers and calorie values; otherwise the
     * body goes to showServerError.
     */
    private void getDietPlan(Long timeStamp){
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("date", ""+ timeStamp);
        map.put("diet_id", dietId);
        ApiClient.getClient().create(ApiInterface.class).getDietPlan(AppPref.getSecureToken(this),  map).enqueue(new Callback<ApiResp<DietDataObj>>() {
            @Override
            public void onResponse(Call<ApiResp<DietDataObj>> call, Response<ApiResp<DietDataObj>> response) {

                hideProgress();

                if(response.isSuccessful()){

                    if(response.body().getCode()==200){

                        dietDataObj=response.body().getData();
                        dietTimeObjList=dietDataObj.getDietPlans();
                        // Item clicks delete the item through removeItem, and long clicks on the
                        // item name toggle the adapter's edit mode.
                        dietPlanAdapter=new DietPlanAdapter(CreateDiatPlanActivity.this, dietTimeObjList, new viewClickListener() {
                            @Override
                            public void OnItemClick(int position, View view) {
                                removeItem(position);
                            }

                            @Override
                            public void OnItemLongClick(int position, View view) {
                                // Long clicks on any other view in the row are ignored.
                                if(view.getId()==R.id.tvItemName){

                                    dietPlanAdapter.invertLongClick();
                                }
                            }
                        });
                        rvDietPlan.setAdapter(dietPlanAdapter);

                        // setDays moves currentCal only here, after a successful load, so after a
                        // failed request the calendar keeps the arrow's shift while the headers
                        // still show the old days. setEnergies needs the dietDataObj assigned
                        // above.
                        setDays();
                        setEnergies();

                    }else{
                        showServerError(response.body());
                    }
                }else{
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<DietDataObj>> call, Throwable t) {
                hideProgress();

                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this,"oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the clicked value as id to the server and, on a code of 200, removes every loaded diet
     * entry whose id string matches it (ignoring case) from the nested time, data and diet lists.
     */
    private void removeItem(int id){

        showProgress();

        Map<String, String> map = new HashMap<>();
        map.put("id", ""+ id);
        ApiClient.getClient().create(ApiInterface.class).removeDietItem(AppPref.getSecureToken(this),  map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {

                if(response.isSuccessful()){

                    if(response.body().getCode()==200){
                        hideProgress();
                        showServerError(response.body());

                        // Walks every time slot, then each data group, then each diet inside it,
                        // and notifies the adapter after each removal.
                        for(int i=0;i<dietTimeObjList.size();i++){
                            for(int j=0;j<dietTimeObjList.get(i).getDietData().size();j++){
                                for(int k=0;k<dietTimeObjList.get(i).getDietData().get(j).getDiets().size();k++){
                                    if(dietTimeObjList.get(i).getDietData().get(j).getDiets().get(k).getId().equalsIgnoreCase(""+id)){
                                        dietTimeObjList.get(i).getDietData().get(j).getDiets().remove(k);
                                        dietPlanAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    }else{
                        hideProgress();
                        showServerError(response.body());
                    }
                }else{
                    hideProgress();
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this,"oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

        // Runs as soon as the request is queued, before any response, so it only redraws the
        // current state of the list.
        dietPlanAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the first three energy entries, one for each column in order, and shows how far the
     * eaten total is from the requirement. Fewer than three entries, or values Float.parseFloat
     * cannot read, throw here.
     */
    private void setEnergies(){

        float requiredEnergy,totalEnergy;

        requiredEnergy=Float.parseFloat(dietDataObj.getEnergy().get(0).getRequiredEnergy());
        totalEnergy=Float.parseFloat(dietDataObj.getEnergy().get(0).getTotalEnergy());

        // For example, with a requirement of 2000 and a total of 1800, the first column shows "200
        // Kcal" in green. With equal values the else branch runs and shows "0 Kcal".
        if(requiredEnergy>totalEnergy){
            setViewUp(tvCal1, (requiredEnergy-totalEnergy));
        }else{
            setViewDown(tvCal1, (totalEnergy-requiredEnergy));
        }

        requiredEnergy=Float.parseFloat(dietDataObj.getEnergy().get(1).getRequiredEnergy());
        totalEnergy=Float.parseFloat(dietDataObj.getEnergy().get(1).getTotalEnergy());

        if(requiredEnergy>totalEnergy){
            setViewUp(tvCal2, (requiredEnergy-totalEnergy));
        }else{
            setViewDown(tvCal2, (totalEnergy-requiredEnergy));
        }

        requiredEnergy=Float.parseFloat(dietDataObj.getEnergy().get(2).getRequiredEnergy());
        totalEnergy=Float.parseFloat(dietDataObj.getEnergy().get(2).getTotalEnergy());

        if(requiredEnergy>totalEnergy){
            setViewUp(tvCal3, (requiredEnergy-totalEnergy));
        }else{
            setViewDown(tvCal3, (totalEnergy-requiredEnergy));
        }
    }

    /**
     * Shows the amount still below the requirement in green with the green down icon; the cast
     * cuts off the fraction, so 200.7 becomes "200 Kcal".
     */
    private void setViewUp(TextView textView,float f){

        textView.setTextColor(getResources().getColor(R.color.app_green));
        textView.setText((int)f+" Kcal");
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icn_green_down),null,null,null);
    }

    /**
     * Shows the amount at or over the requirement in the exercise colour with the red up icon,
     * cutting off the fraction in the same way.
     */
    private void setViewDown(TextView textView,float f){

        textView.setTextColor(getResources().getColor(R.color.exercise));
        textView.setText((int)f+" Kcal");
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icn_red_up),null,null,null);
    }



    /**
     * Passes the chosen day to the day view as a long under "data", in milliseconds, unlike the
     * second values sent to the API.
     */
    private void openDayPlan(long timStamp){

        Intent intent = new Intent(CreateDiatPlanActivity.this, DayDietPlanActivity.class);
        intent.putExtra("data", timStamp);
        startActivity(intent);

    }
}
