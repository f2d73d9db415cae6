/*
 * Holds the registration reply read by Gson: only the success flag and message, both strings, with
 * no user data returned.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

/**
 * user_registration.php answer for an added or updated user.
 */
public class UserRegistrationResult {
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
