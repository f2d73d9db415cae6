/*
 * Holds the reply to an address request: a success flag and a message, read from JSON keys of the
 * same names, plus a list of address records. Each record carries one user's address split into
 * house, wing, apartment, street, landmark, city, state and pincode parts. Every value is a
 * string, set once by the constructor and afterwards only readable through getters.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Addaddress {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    /**
     * This field has no annotation, so under Gson's default naming it is matched to a JSON key
     * spelled exactly data.
     */
    private ArrayList<Data> data;


    public Addaddress(String success, String message, ArrayList<Data> data) {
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

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * This is a non-static inner class, so code that builds one needs an enclosing Addaddress
     * instance. Its fields have package access and no setters.
     */
    public class Data {
        /**
         * The pincode is held as a String, so leading zeros survive and no numeric range is
         * checked.
         */
        String user_id,address_type,houseNo,wingName,appartmentName,streetDetails,landmarkDetails,cityName,stateName,pincodeNo;
        public Data(String user_id, String address_type,String houseNo,String wingName,String appartmentName,String streetDetails,String landmarkDetails,String cityName,String stateName,String pincodeNo) {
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
        public String getPincodeNo() {
            return pincodeNo;
        }

    }
}
