/*
 * Declares DataBaseObject, an interface with no methods.
 */
package com.drabenex.chat.data.db;

public interface DataBaseObject {



}
