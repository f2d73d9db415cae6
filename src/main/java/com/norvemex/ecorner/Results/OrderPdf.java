package com.norvemex.ecorner.Results;

import com.google.gson.annotations.SerializedName;

/**
 * userInvoicePdf.php answer: where the order's invoice PDF can be fetched.
 */
public class OrderPdf {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    private String pdf_url;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getPdf_url() {
        return pdf_url;
    }
}
