/*
 * Gson fills records from the records array, one PointRecord per ledger entry; an absent key
 * leaves it null.
 */
package com.obneria.hca.MyPoints.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of user_points/get_points_summary: the ledger of earned and redeemed points, each with
 * its created_on date-time ("yyyy-MM-dd HH:mm:ss").
 */
public class RewardSummeryResp {

    @SerializedName("records")
    @Expose
    private List<PointRecord> records;

    public List<PointRecord> getRecords() {
        return records;
    }

    /**
     * Being static, this class needs no enclosing RewardSummeryResp instance, so Gson can create
     * it on its own. Points stay text, and MyPointsActivity passes created_on to Utils.getDate
     * unparsed.
     */
    public static class PointRecord {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("points")
        @Expose
        private String points;
        @SerializedName("created_on")
        @Expose
        private String createdOn;

        public String getTitle() {
            return title;
        }

        public String getPoints() {
            return points;
        }

        public String getCreatedOn() {
            return createdOn;
        }
    }

}
