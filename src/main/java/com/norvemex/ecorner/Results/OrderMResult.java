/*
 * Models an order list reply: success and message strings plus a list of order summaries. Each
 * summary holds the order's product id, code, final amount, status, creation date and payment
 * mode, along with the buyer's name and phone number. The delivery address appears both split into
 * parts and as a single user_address string. Values are set once by the constructor and exposed
 * only through getters.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderMResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    /**
     * This field is unannotated, so under Gson's default naming it is matched to the JSON key
     * data.
     */
    private ArrayList<Data> data;


    public OrderMResult(String success, String message, ArrayList<Data> data) {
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

    public class Data {
        /**
         * The address is held twice: as house, wing, apartment, street, landmark and pincode
         * parts, and as user_address. The class never derives one form from the other, so each
         * holds exactly what was passed in.
         */
        String product_id,order_code,order_final_amt,order_status,created_date,first_name,last_name,mobile_number,house_no,wing_name,appartment_name,street_details,landmark_details,pincode,user_address,pay_mode;
        /**
         * The constructor takes 16 positional String parameters in field order, with
         * order_final_amt third and pay_mode last. Swapped arguments still compile, because every
         * parameter is a String.
         */
        public Data(String product_id, String order_code, String order_final_amt, String order_status, String created_date, String first_name, String last_name, String mobile_number, String house_no, String wing_name, String appartment_name, String street_details, String landmark_details, String pincode, String user_address, String pay_mode) {
            this.product_id = product_id;
            this.order_code = order_code;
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
            this.user_address = user_address;
            this.pay_mode = pay_mode;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getOrder_code() {
            return order_code;
        }

        /**
         * The amount is returned as text. A caller that parses it as a number gets an exception on
         * null or non-numeric input.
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
        public String getPincode() {
            return pincode;
        }
        public String getUser_address() {
            return user_address;
        }
        public String getPay_mode() {
            return pay_mode;
        }


    }
}
