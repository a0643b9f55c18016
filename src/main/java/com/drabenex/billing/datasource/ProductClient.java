/*
 * Declares the REST calls used for billing: fetching the product list and confirming a signed
 * transaction for a user id, with the RestTemplate and root URL set separately through setters.
 */
package com.drabenex.billing.datasource;

import com.drabenex.billing.datasource.dto.ConfirmationListDTO;
import com.drabenex.billing.datasource.dto.ProductListDTO;
import com.drabenex.billing.datasource.dto.TransactionInfo;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.web.client.RestTemplate;

@Rest
public interface ProductClient {
  ProductListDTO getProductList();
  ConfirmationListDTO confirmTransaction(long userId, TransactionInfo tInfo);
  void setRestTemplate(RestTemplate restTemplate);
  void setRootUrl(String rootUrl);
}
