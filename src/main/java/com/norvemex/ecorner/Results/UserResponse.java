/*
 * Holds the user-name reply read by Gson: success and message strings and a list of Data entries,
 * each with one userName; the list stays null when the data key is absent.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * getUserName.php answer: the user's display name.
 */
public class UserResponse {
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
        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}
