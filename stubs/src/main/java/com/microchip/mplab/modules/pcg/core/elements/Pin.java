// MCC stand-in: a device pin, its function, its holder and its settings.
package com.microchip.mplab.modules.pcg.core.elements;

import com.microchip.mplab.modules.pcg.core.Module;

public class Pin {

    public static final int INPUT = 1;

    private final String name;
    private final String function;
    private final boolean hasWPU;
    private Module module;
    private String customName;
    private boolean digital;
    private int direction;
    private boolean startingValue;
    private boolean wpuEnable;

    public Pin(String name, String function, boolean hasWPU) {
        this.name = name;
        this.function = function;
        this.hasWPU = hasWPU;
    }

    public String getName() {
        return name;
    }

    public String getNameInUsingModule() {
        return function;
    }

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setStartingValue(boolean startingValue) {
        this.startingValue = startingValue;
    }

    public boolean getHasWPU() {
        return hasWPU;
    }

    public void setWpuEnable(boolean wpuEnable) {
        this.wpuEnable = wpuEnable;
    }
}
