package com.drabenex.gamescommon.shop.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A purchase sent to the server for verification: Google's signed purchase data and signature,
 * or a store's receipt for the given user.
 */
public class TransactionInfo {

    @SerializedName("signed_data")
    private String signedData;
    private String signature;
    private String store;
    private String receipt;
    @SerializedName("user_id")
    private String userId;

    public TransactionInfo(String signedData, String signature) {
        this.signedData = signedData;
        this.signature = signature;
    }

    public TransactionInfo(String store, String receipt, String userId) {
        this.store = store;
        this.receipt = receipt;
        this.userId = userId;
    }
}
