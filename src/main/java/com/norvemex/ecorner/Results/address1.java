/*
 * Models an address reply: a success string and a message string plus a list of Data entries. Each
 * entry holds a user id, an address type, and the address broken into house number, wing, building
 * name, street, landmark, city, state and pincode. Values are stored as given and read back
 * through getters only.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class address1 {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * Gson takes the key "data" from the field name because the field has no annotation.
     */
    private ArrayList<address1.Data> data;


    public address1(String success, String message, ArrayList<address1.Data> data) {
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

    public ArrayList<address1.Data> getData() {
        return data;
    }

    /**
     * This has the same field layout as address2.Data, but the two are distinct types. An entry of
     * one cannot be passed where the other is expected without copying each field.
     */
    public class Data{

        String user_id,address_type,houseNo, wingName,appartmentName,streetDetails,landmarkDetails,cityName,stateName,pincodeNo;

        /**
         * The parameters follow the field order exactly. All ten are Strings, so only the argument
         * order keeps values such as cityName and stateName apart.
         */
        public Data(String user_id,String address_type,String houseNo, String wingName, String appartmentName, String streetDetails, String landmarkDetails, String cityName, String stateName, String pincodeNo) {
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
         * The pincode is kept as text, so any leading zeros survive as given.
         */
        public String getPincodeNo() {
            return pincodeNo;
        }
    }
}
