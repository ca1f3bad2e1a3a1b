// MCC stand-in: a named, commented set of the module's register values.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class Initializer {

    private String name;
    private String comment = "";
    private final List<Register> registers = new ArrayList<>();

    public Initializer(String name) {
        this.name = name;
    }

    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        Set<String> names = initializers.stream().map(Initializer::getName).collect(Collectors.toSet());
        String name = base;
        for (int i = 1; names.contains(name); i++) {
            name = base + i;
        }
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public void add(Register register) {
        registers.add(register);
    }

    public String getOptionByAlias(String alias) {
        return registers.stream().map(r -> r.getOption(alias)).filter(o -> o != null).findFirst().orElse(null);
    }

    public void setOption(String alias, String option) {
        registers.forEach(r -> r.setOption(alias, option));
    }
}
