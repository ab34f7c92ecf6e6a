/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.quanora.user;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
