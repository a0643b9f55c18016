// Stand-in for the Facebook SDK 3.x graph request (com.facebook.Request): there is no Facebook
// session here, so no request is ever built or sent.
package com.facebook;

public class Request {
}
