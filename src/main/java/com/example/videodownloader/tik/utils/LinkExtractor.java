/*
 * Scans text for http or https links and returns them in the order found; text without one gives
 * an empty list.
 */
package com.example.videodownloader.tik.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkExtractor {
    private static final Pattern linkPattern = Pattern.compile("https?://\\S+");

    /** The web links in the text, in the order they appear. */
    public static ArrayList<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        Matcher matcher = linkPattern.matcher(text);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        return links;
    }
}
