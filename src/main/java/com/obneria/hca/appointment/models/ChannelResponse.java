/*
 * Gson model for a call channel, holding the channel name with the user and trainer details. Being
 * Serializable lets it be written into an Intent or Bundle, which succeeds only if UserDetail and
 * TrainerDetail are serializable as well.
 */
package com.obneria.hca.appointment.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelResponse implements Serializable {

    @SerializedName("channel_name")
    @Expose
    private String channelName;
    @SerializedName("user")
    @Expose
    private UserDetail user;
    @SerializedName("trainer")
    @Expose
    private TrainerDetail trainer;
    private String appointmentId;

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public UserDetail getUser() {
        return user;
    }

    public void setUser(UserDetail user) {
        this.user = user;
    }

    public TrainerDetail getTrainer() {
        return trainer;
    }

    public void setTrainer(TrainerDetail trainer) {
        this.trainer = trainer;
    }
}
