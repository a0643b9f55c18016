package com.drabenex.tools.errormapper;

/**
 * An exception that knows its own message: string resource ids, 0 meaning none.
 */
public interface IErrorException {

    int getCode();

    int getErrorMessage();

    int getDefaultErrorMessage();
}
