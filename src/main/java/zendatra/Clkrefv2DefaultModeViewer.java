/*
 * Builds the Swing panel for the clock-reference settings: three check boxes for module enable,
 * output enable and slew rate limiting, and two combo boxes for duty cycle and clock divider whose
 * entries come from the module's Setting objects. displayCurrentInitializerSettings pushes one
 * initializer's values into the controls, and each control's ActionListener fires a viewer event
 * of type setting carrying its alias and new value, which the mode writes into the selected
 * initializer. Handling of the initializer list itself is left to ModeContainer through
 * setInitializers and setSelectedInitializer.
 */
package zendatra;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Clkrefv2DefaultModeViewer extends ModeContainer {

    private JPanel settings;
    private JCheckBox slewRateControlLimitEnable;
    private JComboBox dutyCycleComboBox;
    private JComboBox clockDividerComboBox;
    private JLabel dutyCycleLabel;
    private JLabel clockDividerLabel;
    private JCheckBox refClockOutputEnable;
    private JCheckBox refClockModuleEnable;

    /**
     * Components must exist before relayout and before the combo models are set; the background
     * comes from the look-and-feel key PCG.backgroundColor and is applied to both the container
     * and the inner panel.
     */
    public Clkrefv2DefaultModeViewer(List<Initializer> initList, Setting dutyCycleSetting, Setting clockDivSetting) {
        initComponents();
        super.relayout();
        super.setInitializers( initList );
        Color color = UIManager.getDefaults().getColor("PCG.backgroundColor");
        setBackground(color);
        settings.setBackground(color);
        dutyCycleComboBox.setModel(new SettingComboBoxModel(dutyCycleSetting));
        clockDividerComboBox.setModel(new SettingComboBoxModel(clockDivSetting));
    }

    /**
     * Shows the settings of the selected initializer.
     */
    public void displayCurrentInitializerSettings(int selectedInitializer, String rclken, String rclkoe, String rclkslr, Object rclkdc, Object rclkdiv) {
        // The three string arguments must be non-null, since equals is called on each of them.
        super.setSelectedInitializer(selectedInitializer);
        
        // A box is ticked only for the exact string enabled, and any other value clears it;
        // setSelected on a check box fires no ActionEvent, so this sends nothing back to the mode.
        refClockModuleEnable.setSelected( rclken.equals("enabled") );
        refClockOutputEnable.setSelected( rclkoe.equals("enabled") );
        slewRateControlLimitEnable.setSelected( rclkslr.equals("enabled") );
        // Unlike the check boxes, setSelectedItem fires the combo box ActionListener when the item
        // differs from the current one, so showing an initializer can send a setting event
        // carrying the value just displayed.
        dutyCycleComboBox.setSelectedItem(rclkdc);
        clockDividerComboBox.setSelectedItem(rclkdiv);        
    }

    @Override
    protected void cleanUp(){
        super.cleanUp();
        // Removes all child components after the superclass cleanup.
        this.removeAll();
    }

    /**
     * Creates the controls, wires each one to its handler, and lays them out with two nested
     * GroupLayouts.
     */
    private void initComponents() {

        settings = new JPanel();
        refClockModuleEnable = new JCheckBox();
        refClockOutputEnable = new JCheckBox();
        slewRateControlLimitEnable = new JCheckBox();
        dutyCycleLabel = new JLabel();
        dutyCycleComboBox = new JComboBox<> ();
        clockDividerLabel = new JLabel();
        clockDividerComboBox = new JComboBox<> ();

        // Black one-pixel border on the left, bottom and right with none on top; the panel is
        // capped at 370 by 376 pixels.
        settings.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
        settings.setMaximumSize(new Dimension(370, 376));

        refClockModuleEnable.setText(" Enable Ref Clock Module");
        refClockModuleEnable.setBorder(null);
        // LEADING text position places the label to the left of the box.
        refClockModuleEnable.setHorizontalTextPosition(SwingConstants.LEADING);
        refClockModuleEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refClockModuleEnableActionPerformed(evt);
            }
        });

        refClockOutputEnable.setText(" Enable Ref Clock Output");
        refClockOutputEnable.setBorder(null);
        refClockOutputEnable.setHorizontalTextPosition(SwingConstants.LEADING);
        refClockOutputEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refClockOutputEnableActionPerformed(evt);
            }
        });
        
        slewRateControlLimitEnable.setText(" Enable Slew Rate Control Limit");
        slewRateControlLimitEnable.setBorder(null);
        slewRateControlLimitEnable.setHorizontalTextPosition(SwingConstants.LEADING);
        slewRateControlLimitEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                slewRateControlLimitEnableActionPerformed(evt);
            }
        });

        dutyCycleLabel.setText(" Duty Cycle");

        // A null preferred size lets the combo box compute its size from its model's entries.
        dutyCycleComboBox.setPreferredSize(null);
        dutyCycleComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dutyCycleComboBoxActionPerformed(evt);
            }
        });

        clockDividerLabel.setText(" Clock Divider");

        clockDividerComboBox.setPreferredSize(null);
        clockDividerComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clockDividerComboBoxActionPerformed(evt);
            }
        });

        GroupLayout settingsLayout = new GroupLayout(settings);
        settings.setLayout(settingsLayout);
        // Horizontally: 10-pixel margin, check box column, 40-pixel gap, label column, related
        // gap, combo column, 10-pixel margin.
        settingsLayout.setHorizontalGroup(
            settingsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(refClockOutputEnable)
                    .addComponent(refClockModuleEnable)
                    .addComponent(slewRateControlLimitEnable)
                )
                .addGap(40,40,40)
                .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(dutyCycleLabel)
                    .addComponent(clockDividerLabel)
                )
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(settingsLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(clockDividerComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dutyCycleComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addGap(10, 10, 10)
            )
        );
        // Vertically three rows spaced by 10 pixels: module enable beside duty cycle, output
        // enable beside clock divider, and slew rate alone; CENTER alignment lines up the check
        // box, label and combo in each row.
        settingsLayout.setVerticalGroup(
            settingsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGap(10, 10, 10)                               
                .addGroup(settingsLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(refClockModuleEnable)
                    .addComponent(dutyCycleLabel)
                    .addComponent(dutyCycleComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(refClockOutputEnable)
                    .addComponent(clockDividerLabel)
                    .addComponent(clockDividerComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addGap(10, 10, 10)                               
                .addComponent(slewRateControlLimitEnable)    
                .addGap(10, 10, 10)
            )
        );

        // Outer layout on the container from getIt: the settings panel stretches horizontally up
        // to Short.MAX_VALUE, keeps its preferred height, and is followed by a container gap.
        GroupLayout layout = new GroupLayout( this.getIt() );
        this.getIt().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(settings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
        );
    }

    /**
     * These property strings must equal the mode's alias constants; CLKROE in particular makes the
     * mode recheck the output pin.
     */
    private void refClockOutputEnableActionPerformed(ActionEvent evt) {
        fireViewerEvent("setting", "CLKROE", refClockOutputEnable.isSelected()?"enabled":"disabled");
    }
    
    private void refClockModuleEnableActionPerformed(ActionEvent evt) {
        fireViewerEvent("setting", "CLKREN", refClockModuleEnable.isSelected()?"enabled":"disabled");
    }
    
    private void slewRateControlLimitEnableActionPerformed(ActionEvent evt) {
        fireViewerEvent("setting", "CLKRSLR", slewRateControlLimitEnable.isSelected()?"enabled":"disabled");
    }
    
    private void dutyCycleComboBoxActionPerformed(ActionEvent evt) {
        // Sends the selected item object itself; the mode stores its toString form.
        fireViewerEvent("setting", "CLKRDC", dutyCycleComboBox.getSelectedItem());
    }

    private void clockDividerComboBoxActionPerformed(ActionEvent evt) {
        fireViewerEvent("setting", "CLKRDIV", clockDividerComboBox.getSelectedItem());
    }  
}
