// MCC stand-in: a register's name, value and settings.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.List;
import java.util.stream.Collectors;

public class Register {

    private final String name;
    private final List<Setting> settings;
    private int value;

    public Register(String name, int value, Setting... settings) {
        this.name = name;
        this.value = value;
        this.settings = List.of(settings);
    }

    public Register getRegisterInterface() {
        return new Register(name, value, settings.toArray(new Setting[0]));
    }

    public String getName() {
        return name;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public Setting getSetting(String alias) {
        return settings.stream().filter(s -> s.getAlias().equals(alias)).findFirst().orElse(null);
    }

    public String getOption(String alias) {
        Setting s = getSetting(alias);
        return s == null ? null : s.getOptions().get(value >> s.lowBit & s.mask());
    }

    public void setOption(String alias, String option) {
        Setting s = getSetting(alias);
        if (s != null) {
            value = value & ~(s.mask() << s.lowBit) | s.getOptions().indexOf(option) << s.lowBit;
        }
    }

    public String getValueHex() {
        return String.format("0x%02X", value);
    }

    public String getComment() {
        return settings.stream().map(s -> s.getAlias() + " " + getOption(s.getAlias())).collect(Collectors.joining("; "));
    }
}
