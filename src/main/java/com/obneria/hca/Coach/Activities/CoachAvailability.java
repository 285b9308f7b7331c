/*
 * Lets a user pick an appointment slot from a trainer's availability, shown as three consecutive
 * date cards, each split into morning, afternoon and evening lists. init binds the views and calls
 * setCurrentDates. Each month or day arrow relabels the three cards through Utils and calls
 * fetchAvailabilityDataFromServer, whose callback refills the static per-card lists and shows card
 * 1's slots. Tapping a card rebinds the three recycler views to that card's lists. A slot tap
 * reaches onItemClicked, and the stored id then drives a reschedule request, a hand-off to
 * SummaryPayActivity, or a confirm dialog that calls bookAppointment. The static lists and
 * adapters are shared with the static setSelection, which unchecks the other two sections when one
 * is picked.
 */
package com.obneria.hca.Coach.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.Adapters.AvailabilityAdapter;
import com.obneria.hca.Coach.listeners.AvailabilityItemClickListener;
import com.obneria.hca.Coach.model.BookAppointmentRequest;
import com.obneria.hca.Coach.model.BookAvailablity.BookDataResponse;
import com.obneria.hca.Coach.model.BookAvailablity.DayItem;
import com.obneria.hca.Coach.model.BookAvailablity.RecordsItem;
import com.obneria.hca.Coach.model.BookAvailablity.TrainerInfoItem;
import com.obneria.hca.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;
import com.obneria.hca.appointment.AppointmentActivity;
import com.obneria.hca.stripe.activities.SummaryPayActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the four arrow images and as the slot listener handed to every
 * AvailabilityAdapter it creates, so both arrow taps and slot taps land in this instance.
 */
public class CoachAvailability extends BaseActivity implements View.OnClickListener, AvailabilityItemClickListener {
    RecyclerView rvAvailability1, rvAvailability2, rvAvailability3;
    ScaleRatingBar simpleRatingBar;
    Button proceedBtn;
    RelativeLayout relative1, relative2, relative3;
    TextView userName, userDescription, reviewtv;
    ImageView userProfile;
    private String trainerId;
    /**
     * Year text taken as the second whitespace token of the month label and appended to
     * selectedDate; it stays empty while the label has no space.
     */
    String split_year = "";
    String selectedDate;
    /**
     * Local time text of the last tapped slot, sent as selected_slot to payment.
     */
    String selectedDateSlot = "";
    /**
     * Id of the last tapped slot, set only by onItemClicked and used as tac_id for both booking
     * and rescheduling.
     */
    String selectedTimeSlot = "";
    TextView tvSlot1, tvSlot2, tvSlot3;
    CardView cardView1, cardView2, cardView3;
    RelativeLayout dateCard1, dateCard2, dateCard3;
    TextView tvMonth;
    ImageView monthRightArrow, monthLeftArrow;
    ImageView dayRightArrow, dayleftArrow;
    TextView tvDay1, tvDay2, tvDay3;
    TextView tvDayname1, tvDayname2, tvDayname3;
    private BookAppointmentRequest bookAppointmentRequest;
    private Calendar calendar;
    /**
     * UTC text read from calendar by Utils.getDateTimeinUtc during each relabel and sent to the
     * server as log_date.
     */
    private String currentSelectedDateTime;
    String enrollPlanId;
    private TextView tvTitle;
    private LinearLayout llRating;
    private String trainerName;
    private RelativeLayout noDataAvailable1, noDataAvailable2, noDataAvailable3;
    /**
     * Card 1 slot lists, holding the same DayItem objects as cardMorning1, cardAfternoon1 and
     * cardEvening1. These are the only lists whose checks setSelection and setRightClickDate
     * reset. Being static, they are shared by every instance of this activity.
     */
    private static ArrayList<DayItem> timeSlotArrayList1, timeSlotArrayList2, timeSlotArrayList3;
    /**
     * Per-card, per-section slot lists refilled by each fetch, numbered 1 to 3 for the cards from
     * left to right. A card tap binds its three lists to the three recycler views.
     */
    private static ArrayList<DayItem> cardMorning1 = new ArrayList<>();
    private static ArrayList<DayItem> cardMorning2 = new ArrayList<>();
    private static ArrayList<DayItem> cardMorning3 = new ArrayList<>();
    private static ArrayList<DayItem> cardEvening1 = new ArrayList<>();
    private static ArrayList<DayItem> cardEvening2 = new ArrayList<>();
    private static ArrayList<DayItem> cardEvening3 = new ArrayList<>();
    private static ArrayList<DayItem> cardAfternoon1 = new ArrayList<>();
    private static ArrayList<DayItem> cardAfternoon2 = new ArrayList<>();
    private static ArrayList<DayItem> cardAfternoon3 = new ArrayList<>();

