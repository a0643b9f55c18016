/*
 * Lists per-environment API host templates and the operations that pick a base URL. The *_KEY
 * constants index API_URLS, e.g. STG_KEY 1 selects the stg template; each template has one %s
 * slot.
 */
package com.drabenex.tools.api.datasource;

public interface IApplicationURLManager {
	
	public static final int PROD_KEY = 0;
    public static final int STG_KEY = 1;
    public static final int TEST_KEY = 2;
    public static final int DEV_KEY = 3;
	
	public final static String[] API_URLS = {
        "api.%s.com/api",
        "stg.%s.com/api",
        "%s.test.company.example:8080/api",
        "%s.dev.company.example:8080/api"
	};
	
	public String getBaseURL(int env);
	public String getAppURLName();
    public void refreshBaseURL();

	
}
