/*
 * Mutable holder for an address type and two further address-type strings. The constructor sets
 * all three together, and setters change them one at a time. There are no Gson annotations, so
 * nothing here ties a field to a particular JSON key.
 */
package com.norvemex.ecorner.Results;

public class AddressR {
     /**
      * These fields are package-private, so classes in this package can read or write them without
      * going through the setters.
      */
     String addressType;
     String addaddress1type;
     String addaddress2type;


    public AddressR(String addressType, String addaddress1type, String addaddress2type) {
        this.addressType = addressType;
        this.addaddress1type = addaddress1type;
        this.addaddress2type = addaddress2type;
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
}
