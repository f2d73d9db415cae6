/*
 * Models the reply that lists master categories: success and message strings mapped to JSON keys
 * of the same names, plus a list of entries. Each entry carries an id, name, image and status.
 * Every value is a string, set once by the constructor and read through getters.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MasterCategoryResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    private ArrayList<Data> data;


    public MasterCategoryResult(String success, String message, ArrayList<Data> data) {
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
     * This is a non-static inner class, so code that builds one needs an enclosing
     * MasterCategoryResult. The id and status stay strings, so any numeric or flag meaning is left
     * to callers.
     */
    public class Data {
        String id,master_category_name,master_category_image,master_category_status;
        public Data(String id,String master_category_name,String master_category_image,String master_category_status) {
            this.id = id;
            this.master_category_name = master_category_name;
            this.master_category_image = master_category_image;
            this.master_category_status = master_category_status;
        }
        public String getId() {
            return id;
        }
        public String getMaster_category_name() {
            return master_category_name;
        }
        public String getMaster_category_image() {
            return master_category_image;
        }
        public String getMaster_category_status() {
            return master_category_status;
        }
    }
}
