/*
 * Base for API clients that send REST calls through a Spring RestTemplate with JSON and form
 * converters, plus an interceptor that stamps each request with session, device and app headers.
 * Subclasses supply the stored cookie, the error handler, re-login and base-URL refresh.
 * doAuthenticatedRequest checks connectivity, runs a request, and on an AuthenticationException
 * logs in again through doRelogin and retries once. The interceptor also passes each request to
 * RequestLogger, together with its response or its I/O failure.
 */
package com.drabenex.tools.api.datasource;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.drabenex.R;
import com.drabenex.tools.IApplicationMarket;
import com.drabenex.tools.api.datasource.EterAgent.PlatformMarket;
import com.drabenex.tools.api.datasource.RequestLogger.BufferingClientHttpResponseWrapper;
import com.drabenex.tools.api.errorhandler.APIErrorHandler;
import com.drabenex.tools.api.exception.AuthenticationException;
import com.drabenex.tools.api.exception.NoInternetConnectionException;
import com.drabenex.tools.staticconfiguration.StaticConfiguration;
import com.drabenex.tools.utils.AppUtils;
import com.drabenex.utils.Logger;
import com.drabenex.utils.Utils;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.http.ContentCodingType;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@EBean
public abstract class APIDataSource {

    /**
     * One API call to be run, and possibly run again after re-login, by doAuthenticatedRequest;
     * run must be repeatable because it can be invoked twice.
     */
    public interface IAuthRequestRunnable<T> {
        T run();
    }

    /**
     * Returns whether the failed request should be retried; a ResourceAccessException thrown here
     * reaches the caller, while any other exception counts as false.
     */
    protected abstract boolean doRelogin();

    protected abstract String getStoredCookie();

    protected abstract APIErrorHandler getErrorHandler();

    public abstract void refreshBaseURL();

    @RootContext
    protected Context mContext;

    @Bean
    protected AppUtils mAppUtils;

    @Bean
    protected RequestLogger mRequestLogger;

    private static final String COOKIE = "Cookie";

    /**
     * Gson reads and writes dates in this month/day/year pattern with a time-zone offset;
     * subclasses can override this to change the Gson settings.
     */
    protected GsonBuilder getGsonBuilder() {
        return new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss ZZZ");
    }

    /**
     * Each call returns a new template. The form converter and then the Gson converter are
     * appended after the template's defaults, requests go through the Apache HttpComponents
     * factory, and getErrorHandler handles error responses.
     */
    protected RestTemplate getRestTemplate() {
        RestTemplate restTemplate = new RestTemplate();
        GsonHttpMessageConverter gsonConverter = new GsonHttpMessageConverter();
        gsonConverter.setGson(getGsonBuilder().create());
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(gsonConverter);
        restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
        List<ClientHttpRequestInterceptor> interceptorsList = new ArrayList<ClientHttpRequestInterceptor>();
        interceptorsList.add(new APIHeaderInterceptor());
        restTemplate.setInterceptors(interceptorsList);

        restTemplate.setErrorHandler(getErrorHandler());

        return restTemplate;
    }

