/*
 * Builds a dialog with one style row per legend item of the handler's selected chart, each row a
 * PanelEstilos seeded with that series' current stroke and shape. On Accept it collects the chosen
 * stroke and shape of every row into two parallel arrays and hands them to the handler for both
 * the series and the legend. The constructor adds the rows after initComponents, packs, centres on
 * the parent and shows itself; because setVisible is the last step, a modal dialog blocks the
 * caller there until it is disposed. Cancel, or closing the window, disposes it without touching
 * the handler.
 */
package renraLia.vistas;

import renraLia.util.CartasHandler;

import java.awt.Font;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 * Muestra las combinaciones posibles de formas y líneas para cada serie. Permite ajustarlos antes de aplicarlos
 */

public class DialogoEstilos extends JDialog {
	/**
	 * Filled only by Accept, one entry per row in panel order, so index i holds the stroke chosen
	 * for series i; formas is built the same way for shapes.
	 */
	private Stroke[] lineas;
	private Shape[] formas;
	private CartasHandler manejador;
	/**
	 * Chart taken from the handler at construction; its plot type decides which renderer the
	 * current styles are read from.
	 */
	private JFreeChart carta;

	/**
	 * Loaded once when the class is initialised; the title and button labels come from it, and
	 * getString throws MissingResourceException if a key is absent.
	 */
	public static ResourceBundle bundle=ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");

    /**
     * Constructor
     * @param parent Ventana padre del diálogo
     * @param modal El diálogo es o no modal
     * @param manejador Manejador de cartas, para acceder a las cartas
     */
    public DialogoEstilos(JDialog parent,boolean modal,CartasHandler manejador) {
        super(parent,modal);
        initComponents();
        this.manejador=manejador;
        this.carta=manejador.getCartaSeleccionada();
        // Only category and XY plots are handled; for any other plot no rows are added, so Accept
        // passes empty arrays to the handler.
        Plot p=this.carta.getPlot();
        if(p instanceof CategoryPlot){
            CategoryPlot cplot=(CategoryPlot)this.carta.getPlot();
            CategoryItemRenderer renderer=cplot.getRenderer();
            // The row count follows the legend, and row i reads series i from the renderer, which
            // relies on legend item i corresponding to series i.
            int numItems=this.carta.getPlot().getLegendItems().getItemCount();
            for(int i=0;i<numItems;i++){
                PanelEstilos subpanelestilos=new PanelEstilos(manejador.getTextoLeyenda(i),renderer.getSeriesStroke(i),renderer.getSeriesShape(i));
                panelEstilos.add(subpanelestilos);
            }
        }else if(p instanceof XYPlot){
            XYPlot cplot=(XYPlot)this.carta.getPlot();
            XYItemRenderer renderer=cplot.getRenderer();
            int numItems=this.carta.getPlot().getLegendItems().getItemCount();
            for(int i=0;i<numItems;i++){
                PanelEstilos subpanelestilos=new PanelEstilos(manejador.getTextoLeyenda(i),renderer.getSeriesStroke(i),renderer.getSeriesShape(i));
                panelEstilos.add(subpanelestilos);
            }
            cplot.setRenderer(renderer);
        }
        // Packs again so the window fits the added rows.
        this.pack();
        // Centres the dialog on the parent using the size packed with the series rows. Example:
        // parent at x=100, width 600, dialog width 200 gives locx = 100 + 300 - 100 = 300.
        int locx=(parent.getX()+(parent.getWidth()/2))-(this.getWidth()/2);
        int locy=(parent.getY()+(parent.getHeight()/2))-(this.getHeight()/2);
        this.setLocation(locx,locy);
        this.setVisible(true);
    }

    /**
     * Métodos NetBeans, inicializan los componentes
     */
    private void initComponents() {
        panelEstilos = new JPanel();
        botonCancelar = new JButton();
        botonAceptar = new JButton();
        // Closing the window from its frame disposes it without running the Accept logic, so it
        // acts like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("LabelEstiloSeries.Text"));
        panelEstilos.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.PLAIN, 11)));
        panelEstilos.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); 
        // One column and any number of rows with 5-pixel gaps, so each added PanelEstilos takes a
        // full-width row in the order it was added.
        panelEstilos.setLayout(new java.awt.GridLayout(0, 1, 5, 5));
        botonCancelar.setText(bundle.getString("LabelBotonCancelar.Text"));
        botonCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botonCancelarActionPerformed(evt);
            }
        });
        botonCancelar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                botonCancelarKeyPressed(evt);
            }
        });

        botonAceptar.setText(bundle.getString("LabelBotonAceptar.Text"));
        botonAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botonAceptarActionPerformed(evt);
            }
        });
        botonAceptar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                botonAceptarKeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel and the button pair share one column whose parallel group is not resizable,
        // with an 18-pixel gap between Accept and Cancel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(panelEstilos, GroupLayout.Alignment.LEADING,  
                    		GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(botonAceptar)
                        .addGap(18, 18, 18)
                        .addComponent(botonCancelar)))
                .addContainerGap())
        );
        // Vertically the panel has a preferred height of 47 and may grow without limit, followed
        // by the two buttons on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelEstilos, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(botonAceptar)
                    .addComponent(botonCancelar))
                .addContainerGap())
        );
        // This pack runs before any style rows exist; the constructor packs again once they are
        // added.
        pack();
    }

    /**
     * Método que anula las ventanas si se pulsa el botón Cancelar
     * @param evt
     */
    private void botonCancelarActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Toma las combinaciones del JComoBox para hacérselas suministradas al manejador
     * @param evt
     */
    private void botonAceptarActionPerformed(ActionEvent evt) {
        // Sized from the current row count rather than the legend, so both arrays always match the
        // rows the user saw.
        lineas=new Stroke[panelEstilos.getComponentCount()];
        formas=new Shape[panelEstilos.getComponentCount()];
        for(int i=0;i<panelEstilos.getComponentCount();i++){
            // The cast relies on the panel holding only PanelEstilos rows, and the two casts below
            // need each combo's selected item to be a Stroke and a Shape.
            PanelEstilos estilos=(PanelEstilos)this.panelEstilos.getComponent(i);
            lineas[i]=(Stroke)estilos.getFormatoLineas().getSelectedItem();
            formas[i]=(Shape)estilos.getFormatoFormas().getSelectedItem();
        }
        // The four setters run in this order; if one throws IndexOutOfBoundsException the later
        // ones are skipped, the exception is swallowed, and the dialog still closes.
        try{
            manejador.setLineasSeries(lineas);
            manejador.setFormasSeries(formas);
            manejador.setFormasLeyenda(formas);
            manejador.setLineasLeyenda(lineas);
        }catch(IndexOutOfBoundsException e){
            
        }
        this.dispose();        
    }

    /**
     * Both buttons pass key presses to the shared handler in DialogoRenraLia.
     */
    private void botonAceptarKeyPressed(KeyEvent evt) {
        renraLia.vistas.DialogoRenraLia.botonKeyPressed(evt);
    }

    private void botonCancelarKeyPressed(KeyEvent evt) {
        renraLia.vistas.DialogoRenraLia.botonKeyPressed(evt);
    }

    // Variables declaration - do not modify
    JButton botonAceptar;
    JButton botonCancelar;
    /**
     * Holds the style rows; its component order is the series order that Accept reads back.
     */
    JPanel panelEstilos;
    // End of variables declaration
}
