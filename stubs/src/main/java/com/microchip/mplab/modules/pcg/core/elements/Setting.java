// MCC stand-in: a bit field of a register; option i is field value i.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;

public class Setting {

    private final String alias;
    final int lowBit;
    private final List<String> options;

    public Setting(String alias, int lowBit, String... options) {
        this.alias = alias;
        this.lowBit = lowBit;
        this.options = List.of(options);
    }

    public String getAlias() {
        return alias;
    }

    public List<String> getOptions() {
        return options;
    }

    int mask() {
        return Integer.highestOneBit(options.size() * 2 - 1) - 1;
    }
}
