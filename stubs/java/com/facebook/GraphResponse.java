// Stand-in for the Facebook Login SDK (not served): GraphResponse (handed to the callback, never read by the app).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
