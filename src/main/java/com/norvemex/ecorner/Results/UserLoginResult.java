/*
 * Holds the login reply read by Gson: success and message strings and one Data object for the
 * stored user. Data keeps the user's name, mobile number and postal address as strings whose field
 * names match the JSON keys, including the spelling appartment_name.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

/**
 * user_login.php answer: the stored user whose mobile number was given.
 */
public class UserLoginResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * Left null when the reply carries no data key, so read getSuccess before this.
     */
    private Data data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Every field is a string, id and pincode included, so any numeric use needs parsing
         * first; a field missing from the reply stays null.
         */
        private String id, first_name, last_name, mobile_number, house_no, wing_name, appartment_name, street_details, landmark_details, city, state, pincode, address_status;

        public String getId() {
            return id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getHouse_no() {
            return house_no;
        }

        public String getWing_name() {
            return wing_name;
        }

        public String getAppartment_name() {
            return appartment_name;
        }

        public String getStreet_details() {
            return street_details;
        }

        public String getLandmark_details() {
            return landmark_details;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAddress_status() {
            return address_status;
        }
    }
}
