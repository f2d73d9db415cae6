/*
 * Models a postal code lookup reply: Status and Message read from capitalised JSON keys, plus a
 * list of post offices, each giving a name, district and state.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostalCodeResult {
    @SerializedName("Status")
    private String status;
    @SerializedName("Message")
    private String message;
    /**
     * The field is named with a capital P, so under Gson's default naming it matches a JSON key
     * named PostOffice. The getter returns whatever was stored, including null, so callers should
     * check before iterating.
     */
    private ArrayList<PostOffice> PostOffice = null;
    public PostalCodeResult(String status, String message,ArrayList<PostOffice> PostOffice) {
        this.status = status;
        this.message = message;
        this.PostOffice = PostOffice;
    }
    public String getStatus() {
        return status;
    }
    public String getMessage() {
        return message;
    }
    public ArrayList<PostOffice> getPostOffice() {
        return PostOffice;
    }
    public class PostOffice {
        String Name,District,State;
        public PostOffice(String Name, String District,String State) {
            this.Name = Name;
            this.District = District;
            this.State = State;
        }
        public String getName() {
            return Name;
        }
        public String getDistrict() {
            return District;
        }
        public String getState() {
            return State;
        }
    }
}
