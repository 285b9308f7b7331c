/*
 * A fragment that lists pending invitations and handles the user's accept or reject decision.
 * onCreateView only wires the RecyclerView to a PendingItemAdapter that shares tempList; loading
 * happens in onResume, which calls initData each time. A tap arrives through onItemSelected, and
 * apiCallAcceptReject posts the decision. A reject reloads the list, while an accept goes on to
 * addFriendsOnFirebaseDatabase, which writes a friend link in each direction in the Firebase
 * Realtime Database. friendsAddedCount is shared by the two write callbacks and opens
 * CoachInvitationSettingActivity once both succeed.
 */
package com.obneria.hca.coachinvitation.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.coachinvitation.activity.CoachInvitationSettingActivity;
import com.obneria.hca.coachinvitation.adapters.PendingItemAdapter;
import com.obneria.hca.coachinvitation.interfaces.CoachInvitationItemClickListener;
import com.obneria.hca.coachinvitation.modelClasses.Data;
import com.obneria.hca.coachinvitation.modelClasses.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chat21.android.core.ChatManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class pendingRequests extends BaseFragment implements CoachInvitationItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recyclerView;
    /**
     * Shared with the adapter and refilled in place by initData, so the adapter always reads the
     * current list.
     */
    List<Record> tempList = new ArrayList<>();
    /**
     * Counts the successful friend-link writes for the current accept. It is reset to 0 before the
     * two writes start and checked for 2 in their callbacks.
     */
    int friendsAddedCount = 0;
    ImageButton acceptInvitationBtn, rejectInvitationBtn;
    PendingItemAdapter pendingItemAdapter;

    private String mParam1;
    private String mParam2;
    LinearLayout noDataFoundLayout;

    public static pendingRequests newInstance(String param1, String param2) {
        pendingRequests fragment = new pendingRequests();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pending_requests, container, false);

        recyclerView = root.findViewById(R.id.pendingRecyclerView);
        noDataFoundLayout = root.findViewById(R.id.nodatalayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes this fragment as the click listener, so adapter taps reach onItemSelected.
        pendingItemAdapter = new PendingItemAdapter(tempList, getContext(), this);

        recyclerView.setAdapter(pendingItemAdapter);
        // No load happens here, because onResume runs after this on first display and performs it.
        return root;
    }

    /**
     * Requests records with request_status "pending" asynchronously, so the returned tempList is
     * the one onResponse fills later, not the fresh result. A non-successful status keeps the
     * current rows. Otherwise the list is cleared and refilled, and the no-data layout is shown
     * for a null or empty result.
     */
    private List<Record> initData() {
        Map<String, String> map = new HashMap<>();
        map.put("request_status", "pending");

        showProgress();
        Call<ApiResp<Data>> resultsCall =
                ApiClient.getClient().create(ApiInterface.class).getPosts(map, AppPref.getSecureToken(getContext()));
        resultsCall.enqueue(new Callback<ApiResp<Data>>() {
            @Override
            public void onResponse(Call<ApiResp<Data>> call, Response<ApiResp<Data>> response) {
                hideProgress();
                if (response.isSuccessful() != true) {
                    Log.i("Failed!", "1");
                    return;
                }
                tempList.clear();
                List<Record> records = response.body().getData().getRecords();
                if (records != null && records.size() > 0) {
                    tempList.addAll(records);
                    noDataFoundLayout.setVisibility(View.GONE);
                } else {
                    noDataFoundLayout.setVisibility(View.VISIBLE);
                }
                pendingItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ApiResp<Data>> call, Throwable t) {
                Log.i("Failed!", "2");
                hideProgress();


            }
        });


        Log.i("itemList2: ", "" + tempList);
        return tempList;
    }

    /**
     * Posts the decision for one invitation; the body carries the record id and the status turned
     * into its decimal string. The progress indicator shown here is hidden on every path of both
     * callbacks.
     */
    private void apiCallAcceptReject(String id, int status, Record record) {
        Map<String, String> body = new HashMap<>();
        body.put("id", id);
        body.put("request_status", status + "");
        showProgress();
        Call<ApiResp<Record>> acceptRejectTrainerReq = ApiClient.getClient().create(ApiInterface.class).acceptRejectTrainerReq(AppPref.getSecureToken(mContext), body);
        acceptRejectTrainerReq.enqueue(new Callback<ApiResp<Record>>() {
            @Override
            public void onResponse(Call<ApiResp<Record>> call, Response<ApiResp<Record>> response) {
                // Success needs both a 2xx status and exactly code 200, so a 201 or 204 response
                // takes the error branch.
                if (response.isSuccessful() && response.code() == 200) {
                    hideProgress();
                    // After an accept the list is not reloaded here. The settings screen opens
                    // once both friend writes finish, and onResume reloads the list when the
                    // fragment comes back; a failed friend write reloads it at once.
                    if (Constants.ACCEPT == status) {
                        addFriendsOnFirebaseDatabase(record);
                    } else {
                        initData();
                    }
                } else {
                    hideProgress();
                    // Retrofit leaves body() null for non-2xx responses, so those show the fixed
                    // fallback text, while a 2xx other than 200 shows the server's message.
                    Toast.makeText(mContext, response.body() != null ? response
                            .body().getMessage() : "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<Record>> call, Throwable t) {
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemSelected(String id, int status, Record record) {
        apiCallAcceptReject(id, status, record);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which covers the first display and the return from
        // CoachInvitationSettingActivity after an accept.
        initData();
    }

    /**
     * Builds two mirror paths under "/apps/" plus project_id plus FRIENDS_NODE: current uid then
     * partner uid, and partner uid then current uid. Each stores the other side's Firebase uid
     * under "uid", and both writes are started. The count is reset first so that successes from an
     * earlier accept cannot carry over toward the total of 2.
     */
    private void addFriendsOnFirebaseDatabase(final Record record) {
        friendsAddedCount = 0;
        DatabaseReference currentUserConvRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE).child(FirebaseAuth.getInstance().getUid())
                .child(record.getFirebaseAuthId());

        DatabaseReference chatPartnerConvRef = FirebaseDatabase.getInstance().getReference()
                .child("/apps/" + getString(R.string.project_id) + ChatManager.Configuration.FRIENDS_NODE).child(record.getFirebaseAuthId())
                .child(FirebaseAuth.getInstance().getUid());

        final Map currentUserConvMap = new HashMap();
        currentUserConvMap.put("uid", record.getFirebaseAuthId());

        final Map chatPartnerConvMap = new HashMap();
        chatPartnerConvMap.put("uid", FirebaseAuth.getInstance().getUid());

        // The two writes run in parallel, and their callbacks may complete in either order, which
        // is why the count, not the call order, decides when to continue.
        addFriendsToFirebaseDatabase(currentUserConvRef, record, currentUserConvMap);
        addFriendsToFirebaseDatabase(chatPartnerConvRef, record, chatPartnerConvMap);
    }

    /**
     * Writes one friend link. On error it shows the database message and reloads the pending
     * list; that write adds nothing to the count.
     */
    private void addFriendsToFirebaseDatabase(DatabaseReference currentUserConvRef, final Record record, Map currentUserConvMap) {
        // setValue replaces whatever was at this path with the one-entry map, so accepting the
        // same partner again rewrites the same link.
        currentUserConvRef.setValue(currentUserConvMap, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    // Open the settings screen only once both friend links are written
                    friendsAddedCount = friendsAddedCount + 1;
                    // A failed write never increments, so after any failure the count stays below
                    // 2 and no screen opens for this accept. Otherwise the second success opens
                    // it, whichever write finishes last.
                    if (friendsAddedCount == 2) {
                        Intent intent = new Intent(getContext(), CoachInvitationSettingActivity.class);
                        intent.putExtra("data", record);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    initData();
                }
            }
        });
    }
}
