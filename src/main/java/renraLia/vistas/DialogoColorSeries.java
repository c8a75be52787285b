/*
 * Lets the user recolour the series of the selected chart, handling XY, category and pie plots.
 * The constructor takes the chart from the handler and checks the plot type. With exactly one
 * series it opens a colour chooser at once, applies the choice through the handler and closes
 * without ever showing itself. Otherwise it adds one button per series, painted with that series'
 * current colour; each button opens a chooser that only changes the button's background. Accept
 * then collects the backgrounds in panel order and passes them to the handler's series and legend
 * colour setters.
 */
package renraLia.vistas;

import renraLia.util.CartasHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.general.PieDataset;

/**
 * Cuadro de dialogo para modificar el color de las series
 * de graficos que poseen XYDataset, CategoryDataset o PieDataset.
 * La disposicion en pantalla tiene en cuenta el tamaño de la ventana
 * padre.
 */
public class DialogoColorSeries extends JDialog 
{
	
	/** Manejador de las ventanas de las cartas.
	 */
	private CartasHandler manejador;
	/** Carta seleccionada que va a ser modificada.
	 */
	private JFreeChart carta;
	/** Bundle con los textos de la interfaz.
	 */
	public static ResourceBundle bundle=java.util.ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");
	/**
	 * Constructor de la clase que muestra un cuadro de
	 * dialogo con botones para cada uno de los colores de
	 * las series del grafico seleccionado. El número de series
	 * se obtiene de la lista de Items de la carta.
	 * @param padre Dialogo padre de este objeto.
	 * @param modal Define si la ventana es modal o normal.
	 * @param manejadorP Manejador de las ventanas de las cartas.
	 */
	public DialogoColorSeries(final JDialog padre, boolean modal, CartasHandler manejadorP) 
	{
		super(padre,modal);
		// Must run before the branches below, because it creates panelColores; the buttons are
		// added to that panel.
		initComponents();
		manejador= manejadorP;
		carta = manejador.getCartaSeleccionada();
		Plot p = carta.getPlot();
		// Only XY, category and pie plots get buttons; any other plot leaves the panel empty and
		// shows only Accept and Cancel.
		if(p instanceof XYPlot)
		{
			XYPlot xyplot = (XYPlot)carta.getPlot();
			XYItemRenderer renderer =xyplot.getRenderer();
			// The series count comes from the plot's legend items, not from the dataset.
			int numItems = carta.getPlot().getLegendItems().getItemCount();
			//Con un segundo renderer, dos elementos de leyenda cuentan como una sola serie
			if(numItems==2 && xyplot.getRenderer(1)!=null)
					numItems--;	
			for(int i=0;i<numItems;i++)
			{
				// A single space is the button label when the legend lookup below fails.
				String texto=" ";
				try
				{
					texto = manejador.getTextoLeyenda(i);
				}
				//No hay texto de leyenda para esta serie
				catch(IndexOutOfBoundsException e)
				{}
				// numItems does not change inside the loop, so this case is taken on the first
				// pass (i=0). It returns before pack and setVisible, so this dialog is never
				// displayed.
				if(numItems==1)
				{
					Color defecto=Color.black;
					try
					{
						// A series paint may be a plain Color or a GradientPaint; for a gradient,
						// its first colour is used as the chooser's starting colour.
						defecto = (Color)xyplot.getRenderer().getSeriesPaint(i);
					}
					catch(ClassCastException cce)
					{
						GradientPaint paint = (GradientPaint)xyplot.getRenderer().getSeriesPaint(i);
						defecto=paint.getColor1();
					}
					@SuppressWarnings("synthetic-access")
					DialogoColores dialogoColor = new DialogoColores(padre,true,defecto);
					// A null result applies nothing, but the dialog is still disposed below.
					Color color=dialogoColor.getColor();
					if(color!=null)
					{
						manejador.setColoresSeries(color);
						// When a second renderer made two legend items count as one series, the
						// legend colour is set as well.
						if(xyplot.getRenderer(1)!= null)
							manejador.setColoresLeyenda(color);
					}
					this.dispose();
					return;
				}
				else
				{
					final JButton boton=new JButton(texto);
					try
					{
						// The button background holds the pending colour; the renderer is not
						// changed until Accept.
						boton.setBackground((Color)renderer.getSeriesPaint(i));	
					}
					catch(ClassCastException cce)
					{
						boton.setBackground(((GradientPaint)renderer.getSeriesPaint(i)).getColor1());	
					}
					// The chooser starts from the button's current background, so choosing again
					// continues from the last pick rather than the chart's colour.
					boton.addActionListener(new ActionListener()
					{
						@SuppressWarnings("synthetic-access")
						public void actionPerformed(ActionEvent e) 
						{
							@SuppressWarnings("synthetic-access")
							DialogoColores dialogo = new DialogoColores(padre,true,boton.getBackground());
							Color color=dialogo.getColor();
							if(color!=null)
							{
								boton.setBackground(color);
							}						
						}		
					});
					boton.addKeyListener(new KeyAdapter()
					{
						public void keyPressed(KeyEvent e) 
						{
							// Keyboard handling is delegated to the helper shared by the other
							// dialog buttons.
							DialogoRenraLia.botonKeyPressed(e);
						}
					});
					panelColores.add(boton);
				}		
			}
		}
		else
		{
			// Same steps as the XY branch, without the second-renderer adjustment.
			if(p instanceof CategoryPlot)
			{
				CategoryPlot cplot = (CategoryPlot)carta.getPlot();
				CategoryItemRenderer renderer = cplot.getRenderer();
				int numItems = carta.getPlot().getLegendItems().getItemCount();
				for(int i=0;i<numItems;i++)
				{
					String texto=" ";
					try
					{
						texto = manejador.getTextoLeyenda(i);
					}
					catch(IndexOutOfBoundsException e)
					{}
					if(numItems==1)
					{
						Color defecto=Color.black;
						
						try
						{
							defecto = (Color)cplot.getRenderer().getSeriesPaint(i);
						}
						catch(ClassCastException cce)
						{
							GradientPaint paint = (GradientPaint)cplot.getRenderer().getSeriesPaint(i);
							defecto=paint.getColor1();
						}
						
						@SuppressWarnings("synthetic-access")
						DialogoColores dialogoColor = new DialogoColores(padre,true,defecto);
						Color color=dialogoColor.getColor();
						if(color!=null)
						{
							// Unlike the XY case, only the series colour is set here, not the
							// legend colour.
							manejador.setColoresSeries(color);
						}
						this.dispose();
						return;
					}
					else
					{
						final JButton boton=new JButton(texto);
						try
						{
							boton.setBackground((Color)renderer.getSeriesPaint(i));	
						}
						catch(ClassCastException cce)
						{
							GradientPaint paint = (GradientPaint)renderer.getSeriesPaint(i);
							boton.setBackground(paint.getColor1());
						}
						
						boton.addActionListener(new ActionListener()
						{
							@SuppressWarnings("synthetic-access")
							public void actionPerformed(ActionEvent e) 
							{
								@SuppressWarnings("synthetic-access")
								DialogoColores dialogo = new DialogoColores(padre,true,boton.getBackground());
								Color color=dialogo.getColor();
								if(color!=null)
								{
									boton.setBackground(color);
								}						
							}		
						});
						boton.addKeyListener(new KeyAdapter()
						{
							public void keyPressed(KeyEvent e) 
							{
								DialogoRenraLia.botonKeyPressed(e);
							}
						});
						panelColores.add(boton);
					}		
				}
				
			}
			else
			{
				if(p instanceof PiePlot)
				{
					PiePlot cplot = (PiePlot)carta.getPlot();
					cplot.getLegendItems();
					PieDataset datasetAntes = cplot.getDataset();
					// Pie charts are counted by dataset items; each item's key selects its section
					// paint, so button i matches key i.
					int numItems = datasetAntes.getItemCount();
					for(int i=0;i<numItems;i++)
					{
						if(numItems==1)
						{
							Color defecto=Color.black;
							try
							{
								// The section paint is looked up by the item's key rather than by
								// its index.
								defecto = (Color)cplot.getSectionPaint(datasetAntes.getKey(i));
							}
							catch(ClassCastException cce)
							{
								GradientPaint paint = (GradientPaint)cplot.getSectionPaint(datasetAntes.getKey(i));
								defecto=paint.getColor1();
							}
							@SuppressWarnings("synthetic-access")
							DialogoColores dialogoColor = new DialogoColores(padre,true,defecto);
							Color color=dialogoColor.getColor();
							if(color!=null)
							{
								manejador.setColoresSeries(color);
							}
							this.dispose();
							return;
						}
						else
						{
							// The label comes straight from the handler's legend text, with no
							// fallback to a blank label.
							final JButton boton=new JButton(manejador.getTextoLeyenda(i));
							try
							{
								boton.setBackground((Color)cplot.getSectionPaint(datasetAntes.getKey(i)));
							}
							catch(ClassCastException cce)
							{
								GradientPaint paint = (GradientPaint)cplot.getSectionPaint(datasetAntes.getKey(i));
								boton.setBackground(paint.getColor1());
							}
							
							
							boton.addActionListener(new ActionListener()
							{
								@SuppressWarnings("synthetic-access")
								public void actionPerformed(ActionEvent e) 
								{
									@SuppressWarnings("synthetic-access")
									DialogoColores dialogo = new DialogoColores(padre,true,boton.getBackground());
									Color color=dialogo.getColor();
									if(color!=null)
									{
										boton.setBackground(color);
									}						
								}		
							});
							boton.addKeyListener(new KeyAdapter()
							{
								public void keyPressed(KeyEvent e) 
								{
									DialogoRenraLia.botonKeyPressed(e);
								}
							});
							panelColores.add(boton);
						}		
					}
				}
			}
		}
		// Sizes the dialog to the buttons just added, so the centring below uses the final size.
		pack();
		// Centred on the parent with the size packed after the series buttons are added.
		final int locx= padre.getX()+(padre.getWidth()/2)-(this.getWidth()/2);
		final int locy=padre.getY()+(padre.getHeight()/2)-(this.getHeight()/2);
		setLocation(locx,locy);
		// For a modal dialog, setVisible blocks here until the dialog is disposed by Accept,
		// Cancel or closing.
		setVisible(true);
	}
	
