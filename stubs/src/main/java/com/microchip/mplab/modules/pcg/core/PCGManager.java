// MCC stand-in: the device's pins, the generate list and code generation (FreeMarker).
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Pin;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PCGManager {

    private static final PCGManager manager = new PCGManager();

    private final List<Pin> pins = new ArrayList<>();
    private final List<ModuleMode> listeners = new ArrayList<>();
    final Set<ModuleMode> generateList = new LinkedHashSet<>();

    public static PCGManager getManager() {
        return manager;
    }

    public void setDevice(Pin... devicePins) {
        pins.clear();
        pins.addAll(List.of(devicePins));
        listeners.clear();
        generateList.clear();
    }

    public void addPCGListener(ModuleMode mode) {
        listeners.add(mode);
    }

    public Pin requestPin(String function, Module module) {
        for (Pin pin : pins) {
            if (pin.getNameInUsingModule().equals(function) && (pin.getModule() == null || pin.getModule() == module)) {
                pin.setModule(module);
                return pin;
            }
        }
        return null;
    }

    public void releasePin(Pin pin) {
        pin.setModule(null);
    }

    public void close(ModuleMode mode) {
        mode.cleanUp();
        pins.stream().filter(pin -> pin.getModule() == mode.moduleBase).forEach(this::releasePin);
        generateList.remove(mode);
        listeners.remove(mode);
    }

    public void generate(File folder) throws IOException, TemplateException {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
        for (ModuleMode mode : new ArrayList<>(generateList)) {
            configuration.setClassForTemplateLoading(mode.getClass(), "/");
            Map<String, Object> data = Map.of("moduleName", mode.getModuleName(), "initializers", mode.getDataModel().getInitializers());
            String file = mode.getModuleName().toLowerCase();
            try {
                for (String[] template : new String[][] {{mode.getCTemplate(), ".c"}, {mode.getHTemplate(), ".h"}}) {
                    try (Writer writer = new FileWriter(new File(folder, file + template[1]))) {
                        configuration.getTemplate(template[0]).process(data, writer);
                    }
                }
            } catch (IOException | TemplateException e) {
                mode.codeGenerationFailed();
                throw e;
            }
            mode.codeGenerationSuccessful();
        }
    }
}
