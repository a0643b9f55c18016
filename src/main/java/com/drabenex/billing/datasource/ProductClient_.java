/*
 * Implements the billing REST client on Spring's RestTemplate. Each call builds an HTTP entity
 * with empty headers, appends a fixed path to the stored root URL and returns the deserialized
 * response body. The template and root URL are mutable fields, and every request reads their
 * current values.
 */
package com.drabenex.billing.datasource;

import com.drabenex.billing.datasource.dto.ConfirmationListDTO;
import com.drabenex.billing.datasource.dto.ProductListDTO;
import com.drabenex.billing.datasource.dto.TransactionInfo;

import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public class ProductClient_ implements ProductClient {
    private RestTemplate restTemplate;
    private String rootUrl;

    /**
     * Only this constructor sets rootUrl, to the empty string, so until setRootUrl is called the
     * paths are used as they stand.
     */
    public ProductClient_() {
        restTemplate = new RestTemplate();
        rootUrl = "";
    }

    /**
     * This and the next constructor leave rootUrl null, so setRootUrl must be called before any
     * request or concat throws NullPointerException.
     */
    public ProductClient_(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public ProductClient_(ClientHttpRequestFactory requestFactory) {
        restTemplate = new RestTemplate(requestFactory);
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    @Override
    public ProductListDTO getProductList() {
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);

        return restTemplate.exchange(rootUrl.concat("/products"), HttpMethod.GET, requestEntity, ProductListDTO.class).getBody();
    }

    @Override
    public ConfirmationListDTO confirmTransaction(long userId, TransactionInfo tInfo) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("userId", userId);
        HttpHeaders httpHeaders = new HttpHeaders();
        HttpEntity<TransactionInfo> requestEntity = new HttpEntity<TransactionInfo>(tInfo, httpHeaders);

        // {userId} in the path is filled from the map, so userId 42 posts tInfo to rootUrl +
        // /users/42/post-purchase.
        return restTemplate.exchange(rootUrl.concat("/users/{userId}/post-purchase"),
                HttpMethod.POST, requestEntity, ConfirmationListDTO.class, urlVariables).getBody();
    }

}
