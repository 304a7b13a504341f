/*
 * Collects command-line options as a map from name to a list of values, so one option can repeat.
 * A flag with no value is stored as an empty string. buildOptions flattens the map into an
 * argument list, writing the name before each value and leaving out empty values.
 */
package com.zalrador.youtubedl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YtOptions {
    /**
     * A LinkedHashMap keeps names in the order they were first added. A later value for an
     * existing name stays grouped under that name instead of going to the end.
     */
    private final Map<String, List<String>> options = new LinkedHashMap<>();

    public YtOptions addOption(String name, String v) {
        if (!this.options.containsKey(name)) {
            List<String> vals = new ArrayList<>();
            vals.add(v);
            this.options.put(name, vals);
        } else {
            this.options.get(name).add(v);
        }
        return this;
    }

    public YtOptions addOption(String name, Number v) {
        if (!this.options.containsKey(name)) {
            List<String> vals = new ArrayList<>();
            // A null Number throws a NullPointerException here.
            vals.add(v.toString());
            this.options.put(name, vals);
        } else {
            this.options.get(name).add(v.toString());
        }
        return this;
    }

    public YtOptions addOption(String name) {
        if (!this.options.containsKey(name)) {
            List<String> vals = new ArrayList<>();
            vals.add("");
            this.options.put(name, vals);
        } else {
            this.options.get(name).add("");
        }
        return this;
    }

    public String getArgument(String name) {
        if (!this.options.containsKey(name)) {
            return null;
        }
        // Only the first value is read. A flag gives null here, the same as an absent name; use
        // hasOption to tell them apart.
        String ret = this.options.get(name).get(0);
        if (ret.isEmpty()) {
            return null;
        }
        return ret;
    }

    public List<String> getArguments(String name) {
        if (!this.options.containsKey(name)) {
            return null;
        }
        // Returns the map's own list, so changes to it change the built options.
        return this.options.get(name);
    }

    public boolean hasOption(String name) {
        return this.options.containsKey(name);
    }

    public List<String> buildOptions() {
        ArrayList<String> buildedOptions = new ArrayList<>();
        for (Map.Entry<String, List<String>> optionPair : this.options.entrySet()) {
            String key = optionPair.getKey();
            // For example, addOption("-f","a"), then addOption("-f","b"), then addOption("-x")
            // build ["-f","a","-f","b","-x"].
            for (String v : optionPair.getValue()) {
                buildedOptions.add(key);
                // An explicit empty value passed to addOption(name, "") is also written as a bare
                // flag.
                if (!v.isEmpty()) {
                    buildedOptions.add(v);
                }
            }
        }
        return buildedOptions;
    }
}
