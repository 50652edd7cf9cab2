// Stand-in for the Facebook SDK.
package com.facebook;

/**
 * Empty, unlike the SDK's, which carries the JSON and any error.
 */
public class GraphResponse {
}