    /**
     * Latest adapter for each section, replaced on each card tap or fetch. They are static so
     * setSelection can refresh them, and they stay null until the first bind.
     */
    private static AvailabilityAdapter availabilityAdapter1, availabilityAdapter2, availabilityAdapter3;
    /**
     * Two-character day number of card 1, taken from characters 4 and 5 of its getDay text; the
     * left day arrow pairs it with the month label to test whether card 1 is today.
     */
    private String dateNum = "";
    /**
     * Plan type id from the booking request; it stays empty in reschedule mode, where the request
     * extra is not read.
     */
    private String planId = "";
    String appointmentId;
    /**
     * True when the intent carries a non-empty appointment_id; the proceed button then reschedules
     * instead of opening payment.
     */
    private boolean isFromReschedule;
    /**
     * Direction of the previous day-arrow step: true at start, after a right step and after the
     * month arrows reset the cards. A change of
     * direction adds one extra getDay call of -2 or +2 before the usual steps.
     */
    private boolean lastRightClick = true;
    /**
     * Gate read by onItemClicked and the proceed button. Nothing in this class sets it, and while
     * it stays false neither the confirm dialog nor the payment hand-off starts.
     */
    public static Boolean slotSelected = false;
    /**
     * Flow markers copied from intent extras. isFreeSession and isBulk keep "0" unless is_free is
     * non-empty; in that case bulk is read as well and may come back null.
     */
    String type,enrollType, isFreeSession="0", isBulk="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_availability);
        init();
    }

    /**
     * Reads the intent extras, binds views, highlights card 1, starts the first fetch and installs
     * the click handlers. The fetch answer arrives after this method returns, so values read here
     * from the views still hold layout text.
     */
    private void init() {
        initBack();
        // Shared cursor for the day and month arrows; every Utils date call in this class receives
        // this one instance.
        calendar = Calendar.getInstance();
        tvTitle = findViewById(R.id.tvTitle);
        // The bulk extra is read only inside this branch, so it keeps its "0" default whenever
        // is_free is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("is_free"))){
            isFreeSession = getIntent().getStringExtra("is_free");
            isBulk = getIntent().getStringExtra("bulk");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("enroll_trainer_plan_id"))){
            enrollPlanId = getIntent().getStringExtra("enroll_trainer_plan_id");
        }
        // A non-empty appointment_id switches to reschedule mode: the trainer id then comes
        // straight from the intent and the title changes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("appointment_id"))) {
            isFromReschedule = true;
            appointmentId = getIntent().getStringExtra("appointment_id");
            trainerId = getIntent().getStringExtra("trainer_id");
            tvTitle.setText(getString(R.string.reschedule_appointment));
        }

        noDataAvailable1 = findViewById(R.id.noDataAvailable1);
        noDataAvailable2 = findViewById(R.id.noDataAvailable2);
        noDataAvailable3 = findViewById(R.id.noDataAvailable3);

        // get data intent
        if (!isFromReschedule) {
            // Outside reschedule mode the intent must carry a BookAppointmentRequest under "data";
            // without one the next line throws a NullPointerException.
            bookAppointmentRequest = (BookAppointmentRequest) getIntent().getSerializableExtra("data");
            trainerId = bookAppointmentRequest.getTrainerId();
            planId = bookAppointmentRequest.getPlanid();
        }
        proceedBtn = findViewById(R.id.proceedBtn);
        relative1 = findViewById(R.id.relative1);
        relative2 = findViewById(R.id.relative2);
        relative3 = findViewById(R.id.relative3);

        simpleRatingBar = findViewById(R.id.simpleRatingBar);
        userName = findViewById(R.id.userName);
        reviewtv = findViewById(R.id.reviewtv);
        userDescription = findViewById(R.id.userDescription);
        userProfile = findViewById(R.id.userProfile);

        // slot details
        tvSlot1 = findViewById(R.id.tvSlot1);
        // Slot count labels under the cards, filled from each record's available-slots text by the
        // fetch callback.
        tvSlot2 = findViewById(R.id.tvSlot2);
        tvSlot3 = findViewById(R.id.tvSlot3);
        rvAvailability1 = findViewById(R.id.rvAvailability1);
        rvAvailability2 = findViewById(R.id.rvAvailability2);
        rvAvailability3 = findViewById(R.id.rvAvailability3);


        // Date Card details
        cardView1 = findViewById(R.id.cardView1);
        cardView2 = findViewById(R.id.cardView2);
        cardView3 = findViewById(R.id.cardView3);
        dateCard1 = findViewById(R.id.dateCard1);
        dateCard2 = findViewById(R.id.dateCard2);
        dateCard3 = findViewById(R.id.dateCard3);

        // set Month
        tvMonth = findViewById(R.id.tvMonth);
        // ivLeft and ivRight move the month, while ivLeft1 and ivRight1 step the three day cards;
        // all four go to onClick below.
        monthLeftArrow = findViewById(R.id.ivLeft);
        monthRightArrow = findViewById(R.id.ivRight);
        dayleftArrow = findViewById(R.id.ivLeft1);
        dayRightArrow = findViewById(R.id.ivRight1);
        tvDay1 = findViewById(R.id.tvDay1);
        tvDay2 = findViewById(R.id.tvDay2);
        tvDay3 = findViewById(R.id.tvDay3);
        tvDayname1 = findViewById(R.id.tvD1);
        tvDayname2 = findViewById(R.id.tvD2);
        tvDayname3 = findViewById(R.id.tvD3);

        // Month label built by Utils.getMonth from the shared calendar; its second word later
        // becomes split_year.
        tvMonth.setText(Utils.getMonth(1, true, calendar));
        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);
        dayleftArrow.setOnClickListener(this);
        dayRightArrow.setOnClickListener(this);


        // trainer rating
        llRating = findViewById(R.id.llRating);

        // Labels the three cards, sets dateNum and queues the first fetch. The lists created below
        // exist before its callback can run, since Retrofit delivers the answer later on the main
        // thread.
        setCurrentDates(false);

        // time slots
        rvAvailability1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // Reverse layout is on, so each horizontal list is laid out from its end edge rather than
        // its start.
        rvAvailability2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        rvAvailability3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // These are static fields, so a second instance of this activity replaces the lists that
        // the first instance's adapters still hold.
        timeSlotArrayList1 = new ArrayList<>();
        timeSlotArrayList2 = new ArrayList<>();
        timeSlotArrayList3 = new ArrayList<>();
        // Card 1 starts highlighted, matching the card 1 slots that the fetch callback shows.
        dateCard1.setBackgroundColor(getResources().getColor(R.color.green));
        dateCard2.setBackgroundColor(getResources().getColor(R.color.white));
        dateCard3.setBackgroundColor(getResources().getColor(R.color.white));
        tvDayname1.setTextColor(getResources().getColor(R.color.white));
        tvDayname2.setTextColor(getResources().getColor(R.color.black));
        tvDayname3.setTextColor(getResources().getColor(R.color.black));
        tvDay1.setTextColor(getResources().getColor(R.color.white));
        tvDay2.setTextColor(getResources().getColor(R.color.black));
        tvDay3.setTextColor(getResources().getColor(R.color.black));
        tvSlot1.setTextColor(getResources().getColor(R.color.white));
        tvSlot2.setTextColor(getResources().getColor(R.color.black));
        tvSlot3.setTextColor(getResources().getColor(R.color.black));

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("enroll_type")) {
            enrollType = getIntent().getStringExtra("enroll_type");
        }
        // In book mode the proceed button is hidden, so a slot tap followed by the confirm dialog
        // is the only path to booking.
        if (!TextUtils.isEmpty(enrollType) && enrollType.equalsIgnoreCase(getResources().getString(R.string.book))){
            proceedBtn.setVisibility(View.GONE);
        }

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reschedule mode asks for a slot while selectedTimeSlot is still ""; it stays ""
                // until a slot is tapped.
                if (isFromReschedule) {
                    if (TextUtils.isEmpty(selectedTimeSlot)) {
                        Toast.makeText(CoachAvailability.this, "Please select a time slot to proceed.", Toast.LENGTH_SHORT).show();
                    } else {
                        rescheduleAppointment(appointmentId, selectedTimeSlot);
                    }
                } else {

                    // Outside reschedule mode only the enroll type acts here; any other
                    // enrollType, or none, makes the tap do nothing.
                    if (!TextUtils.isEmpty(enrollType) && enrollType.equalsIgnoreCase(getResources().getString(R.string.enroll))) {
                        // A stored slot id and the static slotSelected flag are both required
                        // before payment starts.
                        if (!TextUtils.isEmpty(selectedTimeSlot) && slotSelected) {
                            // The date passed to payment is the one set by the last card tap or
                            // fetch.
                            Intent intent = new Intent(CoachAvailability.this, SummaryPayActivity.class);
                            // The trainer id travels under "data" here, while this activity itself
                            // expects a BookAppointmentRequest under that key.
                            intent.putExtra("data", trainerId);
                            intent.putExtra("plan_id", planId);
                            // enrollPlanId stays null unless the enroll_trainer_plan_id extra was
                            // non-empty.
                            intent.putExtra("enroll_trainer_plan_id", enrollPlanId);
                            intent.putExtra("selected_slot", selectedDateSlot);
                            intent.putExtra("selected_slot_id", selectedTimeSlot);
                            intent.putExtra("type", type);
                            intent.putExtra("enroll_type", enrollType);
                            intent.putExtra("selected_date", selectedDate);
                            intent.putExtra("is_free", isFreeSession);
                            intent.putExtra("bulk", isBulk);
                            startActivity(intent);
                            Log.e("selectedDate","------------selectedDate--1-------"+selectedDate);
                        } else {
                            Toast.makeText(CoachAvailability.this, "Please select a time slot to proceed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Example: a two-word month label yields its second word as split_year, while a one-word
        // label leaves split_year empty.
        String date = tvMonth.getText().toString();
        if (date.contains(" ")) {
            split_year = date.split("\\s+")[1];
        }

        // Format is day name, a space, day number, a space, year. Each card tap rebuilds it from
        // that card's views, and each fetch resets it to card 1.
        selectedDate = tvDayname1.getText().toString() + " " + tvDay1.getText().toString() + " " + split_year;
        Log.e("DATE_TEST","-----tvDay1.getText().toString()2222222---"+tvDay1.getText().toString());


        // Each card listener repaints all three cards, rebuilds selectedDate from its own views
        // and rebinds the three sections to its own lists. A section with no slots shows its
        // no-data view in place of the recycler view.
        cardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateCard1.setBackgroundColor(getResources().getColor(R.color.green));
                dateCard2.setBackgroundColor(getResources().getColor(R.color.white));
                dateCard3.setBackgroundColor(getResources().getColor(R.color.white));

                tvDayname1.setTextColor(getResources().getColor(R.color.white));
                tvDayname2.setTextColor(getResources().getColor(R.color.black));
                tvDayname3.setTextColor(getResources().getColor(R.color.black));

                tvDay1.setTextColor(getResources().getColor(R.color.white));
                tvDay2.setTextColor(getResources().getColor(R.color.black));
                tvDay3.setTextColor(getResources().getColor(R.color.black));

                tvSlot1.setTextColor(getResources().getColor(R.color.white));
                tvSlot2.setTextColor(getResources().getColor(R.color.black));
                tvSlot3.setTextColor(getResources().getColor(R.color.black));

                selectedDate = tvDayname1.getText().toString() + " " + tvDay1.getText().toString() + " " + split_year;


                // The check uses card 1's own lists, not the timeSlotArrayList copies that the
                // fetch binds, though both hold the same items.
                if (cardMorning1.size() > 0) {
                    noDataAvailable1.setVisibility(View.GONE);
                    rvAvailability1.setVisibility(View.VISIBLE);
                    // A new adapter is made on every tap. The last argument is the section number,
                    // 1 morning, 2 afternoon and 3 evening, matching the positions setSelection
                    // handles.
                    availabilityAdapter1 = new AvailabilityAdapter(CoachAvailability.this, cardMorning1, CoachAvailability.this, 1);
                    rvAvailability1.setAdapter(availabilityAdapter1);
                    availabilityAdapter1.notifyDataSetChanged();
                } else {
                    noDataAvailable1.setVisibility(View.VISIBLE);
                    rvAvailability1.setVisibility(View.GONE);
                }


                if (cardAfternoon1.size() > 0) {
                    noDataAvailable2.setVisibility(View.GONE);
                    rvAvailability2.setVisibility(View.VISIBLE);
                    availabilityAdapter2 = new AvailabilityAdapter(CoachAvailability.this, cardAfternoon1, CoachAvailability.this, 2);
                    rvAvailability2.setAdapter(availabilityAdapter2);
                    availabilityAdapter2.notifyDataSetChanged();
                } else {
                    noDataAvailable2.setVisibility(View.VISIBLE);
                    rvAvailability2.setVisibility(View.GONE);
                }

                if (cardEvening1.size() > 0) {
                    noDataAvailable3.setVisibility(View.GONE);
                    rvAvailability3.setVisibility(View.VISIBLE);
                    availabilityAdapter3 = new AvailabilityAdapter(CoachAvailability.this, cardEvening1, CoachAvailability.this, 3);
                    rvAvailability3.setAdapter(availabilityAdapter3);
                    availabilityAdapter3.notifyDataSetChanged();
                } else {
                    noDataAvailable3.setVisibility(View.VISIBLE);
                    rvAvailability3.setVisibility(View.GONE);
                }
            }
        });

        // Same steps as card 1, bound to the lists numbered 2. Their items are not in the
        // timeSlotArrayList lists, so setSelection and a right step leave their checks as they
        // are.
        cardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dateCard1.setBackgroundColor(getResources().getColor(R.color.white));
                dateCard2.setBackgroundColor(getResources().getColor(R.color.green));
                dateCard3.setBackgroundColor(getResources().getColor(R.color.white));

                tvDayname1.setTextColor(getResources().getColor(R.color.black));
                tvDayname2.setTextColor(getResources().getColor(R.color.white));
                tvDayname3.setTextColor(getResources().getColor(R.color.black));

                tvDay1.setTextColor(getResources().getColor(R.color.black));
                tvDay2.setTextColor(getResources().getColor(R.color.white));
                tvDay3.setTextColor(getResources().getColor(R.color.black));

                tvSlot1.setTextColor(getResources().getColor(R.color.black));
                tvSlot2.setTextColor(getResources().getColor(R.color.white));
                tvSlot3.setTextColor(getResources().getColor(R.color.black));
                selectedDate = tvDayname2.getText().toString() + " " + tvDay2.getText().toString() + " " + split_year;

                if (cardMorning2.size() > 0) {
                    availabilityAdapter1 = new AvailabilityAdapter(CoachAvailability.this, cardMorning2, CoachAvailability.this, 1);
                    rvAvailability1.setAdapter(availabilityAdapter1);
                    availabilityAdapter1.notifyDataSetChanged();
                    noDataAvailable1.setVisibility(View.GONE);
                    rvAvailability1.setVisibility(View.VISIBLE);
                } else {
                    noDataAvailable1.setVisibility(View.VISIBLE);
                    rvAvailability1.setVisibility(View.GONE);
                }

                if (cardAfternoon2.size() > 0) {
                    availabilityAdapter2 = new AvailabilityAdapter(CoachAvailability.this, cardAfternoon2, CoachAvailability.this, 2);
                    rvAvailability2.setAdapter(availabilityAdapter2);
                    availabilityAdapter2.notifyDataSetChanged();
                    noDataAvailable2.setVisibility(View.GONE);
                    rvAvailability2.setVisibility(View.VISIBLE);
                } else {
                    noDataAvailable2.setVisibility(View.VISIBLE);
                    rvAvailability2.setVisibility(View.GONE);
                }

                if (cardEvening2.size() > 0) {
                    availabilityAdapter3 = new AvailabilityAdapter(CoachAvailability.this, cardEvening2, CoachAvailability.this, 3);
                    rvAvailability3.setAdapter(availabilityAdapter3);
                    availabilityAdapter3.notifyDataSetChanged();
                    noDataAvailable3.setVisibility(View.GONE);
                    rvAvailability3.setVisibility(View.VISIBLE);
                } else {
                    noDataAvailable3.setVisibility(View.VISIBLE);
                    rvAvailability3.setVisibility(View.GONE);
                }
            }
        });

        // Same steps again for card 3, using the lists numbered 3.
        cardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateCard1.setBackgroundColor(getResources().getColor(R.color.white));
                dateCard2.setBackgroundColor(getResources().getColor(R.color.white));
                dateCard3.setBackgroundColor(getResources().getColor(R.color.green));

                tvDayname1.setTextColor(getResources().getColor(R.color.black));
                tvDayname2.setTextColor(getResources().getColor(R.color.black));
                tvDayname3.setTextColor(getResources().getColor(R.color.white));

                tvDay1.setTextColor(getResources().getColor(R.color.black));
                tvDay2.setTextColor(getResources().getColor(R.color.black));
                tvDay3.setTextColor(getResources().getColor(R.color.white));

                tvSlot1.setTextColor(getResources().getColor(R.color.black));
                tvSlot2.setTextColor(getResources().getColor(R.color.black));
                tvSlot3.setTextColor(getResources().getColor(R.color.white));

                selectedDate = tvDayname3.getText().toString() + " " + tvDay3.getText().toString() + " " + split_year;

                if (cardMorning3.size() > 0) {
                    availabilityAdapter1 = new AvailabilityAdapter(CoachAvailability.this, cardMorning3, CoachAvailability.this, 1);
                    rvAvailability1.setAdapter(availabilityAdapter1);
                    availabilityAdapter1.notifyDataSetChanged();
                    noDataAvailable1.setVisibility(View.GONE);
                    rvAvailability1.setVisibility(View.VISIBLE);
                } else {
                    noDataAvailable1.setVisibility(View.VISIBLE);
                    rvAvailability1.setVisibility(View.GONE);
                }

                if (cardAfternoon3.size() > 0) {
                    availabilityAdapter2 = new AvailabilityAdapter(CoachAvailability.this, cardAfternoon3, CoachAvailability.this, 2);
                    rvAvailability2.setAdapter(availabilityAdapter2);
                    availabilityAdapter2.notifyDataSetChanged();
                    noDataAvailable2.setVisibility(View.GONE);
                    rvAvailability2.setVisibility(View.VISIBLE);
                } else {
                    noDataAvailable2.setVisibility(View.VISIBLE);
                    rvAvailability2.setVisibility(View.GONE);
                }

                if (cardEvening3.size() > 0) {
                    availabilityAdapter3 = new AvailabilityAdapter(CoachAvailability.this, cardEvening3, CoachAvailability.this, 3);
                    rvAvailability3.setAdapter(availabilityAdapter3);
                    availabilityAdapter3.notifyDataSetChanged();
                    noDataAvailable3.setVisibility(View.GONE);
                    rvAvailability3.setVisibility(View.VISIBLE);
                } else {
                    noDataAvailable3.setVisibility(View.VISIBLE);
                    rvAvailability3.setVisibility(View.GONE);
                }

            }
        });

        // Runs before any fetch answer, so this reads the layout's own text; the fetch callback
        // later overwrites trainerName with the server's full name.
        if (!TextUtils.isEmpty(userName.getText().toString())) {
            trainerName = userName.getText().toString();
        }

        // Opens reviews with the trainer id and whatever name trainerName holds at the moment of
        // the tap.
        llRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoachAvailability.this, CoachReviewRatingActivity.class);
                intent.putExtra("trainer_id", trainerId);
                intent.putExtra("trainer_name", trainerName);
                startActivity(intent);
            }
        });

    }

    /**
     * Routes the four arrows: the month arrows end in setCurrentDates and the day arrows in a
     * three-day step, and every path that moves the cards starts a new fetch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // When Utils.isPreviousMonth reports true for the calendar, the left month arrow
                // does nothing.
                if (!Utils.isPreviousMonth(calendar)) {

                    tvMonth.setText(Utils.getMonth(-1, false, calendar));
                    // On reaching the current month the calendar is reset through
                    // Utils.setCalendarForCurrentMonth; if that lands on today, setCurrentDates
                    // runs without its extra -2 call.
                    if (Utils.isCurrentMonth(calendar)) {
                        calendar = Utils.setCalendarForCurrentMonth(calendar);
                    }
                    // This isTodayDate call takes the calendar, unlike the string form used by the
                    // left day arrow.
                    if (Utils.isTodayDate(calendar)) {
                        setCurrentDates(false);
                    } else {
                        setCurrentDates(true);
                    }

                }
                break;
            // Moving forward a month always takes the setCurrentDates path that makes the extra -2
            // call.
            case R.id.ivRight:
                tvMonth.setText(Utils.getMonth(1, false, calendar));
                setCurrentDates(true);
                break;
            case R.id.ivLeft1:
                // Example: dateNum "07" gives "07 " followed by the month label. When
                // Utils.isTodayDate accepts that text as today, card 1 is today and the left step
                // is skipped.
                String dateTime = dateNum + " "+tvMonth.getText().toString();
                boolean isTodayDate = Utils.isTodayDate(dateTime);
                if (!isTodayDate){
                    setLeftClicKDate();
                }
                break;
            case R.id.ivRight1:
                setRightClickDate();
                break;
        }
    }

    /**
     * Steps the cards back. It makes one extra getDay(-2) call when the last step went right, then
     * three getDay(-1) calls whose results label card 3, card 2 and card 1 in call order.
     */
    private void setLeftClicKDate() {
        String day = "";
        String date;
        if (lastRightClick) {
            // The returned text is replaced on the next line.
            day = Utils.getDay(-2, false, calendar);
        }
        day = Utils.getDay(-1, false, calendar);
        String day1 = Utils.getDay(-1, false, calendar);
        String day2 = Utils.getDay(-1, false, calendar);

        // Read after the call that labels card 1, as in the right step, so in both directions
        // log_date follows the card 1 call.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);
        // substring(0, 4) takes the day-name part. Each getDay text must be at least six
        // characters long, since characters 4 and 5 are read as well.
        tvDayname1.setText(day2.substring(0, 4));
        tvDayname2.setText(day1.substring(0, 4));
        tvDayname3.setText(day.substring(0, 4));

        date = day2.substring(4, 6);
        date = day1.substring(4, 6);
        date = day.substring(4, 6);

        String monthText = tvMonth.getText().toString();
        int i1 = monthText.lastIndexOf(" ");
        // Card 1 is labelled by day2 in this method, so dateNum follows day2 rather than day.
        dateNum = day2.substring(4, 6);

        // The month label is rebuilt from the calendar with offset 0 after the three day calls.
        tvMonth.setText(Utils.getMonth(0, true, calendar));

        Log.e("DAY6", "--------------------------tvDay1-----------left------------------------" + tvDay1.getText().toString());
        Log.e("DAY6", "--------------------------tvDay2--------------left---------------------" + tvDay2.getText().toString());
        Log.e("DAY6", "--------------------------tvDay3----------------left-------------------" + tvDay3.getText().toString());

        //Fetch date from server when clicked or set manually
        fetchAvailabilityDataFromServer(currentSelectedDateTime, "next");

        // Set after the fetch is queued, so the next right step adds its getDay(2) call.
        lastRightClick = false;

    }

    /**
     * Steps the cards forward. It clears every check in the card 1 lists, adds a getDay(2) call
     * when the last step went left, then labels card 1, 2 and 3 from three getDay(1) calls in that
     * order.
     */
    private void setRightClickDate() {
        // Only the timeSlotArrayList items are unchecked here; the left step leaves checks
        // untouched.
        for (int i = 0; i < timeSlotArrayList1.size(); i++) {
            timeSlotArrayList1.get(i).setChecked(false);
        }
        for (int i = 0; i < timeSlotArrayList2.size(); i++) {
            timeSlotArrayList2.get(i).setChecked(false);
        }
        for (int i = 0; i < timeSlotArrayList3.size(); i++) {
            timeSlotArrayList3.get(i).setChecked(false);
        }

        String str = tvDayname1.getText().toString();
        String day = "";
        String date;

        if (!lastRightClick) {
            day = Utils.getDay(2, false, calendar);
        }
        day = Utils.getDay(1, false, calendar);
        // Read right after the card 1 call, before the calls for cards 2 and 3.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);

        String day1 = Utils.getDay(1, false, calendar);
        String day2 = Utils.getDay(1, false, calendar);
        tvDayname1.setText(day.substring(0, 4));
        tvDayname2.setText(day1.substring(0, 4));
        tvDayname3.setText(day2.substring(0, 4));
        date = day.substring(4, 6);
        date = day1.substring(4, 6);
        date = day2.substring(4, 6);

        String monthText = tvMonth.getText().toString();
        int i1 = monthText.lastIndexOf(" ");
        // Here card 1 is labelled by the first call, so dateNum follows day.
        dateNum = day.substring(4, 6);

        tvMonth.setText(Utils.getMonth(0, true, calendar));

        fetchAvailabilityDataFromServer(currentSelectedDateTime, "next");
        lastRightClick = true;

    }

    /**
     * Labels the three cards starting from a getDay(1, true, ...) call, with an extra getDay(-2)
     * first when isNotCurrentDate is true. It is called by init and both month arrows, and it
     * resets lastRightClick and starts a fetch.
     */
    private void setCurrentDates(boolean isNotCurrentDate) {
        String day = "";
        String date;
        // Example: the right month arrow passes true, so the calls run -2, then +1 with the true
        // flag, then +1 and +1, and the card labels come from the last three.
        if (isNotCurrentDate) {
            day = Utils.getDay(-2, false, calendar);
        }
        day = Utils.getDay(1, true, calendar);
        // Read after the card 1 call, as in the right step.
        currentSelectedDateTime = Utils.getDateTimeinUtc(calendar);

        String day1 = Utils.getDay(1, false, calendar);
        String day2 = Utils.getDay(1, false, calendar);
        tvDayname1.setText(day.substring(0, 4));
        tvDayname2.setText(day1.substring(0, 4));
        tvDayname3.setText(day2.substring(0, 4));
        date = day.substring(4, 6);
        date = day1.substring(4, 6);
        date = day2.substring(4, 6);

        String monthText = tvMonth.getText().toString();
        int i1 = monthText.lastIndexOf(" ");
        dateNum = day.substring(4, 6);
        fetchAvailabilityDataFromServer(currentSelectedDateTime, "next");
        lastRightClick = true;
    }

    /**
     * Posts trainer_id, log_date and where with the stored token. The callback replaces the day
     * numbers, the trainer header and all the card lists. Every caller passes "next" as where,
     * including the left step.
     */
    private void fetchAvailabilityDataFromServer(String currentSelectedDateTime, String next) {
        // hideProgress is called on every branch of both callbacks, so the progress view always
        // closes once an answer or failure arrives.
        showProgress();
        Map<String, String> map = new HashMap<>();
        // trainerId comes from the request extra, or from the trainer_id extra in reschedule mode.
        map.put("trainer_id", trainerId);
        map.put("log_date", currentSelectedDateTime);
        map.put("where", next);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The secure token from AppPref goes in as its own argument, next to the form map.
        Call<ApiResp<BookDataResponse>> call = apiInterface.getBookAvailabilityList(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<BookDataResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<BookDataResponse>> call, Response<ApiResp<BookDataResponse>> response) {
                // isSuccessful is checked first, so body() is only read for 2xx responses. A 2xx
                // response whose code is not 200 hides the progress and shows a message.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    ApiResp<BookDataResponse> resp = response.body();
                    // The answer must hold at least three records, because indexes 0 to 2 are read
                    // here and in the next lines, before the null and size check further down.
                    Log.e("DATE_TEST","-----bookingDataResp.getData().getRecords().get(0).getNewLocalDate()---"+resp.getData().getRecords().get(0).getNewLocalDate());
                    tvDay1.setText(resp.getData().getRecords().get(0).getNewLocalDate());
                    tvDay2.setText(resp.getData().getRecords().get(1).getNewLocalDate());
                    tvDay3.setText(resp.getData().getRecords().get(2).getNewLocalDate());
                    // The year is taken again from the month label, since a day step may have
                    // relabelled the month.
                    String monthLabel = tvMonth.getText().toString();
                    if (monthLabel.contains(" ")) {
                        split_year = monthLabel.split("\\s+")[1];
                    }
                    selectedDate = tvDayname1.getText().toString() + " " + tvDay1.getText().toString() + " " + split_year;

                    // All twelve lists are cleared before refilling, so no slot from the previous
                    // three days remains.
                    timeSlotArrayList1.clear();
                    timeSlotArrayList2.clear();
                    timeSlotArrayList3.clear();

                    cardMorning1.clear();
                    cardAfternoon1.clear();
                    cardEvening1.clear();

                    cardMorning2.clear();
                    cardAfternoon2.clear();
                    cardEvening2.clear();

                    cardMorning3.clear();
                    cardAfternoon3.clear();
                    cardEvening3.clear();


                    // The slot lists are filled inside this loop. An empty trainer info list
                    // therefore leaves every list cleared with no adapter rebound, and two entries
                    // would add each record's slots twice.
                    for (int i = 0; i < resp.getData().getTrainerInfo().size(); i++) {

                        // Empty fields skip their assignment, so the header keeps text from the
                        // layout or an earlier fetch.
                        if (!TextUtils.isEmpty(resp.getData().getTrainerInfo().get(i).getFullName())) {
                            userName.setText(resp.getData().getTrainerInfo().get(i).getFullName());
                            trainerName = resp.getData().getTrainerInfo().get(i).getFullName();
                        }

                        if (!TextUtils.isEmpty(resp.getData().getTrainerInfo().get(i).getAboutYourself())) {
                            userDescription.setText(resp.getData().getTrainerInfo().get(i).getAboutYourself());
                        }

                        // Float.parseFloat throws NumberFormatException for rating text that is
                        // not a number, which would end the callback at this point.
                        if (!TextUtils.isEmpty(resp.getData().getTrainerInfo().get(i).getAvgRatings())) {
                            simpleRatingBar.setRating(Float.parseFloat(resp.getData().getTrainerInfo().get(i).getAvgRatings()));
                        }

                        if (!TextUtils.isEmpty(resp.getData().getTrainerInfo().get(i).getTotalRatings())) {
                            reviewtv.setText("Reviews (" + resp.getData().getTrainerInfo().get(i).getTotalRatings() + ")");
                        }

                        // set porifile Picture
                        if (!TextUtils.isEmpty(resp.getData().getTrainerInfo().get(i).getProfileImageUrl()))
                            Glide.with(CoachAvailability.this).load(resp.getData().getTrainerInfo().get(i).getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(userProfile);

                        // Within this block, an empty available-slots text leaves that card's
                        // previous label in place.
                        if (response.body().getData().getRecords() != null && response.body().getData().getRecords().size() > 0) {
                            // set slots
                            if (!TextUtils.isEmpty(resp.getData().getRecords().get(0).getAvailableSlots())) {
                                tvSlot1.setText(resp.getData().getRecords().get(0).getAvailableSlots());
                            }
                            if (!TextUtils.isEmpty(resp.getData().getRecords().get(1).getAvailableSlots())) {
                                tvSlot2.setText(resp.getData().getRecords().get(1).getAvailableSlots());
                            }
                            if (!TextUtils.isEmpty(resp.getData().getRecords().get(2).getAvailableSlots())) {
                                tvSlot3.setText(resp.getData().getRecords().get(2).getAvailableSlots());
                            }


                            // set time Slots
                            if (resp.getData().getRecords().get(0).getMorning() != null && resp.getData().getRecords().get(0).getMorning().size() > 0) {
                                // Card 1's slots go into both its card list and
                                // timeSlotArrayList1, so both hold the same DayItem objects; cards
                                // 2 and 3 fill only their card lists.
                                cardMorning1.addAll(resp.getData().getRecords().get(0).getMorning());
                                timeSlotArrayList1.addAll(resp.getData().getRecords().get(0).getMorning());


                            }
                            if (resp.getData().getRecords().get(1).getMorning() != null && resp.getData().getRecords().get(1).getMorning().size() > 0) {
                                cardMorning2.addAll(resp.getData().getRecords().get(1).getMorning());

                            }
                            if (resp.getData().getRecords().get(2).getMorning() != null && resp.getData().getRecords().get(2).getMorning().size() > 0) {
                                cardMorning3.addAll(resp.getData().getRecords().get(2).getMorning());

                            }

                            if (resp.getData().getRecords().get(0).getAfternoon() != null && resp.getData().getRecords().get(0).getAfternoon().size() > 0) {
                                // These visibility calls are overridden by the block below, which
                                // sets each section from the size of card 1's list.
                                rvAvailability2.setVisibility(View.VISIBLE);
                                cardAfternoon1.addAll(resp.getData().getRecords().get(0).getAfternoon());
                                timeSlotArrayList2.addAll(resp.getData().getRecords().get(0).getAfternoon());
                            }
                            if (resp.getData().getRecords().get(1).getAfternoon() != null && resp.getData().getRecords().get(1).getAfternoon().size() > 0) {
                                rvAvailability2.setVisibility(View.VISIBLE);
                                cardAfternoon2.addAll(resp.getData().getRecords().get(1).getAfternoon());
                            }
                            if (resp.getData().getRecords().get(2).getAfternoon() != null && resp.getData().getRecords().get(2).getAfternoon().size() > 0) {
                                rvAvailability2.setVisibility(View.VISIBLE);
                                cardAfternoon3.addAll(resp.getData().getRecords().get(2).getAfternoon());

                            }

                            if (resp.getData().getRecords().get(0).getEvening() != null && resp.getData().getRecords().get(0).getEvening().size() > 0) {
                                rvAvailability3.setVisibility(View.VISIBLE);
                                cardEvening1.addAll(resp.getData().getRecords().get(0).getEvening());
                                timeSlotArrayList3.addAll(resp.getData().getRecords().get(0).getEvening());

                            }
                            if (resp.getData().getRecords().get(1).getEvening() != null && resp.getData().getRecords().get(1).getEvening().size() > 0) {

                                rvAvailability3.setVisibility(View.VISIBLE);
                                cardEvening2.addAll(resp.getData().getRecords().get(1).getEvening());

                            }
                            if (resp.getData().getRecords().get(2).getEvening() != null && resp.getData().getRecords().get(2).getEvening().size() > 0) {
                                rvAvailability3.setVisibility(View.VISIBLE);
                                cardEvening3.addAll(resp.getData().getRecords().get(2).getEvening());

                            }


                            // After each fetch the sections show card 1's slots, while the card
                            // highlight is left as it was; a card tap then rebinds to that card's
                            // lists.
                            if (timeSlotArrayList1.size() > 0) {
                                availabilityAdapter1 = new AvailabilityAdapter(CoachAvailability.this, timeSlotArrayList1, CoachAvailability.this, 1);
                                rvAvailability1.setAdapter(availabilityAdapter1);
                                availabilityAdapter1.notifyDataSetChanged();
                                noDataAvailable1.setVisibility(View.GONE);
                                rvAvailability1.setVisibility(View.VISIBLE);
                            } else {
                                noDataAvailable1.setVisibility(View.VISIBLE);
                                rvAvailability1.setVisibility(View.GONE);
                            }

                            if (timeSlotArrayList2.size() > 0) {
                                availabilityAdapter2 = new AvailabilityAdapter(CoachAvailability.this, timeSlotArrayList2, CoachAvailability.this, 2);
                                rvAvailability2.setAdapter(availabilityAdapter2);
                                availabilityAdapter2.notifyDataSetChanged();
                                noDataAvailable2.setVisibility(View.GONE);
                                rvAvailability2.setVisibility(View.VISIBLE);
                            } else {
                                noDataAvailable2.setVisibility(View.VISIBLE);
                                rvAvailability2.setVisibility(View.GONE);
                            }

                            if (timeSlotArrayList3.size() > 0) {
                                availabilityAdapter3 = new AvailabilityAdapter(CoachAvailability.this, timeSlotArrayList3, CoachAvailability.this, 3);
                                rvAvailability3.setAdapter(availabilityAdapter3);
                                availabilityAdapter3.notifyDataSetChanged();
                                noDataAvailable3.setVisibility(View.GONE);
                                rvAvailability3.setVisibility(View.VISIBLE);
                            } else {
                                noDataAvailable3.setVisibility(View.VISIBLE);
                                rvAvailability3.setVisibility(View.GONE);
                            }


                        }

                    }
                } else {
                    hideProgress();
                    Toast.makeText(CoachAvailability.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<BookDataResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(CoachAvailability.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Stores the tapped slot's id and local time for the proceed button. In book mode it opens the
     * confirm dialog at once, but only while slotSelected is true and the id is non-empty.
     */
    @Override
    public void onItemClicked(DayItem dayItem) {
        selectedTimeSlot = dayItem.getId();
        selectedDateSlot = dayItem.getLocalTimeSlot();
        if (!TextUtils.isEmpty(enrollType)){
            if (slotSelected) {
                if (enrollType.equalsIgnoreCase(getResources().getString(R.string.book)) && !TextUtils.isEmpty(selectedTimeSlot)) {
                    showBookConfirmaDialog(selectedTimeSlot);
                }

            }
        }

    }

    /**
     * Takes the section number of a picked slot, unchecks the timeSlotArrayList items of the other
     * two sections and refreshes their current adapters. The picked section's own list is left
     * alone, and a position outside 1 to 3 does nothing. Adapters bound to card 2 or 3 lists are
     * refreshed, but their items keep their checks.
     */
    public static void setSelection(int position, int contentAdapter, Context mContext) {

        if (position == 1) {
            for (int i = 0; i < timeSlotArrayList2.size(); i++) {
                timeSlotArrayList2.get(i).setChecked(false);
            }
            for (int i = 0; i < timeSlotArrayList3.size(); i++) {
                timeSlotArrayList3.get(i).setChecked(false);
            }

            // The null checks cover calls made before any adapter of that section has been
            // created.
            if (availabilityAdapter2 != null) {
                availabilityAdapter2.notifyDataSetChanged();
            }
            if (availabilityAdapter3 != null) {
                availabilityAdapter3.notifyDataSetChanged();
            }
        } else if (position == 2) {
            for (int i = 0; i < timeSlotArrayList1.size(); i++) {
                timeSlotArrayList1.get(i).setChecked(false);
            }
            for (int i = 0; i < timeSlotArrayList3.size(); i++) {
                timeSlotArrayList3.get(i).setChecked(false);
            }

            if (availabilityAdapter1 != null) {
                availabilityAdapter1.notifyDataSetChanged();
            }
            if (availabilityAdapter3 != null) {
                availabilityAdapter3.notifyDataSetChanged();
            }


        } else if (position == 3) {
            for (int i = 0; i < timeSlotArrayList1.size(); i++) {
                timeSlotArrayList1.get(i).setChecked(false);
            }
            for (int i = 0; i < timeSlotArrayList2.size(); i++) {
                timeSlotArrayList2.get(i).setChecked(false);
            }

            if (availabilityAdapter1 != null) {
                availabilityAdapter1.notifyDataSetChanged();
            }
            if (availabilityAdapter2 != null) {
                availabilityAdapter2.notifyDataSetChanged();
            }


        }
    }


    /**
     * Sends a booking for one slot id together with the trainer, user and plan ids; on a 200 code
     * the server's message goes to the success dialog.
     */
    public void bookAppointment(String tacId) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("trainer_id", trainerId);
        params.put("user_id", AppPref.getUserId(this));
        params.put("tac_id", tacId);
        params.put("trainer_plan_type_id", planId);
        // trainer_address_id is sent only when a stored address id is non-empty.
        if (!TextUtils.isEmpty(AppPref.getSelectedAddressID(this))) {
            params.put("trainer_address_id", AppPref.getSelectedAddressID(this));
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<String>> call = apiInterface.bookAppointment(AppPref.getSecureToken(this), params);
        call.enqueue(new Callback<ApiResp<String>>() {

            @Override
            public void onResponse(Call<ApiResp<String>> call, Response<ApiResp<String>> response) {
                // As in the fetch, the code is read only for a 2xx answer; any other answer and
                // any failure show the same generic toast.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    showBookSuccessDialog(response.body().getMessage());
                } else {
                    Toast.makeText(CoachAvailability.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<String>> call, Throwable t) {
                hideProgress();
                Toast.makeText(CoachAvailability.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Non-cancelable confirm dialog for book mode. Only the close icon or the yes text dismisses
     * it, and yes starts bookAppointment with the given id before dismissing.
     */
    public void showBookConfirmaDialog(String id) {
        Dialog dialog = new Dialog(CoachAvailability.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_book_confirm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking request is queued before the dismiss; its progress and result dialog
                // come from bookAppointment's callback.
                bookAppointment(id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Reuses the confirm layout as a result dialog: it is retitled, the close icon is hidden, and
     * the yes text becomes an ok button under the server message.
     */
    public void showBookSuccessDialog(String message) {
        Dialog dialog = new Dialog(CoachAvailability.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_book_confirm);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.appointment_request));
        // With the close icon hidden and the dialog not cancelable, the ok text is the only way to
        // close it.
        ivClose.setVisibility(View.INVISIBLE);
        tvMessage.setText(message);
        tvYes.setText(getResources().getString(R.string.ok_text));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Only this exact message, compared ignoring case, leads on to the appointments
                // screen; any other message just closes the dialog and leaves this screen open.
                if (message.equalsIgnoreCase("Appointment request sent successfully.")) {
                    Intent intent = new Intent(CoachAvailability.this, AppointmentActivity.class);
                    intent.putExtra("calling_from", "booking_flow");
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so back from the
                    // appointments screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        });
        dialog.show();
    }

    /**
     * Sends the appointment id with the new slot id; on a 200 code it shows the server message and
     * finishes this screen.
     */
    private void rescheduleAppointment(String appointmentId, String tacId) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("appointment_id", appointmentId);
        // tac_id is the slot id stored by onItemClicked; the proceed button calls this only when
        // that id is non-empty.
        params.put("tac_id", tacId);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiInterface.rescheduleAppointment(AppPref.getSecureToken(this), params);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // A 2xx answer is required before the body's code is read; every other outcome
                // keeps the screen open with a generic toast.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    hideProgress();
                    Toast.makeText(CoachAvailability.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    hideProgress();
                    Toast.makeText(CoachAvailability.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(CoachAvailability.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
