/*
 * Holds one product line as twenty text values, set together by the constructor and then read or
 * replaced one at a time through matching getter and setter pairs. Nothing is parsed or checked:
 * prices, tax rates, quantities and identifiers all stay strings, so any arithmetic belongs to the
 * caller. A null passed in is stored and later returned unchanged.
 */
package com.norvemex.ecorner.Results;

public class ProductDetailsResult {

    /**
     * The fields have package access, so code in com.norvemex.ecorner.Results can read or write
     * them without the setters. Every field is a String, including the amount and percentage
     * fields: for example, org_mrp "100" and discount_per "10" stay text until a caller parses
     * them.
     */
    String id,user_id,vendor_id,addressType,addaddress1type,addaddress2type,prod_cgst,prod_sgst,category_id,product_name,product_image,
            org_mrp,discount_per,attribute_id,product_value,product_desc,ProductQty,ProductFinalAmt,spPosition,status;

    /**
     * Each parameter maps onto the field of the same meaning, in declaration order. Because all
     * twenty are Strings, swapping two arguments still compiles, so call sites must keep this
     * exact order.
     */
    public ProductDetailsResult(String id, String user_id, String vendor_id, String addressType, String addaddress1type, String addaddress2type, String prod_cgst, String prod_sgst, String category_id, String product_name, String product_image, String org_mrp, String discount_per, String attribute_id, String product_value, String product_desc, String productQty, String productFinalAmt, String spPosition, String status) {
        this.id = id;
        this.user_id = user_id;
        this.vendor_id = vendor_id;
        this.addressType = addressType;
        this.addaddress1type = addaddress1type;
        this.addaddress2type = addaddress2type;
        this.prod_cgst = prod_cgst;
        this.prod_sgst = prod_sgst;
        this.category_id = category_id;
        this.product_name = product_name;
        this.product_image = product_image;
        this.org_mrp = org_mrp;
        this.discount_per = discount_per;
        this.attribute_id = attribute_id;
        this.product_value = product_value;
        this.product_desc = product_desc;
        // The parameter productQty and the field ProductQty differ only in case, so this plain
        // assignment reaches the field without needing "this".
        ProductQty = productQty;
        // Same case-only difference as above: the parameter productFinalAmt fills the field
        // ProductFinalAmt.
        ProductFinalAmt = productFinalAmt;
        this.spPosition = spPosition;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    /**
     * Each setter overwrites a single field and leaves the rest alone, so an instance can be
     * corrected in place after construction.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddaddress1type() {
        return addaddress1type;
    }

    public void setAddaddress1type(String addaddress1type) {
        this.addaddress1type = addaddress1type;
    }

    public String getAddaddress2type() {
        return addaddress2type;
    }

    public void setAddaddress2type(String addaddress2type) {
        this.addaddress2type = addaddress2type;
    }

    public String getProd_cgst() {
        return prod_cgst;
    }

    public void setProd_cgst(String prod_cgst) {
        this.prod_cgst = prod_cgst;
    }

    public String getProd_sgst() {
        return prod_sgst;
    }

    public void setProd_sgst(String prod_sgst) {
        this.prod_sgst = prod_sgst;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getOrg_mrp() {
        return org_mrp;
    }

    public void setOrg_mrp(String org_mrp) {
        this.org_mrp = org_mrp;
    }

    public String getDiscount_per() {
        return discount_per;
    }

    public void setDiscount_per(String discount_per) {
        this.discount_per = discount_per;
    }

    public String getAttribute_id() {
        return attribute_id;
    }

    public void setAttribute_id(String attribute_id) {
        this.attribute_id = attribute_id;
    }

    public String getProduct_value() {
        return product_value;
    }

    public void setProduct_value(String product_value) {
        this.product_value = product_value;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    /**
     * The accessor names follow the capitalized field ProductQty. This getter and its setter are
     * how code outside the package reaches that field.
     */
    public String getProductQty() {
        return ProductQty;
    }

    public void setProductQty(String productQty) {
        ProductQty = productQty;
    }

    public String getProductFinalAmt() {
        return ProductFinalAmt;
    }

    /**
     * Stores the text as given; no total is recomputed from quantity, price or discount when this
     * changes.
     */
    public void setProductFinalAmt(String productFinalAmt) {
        ProductFinalAmt = productFinalAmt;
    }

    public String getSpPosition() {
        return spPosition;
    }

    public void setSpPosition(String spPosition) {
        this.spPosition = spPosition;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
