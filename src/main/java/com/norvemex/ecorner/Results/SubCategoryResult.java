/*
 * Represents a reply listing sub-categories: a success string and a message string plus a list of
 * Data entries. Each entry ties a sub-category's own identifier, name, image and status to its
 * parent category identifiers and to the shop and vendor it belongs to. All entry values are
 * strings stored as given. Instances are filled through constructors and read through getters
 * only.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubCategoryResult {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    private ArrayList<SubCategoryResult.Data> data;

    /**
     * Stores the list reference itself rather than a copy; a null list makes getData() return
     * null.
     */
    public SubCategoryResult(String success, String message, ArrayList<SubCategoryResult.Data> data) {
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

    public ArrayList<SubCategoryResult.Data> getData() {
        return data;
    }

    /**
     * Data is an inner class, so constructing one directly needs an outer instance, for example
     * reply.new Data(...).
     */
    public class Data{

        /**
         * The field order matches the constructor's parameter order one to one, so the nine String
         * arguments are assigned by position. Mixing up two of them is not caught at compile time.
         */
        String id,master_category_id,category_id,sub_category_id,shop_name,vendor_id, sub_category_name,sub_category_image,sub_category_status;

        public Data(String id, String master_category_id,String category_id, String sub_category_id,String shop_name,
                    String vendor_id, String sub_category_name, String sub_category_image, String sub_category_status) {
            this.id = id;
            this.master_category_id = master_category_id;
            this.category_id = category_id;
            this.sub_category_id = sub_category_id;
            this.shop_name = shop_name;
            this.vendor_id = vendor_id;
            this.sub_category_name = sub_category_name;
            this.sub_category_image = sub_category_image;
            this.sub_category_status = sub_category_status;
        }

        public String getId() {
            return id;
        }

        public String getMaster_category_id() {
            return master_category_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getVendor_id() {
            return vendor_id;
        }

        public String getSub_category_name() {
            return sub_category_name;
        }

        public String getSub_category_image() {
            return sub_category_image;
        }

        public String getSub_category_status() {
            return sub_category_status;
        }
    }
}
