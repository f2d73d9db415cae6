/*
 * Holds the home-screen category reply read by Gson: success and message strings and a list of
 * flat rows. Each row pairs one category with its master category, so the same master category can
 * appear in several rows.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * user_home_response.php answer: one row per category, with its master category.
 */
public class UserHomeResponseResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    private List<Data> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * Every value arrives as a string, ids included. Gson fills each field from the JSON key
         * that has the same name, so renaming a field breaks the mapping.
         */
        private String master_category_id, master_category_name, master_category_image, category_id, category_name;

        public String getMaster_category_id() {
            return master_category_id;
        }

        public String getMaster_category_name() {
            return master_category_name;
        }

        public String getMaster_category_image() {
            return master_category_image;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
