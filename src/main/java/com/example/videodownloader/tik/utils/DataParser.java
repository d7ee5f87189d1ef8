/*
 * Extracts the JSON object assigned to window.data in a fetched HTML page and maps it onto
 * VideoInfo with Gson. It returns null when no assignment matches or parsing throws.
 */
package com.example.videodownloader.tik.utils;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataParser {

    /**
     * The lazy match ends at the first "}" directly followed by ";", and '.' does not cross line
     * breaks, so the object must sit on one line. A literal space is also required right after
     * "window.data".
     */
    private static final Pattern dataPattern = Pattern.compile("window\\.data \\s*=\\s*(\\{.+?\\});");
    private static final Pattern vpattern = Pattern.compile("\"shortcode_media\":(\\{.+\\})");

    public static VideoInfo parse(String html) {
        VideoInfo model = null;
        try {
            Matcher matcher = dataPattern.matcher(html);
            // When several assignments match, each one is parsed and the last one wins.
            while (matcher.find()) {
                String value = matcher.group();
                // Strips the prefix, whatever the spaces around "=", and the ';' that ends the match.
                value = value.replaceFirst("window\\.data\\s*=\\s*", "");
                value = value.replaceFirst(";$", "");
                Gson gson = new Gson();
                model = gson.fromJson(value, VideoInfo.class);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return model;
    }
}
