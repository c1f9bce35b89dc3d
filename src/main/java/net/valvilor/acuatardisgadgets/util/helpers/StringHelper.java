/*
 * Turns underscore- or slash-separated id paths into capitalised words joined by spaces.
 */
package net.valvilor.acuatardisgadgets.util.helpers;

import java.util.Arrays;
import java.util.stream.Collectors;

public class StringHelper {
    /**
     * Makes an id path readable: "the_nether" becomes "The Nether".
     */
    public static String stylizeName(String path) {
        // A run of separators splits only once, and empty pieces such as the one before a leading
        // underscore are dropped: "_end_city" gives "End City".
        return Arrays.stream(path.split("[_/]+"))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }
}
