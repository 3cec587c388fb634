/* Stand-in for the store SDK's pay result (see VivoUnionSDK.java): names the order. */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNumber;

    public OrderResultInfo(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + "}";
    }
}
