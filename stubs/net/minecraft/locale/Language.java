// Stand-in for Minecraft.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** English names by translation key: the host's own, and each loaded mod's en_us.json. */
public final class Language {
    private static final Map<String, String> NAMES = new HashMap<>();

    private Language() { }

    public static void put(String key, String name) { NAMES.put(key, name); }

    public static void load(String namespace) {
        // A missing file throws here; the game skips it and shows raw keys.
        try (Reader reader = new InputStreamReader(
                Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            NAMES.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        } catch (java.io.IOException exception) { throw new java.io.UncheckedIOException(exception); }
    }

    public static String get(String key) { return NAMES.getOrDefault(key, key); }
}
