/*
 * Configures a clock-reference peripheral by keeping a list of initializers, each holding every
 * register of the module, and showing the selected one in a Clkrefv2DefaultModeViewer. The viewer
 * reports edits back through viewerChanged, which either manages the initializer list or writes a
 * setting into the selected initializer by alias. Whether the CLKR output pin is held follows the
 * output-enable setting across all initializers, and the pin callbacks keep refOutput and a
 * missing-pin alert in step. enableMode builds the viewer, so it must run before anything that
 * displays settings; a successful code generation stays in effect until the next content change.
 */
package zendatra;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.Iterator;

public class Clkrefv2DefaultMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {

    /**
     * Aliases of settings inside an initializer; the viewer sends these same strings as event
     * properties, so they must stay identical to the literals it uses.
     */
    public static final String RCLKEN = "CLKREN";
    public static final String RCLKOE = "CLKROE";
    public static final String RCLKSLR = "CLKRSLR";
    public static final String RCLKDC = "CLKRDC";
    public static final String RCLKDIV = "CLKRDIV";
    /**
     * Used three ways: a substring matched against allocated pin names, the custom name given to
     * the matched pin, and the pin name requested from the manager.
     */
    public static final String PIN_OUTPUT  = "CLKR";
    
    /**
     * Every reportAlert and removeAlert call in this class uses this id, which is how a later
     * removeAlert clears an earlier report.
     */
    private static final int ALERT_ID_NO_OUT_PIN = 0;
    private static final String ALERT_MESSAGE_NO_OUT_PIN = "The CLK Out pin is not allocated to this module";
    
    private Clkrefv2DefaultModeViewer viewer;
    private DefaultModuleModel model = new DefaultModuleModel("CLKREF");
    /**
     * Set after a successful generation; viewerChanged clears it on the next content change and
     * re-queues the module then, so it is re-added once rather than on every edit.
     */
    private boolean codeGenerated;
    /**
     * Pin currently serving as reference clock output, or null when none is held; pinAllocated,
     * pinDeallocated and checkOutput all update it.
     */
    private Pin refOutput;
    
    public Clkrefv2DefaultMode(Module moduleElement) {
        super(moduleElement, "");     
    }

    /**
     * A pin whose name in this module contains CLKR becomes the output pin and clears the
     * missing-pin alert; other pins are ignored, and the result is null in every case.
     */
    public String pinAllocated(Pin pin) {       
        
        if(pin.getNameInUsingModule().contains(PIN_OUTPUT)) {
            refOutput = pin;
            pin.setCustomName(PIN_OUTPUT);
            removeAlert(ALERT_ID_NO_OUT_PIN);
        }
        
        return null;    
    }

    public void pinDeallocated(Pin pin) {
        
        // Compared by reference, so only the exact pin object stored in refOutput raises the
        // alert.
        if(pin == refOutput) {
            reportAlert(ALERT_ID_NO_OUT_PIN, ALERT_MESSAGE_NO_OUT_PIN);
            refOutput = null;
        }
    
    }

    /**
     * Creates an initializer holding every register of the module and selects it; with two
     * initializers already present, the new one lands at index 2, which size 3 minus 1 picks.
     */
    private void addNewInitializer(String initName){
        Initializer init = new Initializer(initName);
        ModuleData moduleData = super.getModuleData();
        
        //add all registers to init
        Iterator<Register> registersIterator = moduleData.getRegistersIterator();
        while(registersIterator.hasNext()){
            init.add(registersIterator.next().getRegisterInterface());
        }
        
        model.addInitializer(init);
        model.setSelectedInitializer(model.getInitializers().size() - 1);
    }
    
    /**
     * Requires viewer to be set; reads the five aliased options of the selected initializer and
     * passes them with its index to the viewer.
     */
    private void displayCurrentInitializerSettings( ){

        Initializer initializer = model.getSelectedInitializer();
        int selectedInitializerIndex = model.getSelectedInitializerIndex();

        // update
        viewer.displayCurrentInitializerSettings(selectedInitializerIndex, 
                                                 initializer.getOptionByAlias(RCLKEN), 
                                                 initializer.getOptionByAlias(RCLKOE), 
                                                 initializer.getOptionByAlias(RCLKSLR),
                                                 initializer.getOptionByAlias(RCLKDC), 
                                                 initializer.getOptionByAlias(RCLKDIV));

    }

    public ModeContainer getViewer() {
        return viewer;
    }

    public void enableMode() {        
        ModuleData data = super.getModuleData();
        
        // A default initializer is added only when the list is empty, so initializers restored by
        // reloadConfiguration are kept.
        if(model.getInitializers().isEmpty()) {
            this.addNewInitializer("initializerDefault");   
        }
        
        viewer = new Clkrefv2DefaultModeViewer(model.getInitializers(),
                                               data.getSetting(Clkrefv2DefaultMode.RCLKDC),
                                               data.getSetting(Clkrefv2DefaultMode.RCLKDIV));
        viewer.setName( getModuleName() );
        viewer.addViewerListener(this);
        
        // The output pin is checked after the viewer exists and before the first display, so the
        // alert matches the initial settings.
        this.checkOutput();
        displayCurrentInitializerSettings();              
    }

    public void additionalActions() {
        
        PCGManager.getManager().addPCGListener(this);
        this.addToGenerateList();
        needsFocus();
    }
  
    /**
     * The viewer is dropped so a later enableMode builds a fresh one, while the model object is
     * kept and only cleaned.
     */
    public void cleanUp() {
        if (viewer != null) {
            viewer.cleanUp();
            viewer = null;
        }
        
        if(model != null ) {
            model.cleanUp();
        }
    }
  
