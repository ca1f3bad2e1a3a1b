// MCC stand-in: a module's initializers and the selected one.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.ArrayList;
import java.util.List;

public class DefaultModuleModel implements ModuleConfigurationModel {

    private final List<Initializer> initializers = new ArrayList<>();
    private int selected;

    public DefaultModuleModel(String moduleName) {
    }

    @Override
    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
    }

    public void setSelectedInitializer(int index) {
        selected = index;
    }

    public int getSelectedInitializerIndex() {
        return selected;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selected);
    }

    public void removeSelectedInitializer() {
        if (initializers.size() > 1) {
            initializers.remove(selected);
            selected = Math.min(selected, initializers.size() - 1);
        }
    }

    public void setSelectedInitializerName(String initializerName) {
        getSelectedInitializer().setName(initializerName);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void updateSelectedInitializerByAlias(String alias, String option) {
        getSelectedInitializer().setOption(alias, option);
    }

    public boolean anyInitializerUsesByAlias(String alias, String option) {
        return initializers.stream().anyMatch(init -> option.equals(init.getOptionByAlias(alias)));
    }

    public void cleanUp() {
        initializers.clear();
    }
}
