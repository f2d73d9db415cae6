/*
 * Models the reply after an order is placed: success and message strings plus a data list whose
 * elements are ProductResult.Data. The nested data class declares a wider product-and-order
 * record. Its fields cover category, vendor, image, price, discount, tax, quantity, order status,
 * address type and payment. A void method named Data fills these fields, and getters read them.
 */
package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderPlacedUser {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;

    /**
     * The element type is ProductResult.Data, which is declared elsewhere. The nested data class
     * in this file is a separate type.
     */
    private ArrayList<ProductResult.Data> data;


    public OrderPlacedUser(String success, String message, ArrayList<ProductResult.Data> data) {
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
     * The class name is lower-case. It declares no constructor, so it gets Java's default
     * no-argument constructor. A new instance has every field null until the Data method is
     * called.
     */
    public class data {

        /**
         * These are 26 package-private string fields. Taxes, cost, quantity and flags such as
         * cashondelivery are kept as text, so any parsing is left to callers.
         */
        String id,user_id,order_details,category_id,sub_category_id,product_name,shop_name,vendor_id,product_image,product_image_name,prod_mrp,prod_dis_per,attribute_id,order_status,attribute_name,net_cost,prod_desc,prod_qty,prod_cgst,prod_sgst,addresstype,addaddress1type,addaddress2type,cashondelivery,homeaddress,status;
        /**
         * This is a method, not a constructor, because it declares a return type. It overwrites
         * all 26 fields on an existing instance and can be called again to replace them.
         */
        public void Data(String id, String user_id, String order_details, String category_id, String sub_category_id, String product_name, String shop_name, String vendor_id, String product_image, String product_image_name, String prod_mrp, String prod_dis_per, String attribute_id, String order_status, String attribute_name, String net_cost, String prod_desc, String prod_qty, String prod_cgst, String prod_sgst, String addresstype, String addaddress1type, String addaddress2type, String cashondelivery, String homeaddress, String status) {
            this.id = id;
            this.user_id = user_id;
            this.order_details = order_details;
            this.category_id = category_id;
            this.sub_category_id = sub_category_id;
            this.product_name = product_name;
            this.shop_name = shop_name;
            this.vendor_id = vendor_id;
            this.product_image = product_image;
            this.product_image_name = product_image_name;
            this.prod_mrp = prod_mrp;
            this.prod_dis_per = prod_dis_per;
            this.attribute_id = attribute_id;
            this.order_status = order_status;
            this.attribute_name = attribute_name;
            this.net_cost = net_cost;
            this.prod_desc = prod_desc;
            this.prod_qty = prod_qty;
            this.prod_cgst = prod_cgst;
            this.prod_sgst = prod_sgst;
            this.addresstype = addresstype;
            this.addaddress1type = addaddress1type;
            this.addaddress2type = addaddress2type;
            // homeaddress is assigned before cashondelivery, the reverse of the parameter order.
            // The two assignments are independent, so the result is the same.
            this.homeaddress = homeaddress;
            this.cashondelivery = cashondelivery;
            this.status = status;
        }
        public String getId() {
            return id;
        }
        public String getUser_id() {
            return user_id;
        }

        public String getOrder_details() {
            return order_details;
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
        public String getProd_mrp() {
            return prod_mrp;
        }

        public String getProd_dis_per() {
            return prod_dis_per;
        }
        public String getAttribute_id() {
            return attribute_id;
        }
        public String getOrder_status() {
            return order_status;
        }
        public String getAttribute_name() {
            return attribute_name;
        }

        /**
         * net_cost is returned as text; no link to prod_mrp or the discount is computed here.
         */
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
        /**
         * The value is returned as stored. Combining prod_cgst and prod_sgst into a total tax is
         * left to callers.
         */
        public String getProd_cgst() {
            return prod_cgst;
        }
        public String getProd_sgst() {
            return prod_sgst;
        }
        public String getAddresstype() {
            return addresstype;
        }
        public String getAddaddress1type() {
            return addaddress1type;
        }
        public String getAddaddress2type() {
            return addaddress2type;
        }
        /**
         * This is a plain string flag, and its accepted values are not checked here.
         */
        public String getCashondelivery() {
            return cashondelivery;
        }
        public String getHomeaddress() {
            return homeaddress;
        }



    }
}
