/*
 * A Swing dialog for choosing one font family, plus a bold flag and a point size for each text
 * group of a JFreeChart chart: title, axis labels, item values, legend and text annotations. The
 * constructor builds the widgets and fills the family combo from the fonts installed on the
 * machine. It then reads the current fonts of the first chart held by the CartasHandler to preset
 * each check box and spinner. Only the rows that fit the plot's class, its annotations and its
 * legend are attached before the dialog is packed, centred on its parent and shown. On accept, the
 * widget values become six Font objects handed to the handler in one call, while cancel passes
 * nothing on.
 */
package renraLia.vistas;

import renraLia.util.CartasHandler;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;

public class DialogoFuentes extends javax.swing.JDialog {

   /**
    * Working copy of the chart's text settings: cargarDatos fills these from the chart's fonts,
    * the widgets display them, and the accept handler overwrites them from the widgets before
    * building fonts. The ints start at 0 and the booleans at false, and the checks in cargarDatos
    * depend on those starting values.
    */
   private String nombreFuente;
   private boolean tituloNegrita;
   private int tituloTamano;
   private boolean ejesNegrita;
   private int ejesTamano;
   private boolean valoresNegrita;
   private int valoresTamano;
   private boolean leyendaNegrita;
   private int leyendaTamano;
   private JFreeChart chart;
   /**
    * Plot of the chart being read; its runtime class decides both which fonts cargarDatos reads
    * and which rows the constructor attaches.
    */
   private Plot p;
   private CartasHandler manejador;
   private boolean anotacionesNegrita;
   private int anotacionesTamano;
   /**
    * Loaded once when the class is initialised and shared by every instance; each key passed to
    * getString in initComponents must exist in it, or construction fails with
    * MissingResourceException.
    */
   public static ResourceBundle bundle = ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");
   /**
    * Six row panels: PanelEtiquetas is the column header, and each of the other five holds the
    * controls for one text group.
    */
   private javax.swing.JPanel PanelAnotaciones;
   private javax.swing.JPanel PanelEjes;
   private javax.swing.JPanel PanelEtiquetas;
   private javax.swing.JPanel PanelLeyenda;
   private javax.swing.JPanel PanelTitulo;
   private javax.swing.JPanel PanelValores;
   private javax.swing.JPanel PanelPrincipal;
   javax.swing.JButton botonAceptar;
   javax.swing.JButton botonCancelar;
   private javax.swing.JCheckBox jCheckNegritaAnotaciones;
   private javax.swing.JCheckBox jCheckNegritaEjes;
   private javax.swing.JCheckBox jCheckNegritaLeyenda;
   private javax.swing.JCheckBox jCheckNegritaTitulo;
   private javax.swing.JCheckBox jCheckNegritaValores;
   /**
    * Holds family name strings, the same form that Font.getFamily returns, so selecting by name
    * works with equals.
    */
   private javax.swing.JComboBox jComboFuentes;
   private javax.swing.JLabel jLabel15;
   private javax.swing.JLabel jLabel16;
   private javax.swing.JLabel jLabel17;
   private javax.swing.JLabel jLabel18;
   private javax.swing.JLabel jLabel20;
   private javax.swing.JLabel jLabel21;
   private javax.swing.JLabel jLabelAnotacion;
   private javax.swing.JLabel jLabelBlanc1;
   private javax.swing.JSpinner jSpinnerTamanoAnotaciones;
   private javax.swing.JSpinner jSpinnerTamanoEjes;
   private javax.swing.JSpinner jSpinnerTamanoLeyenda;
   private javax.swing.JSpinner jSpinnerTamanoTitulo;
   private javax.swing.JSpinner jSpinnerTamanoValores;

