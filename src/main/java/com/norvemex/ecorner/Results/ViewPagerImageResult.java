/*
 * Wraps a success string, a message string and a list of image entries, each made of an id, an
 * image URL, an image type and a status string. Everything is set through constructors and read
 * through getters only.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewPagerImageResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * This field has no annotation, so Gson keys it on the field name "data".
     */
    private ArrayList<ViewPagerImageResult.Data> data;


    public ViewPagerImageResult(String success, String message, ArrayList<ViewPagerImageResult.Data> data) {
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

    public ArrayList<ViewPagerImageResult.Data> getData() {
        return data;
    }

    /**
     * Data is an inner class, so building one directly needs an enclosing ViewPagerImageResult
     * instance.
     */
    public class Data{

        String id,image_url,image_type,status;

        public Data(String id, String image_url, String image_type, String status) {
            this.id = id;
            this.image_url = image_url;
            this.image_type = image_type;
            this.status = status;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the URL text exactly as stored; nothing here checks its form.
         */
        public String getImage_url() {
            return image_url;
        }

        public String getImage_type() {
            return image_type;
        }

        public String getStatus() {
            return status;
        }
    }
}
