// MCC stand-in: a module's view, an initializer bar over the module's panel.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModeContainer extends JPanel {

    private final JPanel it = new JPanel();
    private final JPanel bar = new JPanel();
    private final JComboBox<String> initializerBox = new JComboBox<>();
    private final JTextField nameField = new JTextField(12);
    private final JTextField commentField = new JTextField(16);
    private final List<ViewerEventListener> listeners = new ArrayList<>();
    private List<Initializer> initializers = List.of();
    private boolean quiet;

    public ModeContainer() {
        super(new BorderLayout());
        JButton add = new JButton("Add");
        JButton remove = new JButton("Remove");
        add.addActionListener(e -> fireViewerEvent("action", "addInitializer", null));
        remove.addActionListener(e -> fireViewerEvent("action", "removeInit", null));
        initializerBox.addActionListener(e -> fireViewerEvent("action", "initializerChanged", initializerBox.getSelectedIndex()));
        nameField.addActionListener(e -> {
            fireViewerEvent("action", "initializerNameChanged", nameField.getText());
            setSelectedInitializer(initializerBox.getSelectedIndex());
        });
        commentField.addActionListener(e -> fireViewerEvent("action", "initializerComment", commentField.getText()));
        bar.add(initializerBox);
        bar.add(add);
        bar.add(remove);
        bar.add(new JLabel("Name"));
        bar.add(nameField);
        bar.add(new JLabel("Comment"));
        bar.add(commentField);
    }

    public JPanel getIt() {
        return it;
    }

    public void relayout() {
        removeAll();
        add(bar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
        revalidate();
    }

    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    public void setSelectedInitializer(int index) {
        boolean wasQuiet = quiet;
        quiet = true;
        initializerBox.removeAllItems();
        initializers.forEach(init -> initializerBox.addItem(init.getName()));
        initializerBox.setSelectedIndex(index);
        nameField.setText(initializers.get(index).getName());
        commentField.setText(initializers.get(index).getComment());
        quiet = wasQuiet;
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void fireViewerEvent(String type, String property, Object value) {
        if (quiet) {
            return;
        }
        quiet = true;
        try {
            for (ViewerEventListener listener : new ArrayList<>(listeners)) {
                listener.viewerChanged(new ViewerEvent(type, property, value));
            }
        } finally {
            quiet = false;
        }
    }

    protected void cleanUp() {
        listeners.clear();
    }
}
