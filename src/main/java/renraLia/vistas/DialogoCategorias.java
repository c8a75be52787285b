package renraLia.vistas;

import renraLia.util.CartasHandler;
import renraLia.util.PiramidesSymbolAxis;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;

/**
 * Cuadro de dialogo para modificar las etiquetas de los ejes.
 * La disposicion en pantalla tiene en cuenta el tamaño de la ventana
 * padre.
 */
public class DialogoCategorias extends JDialog 
{
	
	/** Etiquetas con las categorias actuales del eje seleccionado.
	 */
	private String [] categorias;
	/** Manejador de las ventanas de las cartas.
	 */
	private CartasHandler manejador;
	/** Carta seleccionada que va a ser modificada.
	 */
	private JFreeChart carta;
	/** Cada que etiquetas se sobreescriben las etiquetas existentes.
	 */
	private int cadaXEtiquetas;
	/** Eje para el que se solicitan las etiquetas.
	 */
	private int eje;
	/** Bundle con los textos de la interfaz.
	 */
	public static ResourceBundle bundle=java.util.ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");
	/** Constructor que establece la disposicion en pantalla y muestra el cuadro de texto.
	 * @param padre Dialogo padre de este objeto.
	 * @param modal Define si la ventana es modal o normal.
	 * @param manejadorP Manejador de las ventanas de las cartas.
	 * @param cadaXEtiqs Cada que etiquetas se sobreescriben las etiquetas existentes.
	 * @param ejeP Eje para el que se solicitan las etiquetas.
	 */
	public DialogoCategorias(JDialog padre, boolean modal, CartasHandler manejadorP, int cadaXEtiqs, int ejeP) 
	{
		super(padre,modal);
		initComponents();
		manejador= manejadorP;
		carta = manejador.getCartaSeleccionada();
		cadaXEtiquetas=cadaXEtiqs;
		eje=ejeP;
		Plot plot=carta.getPlot();
		int c=0;
		if(plot instanceof CategoryPlot)
		{
			final CategoryPlot cplot = (CategoryPlot)plot;
			// For a category plot, categorias stays null, so the accept button reads the texts
			// back from the fields.
			for(Object categoria:cplot.getCategories())
			{
				final JTextField texto = new JTextField(categoria.toString());
				texto.addFocusListener(new FocusAdapter()
				{
					@SuppressWarnings("synthetic-access")
					public void focusGained(FocusEvent e)
					{
						DialogoRenraLia.seleccText(texto);
					}
				});
				// Only every cadaXEtiqs-th label gets a field. With 3, indices 0, 3, 6 and so on
				// are shown. cadaXEtiqs must be positive, because zero makes the modulo throw
				// ArithmeticException.
				if((c++%cadaXEtiqs)==0)
					panelCategorias.add(texto);

			}
		}
		else
		{
			if(plot instanceof XYPlot)
			{
				XYPlot xyplot = (XYPlot)plot;
				// The domain axis at index eje is cast directly, so on an XY plot it must be a
				// PiramidesSymbolAxis or this throws ClassCastException.
				PiramidesSymbolAxis psa = (PiramidesSymbolAxis)xyplot.getDomainAxis(eje);
				// Setting categorias here makes it non-null, so accept sends these symbols as
				// edited by the key listeners and never rereads the fields.
				categorias=psa.getSymbols();
				for(String simbolo:psa.getSymbols())
				{
					final JTextField texto = new JTextField(simbolo);
					// indice counts every symbol, including those without a field, so an edit
					// lands on the matching symbol and not on the field's position in the panel.
					final int indice=c;
					texto.addFocusListener(new FocusAdapter()
					{
						@SuppressWarnings("synthetic-access")
						public void focusGained(FocusEvent e)
						{
							DialogoRenraLia.seleccText(texto);
						}
					});
					texto.addKeyListener(new KeyAdapter()
					{
						public void keyTyped(KeyEvent e) 
						{
							// The stored text is computed from the key event on each typed key,
							// not read from the field.
							categorias[indice]=DialogoRenraLia.prediceTexto(e);
							
						}
					});
					if((c++%cadaXEtiqs)==0)
						panelCategorias.add(texto);
				}
			}
		}
		pack();
		// Centring uses the size packed after the fields are added. Example: parent x=100, width
		// 400, dialog width 200 gives locx=100+200-100=200.
		final int locx= padre.getX()+(padre.getWidth()/2)-(this.getWidth()/2);
		final int locy=padre.getY()+(padre.getHeight()/2)-(this.getHeight()/2);
		setLocation(locx,locy);
		// For a modal dialog this call blocks until the dialog is disposed.
		setVisible(true);
	}
	
	/** Inicia todos los componentes de la ventana
	 */
	private void initComponents() {

		panelCategorias = new JPanel();
		botonCancelar = new JButton();
		botonAceptar = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(bundle.getString("TituloVentanaEtiquetasEje.Text"));

		panelCategorias.setBorder(BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.PLAIN, 11)));
		panelCategorias.setFont(new Font("SansSerif", Font.PLAIN, 12));
		// One column, with as many rows as fields are added.
		panelCategorias.setLayout(new GridLayout(0,1,5,5));

		

		botonCancelar.setText(bundle.getString("LabelBotonCancelar.Text"));
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				botonCancelarActionPerformed(evt);
			}
		});
		botonCancelar.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				botonCancelarKeyPressed(evt);
			}
		});

		botonAceptar.setText(bundle.getString("LabelBotonAceptar.Text"));
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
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
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(panelCategorias, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(botonAceptar)
										.addGap(18, 18, 18)
										.addComponent(botonCancelar)))
										.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(panelCategorias, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(botonAceptar)
								.addComponent(botonCancelar))
								.addContainerGap())
				);
		pack();
	}

	/** Cierra la ventana sin hacer ningun cambio.
	 */
	private void botonCancelarActionPerformed(ActionEvent evt) {
		this.dispose();
	}

	/** Establece los cambios en la carta seleccionada.
	 */
	private void botonAceptarActionPerformed(ActionEvent evt) 
	{//Obtiene las categorias definidas en los cuadros de texto
		// Reached with null only for category plots. Builds one entry per shown field, trimmed, or
		// "" when the text is null.
		if(categorias==null)
		{
			categorias = new String[panelCategorias.getComponentCount()];
			for(int i=0;i<panelCategorias.getComponentCount();i++)
			{
				JTextField texto=(JTextField)panelCategorias.getComponent(i);
				categorias[i]="";
				if(texto.getText()!=null)
				{
					categorias[i] = texto.getText().trim();
				}
			}	
		}
		/*Guarda los cambios en la lista de categorias*/
		manejador.definirCategorias(categorias,cadaXEtiquetas,eje);
		this.dispose();
	}

	private void botonAceptarKeyPressed(KeyEvent evt) 
	{
		DialogoRenraLia.botonKeyPressed(evt);
		
	}

	private void botonCancelarKeyPressed(KeyEvent evt) 
	{
		DialogoRenraLia.botonKeyPressed(evt);
		
	}

	JButton botonAceptar;
	JButton botonCancelar;
	JPanel panelCategorias;

}