    public SaveConfigurationData getSaveConfiguration() {

        return new SaveConfigurationData(model.getInitializers());
    }

    public String getConfigurationDescription() {
        return this.getModeName();
    }
    
    /**
     * The module leaves the generate list until viewerChanged sees a content change.
     */
    public void codeGenerationSuccessful() {
        this.removeFromGenerateList();
        codeGenerated = true;
    }

    public void codeGenerationFailed() { }
    
    
    @Override
    public ModuleConfigurationModel getDataModel() {
        return this.model;
    }
    
    /**
     * Rebuilds initializers from saved data, then requests each saved pin. Saved options are
     * written only after every module register has been added to the initializer. Unlike
     * addNewInitializer, no initializer is selected here. Each requested pin is set to digital
     * input with starting value false, and weak pull-up off when it has one.
     */
    @Override
    public String reloadConfiguration(ReloadModuleData reloadData) {
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = reloadData.getInitializersIterator();
        ModuleData moduleData = super.getModuleData();
        
        while(initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer reloadedInitializer = initializers.next();
            //add init
            Initializer init = new Initializer(reloadedInitializer.getName());
            init.setComment(reloadedInitializer.getComment());
            //add all registers to init
            Iterator<Register> registersIterator = moduleData.getRegistersIterator();
            while(registersIterator.hasNext()){
                init.add(registersIterator.next().getRegisterInterface());
            }
            //set reloaded options
            Iterator<String> settings = reloadedInitializer.getSettings();
            while(settings.hasNext()) {
                String settingName = settings.next();
                init.setOption(settingName, reloadedInitializer.getOption(settingName));
            }
            model.addInitializer(init);
        }
        
        //request all resources for module
        Iterator<ReloadModuleData.ReloadedPin> resources = reloadData.getReloadedPinsIterator();
        while(resources.hasNext()) {
            ReloadModuleData.Resource reloadedPin = resources.next();
            Pin pin = PCGManager.getManager().requestPin(reloadedPin.getName(), moduleBase);
            pin.setDigital(true);
            pin.setDirection(Pin.INPUT);
            pin.setStartingValue(false);
            if(pin.getHasWPU())pin.setWpuEnable(false);            
        }
        
        return null;
    }
    
    public String getCTemplate() {
        return "/zendatra/templates/template_c.c";
    }

    public String getHTemplate() {
        return "/zendatra/templates/template_h.h";
    }    
    
    public void pcgSettingChanged(PCGEvent pe) {}
    
    public void viewerChanged( ViewerEvent ve ) {

        String property = ve.getProperty();
        String type = ve.getType();

        if ( type.equals("action") ) {
            viewerAction(ve);
        }
        else if ( type.equals("setting") ) {
            viewerSetting( ve );
        }       

        // Selecting another initializer changes nothing to generate, so every other event
        // re-queues the module, once per successful generation since the flag is cleared here.
        if(codeGenerated == true && !property.equals("initializerChanged")) {
            //Code change - only mark for generation if there IS actually a change since the 
            //last code generation.
            codeGenerated = false;
            this.addToGenerateList();
        }
    }

    /**
     * Handles viewer actions.
     * 
     * @param ve - ViewerEvent
     */
    private void viewerAction( ViewerEvent ve ) {

        String property = ve.getProperty();

        // ADD INITIALIZER
        if ( property.equals("addInitializer") ) { // viewer add init button action
            // The name is derived from initializerNew so it differs from existing names;
            // addNewInitializer selects the new initializer before it is displayed.
            addNewInitializer(Initializer.getInitializerUniqueName("initializerNew", model.getInitializers()));
            displayCurrentInitializerSettings();
        }

        // REMOVE INITIALIZER
        else if ( property.equals("removeInit") ) { // viewer remove init button action
            model.removeSelectedInitializer();
            displayCurrentInitializerSettings();            
        }

        // CHANGE INITIALIZER
        else if ( property.equals("initializerChanged") ) { // viewer combo box changed action
            // The event value carries the combo box index as an Integer.
            int selectedInitializerIndex = (Integer)ve.getValue();
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializerSettings();
        }

        // RENAME INITIALIZER
        else if ( property.equals("initializerNameChanged") ) {
            model.setSelectedInitializerName(ve.getValue().toString());
        }

        // UPDATE INITIALIZER COMMENT
        else if(property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
    }

    /**
     * The value is converted with toString, so combo box items are stored by their string form. A
     * CLKROE change rechecks the output pin, which may need to be requested or released.
     */
    private void viewerSetting( ViewerEvent ve ) {        
        String property = ve.getProperty();
        String option = ve.getValue().toString();
        model.updateSelectedInitializerByAlias(property, option);
        
        if(property.equals(RCLKOE)) {
            this.checkOutput();
        }
    }

    /**
     * Holds the CLKR pin while at least one initializer has CLKROE enabled; with two initializers,
     * one enabled and one disabled, the pin is kept. A null request result raises the alert; when
     * no initializer enables output, the pin is released and the alert cleared even if no pin was
     * held.
     */
    private void checkOutput() {
        if(model.anyInitializerUsesByAlias(RCLKOE, "enabled")) {
            if(refOutput == null) {
                refOutput = PCGManager.getManager().requestPin(PIN_OUTPUT, moduleBase);               
                if(refOutput == null) {
                    reportAlert(ALERT_ID_NO_OUT_PIN, ALERT_MESSAGE_NO_OUT_PIN);
                }
            }
        } else {
            if(refOutput != null) {
                PCGManager.getManager().releasePin(refOutput);
                refOutput = null;
            }
            removeAlert(ALERT_ID_NO_OUT_PIN);
        }
    }
    
    public void moduleChanged(ModuleEvent me) {}
    
}
