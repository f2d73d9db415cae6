/*
 * Wraps a success string, a message string and a list of Data entries, each holding vendor and
 * category identifiers together with sort, limit and page values, all as strings. The wrapper and
 * its entries are filled only through their constructors and read only through getters.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SortbyAtoZ {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * This field has no annotation, so Gson keys it on the field name "data".
     */
    private ArrayList<SortbyAtoZ.Data> data;


    public SortbyAtoZ(String success, String message, ArrayList<SortbyAtoZ.Data> data) {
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

    public ArrayList<SortbyAtoZ.Data> getData() {
        return data;
    }

    public class Data{
       /**
        * Unlike the other result classes, these fields are private, so even code in the same
        * package must go through the getters. Limit and page are text, so a caller that needs
        * numbers must parse them.
        */
       private  String vendor_id,category_id,sort,limit,page;

        public Data(String vendor_id, String category_id, String sort, String limit, String page) {
            this.vendor_id = vendor_id;
            this.category_id = category_id;
            this.sort = sort;
            this.limit = limit;
            this.page = page;
        }

        public String getVendor_id() {
            return vendor_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getSort() {
            return sort;
        }

        public String getLimit() {
            return limit;
        }

        public String getPage() {
            return page;
        }
    }
}
