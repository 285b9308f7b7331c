package com.obneria.hca.Api;

import com.obneria.hca.HcaApp;

import retrofit2.Retrofit;

/**
 * Builds nothing itself; returns whatever HcaApp.retrofit holds at call time.
 */
public class ApiClient {

  // Shared Retrofit instance held by the application class.
  public static Retrofit getClient(){
      return HcaApp.retrofit;
  }

}
