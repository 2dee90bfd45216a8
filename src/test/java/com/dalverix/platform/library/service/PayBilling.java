package com.dalverix.platform.library.service;

/**
 * Test-only switch of the billing stand-in, which answers unpaid unless a test sets it paid.
 */
public class PayBilling {

    public static void setPaid(boolean paid) {
        PaymentNative.paid = paid;
    }
}
