/*
 * Holds the advertisement reply read by Gson: success and message strings and one list of ad rows,
 * each with id, ad_image, image_type and status strings. Rows of every image_type come mixed in
 * the single list, so splitting them by type is left to whoever reads it.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * advdrtiseFetch.php answer: the ads, "mid" for the large carousel and "pre" for the small ones.
 */
public class ViewPaperImageResultnew {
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
        private String id, ad_image, image_type, status;

        public String getId() {
            return id;
        }

        public String getAd_image() {
            return ad_image;
        }

        public String getImage_type() {
            return image_type;
        }

        public String getStatus() {
            return status;
        }
    }
}
