/*
 * Holds an order number with no setter, so only reflection, such as Gson's, fills it.
 */
package com.bamboo.vivo.pojo;

public class OrderResult {
    private String number;

    public String getNumber() {
        return number;
    }
}
