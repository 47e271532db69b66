package com.fc.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jjdj.m4399";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel4399TalkingdataAd4399";
  public static final String FLAVOR_channel = "channel4399";
  public static final String FLAVOR_ad = "ad4399";
  public static final String FLAVOR_analytics = "talkingdata";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
}
