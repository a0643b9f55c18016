/*
 * Holds one purchase confirmation from the server: its order id and whether the transaction was
 * flagged as a duplicate.
 */
package com.drabenex.billing.datasource.dto;

public class ConfirmationDTO {
    private boolean duplicate;
    private String orderId;

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
