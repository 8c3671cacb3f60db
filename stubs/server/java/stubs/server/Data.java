package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's database: the seed files of the data folder, each read once on first use and
 * then kept in memory, so what an endpoint stores in them lasts until the server stops. The text
 * "{server}" in a seed file becomes the server's own base address (http://127.0.0.1:port), so
 * picture addresses point back at it.
 */
public final class Data {

    private final Path dir;
    private final String base;
    private final Map<String, JsonElement> tables = new HashMap<>();
    private final Map<String, JsonObject> stores = new HashMap<>();

    Data(Path dir, String base) {
        this.dir = dir;
        this.base = base;
    }

    /** The parsed, live content of {@code name}.json: change it to store something. */
    public synchronized JsonElement table(String name) {
        return tables.computeIfAbsent(name, n -> JsonParser.parseString(
                new String(bytes(n + ".json"), StandardCharsets.UTF_8).replace("{server}", base)));
    }

    /** An in-memory object named {@code name}, empty at start: where posted things with no seed file go. */
    public synchronized JsonObject store(String name) {
        return stores.computeIfAbsent(name, n -> new JsonObject());
    }

    public byte[] bytes(String file) {
        try {
            return Files.readAllBytes(dir.resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's own base address, http://127.0.0.1:port. */
    public String base() {
        return base;
    }

    public Path dir() {
        return dir;
    }
}
