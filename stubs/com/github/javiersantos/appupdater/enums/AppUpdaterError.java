/* Stand-in for AppUpdater's errors: the ones this stand-in reports. */
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NO_SOURCE, CONNECTION_FAILED, BAD_RESPONSE
}
