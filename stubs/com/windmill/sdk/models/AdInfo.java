/* Stand-in for the WindMill ad SDK's ad info, handed to splash callbacks. */
package com.windmill.sdk.models;

public class AdInfo {
}
