package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

/**
 * user_addresses.php answer when an address is added or updated.
 */
public class UserAddresult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