    /**
     * The interceptor reads these again on every request, so a cookie stored after login is picked
     * up by later requests; the Cookie header is left out while no cookie is stored, and
     * god-password is added only while god mode is on.
     */
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String cookie = getStoredCookie();
        if (cookie != null) {
            headers.put(COOKIE, cookie);
        }
        if (StaticConfiguration.isGodModeOn()) {
            headers.put("god-password", StaticConfiguration.getGodModePassword());
        }
        return headers;
    }

    /**
     * Runs for every request of templates built by getRestTemplate; each optional Eter-Agent field
     * is filled inside its own try block, so a failure there is logged and leaves that field unset
     * instead of aborting the request.
     */
    private class APIHeaderInterceptor implements ClientHttpRequestInterceptor {

        @Override
        public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
                throws IOException {
            HttpHeaders headers = request.getHeaders();
            Map<String, String> headersMap = getHeaders();
            for (Entry<String, String> entry : headersMap.entrySet()) {
                // set replaces any value already present under the same header name.
                headers.set(entry.getKey(), entry.getValue());
            }
            headers.setAcceptEncoding(ContentCodingType.GZIP);
            Logger.d("APIDataSource", request.getURI().toString());
            // Change user-agent
            try {
                // Produces Android/SDK-<sdk>(<manufacturer> <model>)
                // Package:<package>/Version:<versionName>; the fallback below puts NOT_FOUND in
                // place of the version.
                headers.set(
                        "User-Agent",
                        "Android/SDK-" + android.os.Build.VERSION.SDK_INT + "(" + android.os.Build.MANUFACTURER + " "
                                + android.os.Build.MODEL + ") Package:" + mContext.getPackageName() + "/Version:"
                                + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);

            } catch (NameNotFoundException e) {
                Logger.d("APIDataSource", "package could not be found");
                headers.set("User-Agent", "Android/SDK-" + android.os.Build.VERSION.SDK_INT + "("
                        + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + ") Package:"
                        + mContext.getPackageName() + "/Version:NOT_FOUND");
            }

            EterAgent myEterAgent = new EterAgent();
            try {
                // The context must implement IApplicationMarket, otherwise the cast fails and the
                // platform market is left unset after logging; unrecognized market strings map to
                // And.
                String market = ((IApplicationMarket) mContext).getMarket();
                if (market.equals("market_amazon")) {
                    myEterAgent.setPlatformMarket(PlatformMarket.Amzn);
                } else if (market.equals("market_samsung")) {
                    myEterAgent.setPlatformMarket(PlatformMarket.Smg);
                } else {
                    myEterAgent.setPlatformMarket(PlatformMarket.And);
                }
            } catch (Exception e) {
                Logger.e("APIDataSource", e.getMessage());
            }
            myEterAgent.setDevice(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
            try {
                myEterAgent.setIsTablet(Utils.isTablet(mContext));
            } catch (Exception e) {
                Logger.e("APIDataSource", e.getMessage());
            }
            myEterAgent.setOs("Android " + android.os.Build.VERSION.SDK_INT);
            try {
                myEterAgent.setIsPaid(mAppUtils.isAppProVersion());
            } catch (Exception e) {
                Logger.e("APIDataSource", e.getMessage());
            }
            try {
                myEterAgent.setAppVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
            } catch (NameNotFoundException e) {
                Logger.e("APIDataSource", "package could not be found");
            }
            myEterAgent.setAppLang(mContext.getResources().getString(R.string.lang_iso));
            myEterAgent.setOsLang(Locale.getDefault().getLanguage());
            myEterAgent.setOsCountry(Locale.getDefault().getCountry());
            try {
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // get mobile connectivity
                State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                // get wifi connectivity
                State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                // Mobile is checked first, so isWifi is false when both networks are up; when
                // neither is connected or connecting, isWifi is not set at all.
                if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                    // we are conected to mobile network
                    myEterAgent.setIsWifi(false);
                } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                    // we are conected to wifi network
                    myEterAgent.setIsWifi(true);
                }
            } catch (Exception e) {
                Logger.e("APIDataSource", "network type not detected");
            }
            headers.set("Eter-Agent", myEterAgent.toString());
            Logger.d("APIDataSource", myEterAgent.toString());

            try {
                long requestTime = System.currentTimeMillis();
                // The wrapped response is both logged and returned, and the request start time is
                // passed along for timing.
                ClientHttpResponse response = new BufferingClientHttpResponseWrapper(execution.execute(request, body));
                APIDataSource.this.mRequestLogger.logRequestAndResponse(request, body, response, requestTime);

                return response;
            } catch (IOException ex) {
                // The I/O failure is logged with its request and rethrown unchanged, so callers
                // still see it.
                APIDataSource.this.mRequestLogger.logRequestAndException(request, body, ex);
                throw ex;
            }

        }
    }

    /**
     * Connectivity is checked only before the first attempt, and the retry runs at most once, with
     * an AuthenticationException from it propagating. When doRelogin returns false or throws
     * anything other than ResourceAccessException, the original AuthenticationException is
     * rethrown. Returns whatever run returns, which may be null.
     */
    protected <U> U doAuthenticatedRequest(IAuthRequestRunnable<U> requestRunnable) {
        U result = null;
        try {
            // First, try to do the request
            throwExceptionIfIsNotConnected();
            result = requestRunnable.run();
        } catch (AuthenticationException ex) {
            // If API responds with an AuthenticationException, do the login and
            // try the request again
            boolean shouldPerformNextRequest;
            try {
                shouldPerformNextRequest = doRelogin();
            } catch (ResourceAccessException rex) {
                throw rex;
            } catch (Exception e) {
                shouldPerformNextRequest = false;
            }
            if (shouldPerformNextRequest) {
                result = requestRunnable.run();
            } else {
                throw ex;
            }
        }
        return result;
    }

    private void throwExceptionIfIsNotConnected() throws NoInternetConnectionException {
        if (!isConnected()) {
            throw new NoInternetConnectionException();
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network it returns false.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
