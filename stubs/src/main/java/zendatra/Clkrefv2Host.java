// Example host doing MCC's part for the module (device data, pin lock, Generate, Save, Load); the start.
package zendatra;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Clkrefv2Host {

    final Module module = new Module("CLKREF", new ModuleData(new Register("CLKRCON", 0x30,
            new Setting("CLKREN", 7, "disabled", "enabled"),
            new Setting("CLKROE", 6, "disabled", "enabled"),
            new Setting("CLKRSLR", 5, "disabled", "enabled"),
            new Setting("CLKRDC", 3, "0%", "25%", "50%", "75%"),
            new Setting("CLKRDIV", 0, "FOSC", "FOSC/2", "FOSC/4", "FOSC/8", "FOSC/16", "FOSC/32", "FOSC/64", "FOSC/128"))));
    final Pin ra4 = new Pin("RA4", "CLKR", true);
    final JPanel window = new JPanel(new BorderLayout());
    final JToggleButton lock = new JToggleButton();
    final JLabel alerts = new JLabel(" ");
    final JLabel status = new JLabel(" ");
    private final File folder;
    ModuleMode mode;

    interface Command { void run() throws Exception; }

    Clkrefv2Host(File folder) {
        this.folder = folder;
        UIManager.put("PCG.backgroundColor", new Color(0xF2F5FA));
        PCGManager.getManager().setDevice(ra4);
        lock.addActionListener(e -> toggleLock());
        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tools.add(button("Generate", this::generate));
        tools.add(button("Save", this::save));
        tools.add(button("Load", this::load));
        tools.add(lock);
        JPanel south = new JPanel(new GridLayout(0, 1));
        south.add(tools);
        south.add(alerts);
        south.add(status);
        window.add(south, BorderLayout.SOUTH);
        open(null);
    }

    private JButton button(String text, Command command) {
        JButton button = new JButton(text);
        button.addActionListener(e -> {
            try {
                command.run();
                status.setText(text + ": done");
            } catch (Exception ex) {
                status.setText(text + " failed: " + ex);
            }
            refresh();
        });
        return button;
    }

    private void open(ReloadModuleData reloadData) {
        mode = new Clkrefv2DefaultMode(module);
        if (reloadData != null) {
            mode.reloadConfiguration(reloadData);
        }
        mode.enableMode();
        mode.getViewer().addViewerListener(e -> refresh());
        window.add(mode.getViewer(), BorderLayout.CENTER);
        window.revalidate();
        mode.additionalActions();
        refresh();
    }

    void toggleLock() {
        if (ra4.getModule() == module) {
            PCGManager.getManager().releasePin(ra4);
            mode.pinDeallocated(ra4);
        } else if (PCGManager.getManager().requestPin(ra4.getNameInUsingModule(), module) != null) {
            mode.pinAllocated(ra4);
        }
        refresh();
    }

    void refresh() {
        Module holder = ra4.getModule();
        lock.setSelected(holder == module);
        lock.setText(ra4.getName() + " " + ra4.getNameInUsingModule() + ": "
                + (holder == null ? "free" : holder.getName() + (ra4.getCustomName() == null ? "" : " as " + ra4.getCustomName())));
        alerts.setText(String.join("  ", mode.getAlerts()));
    }

    void generate() throws Exception {
        PCGManager.getManager().generate(folder);
    }

    void save() throws Exception {
        SaveConfigurationData data = mode.getSaveConfiguration();
        if (ra4.getModule() == module) {
            data.addPin(ra4.getNameInUsingModule());
        }
        data.store(new File(folder, "clkref.properties"));
    }

    void load() throws Exception {
        ReloadModuleData reloadData = new ReloadModuleData(new File(folder, "clkref.properties"));
        window.remove(mode.getViewer());
        PCGManager.getManager().close(mode);
        open(reloadData);
    }

    public static void main(String[] args) {
        File folder = new File(args.length > 0 ? args[0] : ".");
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("CLKREF v2");
            frame.setContentPane(new Clkrefv2Host(folder).window);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
