/*
 * Models a list-style reply: a success string, a message string and a list of product rows. Each
 * row is a Data object holding the product's identifiers, names, image, pricing, tax and quantity
 * values. The outer object and its rows expose getters only. Only prod_mrp is numeric (a double);
 * every other row value, including net cost and discount, is a String the caller must parse.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductResult {

    /**
     * The annotation value equals the field name, so the JSON key is "success" either way. It also
     * keeps that key fixed if the field is renamed.
     */
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    private ArrayList<ProductResult.Data> data;

    /**
     * Stores the given list reference itself rather than a copy. Later changes to that list show
     * through getData(), and a null argument leaves getData() returning null.
     */
    public ProductResult(String success, String message, ArrayList<ProductResult.Data> data) {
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

    public ArrayList<ProductResult.Data> getData() {
        return data;
    }

    /**
     * Data is an inner (non-static) class, so creating one directly needs an enclosing
     * ProductResult, as in result.new Data(...).
     */
    public class Data{

        String id,category_id,sub_category_id,product_name,shop_name,vendor_id,product_image,product_image_name,prod_dis_per,
                attribute_id,attribute_name,net_cost,prod_desc,status,prod_qty,prod_cgst,prod_sgst,hsncode;
        /**
         * This is the only numeric field. As a double, a price such as 0.1 can pick up binary
         * rounding when it is summed.
         */
        double prod_mrp;

        /**
         * The argument order differs from the field declaration order. Here status comes last,
         * although it sits between prod_desc and prod_qty among the fields, and prod_mrp falls
         * between product_image_name and prod_dis_per.
         */
        public Data(String id, String category_id,String sub_category_id,String product_name,String shop_name,String vendor_id,
                    String product_image, String product_image_name,double prod_mrp,String prod_dis_per,String attribute_id,
                    String attribute_name,String net_cost,String prod_desc,String prod_qty,String prod_cgst,String prod_sgst,
                    String hsncode, String status) {
            this.id = id;
            this.category_id= category_id;
            this.sub_category_id= sub_category_id;
            this.product_name = product_name;
            this.shop_name = shop_name;
            this.vendor_id = vendor_id;
            this.product_image = product_image;
            this.product_image_name = product_image_name;
            this.prod_mrp = prod_mrp;
            this.prod_dis_per = prod_dis_per;
            this.attribute_id = attribute_id;
            this.attribute_name = attribute_name;
            this.net_cost = net_cost;
            this.prod_desc = prod_desc;
            this.prod_qty = prod_qty;
            this.prod_cgst = prod_cgst;
            this.prod_sgst = prod_sgst;
            this.hsncode = hsncode;
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getVendor_id() {
            return vendor_id;
        }
        public String getSub_category_id() {
            return sub_category_id;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_image_name() {
            return product_image_name;
        }

        /**
         * Returns the raw double; formatting it for display, such as to two decimals, is left to
         * the caller.
         */
        public double getProd_mrp() {
            return prod_mrp;
        }
        public String getProd_dis_per() {
            return prod_dis_per;
        }
        public String getAttribute_id() {
            return attribute_id;
        }

        public String getAttribute_name() {
            return attribute_name;
        }
        public String getNet_cost() {
            return net_cost;
        }
        public String getProd_desc() {
            return prod_desc;
        }

        public String getStatus() {
            return status;
        }

        public String getProd_qty() {
            return prod_qty;
        }

        public String getProd_cgst() {
            return prod_cgst;
        }

        public String getProd_sgst() {
            return prod_sgst;
        }
        public String getHsncode() {
            return hsncode;
        }
    }
}
