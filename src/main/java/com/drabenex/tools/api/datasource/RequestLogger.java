/*
 * Writes one debug-log line per API call with method, URI, raw status, elapsed time and both
 * bodies as UTF-8 text, or a shorter line when the call failed. A response body appears only when
 * the response was wrapped in BufferingClientHttpResponseWrapper. That wrapper reads the stream
 * once into memory and serves every later getBody from those bytes, so logging leaves the body
 * intact for the message converters.
 */
package com.drabenex.tools.api.datasource;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.androidannotations.annotations.EBean;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.FileCopyUtils;

/**
 * Logs each API call (method, URI, status, time, bodies) to the debug log.
 */
@EBean
public class RequestLogger {

    private static final String TAG = "RequestLogger";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public void logRequestAndResponse(HttpRequest request, byte[] body, ClientHttpResponse response, long requestTime) {
        try {
            // Any other response type logs an empty body, since reading its stream here would
            // leave nothing for the converters.
            byte[] responseBody = (response instanceof BufferingClientHttpResponseWrapper)
                    ? ((BufferingClientHttpResponseWrapper) response).getBodyBytes() : new byte[0];
            // requestTime must be a System.currentTimeMillis value taken before the request:
            // started at 1000 and logged at 1250 gives "in 250 ms".
            Log.d(TAG, request.getMethod() + " " + request.getURI() + " -> " + response.getRawStatusCode() + " in "
                    + (System.currentTimeMillis() - requestTime) + " ms\n> " + text(body) + "\n< " + text(responseBody));
        } catch (IOException e) {
            // Reading the body or status failed, so the line carries only the exception.
            Log.d(TAG, request.getMethod() + " " + request.getURI() + " -> " + e);
        }
    }

    public void logRequestAndException(HttpRequest request, byte[] body, IOException exception) {
        Log.d(TAG, request.getMethod() + " " + request.getURI() + " failed: " + exception + "\n> " + text(body));
    }

    private static String text(byte[] bytes) {
        // A null body prints as empty text.
        return bytes == null ? "" : new String(bytes, UTF8);
    }

    /**
     * Reads the body once and keeps it, so the logger and the message converters can both read it.
     */
    public static class BufferingClientHttpResponseWrapper implements ClientHttpResponse {

        private final ClientHttpResponse response;

        /**
         * Null until getBodyBytes first runs; afterwards every read returns this same array.
         */
        private byte[] body;

        public BufferingClientHttpResponseWrapper(ClientHttpResponse response) {
            this.response = response;
        }

        byte[] getBodyBytes() throws IOException {
            if (body == null) {
                InputStream in = response.getBody();
                body = in == null ? new byte[0] : FileCopyUtils.copyToByteArray(in);
            }
            return body;
        }

        @Override
        public InputStream getBody() throws IOException {
            // Each call starts a new stream at byte 0, so several readers each see the full body.
            return new ByteArrayInputStream(getBodyBytes());
        }

        @Override
        public HttpHeaders getHeaders() {
            return response.getHeaders();
        }

        @Override
        public HttpStatus getStatusCode() throws IOException {
            return response.getStatusCode();
        }

        @Override
        public int getRawStatusCode() throws IOException {
            return response.getRawStatusCode();
        }

        @Override
        public String getStatusText() throws IOException {
            return response.getStatusText();
        }

        @Override
        public void close() {
            response.close();
        }
    }
}
