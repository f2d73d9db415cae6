/*
 * Models an order details reply: success and message strings plus a list of rows. Each row
 * combines one ordered product line (product, attribute, quantity, description, price and
 * discount) with its order header (master id, code, status, creation date). It also carries the
 * buyer's name, phone number and split delivery address. All 25 values are strings, passed to one
 * constructor in field declaration order and exposed only through getters.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailsResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    /**
     * This field is unannotated, so under Gson's default naming it is read from a JSON key named
     * data.
     */
    private ArrayList<Data> data;


    public OrderDetailsResult(String success, String message, ArrayList<Data> data) {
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
     * This is a non-static inner class, so constructing one needs an enclosing OrderDetailsResult.
     * Its fields have package access and no setters.
     */
    public class Data {
        /**
         * Prices, percentages, quantities and dates are all stored as strings. Callers must parse
         * them, for example with Integer.parseInt on product_qty, and must handle a
         * NumberFormatException or a null value themselves.
         */
        String order_master_id,order_code,user_id,order_status,created_date,order_details_id,product_id,product_name,product_image,discount_per,org_mrp,attribute_id,attribute_name,product_qty,product_desc,product_value,first_name,last_name,mobile_number,house_no,wing_name,appartment_name,street_details,landmark_details,pincode;
        /**
         * The constructor takes 25 positional String parameters in the same order as the field
         * list. Because every type matches, swapping two arguments still compiles and stores the
         * values in the wrong fields.
         */
        public Data(String order_master_id, String order_code, String user_id, String order_status, String created_date, String order_details_id, String product_id, String product_name, String product_image, String discount_per, String org_mrp, String attribute_id, String attribute_name, String product_qty, String product_desc, String product_value, String first_name, String last_name, String mobile_number, String house_no, String wing_name, String appartment_name, String street_details, String landmark_details, String pincode) {
            this.order_master_id = order_master_id;
            this.order_code = order_code;
            this.user_id = user_id;
            this.order_status = order_status;
            this.created_date = created_date;
            this.order_details_id = order_details_id;
            this.product_id = product_id;
            this.product_name = product_name;
            this.product_image = product_image;
            this.discount_per = discount_per;
            this.org_mrp = org_mrp;
            this.attribute_id = attribute_id;
            this.attribute_name = attribute_name;
            this.product_qty = product_qty;
            this.product_desc = product_desc;
            this.product_value = product_value;
            // The buyer and delivery address fields start here. This row has no city or state
            // field, only a pincode.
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

        public String getOrder_master_id() {
            return order_master_id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getOrder_status() {
            return order_status;
        }
        /**
         * The date is returned unparsed, in whatever format the reply supplied.
         */
        public String getCreated_date() {
            return created_date;
        }
        public String getOrder_details_id() {
            return order_details_id;
        }
        public String getProduct_id() {
            return product_id;
        }
        public String getProduct_name() {
            return product_name;
        }
        public String getProduct_image() {
            return product_image;
        }
        public String getDiscount_per() {
            return discount_per;
        }
        /**
         * The raw string is returned, so any calculation, such as a discounted price from org_mrp
         * and discount_per, is done by callers.
         */
        public String getOrg_mrp() {
            return org_mrp;
        }
        public String getAttribute_id() {
            return attribute_id;
        }
        public String getAttribute_name() {
            return attribute_name;
        }
        public String getProduct_qty() {
            return product_qty;
        }
        public String getProduct_desc() {
            return product_desc;
        }
        public String getProduct_value() {
            return product_value;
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
         * Keeping the pincode as a string preserves leading zeros.
         */
        public String getPincode() {
            return pincode;
        }

    }
}
