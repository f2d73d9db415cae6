/*
 * Represents a vendor-details reply: a success string and a message string plus a list of Data
 * entries. Each entry describes one shop: its identifiers, master category, owner and contact
 * numbers, address with pincode and coordinates, licence and GST numbers, image, description,
 * token, registration date and status. Every value, including latitude and longitude, is a String,
 * so a caller placing the shop on a map must parse the coordinates first. Only getters are
 * offered, so entries stay fixed after construction except through field access from the same
 * package.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VendorDetailsResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    /**
     * This field has no annotation, so Gson matches it through the field name "data".
     */
    private ArrayList<VendorDetailsResult.Data> data;

    /**
     * Keeps the passed list as it is. An empty list means no vendor entries, and a null list is
     * returned unchanged by getData().
     */
    public VendorDetailsResult(String success, String message, ArrayList<VendorDetailsResult.Data> data) {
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

    public ArrayList<VendorDetailsResult.Data> getData() {
        return data;
    }

    /**
     * Data is an inner class, so constructing one directly needs an outer instance: reply.new
     * Data(...).
     */
    public class Data {

        /**
         * Twenty String fields with package access; the constructor assigns them in this same
         * order.
         */
        String id, vendor_id,master_category_id, master_category_name,shop_name,owner_name, own_mob_no,shop_phn_no,password,
                shop_address,pincode,shop_latitude,shop_longitude,shop_act_lic_no, shop_gst_no,shop_image,shop_desc,token_id,reg_date,status;

        /**
         * Each argument is copied into its same-named field with no trimming or checks, so an
         * empty string stays empty and a null stays null.
         */
        public Data(String id, String vendor_id, String master_category_id,
                    String master_category_name, String shop_name, String owner_name, String own_mob_no, String shop_phn_no,
                    String password, String shop_address, String pincode, String shop_latitude, String shop_longitude,
                    String shop_act_lic_no, String shop_gst_no, String shop_image, String shop_desc, String token_id,
                    String reg_date, String status) {
            this.id = id;
            this.vendor_id = vendor_id;
            this.master_category_id = master_category_id;
            this.master_category_name = master_category_name;
            this.shop_name = shop_name;
            this.owner_name = owner_name;
            this.own_mob_no = own_mob_no;
            this.shop_phn_no = shop_phn_no;
            this.password = password;
            this.shop_address = shop_address;
            this.pincode = pincode;
            this.shop_latitude = shop_latitude;
            this.shop_longitude = shop_longitude;
            this.shop_act_lic_no = shop_act_lic_no;
            this.shop_gst_no = shop_gst_no;
            this.shop_image = shop_image;
            this.shop_desc = shop_desc;
            this.token_id = token_id;
            this.reg_date = reg_date;
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public String getVendor_id() {
            return vendor_id;
        }

        public String getMaster_category_id() {
            return master_category_id;
        }


        public String getMaster_category_name() {
            return master_category_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getOwn_mob_no() {
            return own_mob_no;
        }

        public String getShop_phn_no() {
            return shop_phn_no;
        }

        public String getPassword() {
            return password;
        }

        public String getShop_address() {
            return shop_address;
        }

        public String getPincode() {
            return pincode;
        }

        /**
         * Returns the raw text. Converting it with Double.parseDouble throws NumberFormatException
         * on empty or non-numeric text and NullPointerException on null.
         */
        public String getShop_latitude() {
            return shop_latitude;
        }

        public String getShop_longitude() {
            return shop_longitude;
        }

        public String getShop_act_lic_no() {
            return shop_act_lic_no;
        }

        public String getShop_gst_no() {
            return shop_gst_no;
        }

        public String getShop_image() {
            return shop_image;
        }

        public String getShop_desc() {
            return shop_desc;
        }

        public String getToken_id() {
            return token_id;
        }

        public String getReg_date() {
            return reg_date;
        }

        public String getStatus() {
            return status;
        }
    }
}
