/*
 * Wraps a list of address type strings that the first constructor receives. The getter returns
 * that same list reference, not a copy.
 */
package com.norvemex.ecorner.Results;

import java.util.ArrayList;
import java.util.List;

public class OrderDataWithAddressType {
    private ArrayList<String> addressTypes;

    public OrderDataWithAddressType(ArrayList<String> addressTypes) {
        this.addressTypes = addressTypes;
    }

    public OrderDataWithAddressType(List<ProductDetailsResult> productDetails, List<String> addressTypeList) {
    }

    public ArrayList<String> getAddressTypes() {
        return addressTypes;
    }

}
