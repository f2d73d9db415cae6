/*
 * Four package-private string fields, with no constructor, getters or annotations.
 */
package com.norvemex.ecorner.Results;

public class OrderPlaceResults {
    String Id;
    String OrderNumber;
    String ProductID;
    String UserId;
}
