/* Stand-in for AppUpdater's update: the latest version name the update source gave. */
package com.github.javiersantos.appupdater.objects;

/**
 * Holds only the version name, with no release notes or download URL.
 */
public class Update {
    private final String latestVersion;

    public Update(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
}
