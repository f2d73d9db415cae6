package com.norvemex.ecorner.Results;

/**
 * userInvoicePdf.php answer: the order's invoice.
 */
public class OrderPdf {
}