     /**
      * Builds and shows the dialog in one step; the caller regains control only when setVisible
      * returns, which with modal true means after accept, cancel or close. parent must be non-null
      * because its size and location drive the centring.
      */
     public DialogoFuentes(JDialog parent, boolean modal,CartasHandler manejador) {
      super(parent, modal);
      // Must run first: it builds the components that the lines below fill in.
      this.initComponents();
       this.manejador = manejador;
       // Only index 0 is read to preset the widgets, so the handler's array must hold at least one
       // chart or this line throws ArrayIndexOutOfBoundsException.
       chart = manejador.getCartasAModificar()[0];
       p = chart.getPlot();
       // cargarCombo has to come before cargarDatos, since selecting the chart's family only
       // matches once the model holds the installed names.
       cargarCombo();
       cargarDatos(p);
       // PanelPrincipal is a one-column GridLayout, so the add order is the row order: header,
       // then title, axes, annotations, values and legend.
       this.PanelPrincipal.add(PanelEtiquetas);
       this.PanelPrincipal.add(PanelTitulo);
       // Only plot classes with range and domain axes get the axes row; pie charts skip it.
       if(p instanceof XYPlot || p instanceof CategoryPlot){
           this.PanelPrincipal.add(PanelEjes);
           if(p instanceof XYPlot ){
               // The annotations row appears only when at least one XYTextAnnotation exists, the
               // same single annotation cargarDatos reads; the break stops at the first match.
               List anotaciones = chart.getXYPlot().getAnnotations();
               ListIterator iterador = anotaciones.listIterator();
               Object ob;
               while(iterador.hasNext()){
                   ob = iterador.next();
                   if(ob instanceof XYTextAnnotation){
                       this.PanelPrincipal.add(PanelAnotaciones);
                       break;
                   }
               }
           } 
       }
       // Item value fonts are read from the category renderer or from the pie labels, so only
       // these two plot classes get the values row.
       if(p instanceof PiePlot || p instanceof CategoryPlot)
           this.PanelPrincipal.add(PanelValores);
       // Same legend test that cargarDatos uses before reading the legend font, so the row appears
       // exactly when a legend font was read.
       if(chart.getLegend() != null)
           this.PanelPrincipal.add(PanelLeyenda);
           
       
       // Equal minimum, maximum and preferred sizes pin each size spinner at 34 by 20 pixels so
       // the layout neither stretches nor squeezes it; this must happen before pack, which sizes
       // from preferred sizes.
       jSpinnerTamanoTitulo.setMaximumSize(new Dimension(34,20));
       jSpinnerTamanoTitulo.setMinimumSize(new Dimension(34,20));
       jSpinnerTamanoTitulo.setPreferredSize(new Dimension(34,20)); 
       
       jSpinnerTamanoEjes.setMaximumSize(new Dimension(34,20));
       jSpinnerTamanoEjes.setMinimumSize(new Dimension(34,20));
       jSpinnerTamanoEjes.setPreferredSize(new Dimension(34,20)); 
       
       jSpinnerTamanoValores.setMaximumSize(new Dimension(34,20));
       jSpinnerTamanoValores.setMinimumSize(new Dimension(34,20));
       jSpinnerTamanoValores.setPreferredSize(new Dimension(34,20)); 
       
       jSpinnerTamanoLeyenda.setMaximumSize(new Dimension(34,20));
       jSpinnerTamanoLeyenda.setMinimumSize(new Dimension(34,20));
       jSpinnerTamanoLeyenda.setPreferredSize(new Dimension(34,20)); 
       
       jSpinnerTamanoAnotaciones.setMaximumSize(new Dimension(34,20));
       jSpinnerTamanoAnotaciones.setMinimumSize(new Dimension(34,20));
       jSpinnerTamanoAnotaciones.setPreferredSize(new Dimension(34,20)); 
       // Packs again after the rows are attached, so the dialog height fits the number of rows
       // actually shown.
       this.pack();
       // Centres the dialog over the parent with the packed size.
       int dif1 = (parent.getWidth() - this.getWidth()) / 2;
       int dif2 = (parent.getHeight() - this.getHeight()) / 2;
       this.setLocation(parent.getLocation().x + dif1, parent.getLocation().y + dif2);
       // With modal true this call blocks until a button handler calls dispose or the window is
       // closed.
       this.setVisible(true);
   }

