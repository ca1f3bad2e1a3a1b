// MCC stand-in: a saved configuration read back.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class ReloadModuleData {

    private final List<ReloadedInitializer> initializers = new ArrayList<>();
    private final List<ReloadedPin> pins = new ArrayList<>();

    public ReloadModuleData(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(file)) {
            properties.load(reader);
        }
        for (int i = 0; properties.containsKey("init." + i); i++) {
            initializers.add(new ReloadedInitializer(properties, i));
        }
        for (int i = 0; properties.containsKey("pin." + i); i++) {
            pins.add(new ReloadedPin(properties.getProperty("pin." + i)));
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return initializers.iterator();
    }

    public Iterator<ReloadedPin> getReloadedPinsIterator() {
        return pins.iterator();
    }

    public static class Resource {

        private final String name;

        Resource(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class ReloadedPin extends Resource {

        ReloadedPin(String name) {
            super(name);
        }
    }

    public static class ReloadedInitializer extends Resource {

        private final String comment;
        private final Map<String, String> options = new TreeMap<>();

        ReloadedInitializer(Properties properties, int i) {
            super(properties.getProperty("init." + i));
            comment = properties.getProperty("comment." + i);
            for (String key : properties.stringPropertyNames()) {
                if (key.startsWith("init." + i + ".")) {
                    options.put(key.substring(key.lastIndexOf('.') + 1), properties.getProperty(key));
                }
            }
        }

        public String getComment() {
            return comment;
        }

        public Iterator<String> getSettings() {
            return options.keySet().iterator();
        }

        public String getOption(String setting) {
            return options.get(setting);
        }
    }
}
