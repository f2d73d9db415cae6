/*
 * Models a category listing reply: a success flag and a message plus a list of categories, each
 * naming a shop, vendor, master category, image and status. Each category also tracks an expanded
 * flag, which starts false and can be toggled. A category can flatten the sub category replies it
 * holds into one list of their entries.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryResult {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    private ArrayList<Data> data;


    public CategoryResult(String success, String message, ArrayList<Data> data) {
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

    public ArrayList<Data> getData() {
        return data;
    }

    public class Data {
        String shop_name;
        /**
         * Nothing in this class assigns this list. getSubCategoryResultList iterates it, so it
         * must be set before that call.
         */
        private List<SubCategoryResult> subcategories;


        /**
         * This is view state, not server data. The constructor sets it to false, which is also
         * Java's default, so a Data created without that constructor also reads false.
         */
        boolean expanded;
        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        String id,vendor_id,master_category_id,category_name,category_image,category_status;
        /**
         * The parameter order differs from the field declaration order: shopName comes second and
         * is stored in shop_name.
         */
        public Data(String id,String shopName,String vendor_id,String master_category_id,String category_name,String category_image,String category_status) {
            this.id = id;
            this.shop_name = shopName;
            this.vendor_id = vendor_id;
            this.master_category_id = master_category_id;
            this.category_name = category_name;
            this.category_image = category_image;
            this.category_status = category_status;
            expanded=false;

        }
        public String getId() {
            return id;
        }
        
        public String getShop_name() {
            return shop_name;
        }
        
        public String getVendor_id() {
            return vendor_id;
        }
        public String getMaster_category_id() {
            return master_category_id;
        }
        public String getCategory_name() {
            return category_name;
        }
        public String getCategory_image() {
            return category_image;
        }
        public String getCategory_status() {
            return category_status;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "id=" + id +
                    "',shopname='" + shop_name + '\'' +
                    ",vendor_id='" + vendor_id + '\'' +
                    ",master_category_id='" + master_category_id + '\'' +
                    ",category_name='" + category_name + '\'' +
                    ",category_image='" + category_image + '\'' +
                    ",category_status'" + category_status + '\'' +

                    '}';
        }

        /** The entries of every sub category response that this category holds, in order. */
        public Iterable<? extends SubCategoryResult.Data> getSubCategoryResultList() {
            // The method builds a new list rather than returning a view. For example, two sub
            // category replies holding 3 and 2 entries give one list of 5, with the first reply's
            // entries first. An empty subcategories list gives an empty list.
            List<SubCategoryResult.Data> list = new ArrayList<>();
            for (SubCategoryResult result : subcategories) {
                list.addAll(result.getData());
            }
            return list;
        }
    }
}
