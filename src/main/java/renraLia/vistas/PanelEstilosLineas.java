/*
 * A titled panel holding one combo of line strokes, drawn by ComboLineasRenderer. The constructor
 * selects the given stroke, adding it when it is missing. The caller reads the selection through
 * getFormatoLineas.
 */
package renraLia.vistas;

import renraLia.util.ComboLineasRenderer;

import java.awt.Font;
import java.awt.Stroke;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * PanelEstilos sin el combo de formas: el estilo de línea de una serie.
 */
public class PanelEstilosLineas extends JPanel {

  private JComboBox formatoLineas;

  public PanelEstilosLineas(String titulo, Stroke stroke) {
    initComponents();
    setBorder(BorderFactory.createTitledBorder(titulo));
    // The cast holds because initComponents, run just above, installs the model from PanelEstilos.
    // initComponents must therefore run before this line.
    DefaultComboBoxModel modelolineas = (DefaultComboBoxModel) formatoLineas.getModel();
    // Un trazo null selecciona la primera entrada; uno que no está en la lista se añade
    if (stroke == null)
      formatoLineas.setSelectedIndex(0);
    else {
      // getIndexOf compares with equals, so a stroke equal to an existing entry selects that entry
      // rather than adding a duplicate.
      if (modelolineas.getIndexOf(stroke) == -1)
        modelolineas.addElement(stroke);
      modelolineas.setSelectedItem(stroke);
    }
  }

  private void initComponents() {
    formatoLineas = new JComboBox();
    formatoLineas.setFont(new Font("SansSerif", Font.PLAIN, 12));
    formatoLineas.setModel(PanelEstilos.getModeloComboLineasModificado());
    // Each entry is painted as a sample line rather than as text.
    formatoLineas.setRenderer(new ComboLineasRenderer());

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(formatoLineas, 0, 140, Short.MAX_VALUE)
              .addContainerGap()));
    layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formatoLineas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
  }

  public JComboBox getFormatoLineas() {
    return formatoLineas;
  }
}
