/*
 * Builds a titled panel with two combo boxes side by side, one for line strokes and one for point
 * shapes, each filled by a static model factory and drawn by its own renderer. The three-argument
 * constructor first builds the default lists through initComponents. It then selects the caller's
 * stroke and shape, appending either one when the list holds no equal item, so the current style
 * shows as selected. Callers read the choice back through getFormatoLineas and getFormatoFormas.
 */
package renraLia.vistas;

import renraLia.util.ComboFormasRenderer;
import renraLia.util.ComboLineasRenderer;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.util.ShapeList;

public class PanelEstilos extends JPanel {

  private JComboBox formatoFormas;
  private JComboBox formatoLineas;

  public PanelEstilos() {
    initComponents();
  }
  
  public PanelEstilos(String titulo, Stroke stroke, Shape shape) {
	initComponents(); 
    // Replaces the empty titled border set in initComponents; initComponents has to run first
    // because it creates the combos used below.
    setBorder(BorderFactory.createTitledBorder(titulo));
    // Estilo de la línea 
    DefaultComboBoxModel modelolineas = (DefaultComboBoxModel) getFormatoLineas().getModel();
    // A null stroke selects index 0, the 1-pixel solid line. Otherwise getIndexOf looks the stroke
    // up with equals, which for BasicStroke compares width, cap, join, miter limit, dash array and
    // phase, so an equal stroke built elsewhere is matched without adding a copy.
    if (stroke == null)
      getFormatoLineas().setSelectedIndex(0);
    else if (modelolineas.getIndexOf(stroke) != -1)
      modelolineas.setSelectedItem(stroke);
    else {
      // An unknown stroke is appended and then selected; each call to getModeloComboLineas returns
      // a fresh model, so the addition stays local to this panel.
      modelolineas.addElement(stroke);
      modelolineas.setSelectedItem(stroke);
    }
    // Estilo de la forma del punto
    DefaultComboBoxModel modeloformas = (DefaultComboBoxModel) getFormatoFormas().getModel();
    // A shape equal to a 0.5-by-0.5 ellipse at the origin selects index 0, the null entry of the
    // shape list. Rectangles and ellipses are matched by geometry, but Polygon does not override
    // equals, so a polygon is found only when it is the same instance and is otherwise appended.
    if (shape.equals(new Ellipse2D.Double(0, 0, 0.5f, 0.5f)))
      getFormatoFormas().setSelectedIndex(0);
    else if (modeloformas.getIndexOf(shape) != -1)
      modeloformas.setSelectedItem(shape);
    else {
      modeloformas.addElement(shape);
      modeloformas.setSelectedItem(shape);
    }
  } 
  
