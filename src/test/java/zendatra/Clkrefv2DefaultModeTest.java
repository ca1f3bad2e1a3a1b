/*
 * Drives the CLKREF default mode through the Swing panel that Clkrefv2Host builds, without ever
 * showing a window. Each test gets a fresh host over its own temporary folder. It finds buttons by
 * their text, combo boxes by their first option and text fields by their position. It acts on them
 * as a user would, then checks the mode's initializers, pin RA4, the alert label and the files
 * that generate and save write.
 */
package zendatra;

import static org.junit.Assert.*;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Clkrefv2DefaultModeTest {

    private static final String MODULE = "Enable Ref Clock Module";
    private static final String OUTPUT = "Enable Ref Clock Output";
    private static final String ALERT = "The CLK Out pin is not allocated to this module";

    /**
     * Generate writes clkref.c and clkref.h here and save writes clkref.properties here, so no
     * test sees another test's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Clkrefv2Host host;

    /**
     * A new host per test matters because PCGManager is one shared instance: the host's
     * constructor calls setDevice, which replaces the pins and clears the listeners and the
     * generate list left by the previous test.
     */
    @Before
    public void openTheModule() {
        host = new Clkrefv2Host(folder.getRoot());
    }

    @Test
    public void opensWithTheResetValuesAndTheDeviceOptions() {
        // The expected values decode the CLKRCON reset value 0x30 from Clkrefv2Host: bits 7 and 6
        // clear give CLKREN and CLKROE off, bit 5 set gives CLKRSLR on, bits 4:3 equal 2 give the
        // third duty option 50%, and bits 2:0 equal 0 give FOSC.
        assertFalse(button(MODULE).isSelected());
        assertFalse(button(OUTPUT).isSelected());
        assertTrue(button("Enable Slew Rate Control Limit").isSelected());
        // combo("0%") is the duty-cycle box and combo("FOSC") the divider box, since boxes are
        // found by their first option; reordering the options breaks these lookups.
        assertEquals("50%", combo("0%").getSelectedItem());
        assertEquals("75%", combo("0%").getItemAt(3));
        assertEquals("FOSC", combo("FOSC").getSelectedItem());
        assertEquals("FOSC/128", combo("FOSC").getItemAt(7));
    }

    @Test
    public void editsAreStoredInTheSelectedInitializer() {
        button(MODULE).doClick();
        combo("FOSC").setSelectedItem("FOSC/8");
        assertEquals("enabled", initializer(0).getOptionByAlias("CLKREN"));
        assertEquals("FOSC/8", initializer(0).getOptionByAlias("CLKRDIV"));
    }

    @Test
    public void addSelectRenameCommentAndRemoveInitializers() {
        button("Add").doClick();
        // The second Add gets a numbered name because initializerNew is already taken.
        button("Add").doClick();
        assertEquals(List.of("initializerDefault", "initializerNew", "initializerNew1"), names());
        combo("0%").setSelectedItem("75%");
        // Each initializer keeps its own values, so the 75% set on initializerDefault is not shown
        // once initializerNew is selected.
        combo("initializerDefault").setSelectedIndex(1);
        assertEquals("50%", combo("0%").getSelectedItem());
        // Text field 0 is the name and field 1 the comment, because ModeContainer's bar adds them
        // in that order; renaming also renames the entry in the initializer box.
        enter(0, "slow");
        enter(1, "a note");
        assertEquals("slow", combo("initializerDefault").getItemAt(1));
        assertEquals("a note", initializer(1).getComment());
        // Remove acts on the selected initializer, here the renamed one at index 1; the view is
        // then expected to show initializerDefault again, with its 75%.
        button("Remove").doClick();
        assertEquals(List.of("initializerDefault", "initializerNew1"), names());
        assertEquals("75%", combo("0%").getSelectedItem());
    }

    @Test
    public void theLastInitializerIsNeverRemoved() {
        // DefaultModuleModel removes the selected initializer only while more than one is left, so
        // this click changes nothing.
        button("Remove").doClick();
        assertEquals(List.of("initializerDefault"), names());
    }

    @Test
    public void generatesOneFunctionPerInitializer() throws Exception {
        button(MODULE).doClick();
        button(OUTPUT).doClick();
        button("Enable Slew Rate Control Limit").doClick();
        combo("0%").setSelectedItem("75%");
        combo("FOSC").setSelectedItem("FOSC/8");
        // Add comes after the edits, so the second initializer keeps the reset values and yields
        // 0x30.
        button("Add").doClick();
        host.generate();
        String c = read("clkref.c");
        assertTrue(c.contains("#include \"clkref.h\""));
        // 0xDB is 0x80 for CLKREN plus 0x40 for CLKROE plus 3 << 3 = 0x18 for 75% plus 3 for
        // FOSC/8, with bit 5 clear for CLKRSLR.
        assertTrue(c.contains("CLKREF_initializerDefault(void)\n{\n    // CLKREN enabled; CLKROE enabled; CLKRSLR disabled;"
                + " CLKRDC 75%; CLKRDIV FOSC/8\n    CLKRCON = 0xDB;"));
        // endsWith also checks that the second initializer's function comes last in the file.
        assertTrue(c.endsWith("CLKREF_initializerNew(void)\n{\n    // CLKREN disabled; CLKROE disabled; CLKRSLR enabled;"
                + " CLKRDC 50%; CLKRDIV FOSC\n    CLKRCON = 0x30;\n}\n"));
        assertTrue(read("clkref.h").contains("void CLKREF_initializerDefault(void);\nvoid CLKREF_initializerNew(void);"));
    }

    @Test
    public void onlyAChangeAfterGenerationPutsTheModuleBackOnTheGenerateList() throws Exception {
        button("Add").doClick();
        host.generate();
        File c = new File(folder.getRoot(), "clkref.c");
        // Deleting the file lets a later generate show, by whether it rewrites the file, if the
        // module was still on the generate list.
        assertTrue(c.delete());
        // Reselecting an initializer is not expected to count as a change, so this generate must
        // not write the file again.
        combo("initializerDefault").setSelectedIndex(0);
        host.generate();
        assertFalse(c.exists());
        // Toggling the module enable is a change, so the next generate writes clkref.c again.
        button(MODULE).doClick();
        host.generate();
        assertTrue(c.exists());
    }

    @Test
    public void theOutputPinFollowsTheOutputAndThePinManager() {
        button(OUTPUT).doClick();
        assertSame(host.module, host.ra4.getModule());
        assertEquals("", host.alerts.getText());
        // The lock button runs toggleLock, which releases RA4 and tells the mode, which is
        // expected to raise the alert; the second click requests the pin back, and the mode is
        // expected to name it CLKR and clear the alert.
        host.lock.doClick();
        assertEquals(ALERT, host.alerts.getText());
        host.lock.doClick();
        assertEquals("CLKR", host.ra4.getCustomName());
        assertEquals("", host.alerts.getText());
        button(OUTPUT).doClick();
        assertNull(host.ra4.getModule());
    }

    @Test
    public void aPinHeldByAnotherModuleGivesTheAlertUntilTheOutputIsOff() {
        // OTHER takes the free CLKR pin first, so the module's later request fails; this hold
        // lasts only until the next host calls setDevice.
        PCGManager.getManager().requestPin("CLKR", new Module("OTHER", new ModuleData()));
        button(OUTPUT).doClick();
        assertEquals(ALERT, host.alerts.getText());
        button(OUTPUT).doClick();
        assertEquals("", host.alerts.getText());
    }

    @Test
    public void saveAndLoadRestoreTheModule() throws Exception {
        button(OUTPUT).doClick();
        button("Add").doClick();
        combo("FOSC").setSelectedItem("FOSC/64");
        enter(1, "slow clock");
        host.generate();
        String before = read("clkref.c");
        host.save();
        // load reads clkref.properties, closes the old mode, which releases RA4 and drops it from
        // the generate list, and then opens a new mode from the saved data.
        host.load();
        // save recorded RA4 because the module held it, so the reloaded mode is expected to claim
        // it again.
        assertSame(host.module, host.ra4.getModule());
        assertEquals("slow clock", initializer(1).getComment());
        assertTrue(button(OUTPUT).isSelected());
        host.generate();
        // Identical output shows that the reload restored everything the templates read.
        assertEquals(before, read("clkref.c"));
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(folder.getRoot(), name).toPath());
    }

    private List<String> names() {
        // Reads host.mode on each call, so after load it follows the new mode.
        return host.mode.getDataModel().getInitializers().stream().map(Initializer::getName).toList();
    }

    private Initializer initializer(int index) {
        return host.mode.getDataModel().getInitializers().get(index);
    }

    private void enter(int index, String text) {
        // Picks the index-th text field in depth-first order; postActionEvent fires the field's
        // action listeners, which ModeContainer relies on, since setText alone fires none.
        JTextField field = all(JTextField.class).skip(index).findFirst().orElseThrow();
        field.setText(text);
        field.postActionEvent();
    }

    private AbstractButton button(String text) {
        // Matches the trimmed label and takes the first match in depth-first order; orElseThrow
        // fails the test when no button has that text.
        return all(AbstractButton.class).filter(b -> b.getText().trim().equals(text)).findFirst().orElseThrow();
    }

    private JComboBox<?> combo(String firstItem) {
        // Calls equals on firstItem, so a box with no items, whose getItemAt(0) is null, is simply
        // skipped.
        return all(JComboBox.class).filter(c -> firstItem.equals(c.getItemAt(0))).findFirst().orElseThrow();
    }

    private <T> Stream<T> all(Class<T> type) {
        return components(host.window).filter(type::isInstance).map(type::cast);
    }

    private static Stream<Component> components(Container container) {
        // Walks the tree depth first, parent before children; the cast to Container holds because
        // Swing components all extend Container.
        return Arrays.stream(container.getComponents()).flatMap(c -> Stream.concat(Stream.of(c), components((Container) c)));
    }
}
