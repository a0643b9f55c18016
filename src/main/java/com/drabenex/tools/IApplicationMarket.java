package com.drabenex.tools;

/**
 * Implemented by the Application: the store it is distributed through.
 */
public interface IApplicationMarket {

    String getMarket();

    String getPROMarketURL();
}