   /**
    * getAllFonts returns one entry per face, so a family with regular, bold and italic faces shows
    * up several times; contains drops the repeats and keeps the order in which each family first
    * appears.
    */
   private void cargarCombo() {
       //Este método obtiene un array con los nombres de las fuentes disponibles
       GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
       Font[] fuentes = ge.getAllFonts();
       ArrayList<String> nombres = new ArrayList();
       for(int i = 0; i < fuentes.length; i++){
           String nombre = fuentes[i].getFamily();
           if(!nombres.contains(nombre))
               nombres.add(nombre);           
       }
       // A DefaultComboBoxModel built from an array starts with its first entry selected when the
       // array is not empty.
       jComboFuentes.setModel(new DefaultComboBoxModel(nombres.toArray()));
   }

   /**
    * The family comes from the first source that has one, in this order: title, range axis, domain
    * axis, first text annotation, series 0 item labels, pie labels, legend items, and SansSerif if
    * none. Bold flags are ORed across the fonts read for a group, since once a flag is true its
    * test skips further reads. Because sizes start at 0, the first font found always sets a size;
    * a later font replaces it only while the current size differs from 10.
    */
   private void cargarDatos(Plot p) {
       //Este método se encarga de cargar el título, títulos de los ejes, valores e información,
       //si es que existe, para cada gráfica. El valor booleano para la negrita y clave entera para
       //el tamaño coinciden con el de la primera fuente que se ha encontrado para un texto. Si no se encuentra se asigna un valor por defecto                        
        if(chart.getTitle() != null && chart.getTitle().getFont() != null){ 
           nombreFuente = chart.getTitle().getFont().getFamily();
           tituloNegrita = chart.getTitle().getFont().isBold();
           tituloTamano = chart.getTitle().getFont().getSize();
       } else {
           tituloNegrita = false;
           tituloTamano = 14;
       }       
       // Example for an XY chart with a plain 12 range label and a bold 14 domain label: the range
       // axis sets bold false and size 12, the domain font turns bold true, and since 12 is not 10
       // the size becomes 14. With a range size of 10 the domain size would be skipped and 10
       // kept.
       if(p instanceof XYPlot){
           XYPlot plot = (XYPlot) chart.getPlot();
           if(plot.getRangeAxis() != null && plot.getRangeAxis().getLabelFont() != null ){
               if(nombreFuente == null)
                   nombreFuente = plot.getRangeAxis().getLabelFont().getFamily();
               if(!ejesNegrita)
                   ejesNegrita = plot.getRangeAxis().getLabelFont().isBold();
               if(ejesTamano != 10)
                   ejesTamano = plot.getRangeAxis().getLabelFont().getSize();
           }
           if(plot.getDomainAxis().getLabelFont() != null){
               if(nombreFuente == null)
                   nombreFuente = plot.getDomainAxis().getLabelFont().getFamily();
               if(!ejesNegrita)
                   ejesNegrita = plot.getDomainAxis().getLabelFont().isBold();
               if(ejesTamano != 10)
                   ejesTamano = plot.getDomainAxis().getLabelFont().getSize();   
            } 
           // Only the first XYTextAnnotation is read, and since its fields still hold false and 0
           // at this point, its bold flag and size are always taken; with none, the annotation
           // fields stay false and 0.
           List anotaciones = plot.getAnnotations();
           ListIterator iterador = anotaciones.listIterator();
           Object ob;
           while(iterador.hasNext()){
               ob = iterador.next();
               if(ob instanceof XYTextAnnotation){
                   XYTextAnnotation anotacion = (XYTextAnnotation) ob;
                   if(nombreFuente == null)
                       nombreFuente = anotacion.getFont().getFamily();
                   if(!anotacionesNegrita)
                       anotacionesNegrita = anotacion.getFont().isBold();
                   if(anotacionesTamano != 10)
                       anotacionesTamano = anotacion.getFont().getSize();
                   break;
               }
           }
       } if(p instanceof CategoryPlot){
             // XYPlot and CategoryPlot are unrelated classes, so this separate if and the XY
             // branch above can never both run.
             CategoryPlot plot = (CategoryPlot) chart.getPlot();
             if(plot.getRangeAxis() != null && plot.getRangeAxis().getLabelFont() != null ){
               if(nombreFuente == null)
                   nombreFuente = plot.getRangeAxis().getLabelFont().getFamily();
               if(!ejesNegrita)
                   ejesNegrita = plot.getRangeAxis().getLabelFont().isBold();
               if(ejesTamano != 10)
                   ejesTamano = plot.getRangeAxis().getLabelFont().getSize();
             }
           if(plot.getDomainAxis().getLabelFont() != null){
               if(nombreFuente == null)
                   nombreFuente = plot.getDomainAxis().getLabelFont().getFamily();
               if(!ejesNegrita)
                   ejesNegrita = plot.getDomainAxis().getLabelFont().isBold();
               if(ejesTamano != 10)
                   ejesTamano = plot.getDomainAxis().getLabelFont().getSize();   
            }
           // Item values are read from series 0 only; when that series has no label font, the
           // values row falls back to plain 10.
           if(plot.getRenderer().getSeriesItemLabelFont(0) != null){
               if(nombreFuente == null)
                   nombreFuente = plot.getRenderer().getSeriesItemLabelFont(0).getFamily();
               if(valoresNegrita == false )
                   valoresNegrita = plot.getRenderer().getSeriesItemLabelFont(0).isBold();
               if(valoresTamano != 10)
                   valoresTamano = plot.getRenderer().getSeriesItemLabelFont(0).getSize();
             } else {
                valoresTamano = 10;
                valoresNegrita = false;
            }  
       } 
       // Pie charts have no axes, so the axis fields keep false and 0 here, and the axes row is
       // never shown for them.
       if(p instanceof PiePlot){
           PiePlot plot = (PiePlot) chart.getPlot();
           if(nombreFuente == null)
               nombreFuente = plot.getLabelFont().getFamily();
           if(valoresNegrita == false )
               valoresNegrita = plot.getLabelFont().isBold();
           if(valoresTamano!= 10)
               valoresTamano = plot.getLabelFont().getSize();
       }
       // The legend test compares against 12 rather than 10; starting from 0, the legend item
       // font's size is always taken on this single pass.
       if(chart.getLegend() != null){
           if(nombreFuente == null)
                nombreFuente = chart.getLegend().getItemFont().getFamily();
           if(leyendaNegrita == false)
               leyendaNegrita = chart.getLegend().getItemFont().isBold();
           if(leyendaTamano != 12)
               leyendaTamano = chart.getLegend().getItemFont().getSize();
       } if(nombreFuente == null)
           nombreFuente = "SansSerif";
       // On a non-editable combo, a family that is not among the installed names leaves the
       // current selection in place, which is the first family in the list.
       jComboFuentes.setSelectedItem(nombreFuente);
       jCheckNegritaTitulo.setSelected(tituloNegrita);
       // Spinners in rows that are never attached still get values, including 0 for groups the
       // chart lacks, and the accept handler reads them back.
       jSpinnerTamanoTitulo.setValue(tituloTamano);
       jCheckNegritaEjes.setSelected(ejesNegrita);
       jSpinnerTamanoEjes.setValue(ejesTamano);
       jCheckNegritaValores.setSelected(valoresNegrita);
       jSpinnerTamanoValores.setValue(valoresTamano);
       jCheckNegritaLeyenda.setSelected(leyendaNegrita);
       jSpinnerTamanoLeyenda.setValue(leyendaTamano);
       jCheckNegritaAnotaciones.setSelected(anotacionesNegrita);
       jSpinnerTamanoAnotaciones.setValue(anotacionesTamano);
   }
   /**
    * Builds every widget and all six row panels whatever the chart type; the constructor decides
    * later which rows to attach. Each row uses a GridBagLayout with no gridx set, so its label,
    * bold check box and size spinner sit left to right in add order, and the ipadx and insets
    * values line them up under the header's columns.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      PanelTitulo = new javax.swing.JPanel();
      jLabel17 = new javax.swing.JLabel();
      jCheckNegritaTitulo = new javax.swing.JCheckBox();
      jSpinnerTamanoTitulo = new javax.swing.JSpinner();
      PanelAnotaciones = new javax.swing.JPanel();
      jLabelAnotacion = new javax.swing.JLabel();
      jCheckNegritaAnotaciones = new javax.swing.JCheckBox();
      jSpinnerTamanoAnotaciones = new javax.swing.JSpinner();
      PanelEjes = new javax.swing.JPanel();
      jLabel18 = new javax.swing.JLabel();
      jCheckNegritaEjes = new javax.swing.JCheckBox();
      jSpinnerTamanoEjes = new javax.swing.JSpinner();
      PanelLeyenda = new javax.swing.JPanel();
      jLabel20 = new javax.swing.JLabel();
      jCheckNegritaLeyenda = new javax.swing.JCheckBox();
      jSpinnerTamanoLeyenda = new javax.swing.JSpinner();
      PanelValores = new javax.swing.JPanel();
      jLabel21 = new javax.swing.JLabel();
      jCheckNegritaValores = new javax.swing.JCheckBox();
      jSpinnerTamanoValores = new javax.swing.JSpinner();
      PanelEtiquetas = new javax.swing.JPanel();
      jLabelBlanc1 = new javax.swing.JLabel();
      jLabel16 = new javax.swing.JLabel();
      jLabel15 = new javax.swing.JLabel();
      botonCancelar = new javax.swing.JButton();
      botonAceptar = new javax.swing.JButton();
      jComboFuentes = new javax.swing.JComboBox();
      PanelPrincipal = new javax.swing.JPanel();

      // Every row panel gets the same 177 by 15 minimum and preferred size, so attached rows come
      // out alike whichever subset is shown.
      PanelTitulo.setMinimumSize(new java.awt.Dimension(177, 15));
      PanelTitulo.setPreferredSize(new java.awt.Dimension(177, 15));
      PanelTitulo.setLayout(new java.awt.GridBagLayout());

      // The dialog's own widgets use a fixed SansSerif 12, independent of the chart fonts being
      // edited.
      jLabel17.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jLabel17.setText(bundle.getString("LabelTitulo.Text")
      );
      // Each add gets a freshly created constraints object, so no padding, fill or anchor setting
      // carries from one cell to the next.
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 21;
      gridBagConstraints.ipady = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
      PanelTitulo.add(jLabel17, gridBagConstraints);

      jCheckNegritaTitulo.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jCheckNegritaTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.ipadx = 66;
      PanelTitulo.add(jCheckNegritaTitulo, gridBagConstraints);

      jSpinnerTamanoTitulo.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 7;
      gridBagConstraints.insets = new java.awt.Insets(0, 19, 0, 19);
      PanelTitulo.add(jSpinnerTamanoTitulo, gridBagConstraints);

      PanelAnotaciones.setMinimumSize(new java.awt.Dimension(177, 15));
      PanelAnotaciones.setPreferredSize(new java.awt.Dimension(177, 15));
      PanelAnotaciones.setLayout(new java.awt.GridBagLayout());

      jLabelAnotacion.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jLabelAnotacion.setText(bundle.getString("LabelAnotaciones.Text")
      );
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
      PanelAnotaciones.add(jLabelAnotacion, gridBagConstraints);

      jCheckNegritaAnotaciones.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jCheckNegritaAnotaciones.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.ipadx = 50;
      gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 3);
      PanelAnotaciones.add(jCheckNegritaAnotaciones, gridBagConstraints);

      jSpinnerTamanoAnotaciones.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 7;
      gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 19);
      PanelAnotaciones.add(jSpinnerTamanoAnotaciones, gridBagConstraints);

      PanelEjes.setMinimumSize(new java.awt.Dimension(177, 15));
      PanelEjes.setPreferredSize(new java.awt.Dimension(177, 15));
      PanelEjes.setLayout(new java.awt.GridBagLayout());

      jLabel18.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jLabel18.setText(bundle.getString("LabelEjes.Text")
      );
      jLabel18.setMinimumSize(new java.awt.Dimension(31, 13));
      jLabel18.setPreferredSize(new java.awt.Dimension(31, 13));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 18);
      PanelEjes.add(jLabel18, gridBagConstraints);

      jCheckNegritaEjes.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jCheckNegritaEjes.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.ipadx = 66;
      gridBagConstraints.insets = new java.awt.Insets(0, 7, 0, 0);
      PanelEjes.add(jCheckNegritaEjes, gridBagConstraints);

      jSpinnerTamanoEjes.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 7;
      gridBagConstraints.insets = new java.awt.Insets(0, 19, 0, 19);
      PanelEjes.add(jSpinnerTamanoEjes, gridBagConstraints);

      PanelLeyenda.setMinimumSize(new java.awt.Dimension(177, 15));
      PanelLeyenda.setPreferredSize(new java.awt.Dimension(177, 15));
      PanelLeyenda.setLayout(new java.awt.GridBagLayout());

      jLabel20.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jLabel20.setText(bundle.getString("LabelLeyenda.Text")
      );
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
      PanelLeyenda.add(jLabel20, gridBagConstraints);

      jCheckNegritaLeyenda.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jCheckNegritaLeyenda.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.ipadx = 65;
      PanelLeyenda.add(jCheckNegritaLeyenda, gridBagConstraints);

      jSpinnerTamanoLeyenda.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 7;
      gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 19);
      PanelLeyenda.add(jSpinnerTamanoLeyenda, gridBagConstraints);

      PanelValores.setMinimumSize(new java.awt.Dimension(177, 15));
      PanelValores.setPreferredSize(new java.awt.Dimension(177, 15));
      PanelValores.setLayout(new java.awt.GridBagLayout());

      jLabel21.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jLabel21.setText(bundle.getString("LabelValores.Text")
      );
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 12;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      PanelValores.add(jLabel21, gridBagConstraints);

      jCheckNegritaValores.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      jCheckNegritaValores.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.ipadx = 67;
      PanelValores.add(jCheckNegritaValores, gridBagConstraints);

      jSpinnerTamanoValores.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.ipadx = 7;
      gridBagConstraints.insets = new java.awt.Insets(0, 19, 0, 19);
      PanelValores.add(jSpinnerTamanoValores, gridBagConstraints);

      // Header row: a blank label spans the width of the row-name column, followed by the bold and
      // size captions over the check box and spinner columns, in smaller 10-point text.
      PanelEtiquetas.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      PanelEtiquetas.setLayout(new java.awt.GridBagLayout());

      jLabelBlanc1.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10)); // NOI18N
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 65;
      gridBagConstraints.ipady = 10;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      PanelEtiquetas.add(jLabelBlanc1, gridBagConstraints);

      jLabel16.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10)); // NOI18N
      jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel16.setText(bundle.getString("LabelNegrita.Text")
      );
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 38;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      PanelEtiquetas.add(jLabel16, gridBagConstraints);

      jLabel15.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10)); // NOI18N
      jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel15.setText(bundle.getString("LabelTamaÃ±o.Text")
      );
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.ipadx = 34;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
      PanelEtiquetas.add(jLabel15, gridBagConstraints);

      // Closing from the title bar disposes the dialog without running either button handler, so
      // like cancel it sends no fonts to the handler.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(bundle.getString("LabelFuenteTextos.Text")
      );

      botonCancelar.setText(bundle.getString("LabelBotonCancelar.Text")
      );
      botonCancelar.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            botonCancelarActionPerformed(evt);
         }
      });

      botonAceptar.setText(bundle.getString("LabelBotonAceptar.Text")
      );
      botonAceptar.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            botonAceptarActionPerformed(evt);
         }
      });

      jComboFuentes.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N

      PanelPrincipal.setBorder(javax.swing.BorderFactory.createEtchedBorder());
      PanelPrincipal.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); // NOI18N
      // Zero rows lets GridLayout take any number of rows, and each panel added in the constructor
      // gets the same height and full width.
      PanelPrincipal.setLayout(new java.awt.GridLayout(0, 1));

      // GroupLayout stacks the family combo, the rows panel and the button pair. The combo and
      // panel can grow to Short.MAX_VALUE in width, the rows panel also takes any extra height,
      // and the buttons start after a fixed 77-pixel gap.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(PanelPrincipal, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
               .addGroup(layout.createSequentialGroup()
                  .addGap(77, 77, 77)
                  .addComponent(botonAceptar)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(botonCancelar))
               .addComponent(jComboFuentes, GroupLayout.Alignment.TRAILING, 0, 229, Short.MAX_VALUE))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jComboFuentes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(PanelPrincipal, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(botonCancelar)
               .addComponent(botonAceptar))
            .addContainerGap())
      );
      // This pack runs before any row is attached; the constructor packs again once the rows are
      // in.
      pack();
   }// </editor-fold>//GEN-END:initComponents

    /**
     * Cancel sends nothing to manejador, so the charts keep their fonts; the values read by
     * cargarDatos are dropped with the dialog.
     */
    private void botonCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botonCancelarActionPerformed
        nombreFuente = "SansSerif";
        this.dispose();
    }//GEN-LAST:event_botonCancelarActionPerformed

    /**
     * Reads every widget, including those in rows that were not attached, so hidden groups send
     * back whatever cargarDatos stored. getSelectedItem relies on the combo holding at least one
     * family.
     */
    private void botonAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botonAceptarActionPerformed
        nombreFuente = jComboFuentes.getSelectedItem().toString();
        tituloNegrita = jCheckNegritaTitulo.isSelected();
        // The Integer casts hold because the spinners keep the default number model and were only
        // ever set with Integer values.
        tituloTamano = (Integer) jSpinnerTamanoTitulo.getValue();      
         
        ejesNegrita = jCheckNegritaEjes.isSelected();
        ejesTamano = (Integer) jSpinnerTamanoEjes.getValue();
        
        valoresNegrita = jCheckNegritaValores.isSelected();
        valoresTamano = (Integer) jSpinnerTamanoValores.getValue();
        
        leyendaNegrita = jCheckNegritaLeyenda.isSelected();
        leyendaTamano = (Integer) jSpinnerTamanoLeyenda.getValue();
        
        anotacionesNegrita = jCheckNegritaAnotaciones.isSelected();
        anotacionesTamano = (Integer) jSpinnerTamanoAnotaciones.getValue();
        
        // estilo is reset to PLAIN before each group, so one group's bold choice cannot carry into
        // the next font.
        int estilo = Font.PLAIN;
        if(tituloNegrita)
            estilo = Font.BOLD;
        Font fuenteTitulo = new Font(nombreFuente,estilo,tituloTamano);
        
        estilo = Font.PLAIN;
        if(ejesNegrita)
            estilo = Font.BOLD;
        Font fuenteEjes = new Font(nombreFuente,estilo,ejesTamano);
        // fuenteValoresEjes shares the axis family and style at two points less: an axis size of
        // 12 gives a 10-point font.
        Font fuenteValoresEjes = new Font(nombreFuente,estilo,(ejesTamano - 2));
        
        estilo = Font.PLAIN;
        if(valoresNegrita)
            estilo = Font.BOLD;
        Font fuenteValores = new Font(nombreFuente,estilo,valoresTamano);
        
        estilo = Font.PLAIN;
        if(leyendaNegrita)
            estilo = Font.BOLD;
        Font fuenteLeyenda = new Font(nombreFuente,estilo,leyendaTamano);
        
        estilo = Font.PLAIN;
        if(anotacionesNegrita)
            estilo = Font.BOLD;
        Font fuenteAnotaciones = new Font(nombreFuente,estilo,anotacionesTamano);
        // All six fonts go to the handler in one call, in the order title, axes, axis values, item
        // values, legend, annotations; how they reach the charts is up to CartasHandler.
        manejador.setFuentesGeneral(fuenteTitulo,fuenteEjes,fuenteValoresEjes,fuenteValores, fuenteLeyenda,fuenteAnotaciones);
        // dispose ends the modal wait, so the constructor's setVisible call returns only after the
        // fonts have been passed on.
        this.dispose();
    }//GEN-LAST:event_botonAceptarActionPerformed

}
