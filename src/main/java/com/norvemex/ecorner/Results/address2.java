/*
 * Models an address reply in the same shape as address1: a success string and a message string
 * plus a list of Data entries. Each entry holds a user id, an address type, and the address split
 * into house number, wing, building name, street, landmark, city, state and pincode. All values
 * are strings stored as given and read through getters only.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class address2 {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    private ArrayList<address2.Data> data;


    /**
     * Stores the list reference rather than a copy; a null argument makes getData() return null.
     */
    public address2(String success, String message, ArrayList<address2.Data> data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<address2.Data> getData() {
        return data;
    }

    /**
     * Data is an inner class, so direct construction needs an enclosing address2 instance, as in
     * reply.new Data(...).
     */
    public class Data{

        String user_id,address_type,houseNo, wingName,appartmentName,streetDetails,landmarkDetails,cityName,stateName,pincodeNo;

        /**
         * Assigns each argument to its same-named field with nothing trimmed, checked or
         * defaulted, so an empty house number stays an empty string.
         */
        public Data(String user_id, String address_type, String houseNo, String wingName, String appartmentName, String streetDetails, String landmarkDetails, String cityName, String stateName, String pincodeNo) {
            this.user_id = user_id;
            this.address_type = address_type;
            this.houseNo = houseNo;
            this.wingName = wingName;
            this.appartmentName = appartmentName;
            this.streetDetails = streetDetails;
            this.landmarkDetails = landmarkDetails;
            this.cityName = cityName;
            this.stateName = stateName;
            this.pincodeNo = pincodeNo;

        }

        public String getUser_id() {
            return user_id;
        }

        public String getAddress_type() {
            return address_type;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public String getWingName() {
            return wingName;
        }

        public String getAppartmentName() {
            return appartmentName;
        }

        public String getStreetDetails() {
            return streetDetails;
        }

        public String getLandmarkDetails() {
            return landmarkDetails;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStateName() {
            return stateName;
        }

        /**
         * The pincode is kept as text, so any leading zeros survive and no numeric range is
         * enforced.
         */
        public String getPincodeNo() {
            return pincodeNo;
        }
    }
}
