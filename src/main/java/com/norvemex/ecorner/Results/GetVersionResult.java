/*
 * Holds the version-check reply as Gson reads it: success and message as strings, plus one nested
 * Data object whose version_number, status and info fields take their JSON keys from their own
 * names.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

/**
 * get_version_code.php answer: the current app version and its notice.
 */
public class GetVersionResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * Left null when the reply has no data key.
     */
    private Data data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version_number, status, info;

        public String getVersion_number() {
            return version_number;
        }

        public String getStatus() {
            return status;
        }

        public String getInfo() {
            return info;
        }
    }
}
