/*
 * Wraps the list of purchase confirmations returned by the post-purchase request.
 */
package com.drabenex.billing.datasource.dto;

import java.util.List;

public class ConfirmationListDTO {
    List<ConfirmationDTO> list;

    public List<ConfirmationDTO> getList() {
        return list;
    }

    public void setList(List<ConfirmationDTO> list) {
        this.list = list;
    }
}
