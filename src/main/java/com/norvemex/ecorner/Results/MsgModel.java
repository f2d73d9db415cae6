/*
 * Holds a chat reply read by Gson: success and message strings, and the ChatModel list under the
 * data key, which stays null when that key is absent.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Help-chat answer: the whole conversation so far, oldest line first.
 */
public class MsgModel {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    private List<ChatModel> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ChatModel> getData() {
        return data;
    }
}