  private void initComponents() {
    formatoLineas = new JComboBox();
    formatoFormas = new JComboBox();
    // Starts with an empty title; the three-argument constructor sets a border carrying its own
    // title afterwards.
    setBorder(BorderFactory.createTitledBorder(""));
    formatoLineas.setFont(new Font("SansSerif", Font.PLAIN, 12));
    formatoLineas.setModel(getModeloComboLineas());
    formatoLineas.setRenderer(new ComboLineasRenderer());
    formatoFormas.setFont(new Font("SansSerif", Font.PLAIN, 12));
    formatoFormas.setModel(getModeloComboFormas());
    formatoFormas.setRenderer(new ComboFormasRenderer());

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The line combo can shrink to 0 and grow without limit from a preferred width of 83, while
    // the shape combo is held at 51 pixels, so any extra width goes to the line list.
    layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(formatoLineas, 0, 83, Short.MAX_VALUE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(formatoFormas, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
              .addContainerGap()));

    // Both combos share a baseline; the shape combo is held at 29 pixels tall and the line combo
    // keeps its preferred height.
    layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(formatoLineas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(formatoFormas, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)));

    
  }
  
  static DefaultComboBoxModel getModeloComboLineas() {
    // A Stroke[] held in an Object[] variable so it can go straight to the DefaultComboBoxModel
    // constructor; storing any non-Stroke in it throws ArrayStoreException.
    Object modelo[] = new Stroke[15];
 // De líneas sólidas
    modelo[0] = new BasicStroke(1.0f); 
    modelo[1] = new BasicStroke(2.0f);
    modelo[2] = new BasicStroke(3.0f);
 // De líneas discontinuas uniformes
    modelo[3] = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{1,2}, 0);
    // Each dash array alternates drawn and skipped lengths, and the uniform patterns scale with
    // width: width 3 with {3,3} draws 3 units, then skips 3. A miter limit of 0.5 is accepted only
    // because the join is JOIN_BEVEL, since BasicStroke rejects a limit below 1 for JOIN_MITER.
    modelo[4] = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{2,2}, 0);
    modelo[5] = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{3,3}, 0);
    modelo[6] = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{6,6}, 0);
    modelo[7] = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{12,12}, 0);
    modelo[8] = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{18,18}, 0);
 // De líneas discontinuas mixtas
    modelo[9] = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{6,2,1,2}, 0);
    // Four-entry patterns repeat a long dash and one short mark: {12,2,2,2} draws 12, skips 2,
    // draws 2, skips 2.
    modelo[10] = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{12,2,2,2}, 0);
    modelo[11] = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{18,3,3,3}, 0);
    // Six-entry patterns give a dash followed by two short marks: {6,3,2,3,2,3} draws 6, then two
    // marks of 2, with gaps of 3 between them.
    modelo[12] = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{6,3,2,3,2,3}, 0);
    modelo[13] = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{12,6,2,6,2,6}, 0);
    modelo[14] = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[]{18,9,3,9,3,9}, 0);
    return new DefaultComboBoxModel(modelo);
  }
  
  /** Versión alternativa del método anterior que crea el modelo del combo.
   * @return modelo del combo
   */ 
  static DefaultComboBoxModel getModeloComboLineasModificado() {
	  // Eight strokes, with widths of 1 to 2 and shorter dash lengths than the main list.
	  Object modelo[] = new Stroke[8];
	  // De líneas sólidas
	  modelo[0] = new BasicStroke(1.0f);
	  modelo[1] = new BasicStroke(2.0f);
	  modelo[2] = new BasicStroke(3.0f);
	  // De líneas discontinuas uniformes
	  modelo[3] = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[] { 1, 2 }, 0);
	  modelo[4] = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[] { 1.5f, 2 }, 0);
	  modelo[5] = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[] { 2, 3 }, 0);
	  // De líneas discontinuas con desfase
	  modelo[6] = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[] { 15, 15 }, 10.5f);
	  // The last argument is the dash phase, how far into the pattern drawing begins: with {25,25}
	  // and phase 20.5 a line opens with 4.5 drawn units and then a 25-unit gap, and {15,15} with
	  // phase 10.5 likewise opens with 4.5.
	  modelo[7] = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.5f, new float[] { 25, 25 }, 20.5f);
	  return new DefaultComboBoxModel(modelo);
  }
  
  static DefaultComboBoxModel getModeloComboFormas() {
    ArrayList<Shape> formas = new ArrayList<Shape>();
    ShapeList lista=new ShapeList();
    // The null entry becomes index 0, the item the constructor selects for the 0.5 ellipse.
    formas.add(null);
    // Every shape is centered on the origin; this 4-by-4 square spans -2 to 2 on both axes.
    formas.add(new Rectangle2D.Double(-2,-2,4,4)); 		   // Square 
    formas.add(new Rectangle2D.Double(-3,-3, 6,6));        // Square ("Grande") 
    formas.add(new Rectangle2D.Double(-3,-1.5,6,3)); // Horizontal rectangle 
    formas.add(new Rectangle2D.Double(-1.5, -3, 3, 6));    // Vertical rectangle 
    
    formas.add(new Ellipse2D.Double(-3, -3, 6,6));         // Circle ("Grande")
    formas.add(new Ellipse2D.Double(-3, -1.5, 6,3));   // Horizontal Ellipse 
    formas.add(new Ellipse2D.Double(-1.5,-3,3,6));    // Vertical Ellipse 
    
    // Points (0,-3), (3,3) and (-3,3): an upward triangle.
    formas.add(new Polygon(new int[]{0,3,-3}, new int[]{-3,3,3}, 3));   // Triangle_p1
    // Screen y grows downward, so p2 points down, p3 points right and p4 points left.
    formas.add(new Polygon(new int[]{-3,3,0}, new int[]{-3,-3,3}, 3));  // Triangle_p2
    formas.add(new Polygon(new int[]{-3,3,-3}, new int[]{-3,0,3}, 3));  // Triangle_p3
    formas.add(new Polygon(new int[]{-3,3,3}, new int[]{0,-3,3}, 3));   // Triangle_p4
    
     
    // Diamond with its corners on the axes at distance 3.
    formas.add(new Polygon(new int[]{0,3,0,-3}, new int[]{-3,0,3,0}, 4));   // Rombo

    // Completa con las formas de JFreeChart que aún no estén en la lista
    for(int i=0; i<99; i++){
       // contains uses equals, so shapes already in the list are skipped; because null was added
       // first, a null from getShape is never added a second time.
       if ( ! formas.contains(lista.getShape(i))){
           formas.add(lista.getShape(i));
        }
    }
    
    return new DefaultComboBoxModel(formas.toArray());
  }
  
  /** Versión del método anterior que crea formas de menor tamaño.
   * @return modelo del combo 
   */ 
  static DefaultComboBoxModel getModeloComboFormasPequenas() {
	// Same kinds of shapes at a 2-unit scale, plus two outline-only figures at the end.
	Object modelo[] = new Shape[13];  
    modelo[0] = new Rectangle2D.Double(-1.5, -1.5, 3, 3);
    modelo[1] = new Rectangle2D.Double(-2, -2, 4, 2);
    modelo[2] = new Rectangle2D.Double(-1, -2, 2, 4);
    modelo[3] = new Ellipse2D.Double(-2, -1, 4, 4);
    modelo[4] = new Ellipse2D.Double(-2, -1, 4.5, 2.5);
    modelo[5] = new Ellipse2D.Double(-1, -2, 2.5,4.5);
    modelo[6] = new Polygon(new int[]{0, 2, -2}, new int[]{-2, 2, 2}, 3);
    modelo[7] = new Polygon(new int[]{-2, 2, 0}, new int[]{-2, -2, 2}, 3);
    modelo[8] = new Polygon(new int[]{-2, 2, -2}, new int[]{-2, 0, 2}, 3);
    modelo[9] = new Polygon(new int[]{-2, 2, 2}, new int[]{0, -2, 2}, 3);
    modelo[10] = new Polygon(new int[]{0, 2, 0, -2}, new int[]{-2, 0, 2, 0}, 4);
    // The eight points keep returning to the origin, tracing four 2-unit spokes (down, right, up,
    // left) as a plus sign with no area.
    final int[] ox = new int[]{0, 0, 2, 0, 0, 0, -2, 0};
    final int[] oy = new int[]{2, 0, 0, 0, -2, 0, 0, 0};
    modelo[11] = new Polygon(ox, oy, 8);
    // The six points trace two diagonals through the origin, from (2,2) to (-2,-2) and from (-2,2)
    // to (2,-2), forming an X.
    final int[] ix = new int[]{2, -2, 0, -2, 2, 0};
    final int[] iy = new int[]{2, -2, 0, 2, -2, 0};
    modelo[12] = new Polygon(ix, iy, 6);
    
    return new DefaultComboBoxModel(modelo);
  }
  
  /**
   * Its selected item is the chosen Shape, which is null when index 0 is selected.
   */
  public JComboBox getFormatoFormas() {
    return formatoFormas;
  }

  
  /**
   * Its selected item is the chosen Stroke.
   */
  public JComboBox getFormatoLineas() {
    return formatoLineas;
  }

}