	/** Inicia todos los componentes de la ventana
	 */
	private void initComponents() {

		panelColores = new JPanel();
		botonCancelar = new JButton();
		botonAceptar = new JButton();

		// Closing with the window button disposes the dialog just as Cancel does, applying
		// nothing.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(bundle.getString("TituloColorSeries.Text"));

		panelColores.setBorder(BorderFactory.createTitledBorder(""));
		panelColores.setFont(new Font("SansSerif", Font.PLAIN, 12));
		// Zero rows and one column stack one button per row, for any number of series, with
		// 5-pixel gaps.
		panelColores.setLayout(new GridLayout(0,1,5,5));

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

		// Accept and Cancel sit side by side below the colour panel, which grows with the dialog.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(panelColores, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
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
						.addComponent(panelColores, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(botonAceptar)
								.addComponent(botonCancelar))
								.addContainerGap())
				);
		// Packs the empty layout; the constructor packs again after the buttons are added.
		pack();

	}

	/** Cierra la ventana sin hacer ningun cambio.
	 */
	private void botonCancelarActionPerformed(ActionEvent evt) {
		// Only the button backgrounds have changed so far, so disposing leaves the chart as it
		// was.
		this.dispose();
	}

	/** Establece los cambios en la carta seleccionada.
	 */
	private void botonAceptarActionPerformed(ActionEvent evt) {
		// Buttons were added in series order, so index i holds the colour for series or section i.
		// The single-series case never reaches this, since that dialog is never shown.
		Color[] colores = new Color[panelColores.getComponentCount()];
		for(int i=0;i<panelColores.getComponentCount();i++)
		{
			JButton boton =(JButton)panelColores.getComponent(i);
			colores[i]=boton.getBackground();
		}
		try
		{
			// If setColoresSeries throws, setColoresLeyenda is skipped too, and the dialog still
			// closes below.
			manejador.setColoresSeries(colores);
			manejador.setColoresLeyenda(colores);
		}
		//Se ignoran los indices fuera de rango
		catch(IndexOutOfBoundsException e)
		{}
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
	
	/**
	 * These components are assigned in initComponents, which the constructor runs first.
	 */
	JButton botonAceptar;
	JButton botonCancelar;
	JPanel panelColores;

}
