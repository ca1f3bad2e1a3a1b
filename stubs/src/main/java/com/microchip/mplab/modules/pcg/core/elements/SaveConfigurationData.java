// MCC stand-in: a module's configuration, saved as a Properties file.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Properties;

public class SaveConfigurationData {

    private final Properties properties = new Properties();
    private int pins;

    public SaveConfigurationData(List<Initializer> initializers) {
        for (int i = 0; i < initializers.size(); i++) {
            Initializer init = initializers.get(i);
            properties.setProperty("init." + i, init.getName());
            properties.setProperty("comment." + i, init.getComment());
            for (Register register : init.getRegisters()) {
                for (Setting setting : register.getSettings()) {
                    properties.setProperty("init." + i + "." + setting.getAlias(), register.getOption(setting.getAlias()));
                }
            }
        }
    }

    public void addPin(String name) {
        properties.setProperty("pin." + pins++, name);
    }

    public void store(File file) throws IOException {
        try (Writer writer = new FileWriter(file)) {
            properties.store(writer, null);
        }
    }
}
