package com.vallanex.spby.http;

/**
 * The backend's Retrofit API; no call of the app goes through it yet.
 */
public interface APIService {
}
