/*
 * Unchecked exception for Facebook failures that reports through the error-mapper interface with
 * code 0 and the invalid-credentials string resource as both its specific and default message.
 */
package com.drabenex.tools.social.facebook;

import com.drabenex.R;
import com.drabenex.tools.errormapper.IErrorException;

public class FacebookException extends RuntimeException implements IErrorException{
	
	private static final long serialVersionUID = 1L;

	public FacebookException() {
	};
	
	public FacebookException(String message) {
		super(message);
	}
	
	@Override
	public int getCode() {
		return 0;
	}
	
	@Override
	public int getErrorMessage() {
		return R.string.facebook_credentials_invalid;
	}

	@Override
	public int getDefaultErrorMessage() {
		return R.string.facebook_credentials_invalid;
	}
	
}
