/*
 * Wraps the server's coin pack list, which starts as an empty list rather than null.
 */
package com.drabenex.gamescommon.shop.dto;

import java.util.ArrayList;
import java.util.List;

public class ProductListDTO {

    private List<ProductDTO> list = new ArrayList<ProductDTO>();

    public List<ProductDTO> getList() {
        return list;
    }
}
