/*
 * Holds one vendor's shop settings as eight strings fixed by the constructor and read back through
 * getters. There are no setters, so changing a setting means building a new instance.
 */
package com.norvemex.ecorner.Results;

public class Shopterms {
    String id,vendor_id,delivery_time,shop_time,minOrderValue,Radius,shopTNC,shop_status;

    public Shopterms(String id, String vendor_id, String delivery_time, String shop_time, String minOrderValue, String radius, String shopTNC, String shop_status) {
        this.id = id;
        this.vendor_id = vendor_id;
        this.delivery_time = delivery_time;
        this.shop_time = shop_time;
        this.minOrderValue = minOrderValue;
       // The parameter radius is lower case but the field is Radius; getRadius() returns that
       // field.
       this.Radius = radius;
       this.shopTNC = shopTNC;
       this.shop_status = shop_status;
    }

    public String getId() {
        return id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getShop_time() {
        return shop_time;
    }

    public String getMinOrderValue() {
        return minOrderValue;
    }

    public String getRadius() {
        return Radius;
    }

    public String getShopTNC() {
        return shopTNC;
    }
}
