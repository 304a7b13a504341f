package com.vallanex.sniffings.utils;

/**
 * The download module's app settings holder (DownloadInit keeps one; no settings are read yet).
 */
public class AppConfig {
}
