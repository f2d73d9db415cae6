/*
 * Models an order master reply: success and message strings mapped to JSON keys of the same names,
 * plus a list of order headers. Each header holds a record id, product id, order code, user id,
 * final amount, status and creation date. It also carries the buyer's name, phone number and split
 * delivery address, all as strings. Compared with OrderMResult.Data, it adds id and user_id and
 * has no combined address or payment mode.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderMasterResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    /**
     * This field is unannotated, so under Gson's default naming it is read from the key data.
     */
    private ArrayList<Data> data;


    public OrderMasterResult(String success, String message, ArrayList<Data> data) {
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
     * This is a non-static inner class, so code outside that builds one needs an OrderMasterResult
     * instance to attach it to.
     */
    public class Data {
        String id,product_id,order_code,user_id,order_final_amt,order_status,created_date,first_name,last_name,mobile_number,house_no,wing_name,appartment_name,street_details,landmark_details,pincode;

        /**
         * The constructor takes 16 positional String parameters in field order, with id first and
         * user_id fourth. Because they all share one type, a swapped pair still compiles and the
         * values land in the wrong fields.
         */
        public Data(String id, String product_id, String order_code, String user_id, String order_final_amt, String order_status, String created_date, String first_name, String last_name, String mobile_number, String house_no, String wing_name, String appartment_name, String street_details, String landmark_details, String pincode) {
            this.id = id;
            this.product_id = product_id;
            this.order_code = order_code;
            this.user_id = user_id;
            this.order_final_amt = order_final_amt;
            this.order_status = order_status;
            this.created_date = created_date;
            this.first_name = first_name;
            this.last_name = last_name;
            this.mobile_number = mobile_number;
            this.house_no = house_no;
            this.wing_name = wing_name;
            this.appartment_name = appartment_name;
            this.street_details = street_details;
            this.landmark_details = landmark_details;
            this.pincode = pincode;
        }

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * The total is returned as a raw string; no currency handling, rounding or numeric check
         * happens here.
         */
        public String getOrder_final_amt() {
            return order_final_amt;
        }

        public String getOrder_status() {
            return order_status;
        }
        public String getCreated_date() {
            return created_date;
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
        /**
         * The pincode is kept as a string so leading zeros are not lost.
         */
        public String getPincode() {
            return pincode;
        }


    }
}
