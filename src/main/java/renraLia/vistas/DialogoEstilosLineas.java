/*
 * Works like the shape-and-line dialog but for strokes only. The constructor reads the current
 * stroke of every legend item of the handler's selected chart from its XY renderer, adds one
 * PanelEstilosLineas row per item, packs, centres on the parent and shows itself. Accept reads
 * each row's selected stroke into an array ordered like the rows and passes it to the handler for
 * both the series and the legend. Cancel, or closing the window, disposes it and leaves the
 * handler unchanged.
 */
package renraLia.vistas;

import renraLia.util.CartasHandler;

import java.awt.Font;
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
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 * Muestra los estilos de línea posibles para cada serie. Permite ajustarlos antes de aplicarlos
 */
public class DialogoEstilosLineas extends JDialog {
	/**
	 * One stroke per row, index i being series i; set only when Accept is pressed.
	 */
	private Stroke[] lineas;
	private CartasHandler manejador;
	private JFreeChart carta;

	/**
	 * Loaded once when the class is initialised; getString throws MissingResourceException for an
	 * absent key.
	 */
	public static ResourceBundle bundle=ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");

    /**
     * Constructor
     * @param parent Ventana padre del diálogo
     * @param modal El diálogo es o no modal
     * @param manejador Manejador de cartas, para acceder a las cartas
     */
    public DialogoEstilosLineas(JDialog parent,boolean modal,CartasHandler manejador) {
        super(parent,modal);
        initComponents();
        this.manejador=manejador;
        this.carta=manejador.getCartaSeleccionada();
        // The selected chart must have an XYPlot; any other plot type makes this cast throw
        // ClassCastException before the dialog is shown.
        XYPlot cplot=(XYPlot)this.carta.getPlot();
        XYItemRenderer renderer=cplot.getRenderer();
        // The legend count sets how many rows are built, and row i shows series i's stroke, which
        // relies on legend item i matching series i.
        int numItems=this.carta.getPlot().getLegendItems().getItemCount();
        for(int i=0;i<numItems;i++){
            PanelEstilosLineas subpanelestilos=new PanelEstilosLineas(manejador.getTextoLeyenda(i),renderer.getSeriesStroke(i));
            panelEstilos.add(subpanelestilos);
        }
        // The renderer just read is assigned back to the same plot; no style has changed at this
        // point.
        cplot.setRenderer(renderer);
        this.pack();
        // Centred on the parent using the size packed with the rows. Example: parent at y=50,
        // height 400, dialog height 100 gives locy = 50 + 200 - 50 = 200.
        int locx=(parent.getX()+(parent.getWidth()/2))-(this.getWidth()/2);
        int locy=(parent.getY()+(parent.getHeight()/2))-(this.getHeight()/2);
        this.setLocation(locx,locy);
        // With modal set to true this call blocks until Accept or Cancel disposes the dialog.
        this.setVisible(true);
    }

    /**
     * Métodos de NetBeans
     */
    private void initComponents() {
        panelEstilos = new JPanel();
        botonCancelar = new JButton();
        botonAceptar = new JButton();
        // Closing from the window frame disposes without applying anything, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("LabelEstiloSeries.Text"));

        panelEstilos.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.PLAIN, 11)));
        panelEstilos.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); 
        // Single column, unlimited rows and 5-pixel gaps, so rows stack in the order the
        // constructor adds them.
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
        // The panel's preferred height is 47 and it may stretch without limit; the buttons sit
        // below on one baseline.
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
        // Packs the empty layout; the constructor packs again after adding the rows.
        pack();
    }

    private void botonCancelarActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    private void botonAceptarActionPerformed(ActionEvent evt) {
        // Sized from the rows actually present, so each index lines up with a row.
        lineas=new Stroke[panelEstilos.getComponentCount()];
        for(int i=0;i<panelEstilos.getComponentCount();i++){
            // The cast assumes the panel holds only PanelEstilosLineas rows, and the selected
            // combo item must be a Stroke.
            PanelEstilosLineas estilos=(PanelEstilosLineas)this.panelEstilos.getComponent(i);
            lineas[i]=(Stroke)estilos.getFormatoLineas().getSelectedItem();
        }
        // Series strokes are set before legend strokes; an IndexOutOfBoundsException from either
        // is swallowed, so if the series setter throws, the legend is left unchanged, and the
        // dialog closes anyway.
        try{
            manejador.setLineasSeries(lineas);
            manejador.setLineasLeyenda(lineas);
        }catch(IndexOutOfBoundsException e){
            
        }
    	this.dispose();
    }

    /**
     * Key presses on either button go to DialogoRenraLia's shared button key handler.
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
     * Holds the stroke rows; component order is the series order used on Accept.
     */
    JPanel panelEstilos;
    // End of variables declaration
}
