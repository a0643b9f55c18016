/*
 * Turns client errors raised by the inherited response handling into AngryMixException, so callers
 * get its code-to-message lookup; other exceptions from the base handler propagate unchanged.
 */
package com.drabenex.wordcrack.datasource.errorhandler;

import com.drabenex.tools.api.errorhandler.APIErrorHandler;

import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.HttpClientErrorException;

public class AngryMixErrorHandler extends APIErrorHandler {

	@Override
	public void handleError(ClientHttpResponse response) throws IOException {
		try {
			super.handleError(response);
		} catch (HttpClientErrorException ex) {
			throw new AngryMixException(ex);
		}
	}
}
