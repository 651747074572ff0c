// Stand-in for Bukkit's FileConfiguration: dotted paths through nested YAML maps.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

public record FileConfiguration(Object root) {

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map<?, ?> map ? map.get(key) : null;
        return node;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public int getInt(String path) {
        // A quoted number gives 0 here, whereas Bukkit's getInt parses numeric strings.
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
