/*
 * Builds a dialog with one text field per legend item, each prefilled with the handler's current
 * legend text. On Accept it reads every field in order, trims it, and passes the resulting array
 * to the handler as the new legend texts. The item count comes from the first chart the handler
 * marks for modification. The constructor shows the dialog itself, so with modal set to true it
 * returns only after Accept or Cancel has disposed it; getEtiquetas then gives the accepted
 * labels, or null if Accept was never pressed.
 */
package renraLia.vistas;

import renraLia.util.CartasHandler;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Rellena con JTextFields. Permite introducir etiquetas para cada serie.
 */
public class DialogoEtiquetas extends JDialog {
	/**
	 * Null until Accept; after that it holds one trimmed label per field, in field order.
	 */
	private String[] etiquetas;
	private CartasHandler manejador;

	/**
	 * Loaded once at class initialisation; the title and button texts are read from it.
	 */
	public static ResourceBundle bundle=ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");

    /**
     * Constructor
     * @param parent Ventana padre del diálogo
     * @param modal El diálogo es o no modal
     * @param manejador Manejador de cartas, para acceder a las cartas
     */
    public DialogoEtiquetas(JDialog parent,boolean modal,CartasHandler manejador) {
        super(parent,modal);
        initComponents();
        this.manejador=manejador;
        // getCartasAModificar must return at least one chart, or indexing element 0 throws
        // ArrayIndexOutOfBoundsException; only that first chart's legend count is used.
        int numItems=manejador.getCartasAModificar()[0].getPlot().getLegendItems().getItemCount();
        for(int i=0;i<numItems;i++){
            /**
             * Carga los JTextFields con sus etiquetas de leyenda
             */
            final JTextField texto=new JTextField(this.manejador.getTextoLeyenda(i));
            // Each time the field gains focus, it is passed to DialogoRenraLia.seleccText.
            texto.addFocusListener(new FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                        renraLia.vistas.DialogoRenraLia.seleccText(texto);
                    }
                });
            // Fields are added in legend order, which Accept relies on to map field i to legend
            // item i.
            this.panelEtiquetas.add(texto);
        }
        pack();
        // Centred with the size packed after the text fields are added.
        int locx=(parent.getX()+(parent.getWidth()/2))-(this.getWidth()/2);
        int locy=(parent.getY()+(parent.getHeight()/2))-(this.getHeight()/2);
        this.setLocation(locx,locy);
        this.setVisible(true);
    }

    /**
     * Métodos de netBeans
     */
    private void initComponents() {
        panelEtiquetas = new JPanel();
        botonCancelar = new JButton();
        botonAceptar = new JButton();
        // Closing from the window frame disposes without calling the handler, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("TituloEtiquetasLeyenda.Text"));

        panelEtiquetas.setBorder(BorderFactory.createTitledBorder(""));
        panelEtiquetas.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12)); 
        // One column with 5-pixel gaps gives each text field a full-width row.
        panelEtiquetas.setLayout(new java.awt.GridLayout(0, 1, 5, 5));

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
        // The panel's preferred width is 164 and it may widen without limit; the buttons sit below
        // with an 18-pixel gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panelEtiquetas, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(botonAceptar)
                        .addGap(18, 18, 18)
                        .addComponent(botonCancelar)))
                .addContainerGap())
        );
        // The panel's preferred height is 36, and an unrelated-size gap separates it from the
        // button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelEtiquetas, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(botonAceptar)
                    .addComponent(botonCancelar))
                .addContainerGap())
        );
        pack();
    }

    /**
     * Cierra la ventana si se cancela
     */
    private void botonCancelarActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Toma las etiquetas introducidas y se las pasa al manejador
     */
    private void botonAceptarActionPerformed(ActionEvent evt) {
        // Sized from the fields present, which the constructor made equal to the legend item
        // count.
        etiquetas=new String[panelEtiquetas.getComponentCount()];
        for(int i=0;i<panelEtiquetas.getComponentCount();i++){
            JTextField texto=(JTextField)this.panelEtiquetas.getComponent(i);
            // Defaults to the empty string and is then replaced by the trimmed text; for example,
            // "  Ventas " becomes "Ventas", and a blank field gives "".
            etiquetas[i]="";
            if(texto.getText()!=null){
                etiquetas[i]=texto.getText().trim();
            }
        }
        // Every label is passed, empty ones included; if the handler throws here, the exception
        // leaves the listener and dispose below is not reached.
        manejador.setTextosLeyenda(etiquetas);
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
    JPanel panelEtiquetas;
    // End of variables declaration
    String[] getEtiquetas() {
        return this.etiquetas;
    }
}
