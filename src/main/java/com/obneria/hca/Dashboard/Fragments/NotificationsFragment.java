/*
 * Lists the signed-in user's notifications from the server in a swipe-to-refresh list. Clicking an
 * item deletes it, and a video-call accept from an item leads to a user lookup and then to
 * VideoChatViewActivity. Every server call goes through ApiClient with the token from AppPref and
 * runs asynchronously; each shows the shared progress indicator first and hides it in each
 * callback branch. notificationBeanList is the single backing list: the listing call replaces its
 * contents, the delete call removes by index, and both then tell the adapter to redraw.
 */
package com.obneria.hca.Dashboard.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseFragment;
import com.obneria.hca.Dashboard.Adapters.NotificationAdapter;
import com.obneria.hca.Dashboard.Beans.NotificationBean;
import com.obneria.hca.Dashboard.Beans.NotificationDataBean;
import com.obneria.hca.Dashboard.listeners.NotificationItemClickListeners;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Constants;
import com.obneria.hca.appointment.models.ChannelResponse;
import com.obneria.hca.appointment.models.TrainerDetail;
import com.obneria.hca.appointment.models.UserDetail;
import com.obneria.hca.chat.video.ontoone.VideoChatViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsFragment extends BaseFragment implements NotificationItemClickListeners {


    View mainView;
    SwipeRefreshLayout srNotifications;


    RecyclerView rvNotifications;
    /**
     * Backing data handed to notificationAdapter at construction. The field is never reassigned,
     * only changed in place (clear, addAll, remove), so the reference the adapter got stays the
     * one being updated; each change is followed by notifyDataSetChanged.
     */
    List<NotificationBean> notificationBeanList = new ArrayList<>();
    NotificationAdapter notificationAdapter;
    /**
     * Made visible only when a successful listing returns no records.
     */
    TextView tvNoData;
    LinearLayout noDataFoundLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_notifications, null);
        init();

        return mainView;

    }

    /**
     * Wires the list and adapter, starts the first load, then attaches the refresh listener.
     * srNotifications is assigned after getNotificationListing is called, but Retrofit delivers
     * the callbacks that touch it on the main thread only after init has returned, so it is set by
     * then.
     */
    private void init() {
        rvNotifications = (RecyclerView) mainView.findViewById(R.id.rvNotifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(mContext));

        tvNoData = (TextView) mainView.findViewById(R.id.tvNoData);
        noDataFoundLayout = (LinearLayout) mainView.findViewById(R.id.nodatalayout);

        notificationAdapter = new NotificationAdapter(getContext(),notificationBeanList,this);
        rvNotifications.setAdapter(notificationAdapter);

        getNotificationListing();

        srNotifications = (SwipeRefreshLayout) mainView.findViewById(R.id.srNotifications);
        srNotifications .setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is cleared straight away; the blocking progress from
                // showProgress stands in while the reload runs.
                srNotifications.setRefreshing(false);
                getNotificationListing();
            }
        });
    }

    /**
     * Fetches the whole notification list. A result counts as success only when the HTTP call
     * succeeded and the body's code is 200; otherwise the body goes to showServerError. A network
     * failure hides progress, stops the spinner and shows a generic toast.
     */
    private void getNotificationListing(){

        showProgress();

        ApiClient.getClient()
                .create(ApiInterface.class)
                .getNotificationListing(AppPref.getSecureToken(mContext))
                .enqueue(new Callback<ApiResp<NotificationDataBean>>() {
                    @Override
                    public void onResponse(Call<ApiResp<NotificationDataBean>> call, Response<ApiResp<NotificationDataBean>> response) {
                        hideProgress();

                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            srNotifications.setRefreshing(false);
                            // Clearing before adding makes each refresh replace the list instead
                            // of appending: 5 shown items and 3 returned records leave exactly 3.
                            // A null records list leaves the list empty.
                            notificationBeanList.clear();
                            if(response.body().getData().getRecords()!=null)
                                notificationBeanList.addAll(response.body().getData().getRecords());

                            // An empty result shows the no-data text, and any records hide it
                            // again.
                            if (notificationBeanList == null || notificationBeanList.size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                            }
                            notificationAdapter.notifyDataSetChanged();
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<NotificationDataBean>> call, Throwable t) {
                        hideProgress();

                        srNotifications.setRefreshing(false);
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Deletes the notification at the given adapter position by posting its id under key "id". The
     * position is captured at click time and reused to remove the row after the server confirms,
     * so the list must not change in between. On success a dialog titled "Success" shows the
     * server's message.
     */
    private void removeNotification(final int position){

        showProgress();

        Map<String,String> map= new HashMap<>();
        map.put("id",notificationBeanList.get(position).getId());

        ApiClient.getClient()
                .create(ApiInterface.class)
                .removeNotification(AppPref.getSecureToken(mContext),map)
                .enqueue(new Callback<ApiResp<JSONObject>>() {
                    @Override
                    public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                        hideProgress();

                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            notificationBeanList.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            showDialogFailure("Success", "" + response.body().getMessage());

                        } else {
                            // Prefers the server's message and falls back to the HTTP status
                            // message when there is no body.
                            showDialogFailure("Failure", "" + (response.body() != null ? response.body().getMessage() : response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Any item click is treated as a delete request for that row.
     */
    @Override
    public void OnItemClick(int position) {
        removeNotification(position);

    }


    /**
     * Maps the listener's arguments onto the lookup: channelId becomes the channel name,
     * callBackNumber the user id to look up, and appNumber the appointment id.
     */
    @Override
    public void apiVideoCallAcceptReject(String channelId, String callBackNumber, int status,String appNumber) {
        apiCallGetUserInfo(channelId,callBackNumber,status,appNumber);

    }

    /**
     * Looks up the other party by user_id and starts the call only when status equals
     * Constants.ACCEPT. For any other status a successful lookup only hides progress. A missing
     * data object, a non-200 code or a network failure all end in the same generic toast.
     */
    private void apiCallGetUserInfo(final String channelName, final String userId, final int status, final String appointmentId){
        showProgress();
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",userId);

        ApiClient.getClient().create(ApiInterface.class)
                .getUserDetail(AppPref.getSecureToken(getContext()),hashMap)
                .enqueue(new Callback<ApiResp<TrainerDetail>>() {
                    @Override
                    public void onResponse(Call<ApiResp<TrainerDetail>> call, Response<ApiResp<TrainerDetail>> response) {

                        if(response.isSuccessful() && response.body().getCode()==200){
                            if(response.body().getData()!=null){
                                hideProgress();
                                if(status==Constants.ACCEPT){
                                    startVideCall( response.body().getData(), channelName,userId, appointmentId);
                                }
                            }
                            else{
                                Toast.makeText(getContext(),"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
                                hideProgress();
                            }
                        }
                        else{
                            hideProgress();
                            Toast.makeText(getContext(),"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<TrainerDetail>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(getContext(),"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the ChannelResponse passed under the "data" extra. The trainer side is the fetched
     * detail with its id overwritten by the looked-up id and its profileImageUrl copied from
     * userProfileImage; the user side is the current user's id, name and image from AppPref.
     */
    private void startVideCall(TrainerDetail model, String channelName, String trainerId, String appointId) {

        Intent intent= new Intent(getContext(), VideoChatViewActivity.class);
        UserDetail userDetail = new UserDetail();
        model.setId(trainerId);
        model.setProfileImageUrl(model.getUserProfileImage());

        ChannelResponse channelResponse = new ChannelResponse();
        channelResponse.setAppointmentId(appointId);
        channelResponse.setChannelName(channelName);

        userDetail.setId(AppPref.getUserId(getContext()));
        userDetail.setFullName(AppPref.getName(getContext()));
        userDetail.setProfileImageUrl(AppPref.getProfileImage(getContext()));

        channelResponse.setTrainer(model);
        channelResponse.setUser(userDetail);
        intent.putExtra("data",channelResponse);
        startActivity(intent);
    }

}
