// MCC stand-in: the registers of a module.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Iterator;
import java.util.List;

public class ModuleData {

    private final List<Register> registers;

    public ModuleData(Register... registers) {
        this.registers = List.of(registers);
    }

    public Iterator<Register> getRegistersIterator() {
        return registers.iterator();
    }

    public Setting getSetting(String alias) {
        for (Register register : registers) {
            Setting setting = register.getSetting(alias);
            if (setting != null) {
                return setting;
            }
        }
        return null;
    }
}
